/*
 * Runs the elderly-friendly ride-QR screen on top of its base class. It adds a right-aligned icon
 * that posts the same mode-switch event as the standard screen, and restores the preferred code
 * type. It then resizes the QR and its surrounding container depending on which code is shown. The
 * layout size of the QR is saved once in initView so that later switches can restore it. Bus
 * subscriptions mirror the standard screen: one toggles the icon, the other shows loading and
 * switches type.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.common.action.AbstractAction1;
import com.android.common.bus.RxBus;

import me.jessyan.autosize.utils.ScreenUtils;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.bean.common.CommonEvent;
import org.dormeza.wzmetro.ckfw.bean.enums.QRType;
import org.dormeza.wzmetro.ckfw.bean.itps.ItpsEvent;
import org.dormeza.wzmetro.ckfw.conts.Constants;
import org.dormeza.wzmetro.ckfw.utils.DensityUtils;
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils;

/**
 * 乘车码-适老版
 */
public class RideQRCodeSuitable extends BaseQRRideCodeSuitable {

    /**
     * Declared QR size and the 479dp container height, saved so openOtherView and the city tab can
     * restore them.
     */
    private int qrHeight;
    private int qrWidth;
    private int qrWrapperHeight;

    @Override
    protected void initView(View view) {
        super.initView(view);

        // 靠右显示的标准版切换图标
        ImageView suitable = new ImageView(mActivity);
        suitable.setImageResource(R.mipmap.elderly);
        binding.qrRootContainer.addView(suitable);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.END;
        int[] s = ScreenUtils.getScreenSize(mActivity);
        // The margin here is half plus a third of the second screen dimension, about five sixths.
        // For 2400 px that is 1200 + 800 = 2000. The standard screen uses about two thirds
        // instead.
        int width = s[1]/2;
        int height = s[1]/3;
        layoutParams.topMargin = width + height;
        suitable.setLayoutParams(layoutParams);
        suitable.setOnClickListener(v -> RxBus.get().post(new CommonEvent.SwitchSuitableModeEvent()));

        ViewGroup.LayoutParams qrLayoutParams = binding.qrcode.getLayoutParams();
        qrHeight = qrLayoutParams.height;
        qrWidth = qrLayoutParams.width;
        qrWrapperHeight = DensityUtils.dip2px(mActivity, 479);

        binding.cityQr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.switchQrType(QRType.NONE);

                // Switching back to the city code restores the saved QR size at once, without
                // waiting for openOtherView.
                ViewGroup.LayoutParams qrLayoutParams = binding.qrcode.getLayoutParams();
                qrLayoutParams.height = qrHeight;
                qrLayoutParams.width = qrWidth;
                binding.qrcode.setLayoutParams(qrLayoutParams);
            }
        });

        binding.jtbQr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.switchQrType(QRType.JTB);
            }
        });

        boolean isCity = SharedPreferencesUtils.get(Constants.USER, "QR_TYPE_SWITCH", true);
        mPresenter.switchQrType(isCity ? QRType.NONE : QRType.JTB);

        // The lambda captures the local icon, so visibility events keep reaching it after initView
        // returns.
        mPresenter.createBusInstance(ItpsEvent.ChangeSuitableHeader.class, it -> {
            suitable.setVisibility(it.isVisibility() ? View.VISIBLE : View.GONE);
        });

        mPresenter.createBusInstance(ItpsEvent.ChangeSwitchHeader.class, it -> {
            binding.loading.setVisibility(View.VISIBLE);
            binding.qrcode.setVisibility(View.GONE);
            if (it.getQrType() != null){
                mPresenter.switchQrType(it.getQrType());
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void loadingCheck() {
        binding.loading.setVisibility(View.VISIBLE);
        binding.qrcode.setVisibility(View.GONE);
    }

    /**
     * 切换本地乘车码还是其他乘车码
     *
     * @param isQR true显示本地乘车码，false显示其他乘车码（二维码放大显示）
     */
    @Override
    public void openOtherView(boolean isQR) {
        binding.qrHeader.setBackgroundResource(isQR ? R.mipmap.header_check1 : R.mipmap.header_check2);

        // For the non-local code the QR becomes a square of 60% of the first screen dimension,
        // rounded. For 1080 px that gives 648.5, truncated to 648.
        ViewGroup.LayoutParams qrLayoutParams = binding.qrcode.getLayoutParams();
        int width = (int) (ScreenUtils.getScreenSize(mActivity)[0] * 0.6 + 0.5);
        qrLayoutParams.height = isQR ? qrHeight : width;
        qrLayoutParams.width = isQR ? qrWidth : width;
        binding.qrcode.setLayoutParams(qrLayoutParams);

        // The parent of qrcodeWrapper is resized, not qrcodeWrapper itself.
        View qrcodeWrapper = ((View) binding.qrcodeWrapper.getParent());
        ViewGroup.LayoutParams layoutParams = qrcodeWrapper.getLayoutParams();
        // The enlarged height keeps the same extra space around the QR as the saved sizes. For a
        // 1437 px container, a 600 px QR and a 648 px square, the height is 648 + 837 = 1485.
        layoutParams.height = isQR ? qrWrapperHeight : width + (qrWrapperHeight - qrHeight);
        qrcodeWrapper.setLayoutParams(layoutParams);
        if (isQR){
            // Only a permission already held starts the station lookup; a denial or an error
            // leaves the station area unchanged.
            checkPermission(new String[]{ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION}, new AbstractAction1<Boolean>() {
                @Override
                public void onNext(Boolean aBoolean) {
                    if (aBoolean) {
                        onAuthRangeStation();
                    }
                }

                @Override
                public void onError(Exception e) {
                }
            });
        }else {
            binding.bottomTip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void renderHeaderTextColor(boolean isCity){
        // The selected tab is drawn dark and the other grey. The bottom tip is shown only for the
        // non-city code.
        binding.switchCity.setTextColor(isCity ? Color.parseColor("#333333") : Color.parseColor("#999999"));
        binding.jtbQrText.setTextColor(!isCity ? Color.parseColor("#333333") : Color.parseColor("#999999"));
        binding.bottomTip.setVisibility(isCity ? View.GONE : View.VISIBLE);
    }
}
