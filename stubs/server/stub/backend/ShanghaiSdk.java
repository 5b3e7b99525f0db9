/*
 * Stands in for the mobile gateway that the Shanghai metro code SDK (com.zenvono.library) calls: its
 * mgw.htm endpoint, the operation named by the "operation-type" header. It answers the station
 * list's version (with the list, from the "shanghai" key of seed.json) and the interconnection code
 * request. A code is issued only to a user whom the gateway stand-in holds as registered and signed
 * with shanghai_metro; its token and certificate code are keyed from the user id, its factor carries
 * the issue time and validity, and each request gets a fresh process key whose MACs cover them.
 */
package stub.backend;

import static stub.backend.Backend.hex;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class ShanghaiSdk {

    static final String PATH = "/mgw.htm";
    private static final String ORG = "shanghai_metro";

    private final JsonObject mSeed;
    private final SecureRandom mRandom = new SecureRandom();

    ShanghaiSdk(JsonObject seed) {
        mSeed = seed;
    }

    Object route(BackendServer.Req r, Gateway gateway) throws Exception {
        switch (r.header("operation-type")) {
            case "com.bangdao.metro.travel.station.getStationVersion":
                return Backend.m("version", mSeed.get("stationVersion").getAsString(), "stationList", mSeed.get("stations"));
            case "com.bangdao.metro.travel.connect.interconnectGetQrCode.post": {
                String uid = r.p("metroUid");
                String phone = gateway.signedPhone(ORG, uid);
                if (phone == null) {
                    return Backend.m("errCode", "2001", "errMsg", "用户未开通或未签约");
                }
                byte[] processKey = new byte[16];
                mRandom.nextBytes(processKey);
                String secret = mSeed.get("secret").getAsString();
                String token = hex(hmac(secret.getBytes(StandardCharsets.UTF_8), "token|" + uid)).substring(0, 20);
                // The factor: issue time (seconds, UTC+8), two bytes of the user, validity in minutes.
                String factor = String.format("%08X", (int) (System.currentTimeMillis() / 1000 + 8 * 3600))
                        + hex(MessageDigest.getInstance("SHA-256").digest(uid.getBytes(StandardCharsets.UTF_8))).substring(0, 4)
                        + String.format("%04X", mSeed.get("validMinutes").getAsInt());
                return Backend.m("errCode", "9999", "refreshInterval", String.valueOf(mSeed.get("refreshSeconds").getAsInt()),
                        "processKey", hex(processKey), "mobile", phone,
                        "accountToken", token,
                        "accountCertCode", hex(hmac(secret.getBytes(StandardCharsets.UTF_8), "cert|" + uid)).substring(0, 8),
                        "channelMac", hex(hmac(processKey, token + factor)).substring(0, 8),
                        "cardType", mSeed.get("cardType").getAsString(),
                        "dataMac", hex(hmac(processKey, "data|" + token)).substring(0, 8),
                        "factor", factor);
            }
            default:
                return new Backend.Raw(404, "text/plain", new byte[0]);
        }
    }

    private static byte[] hmac(byte[] key, String data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
    }
}
