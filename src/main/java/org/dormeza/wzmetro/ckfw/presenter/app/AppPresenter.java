/*
 * Controls privacy-protocol consent for the main activity, fetches a gray-theme setting, and
 * uploads error reports. On a CheckProtocolEvent it checks a consent flag keyed by today's date
 * and the app version. Without that flag, it asks the server for protocol update info and decides
 * whether to show the full protocol, an update notice, or nothing. Any error in that path falls
 * back to showProtocol. The push SDK and the location privacy agreement are switched on only after
 * consent is found or given. initGrayTheme stores per-page gray flags, and subLog blocks its
 * caller until the log POST finishes on an IO worker.
 */
package org.dormeza.wzmetro.ckfw.presenter.app;

import android.os.Build;
import android.text.TextUtils;

import com.android.common.common.Logger;
import com.android.common.utils.WebUtils;
import com.android.http.callback.ResponseCallback;
import com.android.http.model.ResultModel;
import com.android.install.manager.VersionManager;
import com.android.mvp.presenter.BasePresenterImp;
import com.baidu.location.LocationClient;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.dormeza.wzmetro.ckfw.app.MainActivity;
import org.dormeza.wzmetro.ckfw.bean.ProtocolModel;
import org.dormeza.wzmetro.ckfw.bean.ThemeModel;
import org.dormeza.wzmetro.ckfw.bean.common.CommonEvent;
import org.dormeza.wzmetro.ckfw.network.Net;
import org.dormeza.wzmetro.ckfw.ui.component.dialog.MessageDialog;
import org.dormeza.wzmetro.ckfw.ui.component.dialog.ProtocolDialog;
import org.dormeza.wzmetro.ckfw.utils.Device;
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils;

public class AppPresenter extends BasePresenterImp<MainActivity> {

    /**
     * One dialog shared by the event handler and showProtocol; each path replaces its confirm and
     * cancel listeners before showing it.
     */
    ProtocolDialog protocolDialog;

