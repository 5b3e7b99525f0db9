/*
 * Drives a two-step health-code authorization flow from bus events. A GetHealthAuthEvent checks
 * the stored real-name and health-authorization flags and may show a confirmation dialog.
 * Confirming calls the third-party authHealth endpoint. On success the presenter posts a
 * GotoSchemaPage event, either for an app schema when its handler is installed or for a web
 * fallback. After the schema jump, a tooltip dialog asks whether authorization was done; its
 * confirm button, like a GetHealthDetailEvent, posts a DoRenderHealth event. Both dialogs are
 * built in initPresenterData, which must run before any of these events arrive.
 */
package org.dormeza.wzmetro.ckfw.presenter.start;

import com.android.common.bus.RxBus;
import com.android.common.utils.ToastUtil;
import com.android.http.callback.ResponseCallback;
import com.android.http.model.ResultModel;
import com.android.mvp.presenter.BasePresenterImp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.dormeza.wzmetro.ckfw.bean.PersonCenterEvent;
import org.dormeza.wzmetro.ckfw.bean.common.CommonEvent;
import org.dormeza.wzmetro.ckfw.network.Net;
import org.dormeza.wzmetro.ckfw.ui.component.dialog.MessageDialog;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.Start;
import org.dormeza.wzmetro.ckfw.utils.PackageUtils;
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils;

public class StartHealthPresenter extends BasePresenterImp<Start> {
    private MessageDialog<Object> mMessageDialog;
    private MessageDialog<Object> mTooltipDialog;

    @Override
    public void initPresenterData() {
        // Non-cancelable, so the back button cannot close it and the user has to answer with one
        // of the two buttons.
        mTooltipDialog = new MessageDialog<>(mContext);
        mTooltipDialog.setMessage("是否已经授权了");
        mTooltipDialog.setCancelable(false);
        mTooltipDialog.setConfirmText("是的");
        mTooltipDialog.setCancelText("没有");
        mTooltipDialog.setOnConfirmClickListener(v -> {
            getHealthData(true);
            mTooltipDialog.dismiss();
        });

        mMessageDialog = new MessageDialog<>(mContext);
        mMessageDialog.setMessage("是否授权健康码");
        mMessageDialog.setCancelable(false);
        // Dismissed right after the asynchronous request starts; its result arrives later through
        // the callback.
        mMessageDialog.setOnConfirmClickListener(v -> {
            authHealth();
            mMessageDialog.dismiss();
        });
        createBusInstance(CommonEvent.GetHealthAuthEvent.class, o -> auth());
        createBusInstance(CommonEvent.GetHealthDetailEvent.class, o -> {
            getHealthData(false);
        });
    }

    private void authHealth() {
        Net.getInstance().getThirdHttpHelper().authHealth(new ResponseCallback<ResultModel<String>>() {
            @Override
            public void onResponse(ResultModel<String> response) {
                if (response.getCode() == 200) {
                    String url = "alipays://platformapi/startapp?appId=ALIPAY_APP_ID&page=pages%2Findex%2Findex&query=url=https%253A%252F%252Fwzswzgrsjb.yyhj.zjzwfw.gov.cn%252Fh5%252F%26type%3Dmini";
                    // Jumps to the app schema only when a handler for it is installed. Otherwise
                    // the web address below is posted instead, and no follow-up question is shown.
                    if (PackageUtils.checkSchemaInstalled(mContext, url)) {
                        RxBus.get().post(new CommonEvent.GotoSchemaPage(url));
                        // Waits 1500 ms, then shows the follow-up dialog on the main thread, since
                        // Android dialogs must be shown from the UI thread.
                        Observable.timer(1500, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(aLong -> mTooltipDialog.show());
                    } else {
                        url = "https://s.alipay.hk/1oIphV";
                        RxBus.get().post(new CommonEvent.GotoSchemaPage(url));
                    }
                } else {
                    ToastUtil.showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showToast(msg);

            }
        });
    }

    private void auth() {
        // A missing value, or any value other than 1, counts as not certified: the user is sent to
        // the identity page and no dialog opens.
        if (SharedPreferencesUtils.get(0, "is_certify", -1) != 1) {
            showToast("授权需要先进行实名认证");
            RxBus.get().post(new PersonCenterEvent.GoIdentifyPage(false));
            return;
        }
        // With the default of true, the dialog appears only when the flag has been stored as
        // false.
        if (!SharedPreferencesUtils.get(0, "auth_health", true)) {
            mMessageDialog.show();
        }
    }

    private void getHealthData(boolean isAuth) {
        final AtomicReference<String> healthReference = new AtomicReference<>("");
        RxBus.get().post(new CommonEvent.DoRenderHealth(healthReference.get(), "", false));
    }

    @Override
    public void onDestroy() {
        // Dismisses both dialogs on destroy so neither stays attached to a closing window. The
        // null checks cover destruction before initPresenterData ran.
        super.onDestroy();
        if (mMessageDialog != null) mMessageDialog.dismiss();
        if (mTooltipDialog != null) mTooltipDialog.dismiss();
    }
}
