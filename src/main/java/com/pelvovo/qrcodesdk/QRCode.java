/*
 * Handles one user's session against a QR-code transit service: it logs in for a token, fetches
 * and caches ride QR codes, lists gate crossing records, and checks, binds and lists bank cards.
 * getQRCode keeps a single instance per user id, and the endpoint paths, header names and JSON
 * keys all come from a Base64 JSON config read in the constructor. onAuth must run first, because
 * it sets the authorized flag and the token that every request method checks or sends.
 * setOnQRCodeListener registers two alarm-driven broadcast receivers that are each handed this
 * instance. Asynchronous results reach the listener, and the blocking calls return Response or
 * AuthResponse objects carrying either data or an error code.
 */
package com.pelvovo.qrcodesdk;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import com.pelvovo.qrcodesdk.data.AcrossInfo;
import com.pelvovo.qrcodesdk.data.AcrossType;
import com.pelvovo.qrcodesdk.data.AuthResponse;
import com.pelvovo.qrcodesdk.data.CanBindInfo;
import com.pelvovo.qrcodesdk.data.CardInfo;
import com.pelvovo.qrcodesdk.data.QRCodeContent;
import com.pelvovo.qrcodesdk.data.QRCodeError;
import com.pelvovo.qrcodesdk.data.Response;
import com.pelvovo.qrcodesdk.data.StationInfo;
import com.pelvovo.qrcodesdk.data.UnionPayBindRequest;
import com.pelvovo.qrcodesdk.data.UnionPayBindResponse;
import com.pelvovo.qrcodesdk.data.UserInfo;
import com.pelvovo.qrcodesdk.listener.OnQRCodeListener;
import com.pelvovo.qrcodesdk.util.CacheUtil;
import com.pelvovo.qrcodesdk.util.TimeUtil;
import com.pelvovo.qrcodesdk.util.cache.CacheStore;
import com.pelvovo.qrcodesdk.util.request.RequestBuilder;

