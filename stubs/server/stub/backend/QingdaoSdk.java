/*
 * Stands in for the Qingdao metro code server that com.zentevio.qdmetro.qrcode.QDMetroService posts
 * to through lorlelin.MetroApi (the QDURL* host of the appConfig asset): /qdsdk/qrCode (the code
 * request) and /qdsdk/bluetoothMessage (a gate's Bluetooth record uploaded with the code shown).
 * A request is {"data":json,"signA":md5(json+nonce),"signB":RSA(nonce, QD public key)}; the answer is
 * {"respcod":"01","respmsg":..,"data":Base64(json),"sign":SHA256withRSA(json)} signed with the key
 * pair's private half from the "qingdao" key of seed.json. A code is issued only to a user (token)
 * whom the gateway stand-in holds as signed with qingdao_metro; it carries the user, merchant, time
 * and in/out state, signed. Each upload is recorded per user and turns the next code into the
 * other direction's code.
 */
package stub.backend;

import static stub.backend.Backend.hex;
import static stub.backend.Backend.str;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;

final class QingdaoSdk {

    private static final String ORG = "qingdao_metro";
    private static QingdaoSdk sSdk;

    /** The stand-in of this seed (one backend runs per JVM). */
    static synchronized QingdaoSdk of(JsonObject seed) {
        if (sSdk == null || sSdk.mSeed != seed) sSdk = new QingdaoSdk(seed);
        return sSdk;
    }

    private final JsonObject mSeed;
    private final PrivateKey mKey;
    // token -> uploads {agmData, ticketData, millis}
    private final Map<String, List<String[]>> mUploads = new ConcurrentHashMap<>();

    private QingdaoSdk(JsonObject seed) {
        mSeed = seed;
        try {
            mKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(
                    Base64.getDecoder().decode(seed.getAsJsonObject("qingdao").get("privateKey").getAsString())));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    Object route(BackendServer.Req r, Gateway gateway) throws Exception {
        String json = r.p("data");
        String nonce;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, mKey);
            nonce = new String(cipher.doFinal(Base64.getDecoder().decode(r.p("signB"))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return answer("02", "签名错误", null);
        }
        if (!Backend.md5(json + nonce).equals(r.p("signA"))) return answer("02", "签名错误", null);
        JsonObject data = JsonParser.parseString(json).getAsJsonObject();
        String token = str(data, "token");
        if (!str(data, "merchant").equals(mSeed.getAsJsonObject("qingdao").get("merchant").getAsString())) {
            return answer("02", "商户号错误", null);
        }
        if (token.isEmpty()) return answer("04", "用户信息错误", null);
        if (gateway.signedPhone(ORG, token) == null) {
            return answer("01", "成功", Backend.m("retCode", "8011", "retMsg", "用户未签约"));
        }
        List<String[]> uploads = mUploads.computeIfAbsent(token, k -> new ArrayList<>());
        switch (r.path) {
            case "/qdsdk/qrCode": {
                // In after no gate or an exit gate, out after an entry gate.
                boolean in = uploads.size() % 2 == 0;
                String body = token + "|" + str(data, "merchant") + "|" + str(data, "timestamp") + "|" + (in ? 1 : 2);
                byte[] mac = sign(body);
                String code = hex(body.getBytes(StandardCharsets.UTF_8)) + hex(mac).substring(0, 16);
                return answer("01", "成功", Backend.m("retCode", "0000", "retMsg", "成功", "qrCode", code,
                        "type", in ? "进站码" : "出站码"));
            }
            case "/qdsdk/bluetoothMessage":
                uploads.add(new String[]{str(data, "agmData"), str(data, "ticketData"), String.valueOf(System.currentTimeMillis())});
                return answer("01", "成功", Backend.m("retCode", "0000", "retMsg", "成功"));
            default:
                return new Backend.Raw(404, "text/plain", new byte[0]);
        }
    }

    private Backend.Raw answer(String code, String msg, Object data) throws Exception {
        Map<String, Object> o = Backend.m("respcod", code, "respmsg", msg, "data", null, "sign", null);
        if (data != null) {
            String json = BackendServer.GSON.toJson(data);
            o.put("data", Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8)));
            o.put("sign", Base64.getEncoder().encodeToString(sign(json)));
        }
        return new Backend.Raw(200, "application/json;charset=utf-8", BackendServer.GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private byte[] sign(String s) throws Exception {
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(mKey);
        signature.update(s.getBytes(StandardCharsets.UTF_8));
        return signature.sign();
    }
}
