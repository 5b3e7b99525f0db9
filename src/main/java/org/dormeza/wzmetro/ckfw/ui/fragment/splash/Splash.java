/*
 * Shows a full-screen splash image while a one-second timer runs and the presenter fetches ad
 * data, which arrives through renderAd. When the timer fires, startMain opens SplashAd with the
 * stored ad model if one arrived; otherwise it clears full-screen and opens Start. Back cancels
 * the timer, clears full-screen and finishes the activity.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.splash;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.android.common.base.SupportFragmentImp;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.base.BaseNoAnimFragment;
import org.dormeza.wzmetro.ckfw.bean.AdOpenModel;
import org.dormeza.wzmetro.ckfw.databinding.FragmentSplashBinding;
import org.dormeza.wzmetro.ckfw.presenter.splash.SplashPresenter;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.Start;

/**
 * <p>启动页，有广告显示广告</p>
 */
public class Splash extends BaseNoAnimFragment<SplashPresenter, FragmentSplashBinding> {
    /**
     * Seconds the splash stays up before onClose; set in initView.
     */
    private int mCount;
    private Disposable mSubscribe;
    private AdOpenModel mAdOpenModel;

    @Override
    protected View contentLayout() {
        return null;
    }

    @Override
    protected void initView(View view) {
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 默认秒数
        mCount = 1;
        binding.image.setVisibility(View.VISIBLE);
        binding.image.setImageResource(R.mipmap.splash_full);
        mSubscribe = Observable
                .interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // Tick 0 gives 1 - 0 = 1, which is not yet done; tick 1, about one second
                    // later, gives 0, which disposes the timer and navigates.
                    if (mCount - aLong <= 0) {
                        dispose();
                        onClose();
                    }
                });

        // Requested after the timer starts, so an ad that reaches renderAd after the tick at one
        // second has no effect on the next screen.
        mPresenter.initSplashAd();
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).transparentNavigationBar().init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean onSupportBackPressed() {
        dispose();
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mActivity.finish();
        return true;
    }

    public void onClose() {
        startMain();
    }

    private void dispose() {
        if (mSubscribe != null && !mSubscribe.isDisposed()) {
            mSubscribe.dispose();
            mSubscribe = null;
        }
    }

    private void startMain() {
        Bundle extras = new Bundle();
        SupportFragmentImp mStart;
        // Full-screen is left on when going to SplashAd, which adds the same flag itself.
        if (mAdOpenModel != null) {
            mStart = new SplashAd();
            extras.putSerializable("result_detail", mAdOpenModel);
            mStart.setArguments(extras);
        } else {
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mStart = new Start();
        }
        // The timer is disposed again here because startMain can be reached without passing
        // through the tick handler; a second call does nothing once the field is null.
        dispose();
        start(mStart);
    }

    /**
     * Only stores the model; it is read when the timer fires in startMain.
     */
    public void renderAd(AdOpenModel splash) {
        mAdOpenModel = splash;
    }
}
