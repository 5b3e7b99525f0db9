/*
 * Drives one city's ride QR code (the NBMTR entry) through an SDK QRCode object. checkSignResult
 * builds a fresh SDK instance for the target user, registers this presenter as its listener and
 * posts on RxBus whether any card is bound. openCardPay checks whether an account can be bound
 * and, if it can, submits the bind and opens the returned HTML in a web page. The SDK then calls
 * onQRCodeRefresh with new code content and onError with failures. Synchronous SDK responses with
 * no data are also passed to onError, so they end in the same tooltip dialog.
 */
package org.dormeza.wzmetro.ckfw.presenter.rideQrCode;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.android.common.bus.RxBus;
import com.android.common.utils.ToastUtil;
import com.android.mvp.presenter.BasePresenterImp;
import com.pelvovo.qrcodesdk.QRCode;
import com.pelvovo.qrcodesdk.data.AcrossInfo;
import com.pelvovo.qrcodesdk.data.CanBindInfo;
import com.pelvovo.qrcodesdk.data.QRCodeContent;
import com.pelvovo.qrcodesdk.data.QRCodeError;
import com.pelvovo.qrcodesdk.data.Response;
import com.pelvovo.qrcodesdk.data.UnionPayBindRequest;
import com.pelvovo.qrcodesdk.data.UnionPayBindResponse;
import com.pelvovo.qrcodesdk.data.UserInfo;
import com.pelvovo.qrcodesdk.listener.OnQRCodeListener;

import java.util.List;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.bean.common.CommonEvent;
import org.dormeza.wzmetro.ckfw.bean.enums.CityType;
import org.dormeza.wzmetro.ckfw.bean.enums.QRCodeEnums;
import org.dormeza.wzmetro.ckfw.bean.itps.ItpsEvent;
import org.dormeza.wzmetro.ckfw.ui.component.dialog.MessageDialog;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode.BaseQRRideCode;
import org.dormeza.wzmetro.ckfw.utils.QrCodeUtils;

