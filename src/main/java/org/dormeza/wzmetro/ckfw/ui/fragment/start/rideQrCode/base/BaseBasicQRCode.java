package org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode.base;

import androidx.viewbinding.ViewBinding;

import com.android.mvp.presenter.BasePresenter;

import org.dormeza.wzmetro.ckfw.base.BaseNoAnimFragment;

/**
 * qr
 * */
public abstract class BaseBasicQRCode<P extends BasePresenter, V extends ViewBinding> extends BaseNoAnimFragment<P, V> {

    /**
     * 加载验证
     * */
    public abstract void loadingCheck();

    /**
     * 打开子 =》 关闭父
     * @param openOtherView true:父元素页面隐藏
     * */
    public abstract void openOtherView(boolean openOtherView);

    /**
     * 渲染提示语
     * @param tips tips
     * */
    public abstract void renderScanQrTipText(String tips);

    /**
     * 白色黑色头部字体切换 持有的状态需要取反
     * @param isRedHeader 异色头部
     * */
    public abstract void renderHeaderTextColor(boolean isRedHeader);
}
