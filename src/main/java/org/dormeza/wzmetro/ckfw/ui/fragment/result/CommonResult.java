/*
 * Shows an outcome screen whose title, message, button text, success flag and return class all
 * come from the arguments. Success or failure sets the icon and starts a one-second countdown that
 * updates a tip line and, when it reaches 1, pops back to the return class. The toolbar's left
 * button pops to the same class at any time, and on failure the bottom button does too. One
 * Disposable field holds the countdown; it is replaced on each start and disposed when the view is
 * destroyed.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.result;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.base.BaseRedDefaultToolbarFragment;
import org.dormeza.wzmetro.ckfw.databinding.FragmentResultBinding;
import org.dormeza.wzmetro.ckfw.presenter.result.CommonResultPresenter;

public class CommonResult extends BaseRedDefaultToolbarFragment<CommonResultPresenter, FragmentResultBinding> {

    /**
     * Fragment class read from "result_detail"; every exit path passes it to popTo.
     */
    private Class clazz;
    private Disposable subscribe;
    private boolean flag;
    // 倒数6秒退回登录页
    private final int countdownSeconds = 6;

    @Override
    protected void afterInitView(View view) {
        // Arguments must be present, because getString is called on them without a null check.
        Bundle bundle = getArguments();
        String title = bundle.getString("title");
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(title);
        mTitle.setTextSize(18);
        mTitle.setTextColor(Color.WHITE);
        mLeftImg.setVisibility(View.VISIBLE);

        clazz = (Class) bundle.getSerializable("result_detail");
        String resultContent = bundle.getString("result_content");
        binding.loginStatus.setText(resultContent);
        String button = bundle.getString("bottom_msg");
        binding.resultButtom.setText(button);
        boolean aflag = bundle.getBoolean("flag");
        // The bottom button gets a click listener only on failure; on success the screen leaves
        // through the countdown or the toolbar button.
        if (aflag) {
            success();
        } else {
            error();
            binding.resultButtom.setOnClickListener(this::onNext);
        }
    }

    @Override
    public void leftClick() {
        popTo(clazz);
    }

    public void onNext(View view) {
        hideInput();
        popTo(clazz);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroySubscribe();
    }

    public void success() {
        binding.resultProgress.setVisibility(View.GONE);
        binding.resultContent.setVisibility(View.VISIBLE);
        binding.loginIcon.setImageResource(R.mipmap.login_success);
        flag = true;
        countDown(2);
    }

    public void error() {
        binding.resultProgress.setVisibility(View.GONE);
        binding.resultContent.setVisibility(View.VISIBLE);
        binding.loginIcon.setImageResource(R.mipmap.login_fail);
        countDown(1);
    }

    public void destroySubscribe() {
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
            subscribe = null;
        }
    }

    public void countDown(Integer resultType) {
        // Disposing any earlier timer first keeps a second call from running two countdowns that
        // would both pop.
        destroySubscribe();
        subscribe = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // interval emits 0 at once, so the tip reads 6, 5, 4, 3, 2, then 1 at tick 5,
                    // about five seconds in, and that same tick pops back.
                    long count = countdownSeconds - aLong;
                    // Ticks can still arrive after the view is gone, so they are ignored once
                    // binding is null.
                    if (binding == null) return;
                    binding.loginStatusTips.setText("系统将会在" + count + "秒后自动返回");
                    if (count <= 1) {
                        onNext(null);
                        // Disposed after the pop so no further tick repeats the navigation.
                        destroySubscribe();
                    }
                });
    }
}
