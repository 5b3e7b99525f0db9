/*
 * Stands in for the app's backend server: the endpoints of ApiService, InnerApiService,
 * UserApiService, ItpsApiService, ThirdService, FileService and WebUtils, with in-memory state.
 * Success is code 200; a missing or stale login token answers 4521 and a stale transit token
 * 4520, the codes TokenInterceptor and the ride-code presenters handle. Third-party sign-in and
 * payment agreements are handed to the pay app (a link or its parameters); nothing ever reports
 * them done here, so tokens for their codes are refused and agreements stay unsigned.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import stub.backend.BackendServer.Req;

class Backend {

    static final int OK = 200;
    static final int LOGIN_EXPIRED = 4521;
    static final int ITPS_EXPIRED = 4520;
    static final int NOT_CERTIFIED = 4020;
    static final int NOT_SIGNED = 5002;
    static final int REFUSED = 5001;

    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final class Raw {
        final int status;
        final String type;
        final byte[] bytes;

        Raw(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    static final class User {
        String userId, phoneNo, password = "", userName, photoUrl, photoThumbUrl, pushId;
        String realName, cardNo, hfUid, interconnectionUid, ojfScore;
        int certifyFlg = -1, jtbStatus;
        boolean faceRegister, faceEnable, ojfAuth;
        List<String> appOrder;
        final List<Card> cards = new ArrayList<>();
        final Set<String> apps = new TreeSet<>();
        final Map<String, Set<String>> scopes = new HashMap<>();
        final Map<String, String> sessionKeys = new HashMap<>();
        final List<Map<String, Object>> umbrellas = new ArrayList<>();
    }

    static final class Card {
        String guidBind, cardCode, bankName, bankCode, icon;
        int channelPay;
        boolean master;
    }

    static final class Session {
        final String userId;
        final long expires;

        Session(String userId, long expires) {
            this.userId = userId;
            this.expires = expires;
        }
    }

    private final JsonObject mSeed;
    private final long mTokenMillis;
    private final long mItpsTokenMillis;
    private final SecureRandom mRandom = new SecureRandom();
    private final AtomicInteger mIds = new AtomicInteger(1000);
    private final Map<String, User> mUsers = new ConcurrentHashMap<>();
    private final Map<String, Session> mTokens = new ConcurrentHashMap<>();
    private final Map<String, Session> mItpsTokens = new ConcurrentHashMap<>();
    private final Map<String, String[]> mCodes = new ConcurrentHashMap<>();
    private final Map<String, Long> mValidated = new ConcurrentHashMap<>();
    private final Map<String, Raw> mFiles = new ConcurrentHashMap<>();
    private final Map<String, Integer> mAdClicks = new ConcurrentHashMap<>();
    private final List<Map<String, Object>> mFeedback = new ArrayList<>();
    private final List<Map<String, Object>> mAppointments = new ArrayList<>();
    private final List<Map<String, Object>> mLogs = new ArrayList<>();

    Backend(JsonObject seed) {
        mSeed = seed;
        mTokenMillis = seed.get("tokenHours").getAsLong() * 3600_000L;
        mItpsTokenMillis = seed.get("itpsTokenMinutes").getAsLong() * 60_000L;
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User user = newUser(o.get("phoneNo").getAsString());
            user.password = o.get("password").getAsString();
            user.userName = o.get("userName").getAsString();
            if (o.has("realName")) {
                user.realName = o.get("realName").getAsString();
                user.cardNo = o.get("cardNo").getAsString();
                user.certifyFlg = 1;
            }
            if (o.has("ojfScore")) user.ojfScore = o.get("ojfScore").getAsString();
        }
        // Umbrella orders (0 cancelled, 1 awaiting lend confirmation, 2 lent, 3 return awaiting
        // confirmation, 4 done) and booked services, kept for the user with the phone number.
        for (JsonElement e : seed.getAsJsonArray("umbrellas")) {
            JsonObject o = e.getAsJsonObject();
            User user = byPhone(str(o, "phoneNo"));
            user.umbrellas.add(m("lendUmbId", "U" + mIds.incrementAndGet(), "userId", user.userId, "umbNum", 1,
                    "lendSta", str(o, "lendSta"), "lendStaName", stationName(str(o, "lendSta")),
                    "lendTime", str(o, "lendTime"), "createTime", str(o, "lendTime"),
                    "lendStatus", o.get("lendStatus").getAsInt(), "returnSta", str(o, "returnSta"),
                    "returnStaName", stationName(str(o, "returnSta")), "returnTime", str(o, "returnTime")));
        }
        for (JsonElement e : seed.getAsJsonArray("appointments")) {
            JsonObject o = e.getAsJsonObject();
            mAppointments.add(appointment(o.get("svrAppointmentType").getAsInt(), byPhone(str(o, "phoneNo")).userId,
                    str(o, "staNo"), str(o, "startTime"), str(o, "endTime"), str(o, "remark"), str(o, "userName"),
                    str(o, "phoneNo")));
        }
        // The H5 package named by versions.h5: h5/index.html zipped in memory.
        mFiles.put("/res/" + str(seed.getAsJsonObject("versions").getAsJsonObject("h5"), "downloadPath"), h5Package());
    }

    private static Raw h5Package() {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("index.html"));
            zip.write(Files.readAllBytes(BackendServer.seedDir().resolve("h5/index.html")));
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return new Raw(200, "application/zip", bytes.toByteArray());
    }

    String lastCode(String phone) {
        String[] code = mCodes.get(phone);
        return code == null ? null : code[0];
    }

    Object route(Req r) throws Exception {
        switch (r.path) {
            // ---- public data ----
            case "/inner-service/package/getNewPackageInfo": {
                JsonObject versions = mSeed.getAsJsonObject("versions");
                if (!versions.has(r.p("type"))) throw new Fail(REFUSED, "没有版本信息");
                return ok(versions.get(r.p("type")));
            }
            case "/inner-service/app/list":
                return ok(appList(mUsers.get(r.p("userId"))));
            case "/inner-service/ad/banner":
                return ok(filter(mSeed.getAsJsonArray("banners"), "bannerLoc", r.p("bannerLoc")));
            case "/wzmtr/api/home/recommend":
                return ok(filter(mSeed.getAsJsonArray("banners"), "bannerLoc", r.p("type")));
            case "/inner-service/ad/column":
                return ok(mSeed.getAsJsonArray("columns"));
            case "/inner-service/ad/open":
                return ok(filter(mSeed.getAsJsonArray("openAds"), "publishFlg", "1"));
            case "/inner-service/ad/click":
                mAdClicks.merge(r.p("adId"), 1, Integer::sum);
                return ok(String.valueOf(mAdClicks.get(r.p("adId"))));
            case "/inner-service/line/searchLineList": {
                JsonArray lines = new JsonArray();
                for (JsonElement e : mSeed.getAsJsonArray("lines")) {
                    JsonObject line = e.getAsJsonObject().deepCopy();
                    line.remove("stations");
                    lines.add(line);
                }
                return ok(lines);
            }
            case "/inner-service/sta/searchStaList": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (JsonElement e : stations(r.p("lineNo"))) {
                    JsonObject s = e.getAsJsonObject();
                    list.add(m("name", str(s, "name"), "id", str(s, "staId"), "no", str(s, "staNo")));
                }
                return ok(list);
            }
            case "/inner-service/siteDetails/searchSiteList": {
                JsonArray list = new JsonArray();
                for (JsonElement e : stations(r.p("lineNo"))) {
                    JsonObject s = e.getAsJsonObject().deepCopy();
                    s.addProperty("lineNo", r.p("lineNo"));
                    list.add(s);
                }
                return ok(list);
            }
            case "/inner-service/siteDetails/findRangeStationData":
                return ok(rangeStation(r));
            case "/inner-service/info/searchInfoType":
                return ok(mSeed.getAsJsonArray("infoTypes"));
            case "/inner-service/info/searchInfoListByInfoTypeId":
                return ok(infoList(r.p("infoTypeId"), num(r.p("currentPage")), num(r.p("pageSize"))));
            case "/inner-service/svrLuggage/forbidObject":
                return ok(mSeed.get("forbidObject").getAsString());
            case "/inner-service/dict/switch/values":
                return ok(mSeed.getAsJsonObject("switches"));
            case "/inner-service/dict/value": {
                JsonElement value = mSeed.getAsJsonObject("dict").get(r.p("key"));
                if (value == null) throw new Fail(REFUSED, "字典项不存在");
                return ok(value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
            case "/inner-service/feedback/kind":
                return ok(mSeed.getAsJsonArray("feedbackKinds"));
            case "/inner-service/feedback/list":
                synchronized (mFeedback) {
                    return ok(page(new ArrayList<>(mFeedback), num(r.p("page")), num(r.p("pageSize"))));
                }
            case "/inner-service/app/getScopeDesc": {
                JsonElement desc = mSeed.getAsJsonObject("scopes").get(r.p("scope"));
                if (desc == null) throw new Fail(REFUSED, "未知权限");
                return ok(desc.getAsString());
            }
            case "/inner-service/notice/lastWords":
                synchronized (mLogs) {
                    mLogs.add(m("info", r.p("info"), "deviceType", r.p("deviceType"), "time", now()));
                }
                return ok("ok");
            case "/user-service/user/getIsForceCertify":
                return ok(mSeed.getAsJsonObject("dict").get("force_certify").getAsBoolean());
            case "/third-service/healthCode/isForce":
                return ok(mSeed.getAsJsonObject("dict").get("health_force").getAsString());
            case "/third-service/itps/activity/progress":
                return ok(mSeed.getAsJsonArray("activities"));
            // ---- account ----
            case "/user-service/user/code/send": {
                String code = String.format("%06d", mRandom.nextInt(1_000_000));
                mCodes.put(r.p("phone"), new String[]{code, String.valueOf(System.currentTimeMillis())});
                // The code is only printed to the server console here, not sent to the phone by
                // text message. A tester reads it there, or reads it through lastCode.
                System.out.println("SMS code for " + r.p("phone") + ": " + code);
                return ok("");
            }
            case "/user-service/user/code/validate": {
                boolean valid = checkCode(r.p("phoneNo"), r.p("code"));
                if (valid) mValidated.put(r.p("phoneNo"), System.currentTimeMillis());
                return checked(valid, "验证码错误或已过期");
            }
            case "/user-service/user/register":
                return ok(register(r));
            case "/user-service/user/login":
                return ok(login(r));
            case "/user-service/user/forgotPassword": {
                String phone = r.p("phoneNo");
                User user = byPhone(phone);
                Long validated = mValidated.remove(phone);
                if (user == null) throw new Fail(REFUSED, "该手机号未注册");
                if (validated == null || System.currentTimeMillis() - validated > 600_000L) {
                    throw new Fail(REFUSED, "请先验证手机号");
                }
                if (!sign(phone, r.p("userPassword")).equalsIgnoreCase(r.p("token"))) {
                    throw new Fail(REFUSED, "签名错误");
                }
                user.password = r.p("userPassword");
                return ok("");
            }
            case "/user-service/user/checkUserExist":
                return ok(findUser(r.p("authType"), r.p("content")) != null);
            // ---- third-party sign-in: handed to the Alipay app; its codes are refused ----
            case "/third-service/pay/auth":
                return ok(alipayLink("20000067", "url", mSeed.get("alipayAuthUrl").getAsString() + "?app_id="
                        + mSeed.get("alipayAppId").getAsString() + "&scope=auth_user&state=" + md5(now()).substring(0, 8)));
            // These paths copy WeChat's OAuth endpoints, but every request gets errcode 40029
            // (invalid code), whatever code it carries. WeChat would exchange a valid code for an
            // access token and then the user's profile.
            case "/sns/oauth2/access_token":
            case "/sns/userinfo":
                return new Raw(200, "application/json;charset=utf-8",
                        "{\"errcode\":40029,\"errmsg\":\"invalid code\"}".getBytes(StandardCharsets.UTF_8));
            case "/third-service/pay/accessToken":
            case "/third-service/pay/getUserInfo":
                throw new Fail(REFUSED, "支付宝授权不可用");
            case "/":
                return new Raw(200, "text/html;charset=utf-8",
                        Files.readAllBytes(BackendServer.seedDir().resolve("h5/index.html")));
            default:
                break;
        }
        if (r.path.startsWith("/res/")) {
            Raw file = mFiles.get(r.path);
            if (file == null) {
                Path local = BackendServer.seedDir().resolve(r.path.substring(1)).normalize();
                if (local.startsWith(BackendServer.seedDir()) && Files.isRegularFile(local)) {
                    file = new Raw(200, Files.probeContentType(local) == null ? "application/octet-stream"
                            : Files.probeContentType(local), Files.readAllBytes(local));
                }
            }
            return file != null ? file : new Raw(404, "text/plain", new byte[0]);
        }
        if (r.path.startsWith("/third-service/itps/") || r.path.startsWith("/third-service/ucity/")
                || r.path.startsWith("/third-service/hfitps/")) {
            Object result = itps(r);
            if (result != null) return result;
        }
        if (r.path.startsWith("/cics/")) return Gateway.of(mSeed, mUsers).route(r);
        if (r.path.startsWith("/qdsdk/")) return QingdaoSdk.of(mSeed).route(r, Gateway.of(mSeed, mUsers));
        if (r.path.equals(ShanghaiSdk.PATH)) return new ShanghaiSdk(mSeed.getAsJsonObject("shanghai")).route(r, Gateway.of(mSeed, mUsers));
        if (!r.path.matches("/(user|inner|third)-service/.*")) {
            return new Raw(404, "text/plain", new byte[0]);
        }
        return authed(r, user(r));
    }

    // ---------------------------------------------------------------- logged-in calls

    private Object authed(Req r, User user) throws Exception {
        switch (r.path) {
            case "/user-service/user/logout":
                mTokens.remove(r.header("Authorization"));
                return ok("");
            case "/user-service/user/checkToken":
                return ok(user.userId);
            case "/user-service/user/getUserInfo":
                return ok(Base64.getEncoder().encodeToString(BackendServer.GSON.toJson(m(
                        "userId", user.userId, "phoneNo", user.phoneNo, "certifyFlg", user.certifyFlg,
                        "userName", user.userName, "photoUrl", user.photoUrl, "photoThumbUrl", user.photoThumbUrl,
                        "hasPsw", !user.password.isEmpty())).getBytes(StandardCharsets.UTF_8)));
            case "/user-service/user/updateUserInfo": {
                String name = r.p("userName").trim();
                if (name.isEmpty() || name.length() > 20) throw new Fail(REFUSED, "昵称长度应为1-20个字符");
                user.userName = name;
                return ok(name);
            }
            case "/user-service/user/uploadUserAvatar": {
                byte[] image = r.files.get("file");
                if (image == null || image.length == 0) throw new Fail(REFUSED, "请选择头像文件");
                String name = r.fileNames.get("file");
                String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg";
                String path = "/res/avatar/" + user.userId + "-" + mIds.incrementAndGet() + ext;
                mFiles.put(path, new Raw(200, ext.equalsIgnoreCase(".png") ? "image/png" : "image/jpeg", image));
                // The app joins the thumbnail to its resource base, and uses a full photo URL as is.
                user.photoThumbUrl = path.substring(5);
                user.photoUrl = mSeed.get("resBase").getAsString() + user.photoThumbUrl;
                return ok(user.photoThumbUrl);
            }
            case "/user-service/user/changePassword": {
                String expected = md5("SALT_PART_1_" + user.userId + "SALT_PART_2_" + user.password
                        + "SALT_PART_3_" + r.p("userPassword"));
                if (!expected.equalsIgnoreCase(r.p("token"))) throw new Fail(REFUSED, "原密码错误");
                user.password = r.p("userPassword");
                return ok("");
            }
            case "/user-service/user/password/validate":
                return checked(!user.password.isEmpty() && user.password.equalsIgnoreCase(r.p("userPassword"))
                        && md5("SALT_PART_1_" + user.phoneNo + "SALT_PART_2_" + user.password + "SALT_PART_3_4")
                        .equalsIgnoreCase(r.p("token")), "密码错误");
            case "/user-service/user/id/validate":
                return checked(user.cardNo != null && user.cardNo.equalsIgnoreCase(
                        new String(Base64.getDecoder().decode(r.p("certifyData")), StandardCharsets.UTF_8).trim()),
                        "身份证号与实名信息不一致");
            case "/user-service/user/certify/v1": {
                if (r.p("image").isEmpty() || r.p("certifyValue").isEmpty()) throw new Fail(REFUSED, "认证资料不完整");
                user.certifyFlg = 1;
                return ok(m("score", "90", "isCertified", true));
            }
            case "/user-service/user/getCertifyInfo":
                if (user.realName == null) throw new Fail(NOT_CERTIFIED, "未实名认证");
                return ok(Base64.getEncoder().encodeToString(BackendServer.GSON.toJson(m("realName",
                        user.realName, "cardNo", user.cardNo)).getBytes(StandardCharsets.UTF_8)));
            case "/user-service/user/getUserThirdInfo": {
                List<Map<String, Object>> list = new ArrayList<>();
                if (user.hfUid != null) list.add(m("city", "hf", "metroUid", user.hfUid));
                if (user.interconnectionUid != null) list.add(m("city", "interconnection", "metroUid", user.interconnectionUid));
                return ok(list);
            }
            case "/user-service/user/bindPushId":
                user.pushId = r.p("registerID");
                return ok(null);
            case "/user-service/operate/destroy/apply": {
                // "phone" is where the result is sent (the account's phone when empty), not a check.
                if (!r.p("phone").isEmpty() && !r.p("phone").matches("1\\d{10}")) throw new Fail(REFUSED, "请输入正确的手机号");
                mUsers.remove(user.userId);
                mTokens.values().removeIf(s -> s.userId.equals(user.userId));
                mItpsTokens.values().removeIf(s -> s.userId.equals(user.userId));
                return ok(null);
            }
            case "/inner-service/app/sort": {
                List<String> order = new ArrayList<>();
                for (JsonElement e : com.google.gson.JsonParser.parseString(r.p("list")).getAsJsonArray()) {
                    String appId = str(e.getAsJsonObject(), "appId");
                    if (app(appId) != null && !"0".equals(str(app(appId), "ctmFlg")) && !order.contains(appId)) order.add(appId);
                }
                user.appOrder = order;
                return ok("");
            }
            case "/inner-service/feedback/commit": {
                String kind = null;
                for (JsonElement e : mSeed.getAsJsonArray("feedbackKinds")) {
                    if (str(e.getAsJsonObject(), "kindId").equals(r.p("type"))) kind = str(e.getAsJsonObject(), "kindName");
                }
                if (kind == null) throw new Fail(REFUSED, "请选择问题类型");
                if (r.p("content").trim().isEmpty()) throw new Fail(REFUSED, "请填写问题描述");
                synchronized (mFeedback) {
                    mFeedback.add(0, m("feedbackId", String.valueOf(mIds.incrementAndGet()), "userId", user.userId,
                            "feedKind", kind, "feedContent", r.p("content"), "suggestion", "", "createTime", now()));
                }
                return ok("");
            }
            case "/inner-service/feedback/myList": {
                List<Map<String, Object>> mine = new ArrayList<>();
                synchronized (mFeedback) {
                    for (Map<String, Object> f : mFeedback) if (user.userId.equals(f.get("userId"))) mine.add(f);
                }
                return ok(page(mine, num(r.p("page")), num(r.p("pageSize"))));
            }
            case "/inner-service/svrNoobstacle/insertSvrNoobstacle":
                return ok(appoint(r, user, 1));
            case "/inner-service/svrLuggage/insertSvrLuggage":
                return ok(appoint(r, user, 2));
            case "/inner-service/svrNoobstacle/cancel":
                return ok(cancelAppointment(user, r.p("noobstacleId"), 1));
            case "/inner-service/svrLuggage/cancel":
                return ok(cancelAppointment(user, r.p("svrLugId"), 2));
            case "/inner-service/svrNoobstacle/searchSvrAppointment": {
                List<Map<String, Object>> mine = new ArrayList<>();
                synchronized (mAppointments) {
                    for (Map<String, Object> a : mAppointments) {
                        if (!user.userId.equals(a.get("userId"))) continue;
                        // A booking whose service time has passed has been served and awaits rating.
                        String end = (String) (a.get("endTime").equals("") ? a.get("startTime") : a.get("endTime"));
                        int status = (Integer) a.get("svrStatus");
                        if ((status == 1 || status == 2) && new SimpleDateFormat("yyyy-MM-dd H:mm:ss").parse(end)
                                .before(new Date())) a.put("svrStatus", 3);
                        mine.add(a);
                    }
                }
                return ok(mine);
            }
            case "/inner-service/app/authApp":
                user.apps.add(r.p("appId"));
                return ok(null);
            case "/inner-service/app/authInfo":
                requireApp(user, r.p("appId"));
                return ok(null);
            case "/inner-service/app/getSessionKey":
                requireApp(user, r.p("appId"));
                return ok(sessionKey(user, r.p("appId")));
            case "/inner-service/app/appPermissions": {
                Map<String, Boolean> setting = new LinkedHashMap<>();
                for (String scope : mSeed.getAsJsonObject("scopes").keySet()) {
                    setting.put(scope, user.scopes.getOrDefault(r.p("appId"), Set.of()).contains(scope));
                }
                return ok(m("authSetting", setting));
            }
            case "/inner-service/app/authAppPermission":
                user.apps.add(r.p("appId"));
                if (!mSeed.getAsJsonObject("scopes").has(r.p("scope"))) throw new Fail(REFUSED, "未知权限");
                user.scopes.computeIfAbsent(r.p("appId"), k -> new TreeSet<>()).add(r.p("scope"));
                return ok(null);
            case "/inner-service/app/getUserInfo": {
                requireApp(user, r.p("appId"));
                byte[] iv = new byte[16];
                mRandom.nextBytes(iv);
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Base64.getDecoder().decode(sessionKey(user,
                        r.p("appId"))), "AES"), new IvParameterSpec(iv));
                byte[] data = cipher.doFinal(BackendServer.GSON.toJson(m("openId", md5(r.p("appId") + user.userId),
                        "phoneNo", user.phoneNo)).getBytes(StandardCharsets.UTF_8));
                return ok(m("avatarUrl", user.photoUrl, "encryptData", Base64.getEncoder().encodeToString(data),
                        "iv", Base64.getEncoder().encodeToString(iv), "nickname", user.userName));
            }
            case "/third-service/itps/qr/order/list":
                return ok(rides(user, r));
            case "/third-service/hfitps/rideHistory":
                return ok(hfRides(user, r));
            case "/third-service/umbrella/orderList": {
                List<Map<String, Object>> orders = new ArrayList<>(user.umbrellas);
                orders.sort(Comparator.comparing((Map<String, Object> o) -> (String) o.get("lendTime")).reversed());
                return ok(page(orders, num(r.p("page")), num(r.p("pageSize"))));
            }
            case "/third-service/umbrella/giveBack": {
                // Returned at a station: the order waits for the station to confirm; a return not yet
                // confirmed may be moved to another station.
                Map<String, Object> order = umbrella(user, r.p("lendUmbId"));
                int status = (Integer) order.get("lendStatus");
                if (status != 2 && status != 3) throw new Fail(REFUSED, "该订单不能还伞");
                if (stationName(r.p("returnSta")).equals(r.p("returnSta"))) throw new Fail(REFUSED, "请选择还伞站点");
                order.put("lendStatus", 3);
                order.put("returnSta", r.p("returnSta"));
                order.put("returnStaName", stationName(r.p("returnSta")));
                order.put("returnTime", now());
                return ok("");
            }
            case "/third-service/umbrella/cancel": {
                Map<String, Object> order = umbrella(user, r.p("lendUmbId"));
                if ((Integer) order.get("lendStatus") != 1) throw new Fail(REFUSED, "该订单不能取消");
                order.put("lendStatus", 0);
                return ok("");
            }
            case "/third-service/ojf/level":
                // 702: the user has not authorised the score to be read.
                if (!user.ojfAuth) throw new Fail(702, "未授权");
                return ok(m("score", user.ojfScore));
            case "/third-service/ojf/auth":
                requireCertified(user);
                if (user.ojfScore == null) throw new Fail(REFUSED, "暂无瓯江分记录");
                user.ojfAuth = true;
                return ok("");
            case "/third-service/healthCode/auth":
            case "/third-service/healthCode/detail":
                throw new Fail(REFUSED, "第三方授权不可用");
            case "/third-service/face/sass/checkImagePackage":
                if (!user.faceRegister) throw new Fail(REFUSED, "未录入人脸");
                if (r.p("image64Encode").isEmpty()) throw new Fail(REFUSED, "未检测到人脸");
                return ok(null);
            case "/third-service/ride/code/openCard":
                requireCertified(user);
                user.jtbStatus = 1;
                return ok(null);
            case "/third-service/ride/code/closeCard":
                user.jtbStatus = 0;
                return ok(null);
            case "/third-service/ride/code/userInfo":
                // The app reads status 1 as "card not opened yet" (it then offers to open one).
                return ok(m("status", user.jtbStatus == 1 ? 0 : 1));
            case "/third-service/ride/code/requestCode":
                return ok(m("qrcode", jtbCode(user)));
            case "/third-service/ride/code/requestCode/base64":
                return ok(Base64.getEncoder().encodeToString(jtbCode(user).getBytes(StandardCharsets.UTF_8)));
            default:
                return new Raw(404, "application/json;charset=utf-8", BackendServer.GSON.toJson(
                        BackendServer.result(404, "no such endpoint: " + r.path, null)).getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---------------------------------------------------------------- transit (itps) calls

    private Object itps(Req r) {
        switch (r.path) {
            case "/third-service/itps/getToken": {
                User user = user(r);
                if (!user.userId.equals(r.p("userId"))) throw new Fail(REFUSED, "用户不一致");
                String token = newToken(mItpsTokens, user, mItpsTokenMillis);
                return ok(m("token", token, "userInfoCompleted", user.phoneNo.equals(r.p("phone"))));
            }
            case "/third-service/ucity/user/bind/phone": {
                User user = itpsUser(r);
                if (!user.phoneNo.equals(r.p("phone"))) throw new Fail(REFUSED, "手机号与账号不一致");
                mItpsTokens.remove(r.p("token"));
                return ok(m("token", newToken(mItpsTokens, user, mItpsTokenMillis), "userInfoCompleted", true));
            }
            case "/third-service/ucity/user/profile": {
                User user = itpsUser(r);
                // Extension 3 is a plain account, the one value that the app takes as unchanged on a refresh.
                return ok(m("registerFace", user.faceRegister, "enableFace", user.faceEnable,
                        "extension", 3, "bindCard", !user.cards.isEmpty()));
            }
            case "/third-service/ucity/card/detail": {
                List<Map<String, Object>> items = new ArrayList<>();
                for (Card c : itpsUser(r).cards) {
                    items.add(m("channelPay", c.channelPay, "isMaster", c.master, "endCardCode",
                            c.cardCode.substring(c.cardCode.length() - 4), "bankName", c.bankName, "guidBind", c.guidBind,
                            "bankCode", c.bankCode, "icon", c.icon, "digitalList", new ArrayList<>()));
                }
                return ok(m("items", items));
            }
            case "/third-service/ucity/card/canBind":
                return ok(m("canBind", canBind(itpsUser(r), r.p("cardCode"))));
            case "/third-service/ucity/card/bind":
                return ok(bindCard(itpsUser(r), r));
            case "/third-service/ucity/card/bind/master": {
                User user = itpsUser(r);
                Card card = card(user, r.p("cardId"));
                for (Card c : user.cards) c.master = c == card;
                return ok("");
            }
            case "/third-service/ucity/card/remove": {
                User user = itpsUser(r);
                Card card = card(user, r.p("cardId"));
                user.cards.remove(card);
                if (card.master && !user.cards.isEmpty()) user.cards.get(0).master = true;
                return ok("");
            }
            case "/third-service/itps/qr/code":
                return ok(qrCode(itpsUser(r)));
            case "/third-service/itps/user/interconnection/uid": {
                User user = itpsUser(r);
                requireCertified(user);
                if (user.interconnectionUid == null) user.interconnectionUid = "IC" + md5(user.userId).substring(0, 16);
                return ok(user.interconnectionUid);
            }
            case "/third-service/ucity/user/authentication": {
                User user = itpsUser(r);
                if (r.p("name").isEmpty() || r.p("identity").isEmpty()) throw new Fail(REFUSED, "请填写实名信息");
                if (user.realName != null && !user.cardNo.equalsIgnoreCase(r.p("identity"))) {
                    throw new Fail(REFUSED, "证件号与实名信息不一致");
                }
                user.realName = r.p("name");
                user.cardNo = r.p("identity");
                user.certifyFlg = 1;
                if (!r.p("base64String").isEmpty()) user.faceRegister = true;
                return ok("");
            }
            case "/third-service/itps/user/interconnection/openOtherCity": {
                User user = itpsUser(r);
                requireCertified(user);
                String guid = md5(user.userId + r.p("cityCode"));
                return ok(m("guidUser", guid, "relationId", r.p("cityCode") + "-" + user.userId,
                        "temporaryGuidUser", md5(guid + System.currentTimeMillis())));
            }
            case "/third-service/hfitps/open/card": {
                User user = user(r);
                if (!user.userId.equals(r.p("userId"))) throw new Fail(REFUSED, "用户不一致");
                requireCertified(user);
                if (user.hfUid == null) user.hfUid = "HF" + md5("hf" + user.userId).substring(0, 16);
                return ok(user.hfUid);
            }
            case "/third-service/hfitps/agreement": {
                // The link to sign the Hefei card's Alipay agreement in the Alipay app.
                User user = null;
                for (User u : mUsers.values()) if (r.p("userId").equals(u.hfUid)) user = u;
                if (user == null) throw new Fail(REFUSED, "未开通乘车码");
                if (!user.cardNo.equalsIgnoreCase(r.p("certNo"))) throw new Fail(REFUSED, "证件号与实名信息不一致");
                return ok(alipayLink("60000157", "sign_params", agreementParams(user, "25")));
            }
            case "/third-service/hfitps/queryAgreement":
                return ok("0");
            case "/third-service/hfitps/code":
                throw new Fail(NOT_SIGNED, "未签约");
            case "/third-service/ucity/face/enable": {
                User user = user(r);
                if (!user.faceRegister) throw new Fail(REFUSED, "未录入人脸");
                user.faceEnable = true;
                return ok(null);
            }
            case "/third-service/ucity/face/disable":
                user(r).faceEnable = false;
                return ok(null);
            case "/third-service/ucity/face/destroy": {
                User user = user(r);
                user.faceEnable = user.faceRegister = false;
                return ok(null);
            }
            default:
                return null;
        }
    }

    private boolean canBind(User user, String cardCode) {
        if (!cardCode.matches("\\d{16,19}") || bank(cardCode) == null) return false;
        int sum = 0;
        for (int i = 0; i < cardCode.length(); i++) {
            int d = cardCode.charAt(cardCode.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        for (Card c : user.cards) if (cardCode.equals(c.cardCode)) return false;
        return sum % 10 == 0;
    }

    private String bindCard(User user, Req r) {
        if (!"23".equals(r.p("channelPay"))) return agreementParams(user, r.p("channelPay"));
        if (!canBind(user, r.p("cardCode"))) throw new Fail(REFUSED, "该卡暂时不能绑定");
        if (!user.phoneNo.equals(r.p("phone"))) throw new Fail(REFUSED, "预留手机号与账号不一致");
        if (user.realName != null && !(user.realName.equals(r.p("name")) && user.cardNo.equalsIgnoreCase(r.p("cardId")))) {
            throw new Fail(REFUSED, "持卡人信息与实名信息不一致");
        }
        JsonObject bank = bank(r.p("cardCode"));
        Card card = new Card();
        card.guidBind = "B" + mIds.incrementAndGet();
        card.cardCode = r.p("cardCode");
        card.channelPay = 23;
        card.bankName = str(bank, "name");
        card.bankCode = str(bank, "code");
        card.icon = str(bank, "icon");
        card.master = user.cards.isEmpty();
        user.cards.add(card);
        if (user.realName == null) {
            user.realName = r.p("name");
            user.cardNo = r.p("cardId");
            user.certifyFlg = 1;
        }
        return "<html><body><h3>" + card.bankName + "</h3><p>尾号" + card.cardCode.substring(card.cardCode.length() - 4)
                + " 绑定成功</p></body></html>";
    }

    /**
     * What the pay app signs a withholding agreement with: for 24 (WeChat) the URL-encoded query of
     * its entrust page, for 25 (Alipay) the sign parameters, for 26 (e-CNY) the wallet link. The
     * agreement holds only once that app reports it signed, which never happens here.
     */
    private String agreementParams(User user, String channelPay) {
        String query = "contract_code=AG" + md5(user.userId + channelPay + System.nanoTime()).substring(0, 16)
                + "&timestamp=" + System.currentTimeMillis() / 1000;
        switch (channelPay) {
            case "24":
                return java.net.URLEncoder.encode("appid=" + mSeed.get("wxAppId").getAsString() + "&" + query,
                        StandardCharsets.UTF_8);
            case "25":
                return "app_id=" + mSeed.get("alipayAppId").getAsString() + "&" + query;
            case "26":
                return "dcep://uniwallet/startApp?" + query;
            default:
                throw new Fail(REFUSED, "该支付方式暂不可用");
        }
    }

    /** Rides kept for the user's Hefei card, newest first: pageSize of them before the flowId record. */
    private List<Map<String, Object>> hfRides(User user, Req r) throws Exception {
        if (user.hfUid == null || !user.hfUid.equals(r.p("uid"))) throw new Fail(REFUSED, "用户不一致");
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        JsonArray rides = mSeed.getAsJsonArray("hfRides");
        List<Map<String, Object>> out = new ArrayList<>();
        for (int id = rides.size(); id > 0 && out.size() < Math.max(1, num(r.p("pageSize"))); id--) {
            JsonObject ride = rides.get(id - 1).getAsJsonObject();
            if (!str(ride, "phoneNo").equals(user.phoneNo) || !r.p("flowId").isEmpty() && id >= num(r.p("flowId"))) continue;
            String amount = str(ride, "priceAmount");
            out.add(m("id", id, "entryExitFlag", 1, "orderId", md5(user.hfUid + id).substring(0, 20),
                    "entryStationName", str(ride, "stationBegin"), "entryTimeStamp", fmt.parse(str(ride, "entryTime")).getTime(),
                    "exitStationName", str(ride, "stationEnd"), "exitTimeStamp", fmt.parse(str(ride, "exitTime")).getTime(),
                    "totalAmount", amount, "transAmount", amount, "discountAmount", "0"));
        }
        return out;
    }

    private Map<String, Object> qrCode(User user) {
        Card master = null;
        for (Card c : user.cards) if (c.master) master = c;
        if (master == null) throw new Fail(REFUSED, "请先绑定支付方式");
        long now = System.currentTimeMillis();
        int seconds = mSeed.get("qrSeconds").getAsInt();
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        List<Map<String, Object>> codes = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            long invalid = now / 1000 * 1000 + i * seconds * 1000L;
            String payload = user.userId + "|" + master.guidBind + "|" + master.channelPay + "|" + invalid / 1000;
            codes.add(m("content", payload + "|" + md5(payload + mSeed.get("qrSecret").getAsString()).substring(0, 12),
                    "timeInvalid", fmt.format(new Date(invalid))));
        }
        return m("cache", false, "effectiveSeconds", seconds, "timeBeginBuild", fmt.format(new Date(now)),
                "listQRCodeDetail", codes);
    }

    private String jtbCode(User user) {
        if (user.jtbStatus != 1) throw new Fail(REFUSED, "未开通乘车码");
        String payload = "JTB|" + user.userId + "|" + System.currentTimeMillis() / 1000;
        return payload + "|" + md5(payload + mSeed.get("qrSecret").getAsString()).substring(0, 12);
    }

    private Map<String, Object> rides(User user, Req r) {
        Card master = null;
        for (Card c : user.cards) if (c.master) master = c;
        String begin = r.p("beginTime");
        String end = r.p("endTime");
        List<Map<String, Object>> items = new ArrayList<>();
        int total = 0;
        for (JsonElement e : mSeed.getAsJsonArray("rides")) {
            JsonObject ride = e.getAsJsonObject();
            String time = str(ride, "timeCreate");
            if (!str(ride, "phoneNo").equals(user.phoneNo)
                    || !begin.isEmpty() && time.compareTo(begin) < 0
                    || !end.isEmpty() && time.substring(0, Math.min(time.length(), end.length())).compareTo(end) > 0) {
                continue;
            }
            int amount = ride.get("priceAmount").getAsInt();
            int discount = master == null ? 0 : amount * bank(master.cardCode).get("discount").getAsInt() / 100;
            int actual = amount - discount;
            total += master == null ? 0 : actual;
            items.add(m("priceAmount", amount, "priceDiscount", discount, "channelPay", master == null ? 0 : master.channelPay,
                    "stationBegin", str(ride, "stationBegin"), "stationEnd", str(ride, "stationEnd"),
                    "status", master == null ? 280 : 290, "timeCreate", time, "channelOrder", 1,
                    "orderCode", md5(user.userId + time).substring(0, 20), "priceActually", actual, "priceRefund", 0));
        }
        items.sort(Comparator.comparing((Map<String, Object> i) -> (String) i.get("timeCreate")).reversed());
        int size = Math.max(1, num(r.p("pageSize")));
        int from = Math.max(0, num(r.p("page")) - 1) * size;
        return m("count", items.size(), "totalAmount", total,
                "items", items.subList(Math.min(from, items.size()), Math.min(from + size, items.size())));
    }

    // ---------------------------------------------------------------- accounts

    private String register(Req r) {
        String phone = r.p("phoneNo");
        if (!phone.matches("1\\d{10}")) throw new Fail(REFUSED, "请输入正确的手机号");
        if (!"1".equals(r.p("type"))) throw new Fail(REFUSED, "第三方账号注册不可用");
        if (!checkCode(phone, r.p("code"))) throw new Fail(REFUSED, "验证码错误或已过期");
        if (byPhone(phone) != null) throw new Fail(REFUSED, "该手机号已注册");
        mCodes.remove(phone);
        return newToken(mTokens, newUser(phone), mTokenMillis);
    }

    private String login(Req r) {
        String phone = r.p("phoneNo");
        String type = r.p("type");
        if (!"1".equals(type) && !"4".equals(type)) throw new Fail(REFUSED, "第三方登录不可用");
        User user = byPhone(phone);
        if (user == null) throw new Fail(REFUSED, "该手机号未注册");
        if ("1".equals(type)) {
            if (!checkCode(phone, r.p("code"))) throw new Fail(REFUSED, "验证码错误或已过期");
            mCodes.remove(phone);
        } else {
            String expected = md5("SALT_PART_1_" + phone + "SALT_PART_2_" + r.p("userPassword") + "SALT_PART_3_4");
            if (!expected.equalsIgnoreCase(r.p("token"))) throw new Fail(REFUSED, "签名错误");
            if (user.password.isEmpty() || !user.password.equalsIgnoreCase(r.p("userPassword"))) {
                throw new Fail(REFUSED, "手机号或密码错误");
            }
        }
        mTokens.values().removeIf(s -> s.userId.equals(user.userId));
        return newToken(mTokens, user, mTokenMillis);
    }

    private User newUser(String phone) {
        User user = new User();
        user.userId = String.valueOf(mIds.incrementAndGet());
        user.phoneNo = phone;
        user.userName = "用户" + phone.substring(phone.length() - 4);
        mUsers.put(user.userId, user);
        return user;
    }

    private boolean checkCode(String phone, String code) {
        String[] sent = mCodes.get(phone);
        return sent != null && sent[0].equals(code)
                && System.currentTimeMillis() - Long.parseLong(sent[1]) < mSeed.get("codeMinutes").getAsLong() * 60_000L;
    }

    private User byPhone(String phone) {
        for (User u : mUsers.values()) if (u.phoneNo.equals(phone)) return u;
        return null;
    }

    private User findUser(String authType, String content) {
        // Only phone accounts exist here: third-party ids are never linked.
        return "1".equals(authType) || "4".equals(authType) ? byPhone(content) : null;
    }

    private User user(Req r) {
        return session(mTokens, r.header("Authorization"), LOGIN_EXPIRED, "登录已过期，请重新登录");
    }

    private User itpsUser(Req r) {
        return session(mItpsTokens, r.p("token"), ITPS_EXPIRED, "乘车码令牌已失效");
    }

    private User session(Map<String, Session> tokens, String token, int expiredCode, String msg) {
        Session s = tokens.get(token);
        if (s != null && s.expires < System.currentTimeMillis()) {
            tokens.remove(token);
            s = null;
        }
        User user = s == null ? null : mUsers.get(s.userId);
        if (user == null) throw new Fail(expiredCode, msg);
        return user;
    }

    private String newToken(Map<String, Session> tokens, User user, long millis) {
        byte[] bytes = new byte[24];
        mRandom.nextBytes(bytes);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        tokens.put(token, new Session(user.userId, System.currentTimeMillis() + millis));
        return token;
    }

    private void requireApp(User user, String appId) {
        if (!user.apps.contains(appId)) throw new Fail(4003, "应用未授权");
    }

    private void requireCertified(User user) {
        if (user.realName == null) throw new Fail(NOT_CERTIFIED, "请先完成实名认证");
    }

    private String sessionKey(User user, String appId) {
        return user.sessionKeys.computeIfAbsent(appId, k -> {
            byte[] key = new byte[16];
            mRandom.nextBytes(key);
            return Base64.getEncoder().encodeToString(key);
        });
    }

    private Card card(User user, String guidBind) {
        for (Card c : user.cards) if (c.guidBind.equals(guidBind)) return c;
        throw new Fail(REFUSED, "卡不存在");
    }

    // ---------------------------------------------------------------- catalogue

    private Map<String, Object> appList(User user) {
        List<JsonObject> force = new ArrayList<>();
        List<JsonObject> home = new ArrayList<>();
        List<JsonObject> more = new ArrayList<>();
        for (JsonElement e : mSeed.getAsJsonArray("apps")) {
            JsonObject app = e.getAsJsonObject().deepCopy();
            app.addProperty("loginFlag", user != null ? "1" : "2");
            app.addProperty("certifyFlag", user != null && user.certifyFlg == 1 ? "1" : "2");
            // Each app is in one of home and more: fixed ones, then the user's order (or ctmFlg "1").
            if ("0".equals(str(app, "ctmFlg"))) {
                force.add(app);
                home.add(app);
            } else if (user == null || user.appOrder == null ? "1".equals(str(app, "ctmFlg")) : false) {
                home.add(app);
            } else {
                more.add(app);
            }
        }
        if (user != null && user.appOrder != null) {
            for (String appId : user.appOrder) {
                for (JsonObject app : new ArrayList<>(more)) {
                    if (str(app, "appId").equals(appId) && more.remove(app)) home.add(app);
                }
            }
        }
        return m("force", force, "home", home, "more", more);
    }

    private JsonObject app(String appId) {
        for (JsonElement e : mSeed.getAsJsonArray("apps")) {
            if (str(e.getAsJsonObject(), "appId").equals(appId)) return e.getAsJsonObject();
        }
        return null;
    }

    private Map<String, Object> infoList(String typeId, int offset, int size) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : mSeed.getAsJsonArray("infos")) {
            if (typeId.isEmpty() || str(e.getAsJsonObject(), "typeId").equals(typeId)) all.add(e.getAsJsonObject());
        }
        all.sort(Comparator.comparing((JsonObject o) -> o.get("topFlg").getAsInt())
                .thenComparing(o -> str(o, "publishTime")).reversed());
        int from = Math.min(Math.max(0, offset), all.size());
        return m("count", all.size(), "infoList", all.subList(from, Math.min(all.size(), from + Math.max(size, 1))));
    }

    private JsonArray stations(String lineNo) {
        for (JsonElement e : mSeed.getAsJsonArray("lines")) {
            if (str(e.getAsJsonObject(), "lineNo").equals(lineNo)) return e.getAsJsonObject().getAsJsonArray("stations");
        }
        return new JsonArray();
    }

    /**
     * The station nearest to (lat, lng), or the one named by staId, with the next train each way
     * on every line through it, worked out from the first/last train times and the headway.
     */
    private Map<String, Object> rangeStation(Req r) {
        JsonObject best = null;
        double bestDist = Double.MAX_VALUE;
        double lat = dbl(r.p("lat"));
        double lng = dbl(r.p("lng"));
        for (JsonElement l : mSeed.getAsJsonArray("lines")) {
            for (JsonElement s : l.getAsJsonObject().getAsJsonArray("stations")) {
                JsonObject st = s.getAsJsonObject();
                double d = str(st, "staId").equals(r.p("staId")) ? -1
                        : Math.hypot(st.get("staLat").getAsDouble() - lat, st.get("staLng").getAsDouble() - lng);
                if (d < bestDist) {
                    bestDist = d;
                    best = st;
                }
            }
        }
        if (best == null) throw new Fail(REFUSED, "附近没有车站");
        List<Map<String, Object>> infos = new ArrayList<>();
        for (JsonElement l : mSeed.getAsJsonArray("lines")) {
            JsonObject line = l.getAsJsonObject();
            JsonArray sts = line.getAsJsonArray("stations");
            for (int i = 0; i < sts.size(); i++) {
                if (!str(sts.get(i).getAsJsonObject(), "name").equals(str(best, "name"))) continue;
                JsonObject st = sts.get(i).getAsJsonObject();
                infos.add(m("lineId", str(line, "lineId"), "lineNo", str(line, "lineNo"), "lineName", str(line, "name"),
                        "upData", direction(line, sts, i, 1, str(st, "upStartTime"), str(st, "upEndTime")),
                        "downData", direction(line, sts, i, -1, str(st, "downStartTime"), str(st, "downEndTime"))));
            }
        }
        return m("stationNoName", str(best, "name"), "staNo", str(best, "staNo"), "staId", str(best, "staId"),
                "staInfoList", infos);
    }

    private Map<String, Object> direction(JsonObject line, JsonArray sts, int i, int step, String first, String last) {
        int next = i + step;
        String finish = str(sts.get(step > 0 ? sts.size() - 1 : 0).getAsJsonObject(), "name");
        if (next < 0 || next >= sts.size()) {
            return m("prompt", "终点站", "startTime", first, "endTime", last, "finishSta", finish);
        }
        int now = minutes(new SimpleDateFormat("HH:mm").format(new Date()));
        int start = minutes(first);
        int end = minutes(last);
        int headway = line.get("headwayMinutes").getAsInt();
        String prompt;
        String arrive = "";
        int t = now <= start ? start : start + ((now - start + headway - 1) / headway) * headway;
        if (t > end) {
            prompt = "今日运营已结束";
        } else {
            prompt = now < start ? "首班车 " + first : t - now <= 1 ? "即将到站" : (t - now) + "分钟后到站";
            arrive = String.format("%02d:%02d", t / 60 % 24, t % 60);
        }
        return m("prompt", prompt, "startTime", first, "endTime", last, "finishSta", finish,
                "arriveTime", arrive, "nextStopName", str(sts.get(next).getAsJsonObject(), "name"));
    }

    private String appoint(Req r, User user, int type) {
        if (r.p("staNo").isEmpty() || r.p("startTimeStr").isEmpty()) throw new Fail(REFUSED, "请选择车站和时间");
        if (!r.p("endTimeStr").isEmpty() && r.p("endTimeStr").compareTo(r.p("startTimeStr")) < 0) {
            throw new Fail(REFUSED, "结束时间早于开始时间");
        }
        Map<String, Object> a = appointment(type, user.userId, r.p("staNo"), r.p("startTimeStr"), r.p("endTimeStr"),
                r.p("remark"), r.p("userName"), r.p("phoneNo"));
        if (type == 2) {
            a.put("lugNum", r.p("lugNum"));
            a.put("lugSize", r.p("lugSize"));
            a.put("lugWeight", r.p("lugWeight"));
        }
        synchronized (mAppointments) {
            mAppointments.add(0, a);
        }
        return (String) a.get("svrAppointmentId");
    }

    /** A booked service (status 1), under a new id. */
    private Map<String, Object> appointment(int type, String userId, String staNo, String startTime, String endTime,
                                            String remark, String userName, String phoneNo) {
        return m("svrAppointmentId", String.valueOf(mIds.incrementAndGet()), "svrAppointmentType", type, "userId", userId,
                "staName", stationName(staNo), "startTime", startTime, "endTime", endTime, "svrStatus", 1,
                "remark", remark, "userName", userName, "phoneNo", phoneNo);
    }

    private String cancelAppointment(User user, String id, int type) {
        synchronized (mAppointments) {
            for (Map<String, Object> a : mAppointments) {
                if (a.get("svrAppointmentId").equals(id) && a.get("userId").equals(user.userId)
                        && a.get("svrAppointmentType").equals(type)) {
                    int status = (Integer) a.get("svrStatus");
                    if (status != 1 && status != 2) throw new Fail(REFUSED, "该预约不能取消");
                    a.put("svrStatus", 5);
                    return "";
                }
            }
        }
        throw new Fail(REFUSED, "预约不存在");
    }

    /** The name of the station with this id or number; the text itself when there is none. */
    private String stationName(String staIdOrNo) {
        for (JsonElement l : mSeed.getAsJsonArray("lines")) {
            for (JsonElement s : l.getAsJsonObject().getAsJsonArray("stations")) {
                JsonObject st = s.getAsJsonObject();
                if (str(st, "staId").equals(staIdOrNo) || str(st, "staNo").equals(staIdOrNo)) return str(st, "name");
            }
        }
        return staIdOrNo;
    }

    private Map<String, Object> umbrella(User user, String lendUmbId) {
        for (Map<String, Object> o : user.umbrellas) if (o.get("lendUmbId").equals(lendUmbId)) return o;
        throw new Fail(REFUSED, "订单不存在");
    }

    private JsonObject bank(String cardCode) {
        for (JsonElement e : mSeed.getAsJsonArray("banks")) {
            if (cardCode.startsWith(str(e.getAsJsonObject(), "prefix"))) return e.getAsJsonObject();
        }
        return null;
    }

    // ---------------------------------------------------------------- helpers

    private static Map<String, Object> ok(Object data) {
        return BackendServer.result(OK, "success", data);
    }

    /** A check's answer: data true or false, and a msg that says what failed. */
    private static Map<String, Object> checked(boolean valid, String failure) {
        return BackendServer.result(OK, valid ? "success" : failure, valid);
    }

    /** A link that opens the Alipay app on one of its services, handing it the given parameter. */
    static String alipayLink(String appId, String key, String value) {
        return "alipays://platformapi/startapp?appId=" + appId + "&" + key + "="
                + java.net.URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    private static JsonArray filter(JsonArray items, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) if (str(e.getAsJsonObject(), key).equals(value)) out.add(e);
        return out;
    }

    static <T> List<T> page(List<T> items, int page, int size) {
        size = Math.max(1, size);
        int from = Math.min(items.size(), Math.max(0, page - 1) * size);
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + size)));
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double dbl(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int minutes(String hhmm) {
        String[] p = hhmm.split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String sign(String phone, String password) {
        return md5("SALT_PART_1_" + phone + "SALT_PART_2_" + password);
    }

    /** The bytes as upper-case hex. */
    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02X", b));
        return sb.toString();
    }

    static String md5(String s) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))).toLowerCase(Locale.ROOT);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
