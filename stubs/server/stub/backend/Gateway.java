/*
 * Stands in for the interconnection gateway that app.sdk.api.SdkApi posts to (the serverPRODUCEl host
 * of the appConfig asset): the cics/sdk endpoints and the member cities' announcement pages. It keeps
 * the access tokens, the users' registrations with the member cities, their pay contracts and
 * across-city orders in memory, seeded from the "gateway" key of seed.json (users there by phone).
 * Answers are {"code":1000,"message":..,"data":"<json string>"}; a missing or stale access token
 * answers HTTP 401. Signing a pay contract hands over to Alipay, absent here, so nothing gets signed
 * that the seed did not sign.
 */
package stub.backend;

import static stub.backend.Backend.num;
import static stub.backend.Backend.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stub.backend.BackendServer.Req;

class Gateway {

    static final int OK = 1000;

    private static Gateway sGateway;

    /** The gateway of the backend whose users are given (one backend runs per JVM). */
    static synchronized Gateway of(JsonObject seed, Map<String, Backend.User> users) {
        if (sGateway == null || sGateway.mUsers != users) sGateway = new Gateway(seed.getAsJsonObject("gateway"), users);
        return sGateway;
    }

    private static final class Refused extends RuntimeException {
        final int status, code;

        Refused(int status, int code, String msg) {
            super(msg);
            this.status = status;
            this.code = code;
        }
    }

    private static final class Session {
        final String appId, userId;
        final long expires;

        Session(String appId, String userId, long expires) {
            this.appId = appId;
            this.userId = userId;
            this.expires = expires;
        }
    }

    /** A user's registration with a member city. */
    private static final class Member {
        String targetUserID, insideToken, guidUser;
        boolean signed;
    }

    private final JsonObject mSeed;
    private final Map<String, Backend.User> mUsers;
    private final SecureRandom mRandom = new SecureRandom();
    private final Map<String, Session> mTokens = new ConcurrentHashMap<>();
    private final Map<String, Session> mDevices = new ConcurrentHashMap<>();
    // home user id -> org id -> registration
    private final Map<String, Map<String, Member>> mMembers = new ConcurrentHashMap<>();
    // transaction hash -> {home user id, org id, start millis}
    private final Map<String, String[]> mRegistrations = new ConcurrentHashMap<>();

    private Gateway(JsonObject seed, Map<String, Backend.User> users) {
        mSeed = seed;
        mUsers = users;
    }

    Object route(Req r) {
        try {
            if (r.path.startsWith("/cics/announcement/")) return announcementPage(r.path.substring(19).replace(".html", ""));
            if (r.path.equals("/cics/sdk/init/access/token")) return reply(init(r));
            return reply(call(r, session(r)));
        } catch (Refused e) {
            return raw(e.status, BackendServer.GSON.toJson(Backend.m("code", e.code, "message", e.getMessage(), "data", "")));
        }
    }

