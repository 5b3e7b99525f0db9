/*
 * Receives push-platform callbacks as a GTIntentService and turns the relevant ones into RxBus
 * events. Pass-through payloads go from onReceiveMessageData to onMessage, which unwraps the JSON
 * and picks parseOrder or parseAcross by busType. Those methods match the message aliases against
 * the phone number stored in SharedPreferences and post a web-page event whose query carries the
 * URL-encoded extras. A new client id is kept in the static PUSH_ID and announced on the bus.
 * Command results are routed by action code to methods that only log a readable status string.
 */
package org.dormeza.wzmetro.ckfw.service;

import android.content.Context;
import android.text.TextUtils;

import com.android.common.bus.RxBus;
import com.android.common.common.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.igexin.sdk.message.UnBindAliasCmdMessage;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONObject;
import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.bean.JPushAcrossModel;
import org.dormeza.wzmetro.ckfw.bean.JPushMessageModel;
import org.dormeza.wzmetro.ckfw.bean.JPushOrderModel;
import org.dormeza.wzmetro.ckfw.bean.PersonCenterEvent;
import org.dormeza.wzmetro.ckfw.bean.common.CommonEvent;
import org.dormeza.wzmetro.ckfw.bean.itps.ItpsEvent;
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult cid 的各种状态回调 <br>
 * onNotificationMessageArrived 通知到达 <br>
 * onNotificationMessageClicked 通知点击 <br>
 */
public class DemoIntentService extends GTIntentService {

    /**
     * Shared by every instance and by outside readers. It starts empty, so the first real client
     * id always counts as new in onReceiveClientId.
     */
    public static String PUSH_ID = "";
    private static final String TAG = "GetuiSdkDemo";
    private static int cnt = 0;

    /**
     * Only logs the pid; nothing else depends on it.
     */
    public void onReceiveServicePid(Context context, int pid) {
        Logger.d(TAG, "onReceiveServicePid -> " + pid);
    }

    /**
     * 在这里处理透传消息<br>
     */
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // The ids here are read for logging; only taskid and messageid feed the receipt below.
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        // 第三方回执调用接口
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        // A failed receipt is only logged and does not stop the payload from being handled.
        Logger.d(TAG, "call sendFeedbackMessage = " + (result ? "success" : "failed"));

        Logger.d(TAG, "onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = "
                + pkg + "\ncid = " + cid);

        if (payload == null) {
            Logger.e(TAG, "receiver payload = null");
        } else {
            // The bytes are decoded with the platform default charset before being handed to
            // onMessage.
            String data = new String(payload);
            Logger.d(TAG, "receiver payload = " + data);
            onMessage(data);
        }

