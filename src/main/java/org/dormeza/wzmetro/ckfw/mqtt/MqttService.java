/*
 * Runs an Android service that keeps one MQTT connection for the client id in the start intent and
 * turns incoming JSON pushes into RxBus events. onStartCommand sets up connect options and both
 * callbacks, then connects. A successful connect subscribes to the attributes topic and starts a
 * two-second publishing loop, while a failed connect or a lost link schedules reconnect. reconnect
 * rebuilds the client and listener from the saved options and gives up once the shared counter
 * passes three. onMessage checks the stored user phone and routes order and across messages to
 * their parsers.
 */
package org.dormeza.wzmetro.ckfw.mqtt;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.android.common.bus.RxBus;
import com.android.common.common.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONObject;
import org.dormeza.wzmetro.ckfw.bean.JPushAcrossModel;
import org.dormeza.wzmetro.ckfw.bean.JPushMessageModel;
import org.dormeza.wzmetro.ckfw.bean.JPushOrderModel;
import org.dormeza.wzmetro.ckfw.bean.PersonCenterEvent;
import org.dormeza.wzmetro.ckfw.bean.common.CommonEvent;
import org.dormeza.wzmetro.ckfw.bean.itps.ItpsEvent;
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils;

/**
 * mqtt service
 */
public class MqttService extends Service {

    /**
     * Static flag that other code can read; it is set on a usable start and cleared on a null
     * intent and in onDestroy.
     */
    public static boolean MQTT_IS_RUN = false;
    private MqttAndroidClient mqttAndroidClient;                //Mqtt
    private String host;                                        //地址
    private boolean isConnected = false;                        //连接状态标志符
    private String clientId;                                    //唯一标识
    private MqttConnectOptions mqttConnectOptions;              //连接参数
    private IMqttActionListener iMqttActionListener;            //状态回调函数
    /**
     * reconnect increments this after each attempt, and the success callback and onDestroy reset
     * it to 0.
     */
    private int count = 0;                                      //连续连接第几次

    private Disposable subscribe;
    private Disposable pollingDisposable;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start can arrive with a null intent; with no clientId to connect with, setup is
        // skipped and the flag cleared.
        if (intent == null) {
            MQTT_IS_RUN = false;
            return super.onStartCommand(intent, flags, startId);
        }
        MQTT_IS_RUN = true;
        Logger.i("mqtt service run");
        clientId = intent.getStringExtra("clientId");
        Logger.i("clientID: " + clientId);
        // Setting: the system property ckfw.mqtt points the client at a broker on this machine.
        host = System.getProperty("ckfw.mqtt", "tcp://broker.example:9443");
        String username = clientId;
        // 密码为clientId的倒序
        String password = new StringBuilder(clientId).reverse().toString();