import java.net.HttpURLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QRCode {

    private String baseUrl;
    private String buildPath;
    private String loginPath;
    private String acrossListPath;
    private String appCode;
    private UserInfo userInfo;
    private String token = "";
    /**
     * timeDiffKey names the cached time offset, and qrJsonKey names the cached QR-code array;
     * qrJsonKey has the user id appended, so each user gets a separate cache entry.
     */
    String timeDiffKey,qrJsonKey;
    /**
     * Offset in seconds added to the current time whenever a code's expiry is compared; the
     * initial -1 is replaced with the cached value when fetchQRCode finds one.
     */
    Long qrTimestamp = -1L;
    private JSONArray qrCodeCache = new JSONArray();
    /**
     * Set only while onAuth's blocking login request is running, so a second onAuth in that window
     * returns 8411 at once.
     */
    private boolean authInProgress = false;
    /**
     * Set by onAuth whatever its outcome, and checked by fetchQRCode and every blocking request
     * method before they do any work.
     */
    private boolean authorized = false;
    private Context context;
    private String guidHeader;
    private String channelHeader;
    private String codeKey;
    private String dataKey;
    private String tokenField;
    private String messageKey;
    private String itpsTokenHeader;
    private String contentType;
    private String canBindPath;
    private String payBindPath;
    private String cardBindDetailPath;
    private String apiPrefix;
    private String userTokenHeader;
    /**
     * Static, so a new instance replaces the store for all instances; the constructor assigns it
     * from the given context.
     */
    public static CacheStore mCache;
    /**
     * The single shared instance returned by getQRCode, replaced whenever a different user id is
     * passed in.
     */
    public static QRCode qrCode;
    public static OkHttpClient okHttpClient = new OkHttpClient();

    OnQRCodeListener listener;
    /**
     * Null until the matching start method registers a receiver, and reset to null by cancel; the
     * start methods use that null check to avoid registering twice.
     */
    private BroadcastReceiver acrossReceiver,qrCodeReceiver;

    /**
     * loadConfig must run first because it fills the path fields; then the "{channel}" placeholder
     * in four of the paths is replaced with the user's channel, while canBindPath and payBindPath
     * are kept as loaded.
     */
    public QRCode(UserInfo userInfo, Context context) {
        this.userInfo = userInfo;
        this.context = context;
        loadConfig();
        buildPath = buildPath.replace("{channel}",userInfo.getChannel());
        loginPath = loginPath.replace("{channel}",userInfo.getChannel());
        acrossListPath = acrossListPath.replace("{channel}",userInfo.getChannel());
        cardBindDetailPath = cardBindDetailPath.replace("{channel}",userInfo.getChannel());
        mCache = CacheStore.get(context);
    }

    public static QRCode getQRCode(UserInfo userInfo, Context context) {
        // A new instance is made when none exists yet or when the user id differs from the cached
        // one; the same user gets the existing instance even if a different context is passed.
        if(qrCode == null || !TextUtils.equals(qrCode.userInfo.getGuidUser(), userInfo.getGuidUser())) {
            if (qrCode != null) {
                // The old instance's receivers are unregistered first so they stop driving the
                // replaced object; unregisterReceiver throws IllegalArgumentException for a
                // receiver that is not registered, and that exception is ignored here.
                try { qrCode.cancel(); } catch (IllegalArgumentException ignored) { }
            }
            qrCode = new QRCode(userInfo,context);
        }
        return qrCode;
    }

    private void startReceivers() {
        startQRCodeAlarm();
        startAcrossAlarm();
    }

    /**
     * Schedules a wakeup alarm and registers the receiver for its broadcast, but only when no
     * receiver is registered yet.
     */
    private void startQRCodeAlarm() {
        if(qrCodeReceiver == null) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            Intent intent = new Intent();
            intent.setAction("android.com.ucitymetro.action.alarm.qrcode");
            PendingIntent pintent = PendingIntent.getBroadcast(context, 53234, intent, 0);
            // On M and later, and on KitKat and later, the alarm is exact and one-shot, firing at
            // the current elapsed time; only below KitKat does the alarm manager itself repeat
            // every 5000 ms starting at time 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                        SystemClock.elapsedRealtime(),
                        pintent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                        SystemClock.elapsedRealtime(),
                        pintent);
            } else {
                alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,0,
                        1000 * 5, pintent);
            }

            IntentFilter filter = new IntentFilter();
            filter.addAction("android.com.ucitymetro.action.alarm.qrcode");
            // The receiver is given the alarm manager and the pending intent along with this
            // instance, and it is registered for the same action the intent carries.
            qrCodeReceiver = new AlarmReceiver30s(this,alarmManager,pintent);
            context.registerReceiver(qrCodeReceiver, filter);
        }
    }

    /**
     * Same scheme as startQRCodeAlarm, but with its own action string, request code and receiver
     * class, so the two alarms do not replace each other.
     */
    private void startAcrossAlarm() {
        if(acrossReceiver == null) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            Intent intent = new Intent();
            intent.setAction("android.com.ucitymetro.action.alarm.across");
            PendingIntent pintent = PendingIntent.getBroadcast(context, 53233, intent, 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                        SystemClock.elapsedRealtime(),
                        pintent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                        SystemClock.elapsedRealtime(),
                        pintent);
            } else {
                alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,0,
                        1000 * 5, pintent);
            }

            IntentFilter filter = new IntentFilter();
            filter.addAction("android.com.ucitymetro.action.alarm.across");
            acrossReceiver = new AlarmReceiver5s(this,alarmManager,pintent);
            context.registerReceiver(acrossReceiver, filter);
        }
    }

    private void loadConfig() {
        // Decodes config entry 1 from Base64 and parses it as JSON; each field is read from a
        // one-letter key.
        String configDecode = new String(Base64.decode(EndpointConfig.getEndpointConfig(1), Base64.NO_WRAP));
        try {
            JSONObject jb = new JSONObject(configDecode);
            baseUrl = jb.getString("a");
            buildPath = jb.getString("b");
            loginPath = jb.getString("c");
            acrossListPath = jb.getString("d");
            appCode = jb.getString("e");
            timeDiffKey = jb.getString("f");
            // The user id is appended so cached QR codes stay separate per user.
            qrJsonKey = jb.getString("g") + userInfo.getGuidUser();
            guidHeader = jb.getString("h");
            channelHeader = jb.getString("i");
            codeKey = jb.getString("j");
            dataKey = jb.getString("k");
            tokenField = jb.getString("l");
            messageKey = jb.getString("m");
            itpsTokenHeader = jb.getString("n");
            contentType = jb.getString("o");
            canBindPath = jb.getString("p");
            payBindPath = jb.getString("q");
            cardBindDetailPath = jb.getString("r");
            apiPrefix = jb.getString("s");
            userTokenHeader = jb.getString("t");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getCodeKey() {
        return codeKey;
    }

    public String getDataKey() {
        return dataKey;
    }

    public String getMessageKey() {
        return messageKey;
    }

    public String getContentType() {
        return contentType;
    }

    /**
     * Starts both alarms before storing the listener; the null guards in the start methods mean
     * repeated calls only swap the listener.
     */
    public void setOnQRCodeListener(OnQRCodeListener onQRCodeListener) {
        startReceivers();
        listener = onQRCodeListener;
    }

    public AuthResponse reAuth() {
        return onAuth();
    }

    /**
     * Clears the token both in memory and in the cache, then clears the cached QR codes; the
     * authorized flag stays as it is.
     */
    public void clearAuthInfo() {
        token = "";
        mCache.remove("nbitpstoken" + userInfo.getGuidUser());
        clearQRCodeCache();
    }

    public void refreshQRCode() {
        fetchQRCode();
    }

    public void clearQRCodeCache() {
        mCache.remove(qrJsonKey);
    }

    /**
     * Each receiver is set to null after it is unregistered, so a second call does nothing.
     */
    public void cancel() {
        if(qrCodeReceiver != null) {
            context.unregisterReceiver(qrCodeReceiver);
            qrCodeReceiver = null;
        }
        if(acrossReceiver != null) {
            context.unregisterReceiver(acrossReceiver);
            acrossReceiver = null;
        }
    }

    public AuthResponse onAuth() {
        AuthResponse authResponse;

        // Set before the in-progress check, so even a call rejected with 8411 marks the session as
        // authorized.
        authorized = true;

        if (authInProgress) {
            authResponse = new AuthResponse(8411, "auth 过于频繁");
            return authResponse;
        }

        authResponse = new AuthResponse();
        // A cached token for this user is reused without any network call; the login request below
        // runs only when the cache holds nothing for the key.
        token = mCache.getAsString("nbitpstoken" + userInfo.getGuidUser());
        String url = baseUrl + loginPath;
        if (TextUtils.isEmpty(token)) {
            // Normalizes a null token from the cache to an empty string and removes the stale key
            // before logging in again.
            token = "";
            mCache.remove("nbitpstoken" + userInfo.getGuidUser());
            authInProgress = true;
            // The request is blocking, and authInProgress stays true only while it runs.
            RequestBuilder.ApiResponse2 response = new RequestBuilder(this,context).url(url)
                    .param(guidHeader, userInfo.getGuidUser())
                    .param(channelHeader, userInfo.getChannel())
                    .execute();
            authInProgress = false;
            if (response.getCode() == HttpURLConnection.HTTP_OK) {
                try {
                    JSONObject jo = (JSONObject) response.getData();
                    token = jo.getString(tokenField);
                    // The token is cached under the per-user key with the lifetime value 604800,
                    // so later onAuth calls, and other instances for the same user, pick it up
                    // from the cache.
                    mCache.put("nbitpstoken" + userInfo.getGuidUser(),token, 604800);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A 200 response whose data lacks the token field yields 8412; any other
                    // status passes the server's code and message through.
                    authResponse = new AuthResponse(8412, e.getMessage());
                }
            } else {
                authResponse = new AuthResponse(response.getCode(), response.getMessage());
            }
        }

        // A default AuthResponse is returned both for a fresh login and for a reused cached token.
        return authResponse;
    }

    /**
     * The context parameter shadows the field and is the one given to RequestBuilder; the result
     * is delivered asynchronously to StationListCallback.
     */
    public void requestForStationList(Context context) {
        String url = "https://qrapi.metro.example/itps/api/ts/station/list";
        new RequestBuilder(this,context).url(url)
                .enqueue(new StationListCallback(this));
    }

    /**
     * Checks run in order: not authorized gives 8418, then an empty token gives 4206, and each
     * stops the fetch; an enabled NFC adapter only reports 8800 and the fetch goes on.
     */
    final void fetchQRCode() {
        JSONObject jo;

        //  判断是否auth 过，如没有，返回
        if (!authorized) {
            notifyError(8418, "尚未 auth");
            return;
        }
        //  判断token 是否初始化，如没有，返回
        if (TextUtils.isEmpty(token)) {
            notifyError(4206, "Token is null");
            return;
        }
        boolean isCacheValid = false;
        if (isNfcEnabled()) {
            notifyError(8800, "请关闭NFC,以便正常使用二维码乘车");
        }

        //  读取缓存的二维码及时间差
        JSONArray array = CacheUtil.loadJsonArray(qrJsonKey);
        String time = CacheUtil.loadString(timeDiffKey);
        // The do-while(false) lets each break skip straight to the network request when either
        // cached value is missing.
        do {
            if (time == null) break;
            if (array == null) break;
            qrCodeCache = array;
            try {
                qrTimestamp = Long.parseLong(time);
            } catch (NumberFormatException e) {
                // An unparsable offset is reset to 0 and written back, so the next read succeeds.
                qrTimestamp = 0L;
                CacheUtil.saveString(timeDiffKey, String.valueOf(qrTimestamp));
            }
            // retryCount is decremented before each entry is examined, so after a break at index i
            // it equals length-i-1, the number of cached codes after the one shown. For example,
            // with 8 cached codes and the first valid one at index 1, retryCount is 6 and no
            // request is made; if no code is valid, it ends at 0.
            int retryCount = qrCodeCache.length();
            for (int i = 0; i < qrCodeCache.length(); ++i) {
                --retryCount;
                try {
                    jo = (JSONObject) qrCodeCache.get(i);
                    String content = jo.getString("Content");
                    Long timeInvalid = 0L;
                    try {
                        timeInvalid = parseTimeSeconds(jo.getString("TimeInvalid"));
                    } catch (ParseException e) {
                        // An unparsable expiry is treated as 300 seconds past the adjusted current
                        // time, so that code counts as valid and is shown, while error 8401 is
                        // reported.
                        timeInvalid = TimeUtil.currentTimeSeconds() + qrTimestamp + 300;
                        notifyError(8401, "格式化二维码过期时间失败,"+e.getMessage());
                    }
                    // A code is valid while its expiry is later than now plus the offset; for
                    // example, an expiry of 1000 with now at 900 and offset 50 gives 1000 > 950,
                    // so it is valid.
                    boolean isValid = timeInvalid > TimeUtil.currentTimeSeconds() + qrTimestamp;
                    if (isValid) {
                        if (listener != null) {
                            listener.onQRCodeRefresh(new QRCodeContent(content, timeInvalid));
                        }
                        isCacheValid = true;
                        break;
                    }
                    continue;
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed entry is skipped, but it has already reduced retryCount.
                    continue;
                }
            }
            //  缓存中剩余的二维码不少于 5 个时，不再请求
            if (retryCount >= 5) return;
        } while (false);

        //  请求二维码
        new RequestBuilder(this,context).url(baseUrl + buildPath)
                .header(itpsTokenHeader, token)
                .param("ChannelOrder", userInfo.getChannel())
                .enqueue(new ExpiryCallback(this,isCacheValid));
    }

    // TimeUtil.parseTimeSeconds 会抛出未声明的 ParseException
    private static Long parseTimeSeconds(String text) throws ParseException {
        // Declaring ParseException here lets fetchQRCode catch it; javac rejects catching a
        // checked exception from a call that does not declare it.
        return TimeUtil.parseTimeSeconds(text);
    }

    /**
     * Blocking call that uses apiPrefix and the user token header rather than baseUrl and
     * itpsTokenHeader; the token is sent even when empty, since only the authorized flag is
     * checked.
     */
    public Response<CanBindInfo> checkCardBind(String cardCode) {

        //  判断是否 auth 过，没有，返回
        if (!authorized) {
            return new Response<>(8418, "尚未 auth");
        }

        Response<CanBindInfo> canBindInfoResponse = new Response<>();

        //  请求是否可以绑定
        String url = apiPrefix + canBindPath;
        RequestBuilder.ApiResponse2 response = new RequestBuilder(this,context).url(url)
                .header(userTokenHeader, token)
                .param("CardCode", cardCode)
                .execute();

        if (response.getCode() == HttpURLConnection.HTTP_OK) {
            try {
                JSONObject jb = (JSONObject) response.getData();
                CanBindInfo canBindInfo = new CanBindInfo();
                canBindInfo.setBankCode(jb.getString("BankCode"));
                canBindInfo.setBankName(jb.getString("BankName"));
                canBindInfo.setCardType(jb.getInt("CardType"));
                canBindInfo.setCanBind(jb.getBoolean("CanBind"));
                canBindInfo.setExtension(jb.getInt("Extension"));
                canBindInfoResponse.setData(canBindInfo);
            } catch (JSONException e) {
                e.printStackTrace();
                // Any missing or mistyped field in a 200 response drops all the data and returns
                // 8532.
                canBindInfoResponse = new Response<>(8532, e.getMessage());
            }
        } else {
            canBindInfoResponse = new Response<>(response.getCode(), response.getMessage());
        }

        return canBindInfoResponse;
    }

    /**
     * Fields are read before the authorized check, but nothing is sent until all checks pass.
     */
    public Response<UnionPayBindResponse> doCardBind(UnionPayBindRequest request) {

        String customerName = request.getCustomerName();
        String mobilephone = request.getMobilephone();
        String certifiTp = request.getCertifiTp();
        String certifiId = request.getCertifiId();
        String accountNumber = request.getAccountNumber();

        //  判断是否已经 auth
        if (!authorized) {
            return new Response<>(8418, "尚未 auth");
        }

        //  判断参数是否符合要求
        if (TextUtils.isEmpty(customerName)) {
            return new Response<>(8660, "姓名为空");
        }
        if (TextUtils.isEmpty(mobilephone)) {
            return new Response<>(8661, "手机号为空");
        }
        if (TextUtils.isEmpty(certifiTp)) {
            return new Response<>(8662, "证件类型为空");
        }
        if (TextUtils.isEmpty(certifiId)) {
            return new Response<>(8663, "证件号为空");
        }
        if (TextUtils.isEmpty(accountNumber)) {
            return new Response<>(8664, "卡号为空");
        }

        //  返回
        Response<UnionPayBindResponse> unionPayBindResponse = new Response<>();

        //  请求绑定
        String apiUrl = apiPrefix + payBindPath;
        RequestBuilder.ApiResponse2 response = new RequestBuilder(this,context)
                .url(apiUrl)
                .header(userTokenHeader,token)
                .param("ChannelPay",23)
                .param("CustomerName",customerName)
                .param("Mobilephone",mobilephone)
                .param("CertifiTp",certifiTp)
                .param("CertifiId",certifiId)
                .param("AccountNumber",accountNumber)
                .execute();

        if (response.getCode() == HttpURLConnection.HTTP_OK) {
            try {
                JSONObject jo = (JSONObject) response.getData();
                UnionPayBindResponse unionPayBindResponse1 = new UnionPayBindResponse();
                unionPayBindResponse1.setBody(jo.getString("Body"));
                unionPayBindResponse1.setUnionPayResponseId(jo.getString("UnionPayResponseId"));

                unionPayBindResponse.setData(unionPayBindResponse1);
            } catch (JSONException e) {
                e.printStackTrace();
                // A 200 response missing Body or UnionPayResponseId gives 8632 instead of partial
                // data.
                unionPayBindResponse = new Response<>(8632,e.getMessage());
            }
        } else {
            unionPayBindResponse = new Response<>(response.getCode(),response.getMessage());
        }

        return unionPayBindResponse;
    }

    /**
     * Blocking, paged request for crossing records; index and count are passed to the server
     * unchanged.
     */
    public Response<List<AcrossInfo>> getAcrossList(int index, int count) {

        //  判断auth 过，未过 返回
        if (!authorized) {
            return new Response<>(8418, "尚未 auth");
        }

        //  数据及网络请求
        Response<List<AcrossInfo>> response1 = new Response<>();
        String url = baseUrl + acrossListPath;
        RequestBuilder.ApiResponse2 response = new RequestBuilder(this,context).url(url)
                .header(itpsTokenHeader, token)
                .param("Index", index)
                .param("Count", count)
                .param("ChannelOrder", userInfo.getChannel())
                .execute();

        if (response.getCode() == HttpURLConnection.HTTP_OK) {
            try {
                JSONObject jb = (JSONObject) response.getData();
                JSONArray ja = jb.getJSONArray("Items");

                // 初始化
                List<AcrossInfo> list = new ArrayList<>();

                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jo = ja.getJSONObject(i);
                    AcrossType acrossType = AcrossType.fromInt(jo.getInt("Type"));
                    String acrossCode = jo.getString("Station");
                    // The line code is the first two characters of the station code, for example
                    // "0123" gives "01" and then "1号线"; a code shorter than two characters throws
                    // StringIndexOutOfBoundsException, which neither catch below handles.
                    String LineCodeAcross = acrossCode.substring(0, 2);
                    String acrossStation = StationInfo.getStationName(acrossCode);
                    String key = "GateRecord" + jo.getString("GuidAcross");

                    // Marks this crossing as seen under "GateRecord" plus its id, which
                    // hasGateRecord reads later.
                    CacheUtil.saveString(key, "1");
                    // City code and name are fixed values, not taken from the response.
                    String cityCodeAcross = "ningbo";
                    String cityNameAcross = "宁波";
                    String LineNameAcross = getLineName(LineCodeAcross);
                    Date timeAcross = parseDateTime(jo.getString("TimeAcross"));
                    String GuidAcross = jo.getString("GuidAcross");

                    AcrossInfo info = new AcrossInfo();
                    info.setType(acrossType);
                    info.setStationCodeAcross(acrossCode);
                    info.setStationNameAcross(acrossStation);
                    info.setCityNameAcross(cityNameAcross);
                    info.setCityCodeAcross(cityCodeAcross);
                    info.setLineCodeAcross(LineCodeAcross);
                    info.setLineNameAcross(LineNameAcross);
                    info.setTimeAcross(timeAcross);
                    info.setGuidAcross(GuidAcross);

                    list.add(info);
                }
                response1.setData(list);
            } catch (JSONException e) {
                e.printStackTrace();
                // One bad item discards the whole list: a JSON error gives 8431, and a bad
                // TimeAcross format gives 8432.
                response1 = new Response<>(8431, e.getMessage());
            } catch (ParseException e) {
                e.printStackTrace();
                response1 = new Response<>(8432, e.getMessage());
            }
        } else {
            response1 = new Response<>(response.getCode(), response.getMessage());
        }

        return response1;
    }

    /**
     * Blocking request sent with only the token header; the server's 200 response is turned into a
     * list of cards.
     */
    public Response<List<CardInfo>> getCardBindDetail() {
        //  如果未 auth 过，返回
        if (!authorized) {
            return new Response<>(8418, "尚未 auth");
        }

        //  初始化
        Response<List<CardInfo>> response = new Response<>();

        //  请求绑定列表
        String apiUrl = baseUrl + cardBindDetailPath;
        RequestBuilder.ApiResponse2 response1 = new RequestBuilder(this,context)
                .url(apiUrl)
                .header(itpsTokenHeader,token)
                .execute();

        if (response1.getCode() == HttpURLConnection.HTTP_OK) {
            try {
                List<CardInfo> list = new ArrayList<>();
                JSONObject jo = (JSONObject) response1.getData();
                // Items that are missing or null yield an empty list with a success response, not
                // an error.
                if (!jo.isNull("Items")) {
                    JSONArray ja = jo.getJSONArray("Items");
                    for (int i = 0; i < ja.length(); i++) {
                         JSONObject jb = ja.getJSONObject(i);
                         CardInfo cardInfo = new CardInfo();
                         cardInfo.setGuidBind(jb.getString("GuidBind"));
                         cardInfo.setName(jb.getString("Name"));
                         cardInfo.setCardName(jb.getString("CardName"));
                         cardInfo.setEndCardCode(jb.getString("EndCardCode"));
                         cardInfo.setCardLength(jb.getInt("CardLength"));
                         cardInfo.setCardType(jb.getInt("CardType"));
                         cardInfo.setBankCode(jb.getString("BankCode"));
                         cardInfo.setBankName(jb.getString("BankName"));
                         cardInfo.setIsMaster(jb.getBoolean("IsMaster"));
                         list.add(cardInfo);
                    }
                }
                response.setData(list);
            } catch (JSONException e) {
                e.printStackTrace();
                // A missing or mistyped field in any card gives 8731 and no partial list.
                response = new Response<>(8731,e.getMessage());
            }
        }else{
            response = new Response<>(response1.getCode(),response1.getMessage());
        }

        return response;
    }

    private boolean isNfcEnabled() {
        // getDefaultAdapter returns null on devices without NFC, which counts as disabled here.
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(context);
        return adapter != null && adapter.isEnabled();
    }

    Date parseDateTime(String time) throws ParseException {
        // A new formatter on each call, using the device's default time zone and a 24-hour hour
        // field; text that does not fit the pattern throws ParseException.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = dateFormat.parse(time);
        return date;
    }

    /**
     * Requests just the most recent crossing (index 1, count 1) and hands the reply to
     * AcrossCallback; it checks only the token, not the authorized flag.
     */
    final void fetchLatestAcross() {

        if (TextUtils.isEmpty(token)) return;

        String url = baseUrl + acrossListPath;
        RequestBuilder requestBuilder = new RequestBuilder(this,context).url(url)
                .header(itpsTokenHeader, token)
                .param("Index", 1)
                .param("Count", 1)
                .param("ChannelOrder", userInfo.getChannel());

        AcrossCallback acrossCallback = new AcrossCallback(this);
        requestBuilder.setCallback(acrossCallback).send();
    }

    /**
     * Only "01" and "02" are mapped; any other code gives an empty string.
     */
    final String getLineName(String line) {
        String lineName = "";
        switch (line) {
            case "01":
                lineName = "1号线";
                break;
            case "02":
                lineName = "2号线";
                break;
        }

        return lineName;
    }

    /**
     * True when any value has been stored for this crossing id; getAcrossList stores one for each
     * record it parses.
     */
    boolean hasGateRecord(JSONObject jo) throws JSONException {
        String key = "GateRecord" + jo.getString("GuidAcross");
        String gateRecord = CacheUtil.loadString(key);
        return gateRecord != null;
    }

    /**
     * Fresh means under 600 seconds old, so a timestamp 500 seconds ago is fresh and one 600
     * seconds ago is not; a future timestamp gives a negative difference and also counts as fresh.
     */
    final boolean isTimestampFresh(String timestamp) {
        Date now = new Date();
        long secondNow = now.getTime() / 1000L;
        long secondThen = TimeUtil.parseTimeSeconds(timestamp);
        return (secondNow - secondThen < 600);
    }

    /**
     * Errors raised before a listener is set are dropped, not queued.
     */
    final void notifyError(int errorCode, String errorMessage) {
        if (listener != null) {
            QRCodeError error = new QRCodeError(errorCode, errorMessage);
            listener.onError(error);
        }
    }

}
