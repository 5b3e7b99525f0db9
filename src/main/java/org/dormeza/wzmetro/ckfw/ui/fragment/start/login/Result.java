/*
 * Shows the outcome of a login attempt for the phone number passed in the fragment arguments.
 * afterInitView reads the arguments and asks the presenter to check the user, and the answer comes
 * back through loginSuccess or loginError. Each answer updates the status view, sets flag to
 * choose where next() goes, and starts a countdown that calls next() by itself. The subscribe
 * field is shared by countDown, destroySubscribe and onDestroyView, so at most one timer is alive
 * and none outlives the view.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.login;

import android.os.Bundle;
import android.view.View;

import com.android.common.bus.RxBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.base.BaseRedDefaultToolbarFragment;
import org.dormeza.wzmetro.ckfw.base.BaseUserLoginView;
import org.dormeza.wzmetro.ckfw.bean.HomeEvent;
import org.dormeza.wzmetro.ckfw.bean.PersonCenterEvent;
import org.dormeza.wzmetro.ckfw.databinding.FragmentResultBinding;
import org.dormeza.wzmetro.ckfw.presenter.login.ResultPresenter;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.Start;
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils;

public class Result extends BaseRedDefaultToolbarFragment<ResultPresenter, FragmentResultBinding> implements BaseUserLoginView {

    private String mPhone;
    private String mUserInfo;
    private String mType;
    /**
     * Decides where next() navigates; it is false until loginSuccess runs, so a tap on the button
     * before any result returns to Login.
     */
    private boolean flag;

    /**
     * Timer of the running countdown, or null when none is running.
     */
    private Disposable subscribe;

    /**
     * Number shown at the first tick of the countdown.
     */
    private final int countDownTotal = 6;

    @Override
    protected void afterInitView(View v) {
        Bundle bundle = getArguments();
        mPhone = bundle.getString("phone");
        mType = bundle.getString("result_detail");
        mUserInfo = bundle.getString("result_content");

        binding.result.setText(mPhone + " ///////// ----- > " + mType + " ///////// ----- > " + mUserInfo);

        // The reply arrives through loginSuccess or loginError, which set flag and start the
        // countdown.
        mPresenter.checkUserExist("5", mPhone, mType);

        binding.resultButtom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
    }

    private void next() {
        hideInput();
        // On success the three events are posted before leaving, so the person center and home
        // screens refresh their login state.
        if (!flag) {
            popTo(Login.class);
        } else {
            RxBus.get().post(new PersonCenterEvent.UpdateLoginInformationEvent());
            RxBus.get().post(new PersonCenterEvent.LoginSuccessEvent());
            RxBus.get().post(new HomeEvent.UpdateAppInfoEvent());
            popTo(Start.class);
        }
    }


    @Override
    public void leftClick() {
        // Reads is_login from preference store 0; it is false when it was never written.
        if (SharedPreferencesUtils.get(0, "is_login", false)) {
            popTo(Login.class);
        } else {
            popTo(Start.class);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the timer so that no later tick writes to the binding or navigates after the view
        // is gone.
        destroySubscribe();
    }

    public void doRegister() {
        mPresenter.register(mPhone, mType, mUserInfo);
    }

    @Override
    public void loginSuccess() {
        binding.resultProgress.setVisibility(View.GONE);
        binding.resultContent.setVisibility(View.VISIBLE);
        binding.loginIcon.setImageResource(R.mipmap.login_success);
        binding.loginStatus.setText(R.string.login_success);
        binding.resultButtom.setText(R.string.login_home);

        flag = true;

        countDown(2);
    }

    @Override
    public void loginError() {
        binding.resultProgress.setVisibility(View.GONE);
        binding.resultContent.setVisibility(View.VISIBLE);
        binding.loginIcon.setImageResource(R.mipmap.login_fail);
        binding.loginStatus.setText(R.string.login_fail);
        binding.resultButtom.setText(R.string.login_again);

        flag = false;

        countDown(1);
    }

    public void destroySubscribe() {
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
            subscribe = null;
        }
    }

    public void backLogin() {
        hideInput();
        popTo(Login.class);
    }

    /**
     * 页面显示倒计时
     *
     * @param resultType ：标志 1 登录失败倒计时返回登录页面  2 登录成功倒计时返回首页
     */
    public void countDown(final Integer resultType) {
        // Disposes any earlier timer first, so a second result cannot leave two countdowns running
        // at once.
        destroySubscribe();
        // 设置倒计时
        subscribe = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    Long next = aLong;
                    // interval emits 0 at once and then one more each second, so number runs 6, 5,
                    // 4, 3, 2, 1; the tick with value 5 shows 1 and calls next(), about five
                    // seconds after the start.
                    int number = countDownTotal - next.intValue();
                    if (binding.loginStatusTips == null) {
                        // 视图已经销毁
                        return;
                    }
                    if (resultType == 1) {
                        binding.loginStatusTips.setText("系统将会在" + number + "秒后自动返回登录页");
                    } else if (resultType == 2) {
                        binding.loginStatusTips.setText("系统将会在" + number + "秒后自动返回首页");
                    }
                    if (number <= 1) {
                        // 倒计时显示到1时跳入下个页面
                        next();
                        // Disposed right after next(), so no further tick can navigate a second
                        // time.
                        destroySubscribe();
                        return;
                    }
                });
    }

}