        try {
            mqttConnectOptions = new MqttConnectOptions(); //连接设置
            mqttConnectOptions.setUserName(username);
            mqttConnectOptions.setPassword(password.toCharArray());
            mqttConnectOptions.setAutomaticReconnect(false); // 关闭自动重连
            mqttConnectOptions.setConnectionTimeout(10);    //连接超时时间
            mqttConnectOptions.setKeepAliveInterval(10); //心跳间隔时间
            mqttConnectOptions.setCleanSession(false); //保留会话,保存离线数据
            initCallback();
            initClient();
            // connect is asynchronous: its outcome arrives later in iMqttActionListener, so this
            // catch only covers errors thrown while starting the attempt.
            mqttAndroidClient.connect(mqttConnectOptions, null, iMqttActionListener);
        } catch (Exception e) {
            Logger.i("连接失败：" + e.getMessage());
            isConnected = false;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void initClient() {
        mqttAndroidClient = new MqttAndroidClient(getApplicationContext(), host, clientId); //连接服务
        mqttAndroidClient.setCallback(new MqttCallback() {
            @Override
            public void connectionLost(Throwable cause) {
                String msg = "";
                if (cause != null) msg = "," + cause.getMessage();
                Logger.i("连接掉线>host：" + host + msg);
                // The timer fires on RxJava's computation scheduler, so reconnect can run off the
                // main thread.
                Observable.timer(1500, TimeUnit.MILLISECONDS)//延迟1.5秒后重连
                        .subscribe(aLong -> reconnect());
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) {
                Logger.i("topic: " + topic + ", msg: " + new String(message.getPayload()));
                onMessage(new String(message.getPayload()));
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
            }
        });
    }

    private void initCallback() {
        iMqttActionListener = new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                Logger.i("连接成功：" + host);
                // Resetting here gives each later drop a fresh budget of reconnect attempts.
                count = 0;
                try {
                    DisconnectedBufferOptions disconnectedBufferOptions = new DisconnectedBufferOptions();
                    disconnectedBufferOptions.setBufferEnabled(true);
                    // Holds up to 100 messages published while disconnected, in memory only.
                    // Because oldest messages are not deleted, a full buffer refuses new publishes
                    // rather than dropping old ones.
                    disconnectedBufferOptions.setBufferSize(100);
                    disconnectedBufferOptions.setPersistBuffer(false);
                    disconnectedBufferOptions.setDeleteOldestMessages(false);
                    if (mqttAndroidClient.isConnected()) {
                        mqttAndroidClient.setBufferOpts(disconnectedBufferOptions);
                        mqttAndroidClient.subscribe("v1/devices/me/attributes", 0);
                        startPolling();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                String msg = "";
                if (exception != null) {
                    msg = "," + exception.getMessage();
                    exception.printStackTrace();
                }
                Logger.i("连接失败>host：" + host + msg);
                // Failed attempts wait 3 s, twice the 1.5 s used after a dropped link.
                Observable.timer(3000, TimeUnit.MILLISECONDS)//延迟3秒后重连
                        .subscribe(aLong -> reconnect());
            }
        };
    }

    private void startPolling() {
        if (!mqttAndroidClient.isConnected()) return;
        // Disposing any earlier loop first keeps repeated successful connects from stacking
        // several publish timers.
        if (pollingDisposable != null) {
            pollingDisposable.dispose();
            pollingDisposable = null;
        }
        // Fires at once and then every 2000 ms on the main thread, publishing a fixed JSON body to
        // the telemetry topic with QoS 0 and no retain. Ticks are skipped while the client is
        // absent or disconnected.
        pollingDisposable = Observable.interval(0, 2000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        try {
                            if (mqttAndroidClient == null || !mqttAndroidClient.isConnected()) {
                                return;
                            }
                            mqttAndroidClient.publish("v1/devices/me/telemetry", "{\"poling\":\"poling\"}".getBytes(), 0, false);
                        } catch (MqttException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 用于MQTT断开后重连，超过三次后不再重连
     */
    private synchronized void reconnect() {
        // count is checked before each attempt and incremented after it. Starting from 0, a run of
        // failures gives four attempts (count 0 to 3), and the fifth call, with count at 4, stops.
        if (count > 3) {
            Logger.i("连接超过三次，取消连接");
            return;
        }
        try {
            // A delayed call that fires after the link is back up returns here, leaving the
            // working connection alone.
            if (mqttAndroidClient != null && mqttAndroidClient.isConnected()) return;
            if (mqttAndroidClient != null && iMqttActionListener != null) {
                try {
                    mqttAndroidClient.disconnect();
                } catch (Exception ignored) {
                }
                // Both are cleared so initClient and initCallback below build a fresh pair;
                // connect runs only after both exist.
                mqttAndroidClient = null;
                iMqttActionListener = null;
            }
            initClient();
            initCallback();
            mqttAndroidClient.connect(mqttConnectOptions, null, iMqttActionListener);
            count++;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onMessage(String content) {
        try {
            // Posted for every message, before the phone check and before parsing, so it fires
            // even for messages that are later ignored.
            RxBus.get().post(new ItpsEvent.ReGetActivityBannerEvent());
            String aError = "";
            Object phone = SharedPreferencesUtils.get(0, "user_phone", aError);
            // When no phone is stored for the user, the message is dropped.
            if (TextUtils.isEmpty((String) phone)) return;
            JSONObject jsonObject = new JSONObject(content);
            // Some payloads carry the real object as a string under content. That string is
            // stripped of backslashes and reparsed, and content is replaced so the parsers see the
            // inner JSON.
            if (jsonObject.has("content")) {
                jsonObject = new JSONObject(jsonObject.getString("content").replace("\\", ""));
                content = jsonObject.toString();
            }
            // getString throws when busType is absent, and the catch below swallows it; any value
            // other than order or across is ignored.
            String busType = jsonObject.getString("busType");
            if (TextUtils.isEmpty(busType)) busType = "";
            switch (busType) {
                case "order":
                    parseOrder((String) phone, content);
                    break;
                case "across":
                    parseAcross((String) phone, content);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseAcross(String phone, String content) {
        String clearJson = content.replace("\\", "");
        JPushMessageModel<JPushAcrossModel> pushMessageModel = new Gson().fromJson(clearJson, new TypeToken<JPushMessageModel<JPushAcrossModel>>() {
        }.getType());
        // "" + p turns a null alias into the text null, so equals always has a receiver. Only the
        // first alias equal to the stored phone triggers an event.
        for (String p : pushMessageModel.getAlias()) {
            if (("" + p).equals(phone)) {// 做手机号校验
                JPushAcrossModel across = pushMessageModel.getExtras();
                if (across == null) {
                    return;
                }
                // The extras are serialized back to JSON and URL-encoded to travel as the data
                // query parameter of the route.
                RxBus.get().post(new CommonEvent.GoNewWebPageEvent("/ride/enter?data=" + urlEncodeUTF8(new Gson().toJson(across))));
                break;
            }
        }
    }

    private String urlEncodeUTF8(String s) {
        String result = s;
        try {
            // On an encoding failure the unencoded input is returned.
            result = URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private void parseOrder(String phone, String content) {
        String clearJson = content.replace("\\", "");
        JPushMessageModel<JPushOrderModel> jPushMessageModel = new Gson().fromJson(clearJson, new TypeToken<JPushMessageModel<JPushOrderModel>>() {
        }.getType());
        for (String p : jPushMessageModel.getAlias()) {
            if (("" + p).equals(phone)) {// 做手机号校验
                JPushOrderModel order = jPushMessageModel.getExtras();
                if (order != null) {
                    // A status of 280 also posts a user-info refresh event before the navigation
                    // event; any other or missing status only navigates.
                    if (order.getStatus() != null && order.getStatus() == 280) {
                        RxBus.get().post(new PersonCenterEvent.ItpsGetUserInfoEvent(true));
                    }
                    RxBus.get().post(new CommonEvent.GoNewWebPageEvent("/journeyRecordDetails?status=3&find=" + urlEncodeUTF8(new Gson().toJson(order))));
                }
                // The loop ends at the matching alias even when extras are null, and no event is
                // posted in that case.
                break;
            }
        }
    }


    @Override
    public void onDestroy() {
        Logger.i("mqtt service is stop");
        // Disconnect errors are only logged; the client reference, polling loop, flag and counter
        // are reset either way.
        if (mqttAndroidClient != null) {
            try {
                mqttAndroidClient.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mqttAndroidClient = null;
        }
        if (pollingDisposable != null) {
            pollingDisposable.dispose();
            pollingDisposable = null;
        }
        MQTT_IS_RUN = false;
        count = 0;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and is used only through start intents.
        return null;
    }
}