    private Object call(Req r, Session s) {
        String orgId = r.p("targetOrgID");
        switch (r.path) {
            case "/cics/sdk/get/organization/list": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (JsonElement e : mSeed.getAsJsonArray("orgs")) {
                    JsonObject o = e.getAsJsonObject();
                    Member m = members(s).get(str(o, "orgID"));
                    list.add(Backend.m("orgID", str(o, "orgID"), "orgName", str(o, "orgName"), "status", m == null ? 0 : 1,
                            "targetUserID", m == null ? "" : m.targetUserID, "logo", str(o, "logo")));
                }
                return Backend.m("orgList", list);
            }
            case "/cics/sdk/get/organization/announcement":
                org(orgId);
                return Backend.m("targetOrgID", orgId, "announcement", str(mSeed, "base") + "cics/announcement/" + orgId + ".html");
            case "/cics/sdk/get/register/info": {
                org(orgId);
                Member m = members(s).get(orgId);
                return Backend.m("targetOrgID", orgId, "status", m == null ? 0 : 1, "targetUserID", m == null ? "" : m.targetUserID);
            }
            case "/cics/sdk/start/user/register": {
                org(orgId);
                if (members(s).containsKey(orgId)) throw new Refused(200, 1007, "已开通该城市");
                String txHash = Backend.md5(s.userId + orgId + mRandom.nextLong()) + Backend.md5(orgId + System.nanoTime());
                mRegistrations.put(txHash, new String[]{s.userId, orgId, String.valueOf(System.currentTimeMillis())});
                return Backend.m("txHash", txHash);
            }
            case "/cics/sdk/query/register/info": {
                String[] tx = mRegistrations.get(r.p("txHash"));
                if (tx == null || !tx[0].equals(s.userId) || !tx[1].equals(orgId)) throw new Refused(200, 1004, "注册记录不存在");
                // The registration is confirmed a moment after it started; until then it has no user id.
                if (System.currentTimeMillis() - Long.parseLong(tx[2]) < mSeed.get("registerMillis").getAsLong()) {
                    return Backend.m("txHash", r.p("txHash"), "targetUserID", "");
                }
                Member m = members(s).computeIfAbsent(orgId, k -> newMember(str(org(orgId), "prefix")
                        + String.format("%010d", mRandom.nextInt(1_000_000_000))));
                return Backend.m("txHash", r.p("txHash"), "targetUserID", m.targetUserID);
            }
            case "/cics/sdk/get/payment/list": {
                Member m = member(s, orgId, r.p("targetUserID"));
                List<Map<String, Object>> list = new ArrayList<>();
                for (JsonElement e : mSeed.getAsJsonArray("payChannels")) {
                    JsonObject c = e.getAsJsonObject();
                    list.add(Backend.m("payChannel", str(c, "payChannel"), "payType", str(c, "payType"),
                            "payInfoID", orgId + ":" + str(c, "payChannel"), "isBind", m.signed ? 1 : 0, "extendJson", ""));
                }
                return Backend.m("targetOrgID", orgId, "targetUserID", m.targetUserID, "payList", list);
            }
            case "/cics/sdk/set/payment/contact": {
                Member m = member(s, orgId, r.p("targetUserID"));
                payChannel(r.p("payChannel"), r.p("payType"));
                if (m.signed) return Backend.m("payContext", "", "extendJson", "{\"isdefault\":true}");
                // The contract is signed in Alipay: the link it opens, with the agreement to sign.
                String agreement = "external_agreement_no=" + Backend.md5(orgId + m.targetUserID) + "&personal_product_code="
                        + r.p("payType") + "&return_url=" + r.p("returnUrl");
                return Backend.m("payContext", Backend.alipayLink("60000157", "sign_params", agreement), "extendJson", "");
            }
            case "/cics/sdk/query/payment/contact/success": {
                Member m = member(s, orgId, r.p("targetUserID"));
                if (!m.signed) throw new Refused(200, 1132, "未签约");
                return Backend.m("targetOrgID", orgId, "payInfoID", r.p("payInfoID"), "isBind", 1);
            }
            case "/cics/sdk/refresh/inside/token": {
                Member m = member(s, orgId, r.p("TargetUserID"));
                if (r.p("AuthCode").isEmpty()) throw new Refused(200, 1001, "缺少授权信息");
                m.insideToken = Backend.md5(r.p("AuthCode") + mRandom.nextLong());
                m.guidUser = Backend.md5(orgId + m.targetUserID);
                return Backend.m("AlipayInsideToken", m.insideToken, "GuidUser", m.guidUser);
            }
            case "/cics/sdk/get/inside/token": {
                Member m = member(s, orgId, r.p("targetUserID"));
                if (m.insideToken == null || !m.guidUser.equals(r.p("alipayUserID"))) throw new Refused(200, 1133, "未授权");
                return Backend.m("AlipayInsideToken", m.insideToken, "GuidUser", m.guidUser);
            }
            case "/cics/sdk/get/inside/qrcode/auth/data": {
                Member m = member(s, orgId, r.p("TargetUserID"));
                if (!m.signed) throw new Refused(200, 1131, "未签约支付方式");
                String content = BackendServer.GSON.toJson(Backend.m("orgID", orgId, "userID", m.targetUserID,
                        "cardType", str(org(orgId), "cardType"), "timestamp", System.currentTimeMillis()));
                return Backend.m("platformBizContent", content,
                        "platformAuthSign", Backend.md5(content + str(mSeed, "authSecret")));
            }
            case "/cics/sdk/get/across/order/list": {
                Member m = member(s, orgId, r.p("targetUserID"));
                List<Map<String, Object>> orders = new ArrayList<>();
                for (JsonElement e : mSeed.getAsJsonArray("orders")) {
                    JsonObject o = e.getAsJsonObject();
                    if (str(o, "orgID").equals(orgId) && str(o, "phoneNo").equals(phone(s.userId))) {
                        orders.add(Backend.m("acrossInfoList", List.of(Backend.m("stationName", str(o, "entry")),
                                Backend.m("stationName", str(o, "exit"))), "amount", o.get("amount").getAsInt(),
                                "status", str(o, "status"), "tradeTime", str(o, "tradeTime")));
                    }
                }
                orders.sort((a, b) -> ((String) b.get("tradeTime")).compareTo((String) a.get("tradeTime")));
                return Backend.m("targetOrgID", orgId, "targetUserID", m.targetUserID,
                        "orderList", Backend.page(orders, num(r.p("index")), num(r.p("size"))));
            }
            default:
                throw new Refused(404, 1404, "no such endpoint: " + r.path);
        }
    }

    /**
     * A token for the app's user. A re-init without ids (SdkApi's answer to a 401) renews the session
     * of the stale token it sends, or else the last one of its device.
     */
    private Map<String, Object> init(Req r) {
        String appId = r.p("appID"), userId = r.p("userID");
        String device = r.p("deviceInfo").isEmpty() ? ""
                : str(JsonParser.parseString(r.p("deviceInfo")).getAsJsonObject(), "deviceID");
        if (appId.isEmpty() && userId.isEmpty()) {
            Session last = mTokens.containsKey(r.header("accesstoken")) ? mTokens.get(r.header("accesstoken")) : mDevices.get(device);
            // Not HTTP 200, so SdkApi does not retry a call that this init could not renew.
            if (last == null) throw new Refused(403, 1003, "请先初始化");
            appId = last.appId;
            userId = last.userId;
        }
        if (!mSeed.getAsJsonObject("apps").has(appId)) throw new Refused(200, 1002, "应用未接入");
        if (userId.isEmpty()) throw new Refused(200, 1001, "缺少用户标识");
        String token = Backend.md5(appId + userId + mRandom.nextLong()) + Backend.md5(String.valueOf(System.nanoTime()));
        long minutes = mSeed.get("tokenMinutes").getAsLong();
        Session session = new Session(appId, userId, System.currentTimeMillis() + minutes * 60_000L);
        mTokens.put(token, session);
        if (!device.isEmpty()) mDevices.put(device, session);
        members(session);
        return Backend.m("accessToken", token, "expiresIn", minutes * 60);
    }

    private Session session(Req r) {
        Session s = mTokens.get(r.header("accesstoken"));
        if (s == null || s.expires < System.currentTimeMillis()) throw new Refused(401, 1401, "accessToken无效或已过期");
        return s;
    }

    /** The user's registrations: the home city of the app, and those the seed holds for the user's phone. */
    private Map<String, Member> members(Session s) {
        return mMembers.computeIfAbsent(s.userId, id -> {
            Map<String, Member> map = new ConcurrentHashMap<>();
            map.put(mSeed.getAsJsonObject("apps").get(s.appId).getAsString(), newMember(id));
            String phone = phone(id);
            for (JsonElement e : mSeed.getAsJsonArray("members")) {
                JsonObject o = e.getAsJsonObject();
                if (str(o, "phoneNo").equals(phone)) {
                    Member m = newMember(str(o, "targetUserID"));
                    m.signed = o.get("signed").getAsBoolean();
                    map.put(str(o, "orgID"), m);
                }
            }
            return map;
        });
    }

    /** The phone of the home user whom this city knows under targetUserId and who signed with it, or null. */
    String signedPhone(String orgId, String targetUserId) {
        for (Map.Entry<String, Map<String, Member>> e : mMembers.entrySet()) {
            Member m = e.getValue().get(orgId);
            if (m != null && m.signed && m.targetUserID.equals(targetUserId)) return phone(e.getKey());
        }
        return null;
    }

    private Member member(Session s, String orgId, String targetUserId) {
        org(orgId);
        Member m = members(s).get(orgId);
        if (m == null || !m.targetUserID.equals(targetUserId)) throw new Refused(200, 1005, "用户未开通该城市");
        return m;
    }

    private static Member newMember(String targetUserId) {
        Member m = new Member();
        m.targetUserID = targetUserId;
        return m;
    }

    private JsonObject org(String orgId) {
        for (JsonElement e : mSeed.getAsJsonArray("orgs")) {
            if (str(e.getAsJsonObject(), "orgID").equals(orgId)) return e.getAsJsonObject();
        }
        throw new Refused(200, 1004, "机构不存在");
    }

    private void payChannel(String channel, String type) {
        for (JsonElement e : mSeed.getAsJsonArray("payChannels")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "payChannel").equals(channel) && str(c, "payType").equals(type)) return;
        }
        throw new Refused(200, 1006, "不支持该支付方式");
    }

    /** The phone of the home user the app registered with the gateway (its interconnection uid). */
    private String phone(String userId) {
        for (Backend.User u : mUsers.values()) {
            if (userId.equals(u.interconnectionUid)) return u.phoneNo;
        }
        return "";
    }

    private Object announcementPage(String orgId) {
        JsonObject org;
        try {
            org = org(orgId);
        } catch (Refused e) {
            return raw(404, "");
        }
        String html = "<html><head><meta charset=\"utf-8\"><title>" + str(org, "orgName") + "</title></head><body><h3>"
                + str(org, "orgName") + "乘车码开通授权协议</h3><p>" + str(org, "announcement") + "</p></body></html>";
        return new Backend.Raw(200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static Backend.Raw reply(Object data) {
        return raw(200, BackendServer.GSON.toJson(Backend.m("code", OK, "message", "success",
                "data", BackendServer.GSON.toJson(data))));
    }

    private static Backend.Raw raw(int status, String json) {
        return new Backend.Raw(status, "application/json;charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }
}