    @Override
    public void initPresenterData() {
        protocolDialog = new ProtocolDialog(mContext, true);
        protocolDialog.setShowAgreement(true);

        // While the dialog is on screen, repeated events are ignored so the dialog is not shown
        // again and its listeners are not replaced mid-choice.
        createBusInstance(CommonEvent.CheckProtocolEvent.class, (event) -> {
            if(protocolDialog.isShowing()) {
                return;
            }
            // The key joins today's date and the app version with no separator between them, so a
            // flag stored on one day or under another app version is not found, and the check runs
            // again.
            boolean isAgreeProtocol = SharedPreferencesUtils.get(
                    3,
                    "protocol_date" +
                            ":" +
                            new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis()) +
                            VersionManager.getVersion(mContext),
                    false);
            if (isAgreeProtocol) {
                PushManager.getInstance().initialize(mContext);
                LocationClient.setAgreePrivacy(true);
            } else {
                // This point is reached only when there is no consent flag for today, so this
                // dictionary request runs at most until consent is recorded for the day.
                Net.getInstance().getInnerHttpHelper().getDictValue("protocol_update_tip", new ResponseCallback<ResultModel<String>>() {
                    @Override
                    public void onResponse(ResultModel<String> model) {
                        if(model.getCode() == 200) {
                            try {
                                Gson gson = new Gson();
                                // The dictionary value is a JSON string. Malformed JSON or a null
                                // result ends in the catch below, which falls back to
                                // showProtocol.
                                ProtocolModel protocolModel = gson.fromJson(model.getData(), ProtocolModel.class);
                                String version = protocolModel.getVersion();
                                String content = protocolModel.getContent();
                                // The flag is read again after the response arrives, so consent
                                // recorded while the request was pending skips the dialog.
                                boolean isAgreeProtocol = SharedPreferencesUtils.get(
                                        3,
                                        "protocol_date" +
                                                ":" +
                                                new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis()) +
                                                VersionManager.getVersion(mContext),
                                        false);
                                if (isAgreeProtocol) {
                                    PushManager.getInstance().initialize(mContext);
                                    LocationClient.setAgreePrivacy(true);
                                    return;
                                }
                                // Confirming records today's consent key first, then the protocol
                                // version flags, so the next event today initializes directly
                                // without a request.
                                protocolDialog.setOnConfirmClickListener(() -> {
                                    protocolDialog.dismiss();
                                    PushManager.getInstance().initialize(mContext);
                                    LocationClient.setAgreePrivacy(true);
                                    SharedPreferencesUtils.put(
                                            3,
                                            "protocol_date" +
                                                    ":" +
                                                    new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis()) +
                                                    VersionManager.getVersion(mContext),
                                            true);
                                    // The first agreement on a device sets the baseline 1.0.0
                                    // flag and also marks the server's version as agreed.
                                    if (!SharedPreferencesUtils.get(
                                            3,
                                            "protocol_version" +
                                                    ":1.0.0",
                                            false)) {
                                        SharedPreferencesUtils.put(
                                                3,
                                                "protocol_version" +
                                                        ":1.0.0",
                                                true);
                                        SharedPreferencesUtils.put(
                                                3,
                                                "protocol_version" +
                                                        ":" +
                                                        version,
                                                true);
                                        return;
                                    }
                                    SharedPreferencesUtils.put(
                                            3,
                                            "protocol_version" +
                                                    ":" +
                                                    version,
                                            true);
                                });
                                // Refusing opens a second, non-cancelable dialog. Its confirm
                                // reopens the protocol and withdraws the location privacy
                                // agreement, and its cancel ends the process with System.exit(0).
                                protocolDialog.setOnCancelClickListener(() -> {
                                    final MessageDialog<Object> mDeleteAlertDialog = new MessageDialog<>(mContext);
                                    mDeleteAlertDialog.setMessage("您需要同意协议条款才能继续使用, " +
                                            "若您不同意本协议条款，很遗憾我们无法为您服务. ");
                                    mDeleteAlertDialog.setCancelable(false);
                                    mDeleteAlertDialog.setConfirmText("查看协议");
                                    mDeleteAlertDialog.setCancelText("仍不同意");
                                    mDeleteAlertDialog.setOnConfirmClickListener(o -> {
                                        mDeleteAlertDialog.dismiss();
                                        protocolDialog.show();
                                        LocationClient.setAgreePrivacy(false);
                                    });
                                    mDeleteAlertDialog.setOnCancelClickListener(() -> {
                                        System.exit(0);
                                    });
                                    mDeleteAlertDialog.show();
                                });

                                //是否同意过初版协议
                                if (!SharedPreferencesUtils.get(
                                        3,
                                        "protocol_version" +
                                                ":1.0.0",
                                        false)) {
                                    protocolDialog.show();
                                    return;
                                }
                                //版本更新才弹窗
                                if (SharedPreferencesUtils.get(
                                        3,
                                        "protocol_version" +
                                                ":" +
                                                version,
                                        false)) {
                                    PushManager.getInstance().initialize(mContext);
                                    LocationClient.setAgreePrivacy(true);
                                    return;
                                }
                                // The remaining case is a user who agreed to 1.0.0 but not to the
                                // current server version; the dialog shows as an update with the
                                // server's content as its message.
                                protocolDialog.setTitle("隐私协议更新");
                                protocolDialog.setMessage(content);
                                protocolDialog.show();
                            } catch (Exception e) {
                                showProtocol();
                            }
                        } else {
                            showProtocol();
                        }
                    }
                    @Override
                    public void onFailure(String error) {
                        showProtocol();
                    }
                });
            }
        });
    }

    /**
     * Fallback used when the server version is unknown, after a non-200 code, a network failure or
     * a parse error. Consent here records only the date key and the 1.0.0 flag.
     */
    final void showProtocol() {
        // The dialog cannot be dismissed with back or an outside tap, so the user has to answer
        // through the buttons.
        protocolDialog.setCancelable(false);
        protocolDialog.setOnConfirmClickListener(() -> {
            protocolDialog.dismiss();
            PushManager.getInstance().initialize(mContext);
            LocationClient.setAgreePrivacy(true);
            // This key includes the app-version suffix, so it matches the key the
            // CheckProtocolEvent handler reads.
            SharedPreferencesUtils.put(
                    3,
                    "protocol_date" +
                            ":" +
                            new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis()) +
                            VersionManager.getVersion(mContext),
                    true);
            SharedPreferencesUtils.put(
                    3,
                    "protocol_version" +
                            ":1.0.0",
                    true);
        });
        // Same refusal flow as in the event handler, except that reopening the protocol here does
        // not withdraw the location privacy agreement.
        protocolDialog.setOnCancelClickListener(() -> {
            final MessageDialog<Object> mDeleteAlertDialog = new MessageDialog<>(mContext);
            mDeleteAlertDialog.setMessage("您需要同意协议条款才能继续使用, " +
                    "若您不同意本协议条款，很遗憾我们无法为您服务. ");
            mDeleteAlertDialog.setCancelable(false);
            mDeleteAlertDialog.setConfirmText("查看协议");
            mDeleteAlertDialog.setCancelText("仍不同意");
            mDeleteAlertDialog.setOnConfirmClickListener(o -> {
                mDeleteAlertDialog.dismiss();
                protocolDialog.show();
            });
            mDeleteAlertDialog.setOnCancelClickListener(() -> {
                System.exit(0);
            });
            mDeleteAlertDialog.show();
        });
        //是否同意过初版协议
        if (!SharedPreferencesUtils.get(
                3,
                "protocol_version" +
                        ":1.0.0",
                false)) {
            // A first-time user sees the dialog, and initialization waits for the confirm listener
            // above.
            protocolDialog.show();
            return;
        }
        // A user who has already agreed to 1.0.0 skips the dialog even though no server version
        // could be checked.
        PushManager.getInstance().initialize(mContext);
        LocationClient.setAgreePrivacy(true);
    }

    /**
     * 获取灰度模式
     */
    public void initGrayTheme() {
        // Errors are ignored here: a non-200 code, a network failure or a parse exception leaves
        // the stored gray flags as they were.
        Net.getInstance().getInnerHttpHelper().getDictValue("gray_theme", new ResponseCallback<ResultModel<String>>() {
            @Override
            public void onResponse(ResultModel<String> model) {
                if(model.getCode() == 200) {
                    try {
                        Gson gson = new Gson();
                        ThemeModel mTheme = gson.fromJson(model.getData(), ThemeModel.class);
                        int global = mTheme.getGlobal();
                        //全局
                        SharedPreferencesUtils.put(
                                1,
                                "global_gray", global);
                        // A global value of 1 turns the whole window gray and returns before the
                        // per-page flags are written, so those keep earlier values. Any other
                        // value, such as 0, stores the four page settings below instead.
                        if (global == 1) {
                            // mView must be attached when the response arrives, because the gray
                            // filter is applied to its window's decor view.
                            Device.setViewGrayTheme(mView.getWindow().getDecorView());
                            return;
                        }
                        //首页
                        SharedPreferencesUtils.put(
                                1,
                                "GRAY_QR", mTheme.getHome());
                        //扫码页
                        SharedPreferencesUtils.put(
                                1,
                                "GRAY_QR", mTheme.getQrCode());
                        //权益
                        SharedPreferencesUtils.put(
                                1,
                                "GRAY_STORE", mTheme.getStore());
                        //个人中心
                        SharedPreferencesUtils.put(
                                1,
                                "GRAY_PERSON_CENTER", mTheme.getPersonCenter());
                    } catch (Exception e) {
                    }
                }
            }
            @Override
            public void onFailure(String error) {
            }
        });
    }

    /**
     * 上传异常日志
     * @param error 异常信息
     */
    public void subLog(String error) {
        // Device details are joined into one slash-separated string. For example, brand B,
        // manufacturer M, model X on SDK 33 give "B / M / X / 33", and the OS field becomes
        // "Android:33".
        String versionName = VersionManager.getVersion(mContext);
        String brand = Device.getBrand();
        String model = Device.getModel();
        String deviceType = brand + " / " + Device.getManufacturer() + " / " + model + " / " + Build.VERSION.SDK_INT;
        String osVersion = "Android:" + Build.VERSION.SDK_INT;
        submitLogInfo(deviceType, osVersion, versionName, error);
    }

    /**
     * Builds the request on an IO worker while the calling thread waits on the latch, so the call
     * returns only after the POST and its logging finish. Calling it from the main thread blocks
     * that thread for the whole request.
     */
    private void submitLogInfo(String deviceType, String osVersion, String versionName, String error) {
        CountDownLatch latch = new CountDownLatch(1);
        Scheduler.Worker async = Schedulers.io().createWorker();
        async.schedule(() -> {
            Map<String, Object> data = new HashMap<>();
            data.put("deviceType", deviceType);
            data.put("osType", osVersion);
            data.put("osVersion", versionName);
            data.put("info", error);

            Map<String, String> headers = new HashMap<>();
            String json = new Gson().toJson(data);
            String token = SharedPreferencesUtils.get(
                    0,
                    "authorization_token",
                    "");
            boolean is_login = SharedPreferencesUtils.get(
                    0,
                    "is_login",
                    false);
            // The Authorization header is sent only when the login flag is true and the stored
            // token is non-empty. Otherwise the report goes out with only the timestamp header.
            if (is_login && !TextUtils.isEmpty(token)) {
                headers.put("Authorization", token);
            }
            // The timestamp is the current time in epoch milliseconds, converted to a decimal
            // string.
            headers.put("timestamp", System.currentTimeMillis() +"");
            String response = WebUtils.doPostStringResponse("https://api.example:6443/inner-service/notice/lastWords", headers, json);
            Logger.i(response);

            latch.countDown();
        });

        try {
            // If the waiting thread is interrupted, the exception is rethrown as unchecked. The
            // finally block disposes the worker on both the normal and the interrupted path.
            latch.await();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        } finally {
            async.dispose();
        }
    }
}
