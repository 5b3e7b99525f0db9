/*
 * Shows the ad model from "result_detail" as an image or a muted, looping video, with a skip
 * button that counts down the ad's show time. When the countdown ends or skip is tapped, startMain
 * runs without arguments; tapping the ad when it has a non-empty route URL runs startMain with the
 * model, so Start receives it. startMain navigates only while SplashAd is the top fragment, so a
 * trigger that arrives after leaving does nothing. Video playback is stopped on navigation, on a
 * playback error and when the view is destroyed.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.splash;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.android.common.manager.FragmentManager;
import com.android.http.manager.GlideManager;
import com.android.mvp.presenter.EmptyPresenter;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.dormeza.wzmetro.ckfw.base.BaseNoAnimFragment;
import org.dormeza.wzmetro.ckfw.bean.AdOpenModel;
import org.dormeza.wzmetro.ckfw.databinding.FragmentSplashBinding;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.Start;

public class SplashAd extends BaseNoAnimFragment<EmptyPresenter, FragmentSplashBinding> {
    /**
     * Countdown subscription; dispose is synchronized, so the null check and the clearing of this
     * field happen as one step.
     */
    private Disposable mSubscribe;
    private AdOpenModel mAdOpenModel;

    @Override
    protected View contentLayout() {
        return null;
    }

    @Override
    protected void initView(View view) {
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Bundle arguments = getArguments();
        // Arguments and the model must both be non-null here; Splash always sets the model before
        // starting this fragment.
        mAdOpenModel = (AdOpenModel) arguments.getSerializable("result_detail");
        Integer showTime = 5;
        // Examples: showTime 3 gives 3, and 0 or -1 give 5. Any other value passes through
        // unchanged, so -2 makes the first tick compute -2 and close at once.
        if (mAdOpenModel.getShowTime() == 0 || mAdOpenModel.getShowTime() == -1) {
            // 定死5秒
            showTime = 5;
        }else {
            showTime = mAdOpenModel.getShowTime();;
        }
        // If the video fails, the image is shown instead; returning true marks the error as
        // handled so VideoView shows no dialog of its own.
        binding.video.setOnErrorListener((mp, what, extra) -> {
            binding.videoWrapper.setVisibility(View.GONE);
            binding.image.setVisibility(View.VISIBLE);
            releaseVideo();
            return true;
        });

        // Copied into an int so the timer lambda can capture it.
        int viewObject = showTime;
        mSubscribe = Observable
                .interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {

                    if (binding != null) {
                        // The skip control is made visible on every tick, starting with the first
                        // one, which fires immediately.
                        binding.close.setVisibility(View.VISIBLE);
                    }
                    // For 5 seconds, ticks 0 to 4 show "5s | 跳过" down to "1s | 跳过". At tick 5, l
                    // is 0, so the timer is disposed and the ad closes.
                    long l = viewObject - aLong;
                    if (l <= 0) {
                        dispose();
                        if (binding != null) {
                            binding.close.setText("跳过");
                            onClose();
                        }
                    } else {
                        if (binding != null) {
                            binding.close.setText(l + "s | " + "跳过");
                        }
                    }

                });

        // 广告
        renderAd(mAdOpenModel);

        binding.video.setOnPreparedListener(mediaPlayer -> {
            // The image stays visible while the video prepares; the info listener below hides it
            // only when the first video frame renders.
            binding.image.setVisibility(View.VISIBLE);
            // Volume 0 on both channels, so the ad plays muted.
            mediaPlayer.setVolume(0, 0);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.setOnInfoListener((mp, what, extra) -> {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    binding.image.setVisibility(View.GONE);
                    binding.videoWrapper.setVisibility(View.VISIBLE);
                    binding.video.setVisibility(View.VISIBLE);
                    // Puts the video's surface in front of the window content so that the rendered
                    // frames are visible.
                    binding.video.setZOrderOnTop(true);
                    binding.video.setZOrderMediaOverlay(true);
                }
                return true;
            });
            mediaPlayer.start();
        });
        // Restarting from 0 on completion makes the video loop until the screen is left.
        binding.video.setOnCompletionListener(mediaPlayer -> {
            if (binding != null) {
                binding.video.seekTo(0);
                binding.video.start();
            }
        });
        binding.close.setOnClickListener(view1 -> onClose());
        binding.clickHolder.setOnClickListener(view1 -> clickHolder());
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).transparentNavigationBar().init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseVideo();
        mActivity = null;
    }

    @Override
    public boolean onSupportBackPressed() {
        dispose();
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mActivity.finish();
        return true;
    }

    public void onClose() {
        startMain(null);
    }

    private synchronized void dispose() {
        if (mSubscribe != null && !mSubscribe.isDisposed()) {
            mSubscribe.dispose();
            mSubscribe = null;
        }
    }

    private void startMain(Bundle bundle) {
        // The timer and a tap can both reach this method, so it acts only while this fragment is
        // on top and Start is not, which keeps Start from being pushed twice.
        if (!(FragmentManager.getInstance().getTopFragment() instanceof Start) && FragmentManager.getInstance().getTopFragment() instanceof SplashAd) {

            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            Start mStart = new Start();
            if (bundle != null) {
                mStart.setArguments(bundle);
            }
            dispose();
            start(mStart);
            // Playback is stopped after navigation starts.
            releaseVideo();
        }
    }

    private void releaseVideo() {
        if (binding != null) {
            binding.video.stopPlayback();
        }
    }

    public void renderAd(AdOpenModel splash) {
        // Tests the field but renders the parameter; initView passes the field, so both refer to
        // the same model.
        if (mAdOpenModel != null) {
            binding.close.setVisibility(View.VISIBLE);
            // A null media type is mapped to -1, so it takes the default branch, which only makes
            // the image view visible without loading anything into it.
            switch (splash.getMediaType() == null ? -1 : splash.getMediaType()) {
                case 0:
                    binding.image.setVisibility(View.VISIBLE);
                    // Image ads load from a fixed base plus the model's media URL.
                    GlideManager.showImage(mActivity, binding.image, "https://media.example:6443/res/" + splash.getMediaUrl());
                    break;
                case 1:
                    binding.image.setVisibility(View.GONE);
                    binding.videoWrapper.setVisibility(View.VISIBLE);
                    // -1 is MATCH_PARENT, and the four parent-alignment rules stretch the video to
                    // fill its container.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    binding.video.setLayoutParams(layoutParams);
                    try {
                        String mediaUrl = splash.getMediaUrl();
                        binding.video.setVideoURI(Uri.parse("https://media.example:6443/res/" + mediaUrl));
                    } catch (Exception e) {
                        // A parse or setup failure is only printed; playback errors are handled by
                        // the error listener set in initView.
                        e.printStackTrace();
                    }

                    break;
                default:
                    binding.image.setVisibility(View.VISIBLE);
                    break;
            }
        }

    }

    public void clickHolder() {
        if (mAdOpenModel != null) {
            // Ads with an empty route URL ignore taps, so the user leaves only through skip or the
            // timer.
            if (TextUtils.isEmpty(mAdOpenModel.getRouteUrl())) return;
            Bundle bundle = new Bundle();
            // Start receives the model under the same "result_detail" key.
            bundle.putSerializable("result_detail", mAdOpenModel);
            startMain(bundle);
        }
    }
}
