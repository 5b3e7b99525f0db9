/*
 * Handles BLE scan records by turning each into hex and keeping it only if a marker at a fixed
 * offset matches. A kept record is then checked against ChangeDetector and HexUtils.verifySign,
 * and on success is stored and uploaded with the service's current QR code.
 */
package lorlelin;

import com.zentevio.qdmetro.qrcode.QDMetroService;

public class BeaconCallback implements BleScanner.ScanListener {
   public final QDMetroService service;

   public BeaconCallback(QDMetroService service) {
      this.service = service;
   }

   @Override
   public void onScanResult(byte[] scanRecord) {
      String hex = HexUtils.bytesToHex(scanRecord);
      // These offsets index hex digits, not bytes, so the hex text must be at least 14 characters
      // long for the substring below.
      byte markerStart = 10;
      byte markerEnd = 14;
      // Only records whose four hex digits at this offset match a known marker are handled
      String marker = hex.substring(markerStart, markerEnd).toLowerCase();
      if (marker.equals("180a") || marker.equals("180d") || marker.equals("190a") || marker.equals("190d") || marker.equals("200a") || marker.equals("200d") || marker.equals("210a") || marker.equals("210d") || marker.equals("0a18") || marker.equals("0d18") || marker.equals("0a19") || marker.equals("0d19") || marker.equals("0a20") || marker.equals("0d20") || marker.equals("0a21") || marker.equals("0d21")) {
         // When ChangeDetector.matchesLast returns true, the record stops here, before any
         // signature check or upload.
         if (ChangeDetector.getInstance().matchesLast(hex)) {
            return;
         }

         if (HexUtils.verifySign(hex, QDMetroService.getCurrentQrCode(this.service))) {
            // The value reaches ChangeDetector only after verification passes, and before the
            // upload call is made.
            ChangeDetector.getInstance().acceptValue(hex);
            QDMetroService.getQrCodeManager(this.service).upload(hex, QDMetroService.getCurrentQrCode(this.service));
         }
      }

   }
}
