/*
 * Periodic IntervalTimer task that asks the service to send a QR code request, with false as the
 * flag, on every tick; finishing does nothing.
 */
package lorlelin;

import com.zentevio.qdmetro.qrcode.QDMetroService;

public class ScanTimeoutTask extends IntervalTimer {
   public final QDMetroService service;

   public ScanTimeoutTask(QDMetroService service, long interval) {
      super(interval);
      this.service = service;
   }

   @Override
   public void onTick(long elapsed) {
      QDMetroService.sendQrCodeRequestFor(this.service, false);
   }

   @Override
   public void onFinish() {
   }
}
