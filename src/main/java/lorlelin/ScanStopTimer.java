/*
 * Countdown that ends a BLE scan when it finishes: if the owner still reports scanning, it clears
 * that flag and stops the LE scan with the owner's callback.
 */
package lorlelin;

import android.os.CountDownTimer;

public class ScanStopTimer extends CountDownTimer {
   public final BleScanner owner;

   public ScanStopTimer(BleScanner owner, long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
      this.owner = owner;
   }

   @Override
   public void onTick(long millisUntilFinished) {
   }

   @Override
   public void onFinish() {
      if (BleScanner.isScanning(this.owner)) {
         BleScanner.setScanning(this.owner, false);
         BleScanner.getAdapter(this.owner).stopLeScan(BleScanner.getLeScanCallback(this.owner));
      }

   }
}