        Logger.d(TAG, "----------------------------------------------------------------------------------------------");
    }

    /**
     * 处理个推push消息
     *
     * @param data 个推推送的消息体
     */
    public void onMessage(String data) {
        // Any exception below is caught at the end and only printed, including JSON errors and
        // exceptions thrown inside parseOrder or parseAcross, so a bad message is dropped without
        // effect.
        try {

            // Posted for every payload, before the login check and before parsing, so the banner
            // refresh happens even when the rest is skipped.
            RxBus.get().post(new ItpsEvent.ReGetActivityBannerEvent());

            // An empty stored phone means there is no user to match against the aliases, so
            // nothing further is done.
            String userPhone = SharedPreferencesUtils.get(0, "user_phone", "");
            if (TextUtils.isEmpty(userPhone)) {
                return;
            }

            JSONObject jsonObject = new JSONObject(data);

            if (jsonObject.has("content")) {
                // When the body is wrapped in a "content" string, backslashes are stripped and the
                // inner object replaces both jsonObject and data. The parse methods then see only
                // the inner JSON.
                jsonObject = new JSONObject(jsonObject.getString("content").replace("\\", ""));
                data = jsonObject.toString();
            }

            // getString throws if busType is absent, which ends processing through the catch
            // below.
            String busType = jsonObject.getString("busType");
            if (TextUtils.isEmpty(busType)) {
                busType = "";
            }

            // Only "order" and "across" are handled; any other value falls through and does
            // nothing.
            switch (busType) {
                case "order": {
                    parseOrder(userPhone, data);
                    break;
                }
                case "across": {
                    parseAcross(userPhone, data);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deserializes the message with JPushAcrossModel extras. If any alias equals userPhone, it
     * opens the ride entry page with the extras serialized to JSON and URL-encoded. Exceptions,
     * for example from a null alias list, propagate to onMessage.
     */
    private void parseAcross(String userPhone, String data) {
        JPushMessageModel<JPushAcrossModel> pushMessage = new Gson().fromJson(data.replace("\\", ""), new TypeToken<JPushMessageModel<JPushAcrossModel>>() {
        }.getType());
        List<String> alialList = pushMessage.getAlias();
        for (Object alial : alialList) {
            // String concatenation turns a null element into "null" instead of throwing.
            String alialPhone = "" + alial;
            if (alialPhone.equals(userPhone)) {
                JPushAcrossModel acrossModel = pushMessage.getExtras();
                if (acrossModel != null) {
                    RxBus.get().post(new CommonEvent.GoNewWebPageEvent("/ride/enter?data=" + urlEncodeUTF8(new Gson().toJson(acrossModel))));
                }
                // Stops at the first matching alias even when extras are null, so at most one page
                // event is posted per message.
                break;
            }
        }
    }

    /**
     * URL-encodes s as UTF-8; for example {"a":1} becomes %7B%22a%22%3A1%7D. If encoding throws,
     * the input is returned unchanged.
     */
    private String urlEncodeUTF8(String s) {
        String result = s;
        try {
            result = URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same alias matching as parseAcross, but with JPushOrderModel extras and the journey-record
     * page as the target.
     */
    private void parseOrder(String userPhone, String data) {
        JPushMessageModel<JPushOrderModel> pushMessage = new Gson().fromJson(data.replace("\\", ""), new TypeToken<JPushMessageModel<JPushOrderModel>>() {
        }.getType());
        List<String> alialList = pushMessage.getAlias();
        for (Object alial : alialList) {
            String alialPhone = "" + alial;
            if (alialPhone.equals(userPhone)) {
                JPushOrderModel orderModel = pushMessage.getExtras();
                if (orderModel != null) {
                    // The null check comes first because getStatus can return null. With status
                    // 280, a user-info refresh event is posted ahead of the page event.
                    if (orderModel.getStatus() != null && orderModel.getStatus() == 280) {
                        RxBus.get().post(new PersonCenterEvent.ItpsGetUserInfoEvent(true));
                    }

                    RxBus.get().post(new CommonEvent.GoNewWebPageEvent("/journeyRecordDetails?status=3&find=" + urlEncodeUTF8(new Gson().toJson(orderModel))));
                }
                break;
            }
        }
    }

    /**
     * 接收 cid
     */
    public void onReceiveClientId(Context context, String clientid) {
        // Repeated callbacks with the same id are ignored, so the register-id report is posted
        // once per distinct id.
        if (PUSH_ID.equals(clientid)) {
            return;
        }
        Logger.e(TAG, "onReceiveNewClientId -> " + "clientid = " + clientid);
        // PUSH_ID is assigned before posting so subscribers that read it see the new id.
        DemoIntentService.PUSH_ID = clientid;
        RxBus.get().post(new CommonEvent.RePortPushRegisterIDEvent());
    }

    /**
     * cid 离线上线通知
     */
    public void onReceiveOnlineState(Context context, boolean online) {
        Logger.d(TAG, "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    /**
     * 各种事件处理回执
     */
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Logger.d(TAG, "onReceiveCommandResult -> " + cmdMessage);

        // The casts below rely on each action code arriving with the matching message subclass.
        // Any other action is only logged.
        int action = cmdMessage.getAction();

        // 10009: 设置标签, 10010: 绑定别名, 10011: 解绑别名, 10006: 第三方回执
        if (action == 10009) {
            setTagResult((SetTagCmdMessage) cmdMessage);
        } else if (action == 10010) {
            bindAliasResult((BindAliasCmdMessage) cmdMessage);
        } else if (action == 10011) {
            unbindAliasResult((UnBindAliasCmdMessage) cmdMessage);
        } else if ((action == 10006)) {
            feedbackResult((FeedbackCmdMessage) cmdMessage);
        }
    }

    /**
     * 通知到达
     */
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        // The notification fields are only logged; arrival triggers no app logic.
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();
        String title = msg.getTitle();
        String content = msg.getContent();

        Logger.d(TAG, "onNotificationMessageArrived -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = "
                + pkg + "\ncid = " + cid + "\ntitle = " + title + "\ncontent = " + content);

    }

    /**
     * 通知点击
     */
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        // A click is also only logged; no page is opened from here.
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();
        String title = msg.getTitle();
        String content = msg.getContent();

        Logger.d(TAG, "onNotificationMessageClicked -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = "
                + pkg + "\ncid = " + cid + "\ntitle = " + title + "\ncontent = " + content);
    }

    private void setTagResult(SetTagCmdMessage setTagCmdMsg) {
        String sn = setTagCmdMsg.getSn();
        String code = setTagCmdMsg.getCode();

        // Starts with the unknown-exception text, so any code not listed keeps it. The result is
        // used only in the log line.
        int text = R.string.add_tag_unknown_exception;
        // The code string is parsed as an integer to select the case.
        switch (Integer.parseInt(code)) {
            case 0:
                text = R.string.add_tag_success;
                break;

            case 20001:
                text = R.string.add_tag_error_count;
                break;

            case 20002:
                text = R.string.add_tag_error_frequency;
                break;

            case 20003:
                text = R.string.add_tag_error_repeat;
                break;

            case 20004:
                text = R.string.add_tag_error_unbind;
                break;

            case 20005:
                text = R.string.add_tag_unknown_exception;
                break;

            case 20006:
                text = R.string.add_tag_error_null;
                break;

            case 20008:
                text = R.string.add_tag_error_not_online;
                break;

            case 20009:
                text = R.string.add_tag_error_black_list;
                break;

            case 20010:
                text = R.string.add_tag_error_exceed;
                break;

            case 20011:
                text = R.string.add_tag_error_tagIllegal;
                break;

            default:
                break;
        }

        Logger.d(TAG, "settag result sn = " + sn + ", code = " + code + ", text = " + getResources().getString(text));
    }

    private void bindAliasResult(BindAliasCmdMessage bindAliasCmdMessage) {
        String sn = bindAliasCmdMessage.getSn();
        String code = bindAliasCmdMessage.getCode();

        // Same pattern as setTagResult: unlisted codes keep the unknown-exception string, and the
        // text is only logged.
        int text = R.string.bind_alias_unknown_exception;
        switch (Integer.parseInt(code)) {
            case 0:
                text = R.string.bind_alias_success;
                break;
            case 30001:
                text = R.string.bind_alias_error_frequency;
                break;
            case 30002:
                text = R.string.bind_alias_error_param_error;
                break;
            case 30003:
                text = R.string.bind_alias_error_request_filter;
                break;
            case 30005:
                text = R.string.bind_alias_error_cid_lost;
                break;
            case 30006:
                text = R.string.bind_alias_error_connect_lost;
                break;
            case 30007:
                text = R.string.bind_alias_error_alias_invalid;
                break;
            case 30008:
                text = R.string.bind_alias_error_sn_invalid;
                break;

            default:
                break;
        }
        Logger.d(TAG, "bindAlias result sn = " + sn + ", code = " + code + ", text = " + getResources().getString(text));
    }

    private void unbindAliasResult(UnBindAliasCmdMessage unBindAliasCmdMessage) {
        String sn = unBindAliasCmdMessage.getSn();
        String code = unBindAliasCmdMessage.getCode();

        // Mirrors bindAliasResult case for case, using the unbind string resources.
        int text = R.string.unbind_alias_unknown_exception;
        switch (Integer.parseInt(code)) {
            case 0:
                text = R.string.unbind_alias_success;
                break;
            case 30001:
                text = R.string.unbind_alias_error_frequency;
                break;
            case 30002:
                text = R.string.unbind_alias_error_param_error;
                break;
            case 30003:
                text = R.string.unbind_alias_error_request_filter;
                break;
            case 30005:
                text = R.string.unbind_alias_error_cid_lost;
                break;
            case 30006:
                text = R.string.unbind_alias_error_connect_lost;
                break;
            case 30007:
                text = R.string.unbind_alias_error_alias_invalid;
                break;
            case 30008:
                text = R.string.unbind_alias_error_sn_invalid;
                break;

            default:
                break;
        }
        Logger.d(TAG, "unbindAlias result sn = " + sn + ", code = " + code + ", text = " + getResources().getString(text));
    }

    /**
     * Receipt results, such as the one sent from onReceiveMessageData, are only logged.
     */
    private void feedbackResult(FeedbackCmdMessage feedbackCmdMsg) {
        String appid = feedbackCmdMsg.getAppid();
        String taskid = feedbackCmdMsg.getTaskId();
        String actionid = feedbackCmdMsg.getActionId();
        String result = feedbackCmdMsg.getResult();
        long timestamp = feedbackCmdMsg.getTimeStamp();
        String cid = feedbackCmdMsg.getClientId();

        Logger.d(TAG, "onReceiveCommandResult -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nactionid = "
                + actionid + "\nresult = " + result + "\ncid = " + cid + "\ntimestamp = " + timestamp);
    }
}