public class NBQRCodePresenter extends BasePresenterImp<BaseQRRideCode>
        implements ICityPresenter<BaseQRRideCode>, OnQRCodeListener {

    /**
     * SDK instance for the current target user: null until checkSignResult runs, and replaced on
     * each later call. openCardPay returns quietly while it is null, but initQrCode calls it
     * directly, so checkSignResult must have run first.
     */
    private QRCode mQrcode;

    private MessageDialog<Object> mMessageDialog;

    /**
     * Single-button dialog reused for every error and bind-refusal message; its text is reset
     * before each show, and it exists only after initPresenterData has run.
     */
    private MessageDialog<Object> mTooltipDialog;

    @Override
    public void initPresenterData() {
        mMessageDialog = new MessageDialog<>(mContext);
        mMessageDialog.setCancelable(false);
        mMessageDialog.setMessage("是否已经签约成功");
        mMessageDialog.setOnConfirmClickListener(v -> mMessageDialog.dismiss());

        mTooltipDialog = new MessageDialog<>(mContext);
        mTooltipDialog.setCancelable(false);
        mTooltipDialog.setCancelVisibility(View.GONE);
        mTooltipDialog.setBtnLineVisibility(View.GONE);
        mTooltipDialog.setConfirmText("我知道了");
        mTooltipDialog.setOnConfirmClickListener(v -> mTooltipDialog.dismiss());

    }

    /**
     * Two SDK steps run in order. checkCardBind says whether the account can be bound, and only
     * then does doCardBind submit the name, phone, certificate number and account. A response with
     * null data at either step goes to onError with its code and message and ends the flow. A
     * successful bind yields HTML that bindBankData opens.
     */
    @Override
    public void openCardPay(CommonEvent.UserCerInfoCompleteEvent event){
        if (null == mQrcode) {
            return;
        }
        Response checkBind = mQrcode.checkCardBind(event.getAccountNumber());
        if (checkBind.getData() == null) {
            onError(new QRCodeError(checkBind.getCode(), checkBind.getMessage()));
            return;
        }
        CanBindInfo canBindInfo = (CanBindInfo) checkBind.getData();
        if (canBindInfo.isCanBind()) {
            Response doBind = mQrcode.doCardBind(new UnionPayBindRequest(
                    event.getName(),event.getPhone(), "1", event.getCer_no(),
                    event.getAccountNumber()));
            if (doBind.getData() == null) {
                onError(new QRCodeError(doBind.getCode(), doBind.getMessage()));
                return;
            }
            UnionPayBindResponse response = (UnionPayBindResponse) doBind.getData();
            bindBankData(response.getBody());
        } else {
            // Extension codes 11 and 13 have their own message. Any other code shows a generic
            // refusal.
            if (canBindInfo.getExtension() == 11) {
                mTooltipDialog.setMessage("已绑定其他账号");
            } else if (canBindInfo.getExtension() == 13) {
                mTooltipDialog.setMessage("已绑定当前账户");
            } else {
                mTooltipDialog.setMessage("该卡暂时不能绑定");
            }
            mTooltipDialog.show();
        }
    }

    /**
     * Passes the bind response HTML to the view's web page under load_local_html_DATA, with the
     * load_local_html and is_direct_back flags set and the bind_bank string as title.
     */
    private void bindBankData(String html) {
        Bundle bundle = new Bundle();
        bundle.putString("load_local_html_DATA", html);
        bundle.putBoolean("load_local_html", true);
        bundle.putBoolean("is_direct_back", true);
        bundle.putString("title", getString(R.string.bind_bank));
        mView.startWeb(bundle);
    }

    @Override
    public void checkSignResult(String targetUserID) {
        // The previous instance is cancelled and its QR cache and auth info are cleared before a
        // new one is made, so nothing from an earlier user carries over to the new targetUserID.
        if (null != mQrcode) {
            mQrcode.cancel();
            mQrcode.clearQRCodeCache();
            mQrcode.clearAuthInfo();
        }
        UserInfo userInfo = new UserInfo(targetUserID, "100");
        mQrcode = QRCode.getQRCode(userInfo, mContext);
        // Registering this presenter sends later SDK callbacks to onQRCodeRefresh, onAcrossStation
        // and onError.
        mQrcode.setOnQRCodeListener(this);
        Response cardBind = mQrcode.getCardBindDetail();
        if (cardBind.getData() == null) {
            onError(new QRCodeError(cardBind.getCode(), cardBind.getMessage()));
            return;
        }
        List cardBindDetails = (List) cardBind.getData();
        // A non-empty bind list posts status "1" for the city. An empty list shows the bind prompt
        // and posts "0". Either way, listeners hear the result.
        if (cardBindDetails.size() > 0) {
            RxBus.get().post(new ItpsEvent.PayStatusChangeEvent(CityType.NBMTR.getValue(),
                    "1",""));
        } else {
            mView.doShowUnBindView(R.string.go_bind_pay_mode, true, QRCodeEnums.NEED_BIND_PAY);
            RxBus.get().post(new ItpsEvent.PayStatusChangeEvent(CityType.NBMTR.getValue(),
                    "0",""));
        }
    }

    @Override
    public void initQrCode(String orgId, String targetUserID) {
        // Only asks the SDK to refresh, and both arguments are ignored; the new code arrives later
        // through onQRCodeRefresh.
        mQrcode.refreshQRCode();
    }

    @Override
    public void open(String orgID, String targetUserID) {
        ToastUtil.showToast("开卡");
    }

    @Override
    public void stopGetQrCode() {
        if (mQrcode != null)
            mQrcode.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mQrcode) {
            mQrcode.clearAuthInfo();
        }
    }

    @Override
    public void onQRCodeRefresh(QRCodeContent qrCodeContent) {
        try {
            // Encodes the content with size 200. If encoding or rendering throws, the trace is
            // printed and renderQrCodeFromBitmap is not reached with a new bitmap.
            Bitmap bitmap = QrCodeUtils.encodeAsBitmap(qrCodeContent.getContent(), 200);
            mView.renderQrCodeFromBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAcrossStation(AcrossInfo acrossInfo) {

    }

    @Override
    public void onError(QRCodeError qrCodeError) {
        // Shows the error message in the tooltip dialog. It is reached from SDK callbacks and
        // directly from openCardPay and checkSignResult.
        mTooltipDialog.setMessage(qrCodeError.getMessage());
        mTooltipDialog.show();
    }
}
