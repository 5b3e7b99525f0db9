/*
 * Adapts the Android LE scan callback to BleScanner's listener, forwarding only the raw scan
 * record and dropping the device and RSSI.
 */
package lorlelin;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

public class ScanCallback implements BluetoothAdapter.LeScanCallback {
   public final BleScanner scanner;

   public ScanCallback(BleScanner bleScanner) {
      this.scanner = bleScanner;
   }

   @Override
   public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
      // With no listener set, scan results are silently discarded.
      if (BleScanner.getScanListener(scanner) != null) {
         BleScanner.getScanListener(scanner).onScanResult(scanRecord);
      }

   }
}
