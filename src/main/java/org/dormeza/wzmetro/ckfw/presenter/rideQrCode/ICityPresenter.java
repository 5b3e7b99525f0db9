/*
 * Common contract for per-city ride-code presenters, so a ride-code view can open a card, check
 * signing, load or stop the QR code and open the payment page through one type.
 */
package org.dormeza.wzmetro.ckfw.presenter.rideQrCode;

import com.android.mvp.presenter.BasePresenter;
import com.android.mvp.view.BaseView;

import org.dormeza.wzmetro.ckfw.bean.common.CommonEvent;

/**
 * 定义目前所有的城市的所需要的逻辑
 */

public interface ICityPresenter<V extends BaseView> extends BasePresenter<V> {

    void openCardPay(CommonEvent.UserCerInfoCompleteEvent o);//开通，主要用于合肥地铁

    void checkSignResult(String metroId);//判断合肥地铁的签约

    void initQrCode(String cityId, String metroId);//加载乘车码

    void stopGetQrCode();

    void open(String orgId, String userId);//打开乘车码支付页面
}
