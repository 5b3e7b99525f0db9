/*
 * Drives the ride QR code for the JTB flow. initQrCode checks identity certification, and
 * requestAuth asks the server for the user's card state. Then the open-card RxBus event or the
 * protocol dialog's confirm leads to renderQrCode, and doGetQrCode gathers a location before
 * requestQrCode fetches a code. doRenderQrCode draws the code and restarts a 5-second timer that
 * re-requests every minute. Failures post an UpdateTooltipViewEvent with QR_CODE_FAIL, and
 * subclasses supply renderQrCodeFromBitmap and showQRHeaderView. The cached code, its fetch time
 * and the two location flags are shared by callbacks that may arrive in any order.
 */
package org.dormeza.wzmetro.ckfw.presenter.rideQrCode.base;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.android.common.bus.RxBus;
import com.android.common.common.Logger;
import com.android.http.callback.ResponseCallback;
import com.android.http.model.ResultModel;
import com.android.mvp.presenter.BasePresenterImp;
import com.android.mvp.view.BaseView;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.utils.ScreenUtils;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.action.APermissionAction;
import org.dormeza.wzmetro.ckfw.bean.PersonCenterEvent;
import org.dormeza.wzmetro.ckfw.bean.UserCertifyInfoModel;
import org.dormeza.wzmetro.ckfw.bean.common.CommonEvent;
import org.dormeza.wzmetro.ckfw.bean.enums.QRCodeEnums;
import org.dormeza.wzmetro.ckfw.bean.itps.ItpsEvent;
import org.dormeza.wzmetro.ckfw.bean.wzjtb.WzjtbQrCodeModel;
import org.dormeza.wzmetro.ckfw.bean.wzjtb.WzjtbUserInfoModel;
import org.dormeza.wzmetro.ckfw.network.Net;
import org.dormeza.wzmetro.ckfw.ui.component.dialog.ProtocolDialog;
import org.dormeza.wzmetro.ckfw.utils.Base64;
import org.dormeza.wzmetro.ckfw.utils.HexMetroQRUtils;
import org.dormeza.wzmetro.ckfw.utils.LocationUtils;
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils;

public abstract class BaseWZJTBQRCodePresenter<V extends BaseView> extends BasePresenterImp<V> {
    /**
     * Created in initPresenterData, so showProtocolDialog only works after that method has run.
     */
    private ProtocolDialog protocolDialog;
    /**
     * Handle of the refresh timer started by parseQrCode; while it is non-null and not disposed,
     * initQrCode returns at once.
     */
    private Disposable mSubscribe;
    /**
     * Last code received, reused by requestQrCode within 60 s of requestQrTime and by requestAuth
     * within 5 s.
     */
    private String qrcode;
    /**
     * Sent with every code request; these stay 0.0 until the first location fix arrives.
     */
    private double longitude;
    private double latitude;
    private long requestQrTime;
    /**
     * isLocationRequest is set by the location listener and isTimerRequest by the 500 ms fallback;
     * whichever runs first issues the request, and the other sees its flag and returns.
     */
    private boolean isLocationRequest,isTimerRequest;
    /**
     * Counts timer ticks so every twelfth tick re-requests the code; stopGetQrCode resets it to 0.
     */
    private long checkCount;
    @Override
    public void initPresenterData() {
        // Each open-card event, posted by the dialog confirm or by requestAuth, calls the
        // open-card API; only code 200 continues to renderQrCode, and any other result shows the
        // reload tooltip.
        createBusInstance(ItpsEvent.WZJTBOpenCardEvent.class, new Consumer<ItpsEvent.WZJTBOpenCardEvent>() {
            @Override
            public void accept(ItpsEvent.WZJTBOpenCardEvent wzjtbOpenCardEvent) throws Exception {
                Net.getInstance().getThirdHttpHelper().jtbOpenCard(new ResponseCallback<ResultModel<Void>>() {
                    @Override
                    public void onResponse(ResultModel<Void> response) {
                        if(response.getCode()==200) {
                            Logger.i("开卡请求");
                            renderQrCode();
                        }else {
                            showToast(response.getMsg());
                            RxBus.get().post(new CommonEvent.UpdateTooltipViewEvent(R.string.reload,true,true, QRCodeEnums.QR_CODE_FAIL));
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        RxBus.get().post(new CommonEvent.UpdateTooltipViewEvent(R.string.reload,true,true, QRCodeEnums.QR_CODE_FAIL));
                    }
                });
            }
        });
        protocolDialog = new ProtocolDialog(mContext, false);
        protocolDialog.setMessage(getString(R.string.auth_agreement));
        protocolDialog.setTitle("同意授权");
        protocolDialog.setOnConfirmClickListener(new ProtocolDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm() {
                // Records consent under WZJTJ_QR_AUTH, which requestAuth checks before opening the
                // card without asking again.
                SharedPreferencesUtils.put(0,"WZJTJ_QR_AUTH",1);
                protocolDialog.dismiss();
                int isCertify=SharedPreferencesUtils.get(0,"is_certify",-1);
                if(isCertify==1)RxBus.get().post(new ItpsEvent.WZJTBOpenCardEvent());
                else showQRHeaderView(R.string.auth_cerinfo, true,true, QRCodeEnums.AUTH_JTB);
            }
        });
        protocolDialog.setOnCancelClickListener(new ProtocolDialog.OnCancelClickListener() {
            @Override
            public void onCancel() {
                protocolDialog.dismiss();
            }
        });
    }

    public void requestQrCode() {
        // Example: a code fetched 30 s ago is redrawn with no network call, while one fetched 61 s
        // ago triggers a new request with the current coordinates.
        if(!TextUtils.isEmpty(qrcode)&&System.currentTimeMillis()- requestQrTime<60000) {
            doRenderQrCode(qrcode);
            return;
        }
        Net.getInstance().getThirdHttpHelper().jtbRideRequestCode(longitude, latitude, new ResponseCallback<ResultModel<WzjtbQrCodeModel>>() {
            @Override
            public void onResponse(ResultModel<WzjtbQrCodeModel> response) {
                if(response.getCode()!=200){
                    RxBus.get().post(new CommonEvent.UpdateTooltipViewEvent(R.string.reload,true,true, QRCodeEnums.QR_CODE_FAIL));
                    return;
                }
                // The fetch time is stamped only on code 200, so a failed request never extends
                // the cache window.
                requestQrTime=System.currentTimeMillis();
                qrcode =response.getData().getQrcode();
                doRenderQrCode(qrcode);
            }

            @Override
            public void onFailure(String msg) {
                RxBus.get().post(new CommonEvent.UpdateTooltipViewEvent(R.string.reload,true,true, QRCodeEnums.QR_CODE_FAIL));
            }
        });
    }
    private void doRenderQrCode(String qrcode){
        try {
            // Sixty percent of the screen width, rounded: a 1080 px screen gives 648 + 0.5 =
            // 648.5, truncated to 648.
            int width = (int) (ScreenUtils.getScreenSize(mContext)[0] * 0.6 + 0.5);
            Bitmap qrImage = HexMetroQRUtils.createQRImage(qrcode, width, width,
                    BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.one_card_logo));
            renderQrCodeFromBitmap(qrImage);
            // Clearing both flags lets the next doGetQrCode race start fresh. parseQrCode then
            // restarts the timer, so every render, including a cached redraw, resets the
            // one-minute count.
            isLocationRequest = false;
            isTimerRequest = false;
            parseQrCode();
        } catch (Exception e) {
            RxBus.get().post(new CommonEvent.UpdateTooltipViewEvent(R.string.reload, true, true, QRCodeEnums.QR_CODE_FAIL));
        }
    }

    /**
     * Turns each pair of hex digits into binary and concatenates the results.
     * Integer.toBinaryString drops leading zeros, so "0A" gives "1010" while "FF" gives
     * "11111111". An odd final digit is ignored because the loop runs length/2 times, and a
     * non-hex pair throws NumberFormatException.
     */
    public static String hexToBinaryTwoChars(String hexString) {
        StringBuilder binaryString = new StringBuilder();

        for (int i = 0; i < hexString.length() / 2; i++) {
            // 提取当前的两个十六进制字符
            String hexSubstring = hexString.substring(i * 2, i * 2 + 2);
            // 将十六进制字符转换为二进制字符串
            int decimalValue = Integer.parseInt(hexSubstring, 16);
            String binarySubstring = Integer.toBinaryString(decimalValue);
            binaryString.append(binarySubstring);
        }
        Logger.i(binaryString.toString());
        return binaryString.toString();
    }


    public void initQrCode() {
        if (mSubscribe != null && !mSubscribe.isDisposed()) return;
        // A stored is_certify of 1 skips the network certification check.
        int isCertify=SharedPreferencesUtils.get(0,"is_certify",-1);
        if(isCertify==1){
            requestAuth(true);
        }else Net.getInstance().getUserHttpHelper().getCertifyInfo(new ResponseCallback<ResultModel<String>>() {
            @Override
            public void onResponse(ResultModel<String> response) {
                String data=response.getData();
                if(response.getCode()!=200||data==null){
                    requestAuth(false);
                    return;
                }
                try {
                    Gson gson = new Gson();
                    // The payload is Base64-encoded JSON; the user counts as certified only when
                    // cardNo is non-empty, and any decode or parse error counts as not certified.
                    UserCertifyInfoModel userCertifyInfoModel = gson.fromJson(Base64.decode(data, "utf-8"), UserCertifyInfoModel.class);
                    requestAuth(!TextUtils.isEmpty(userCertifyInfoModel.getCardNo()));
                }catch (Exception e) {
                    requestAuth(false);
                }
            }

            @Override
            public void onFailure(String msg) {
                requestAuth(false);
            }
        });
    }

    private void requestAuth(boolean isCertify) {
        // A code fetched under 5 s ago is redrawn instead of repeating the user-info call.
        if(!TextUtils.isEmpty(qrcode)&&System.currentTimeMillis()-requestQrTime<5000) {
            doRenderQrCode(qrcode);
            return;
        }
        Net.getInstance().getThirdHttpHelper().jtbRideUserInfo(new ResponseCallback<ResultModel<WzjtbUserInfoModel>>() {
            @Override
            public void onResponse(ResultModel<WzjtbUserInfoModel> response) {
                // Any response other than 200 or 4020 is dropped silently.
                if(response.getCode()!=200&&response.getCode()!=4020)return;
                // Code 4020 or data status 1 leads to the opening path. If WZJTJ_QR_AUTH is stored
                // (it defaults to -1 when absent) and the user is certified, the open-card event
                // is posted; otherwise the open_wzjtb header is shown. Any other status records
                // consent and goes on to renderQrCode.
                if(response.getCode()==4020||(response.getData().getStatus()==1)){
                    if((SharedPreferencesUtils.get(0,"WZJTJ_QR_AUTH",-1)>-1)&&isCertify) {
                        SharedPreferencesUtils.put(0, "WZJTJ_QR_AUTH", 1);
                        RxBus.get().post(new ItpsEvent.WZJTBOpenCardEvent());
                    }
                    else  showQRHeaderView(R.string.open_wzjtb, true,true, QRCodeEnums.AUTH_JTB);
                }else {
                    SharedPreferencesUtils.put(0,"WZJTJ_QR_AUTH",1);
                    Logger.i("确认用户请求");
                    renderQrCode();
                }
            }

            @Override
            public void onFailure(String msg) {
                RxBus.get().post(new CommonEvent.UpdateTooltipViewEvent(R.string.reload,true,true, QRCodeEnums.QR_CODE_FAIL));
            }
        });
    }

    private void renderQrCode() {
        // Reads is_certify again because this runs from callbacks after other steps may have
        // changed it.
        int isCertify=SharedPreferencesUtils.get(0,"is_certify",-1);
        if (isCertify == 1) {
            doGetQrCode();
        } else {
            showQRHeaderView(R.string.auth_cerinfo, true, true, QRCodeEnums.AUTH_JTB);
        }
    }
    /**
     * 申请定位权限后获取二维码，无定位时延迟请求
     *
     */
    private void doGetQrCode() {
        // Both an error and a denial still end in requestQrCode, using whatever coordinates are
        // already stored.
        mView.requestPermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION},
                new APermissionAction<Boolean>() {
                    @Override
                    public void onError(Exception e) {
                        Logger.i("错误请i去");
                        requestQrCode();
                    }
                    @Override
                    public void onNext(Boolean o) {
                        if (o) {
                            isLocationRequest = false;
                            isTimerRequest = false;
                            // Starts a race between the first location fix and the 500 ms timer
                            // below, so that a slow or missing fix cannot block the code.
                            LocationUtils.getInstance().registerListener(onLocationChangeListener);
                            LocationUtils.getInstance().start();
                            // If no fix has arrived within 500 ms, the timer marks itself and
                            // requests with the stored coordinates, which are 0.0 before any fix.
                            Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Long>() {
                                                   @Override
                                                   public void accept(Long aLong) throws Exception {
                                                       if(isLocationRequest)
                                                       return;
                                                       isTimerRequest=true;
                                                       Logger.i("定位延迟请求");
                                                       requestQrCode();
                                                   }
                                               }
                                    );
                        } else {
                            Logger.i("定位权限错误延迟请求");
                            requestQrCode();
                        }
                    }

                    @Override
                    protected String getPermissionMessage() {
                        return "位置权限使用说明：用于提供您可能感兴趣的功能，包括展示附近站点周边设施、列车到站时间、公交到站时间、共享雨伞余量、智慧停车等，以提升您的使用体验，不授权该权限不影响APP正常使用。";
                    }
                });
    }
    /**
     * Stores the coordinates and unregisters itself so only the first fix is used. It requests a
     * code only if the 500 ms timer has not already done so.
     */
    LocationUtils.OnLocationChangeListener onLocationChangeListener = (latitude, longitude) -> {
        this.latitude = latitude;
        this.longitude = longitude;
        LocationUtils.getInstance().unRegisterListener(this.onLocationChangeListener);
        isLocationRequest=true;
        Logger.i("定位请求");
        if(isTimerRequest)return;
        requestQrCode();
    };
    private void parseQrCode() {
        stopGetQrCode();
        // The first tick comes after 5 s and then every 5 s on an io thread. Tick 12 is 12 × 5 s =
        // 60 s, matching requestQrCode's cache window. Every tick posts UpdateQrCodeEvent and a
        // user-info event whose flag is true only on the first tick (aLong 0), and errors are
        // swallowed.
        mSubscribe = Observable.interval(5, 5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(aLong -> {
                    checkCount++;
                    if(checkCount%12==0) {
                        Logger.i("自动刷新请求");
                        requestQrCode();
                    }
                    RxBus.get().post(new PersonCenterEvent.ItpsGetUserInfoEvent(aLong == 0));
                    RxBus.get().post(new ItpsEvent.UpdateQrCodeEvent());
                }, throwable -> {
                });
    }

    public void stopGetQrCode() {
        if (mSubscribe != null && !mSubscribe.isDisposed()) {
            mSubscribe.dispose();
            mSubscribe = null;
        }
        // Reset even when no timer was running, so the next loop always counts from zero.
        checkCount=0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopGetQrCode();
        // Unregistering stops a late location fix from calling requestQrCode after the presenter
        // is destroyed.
        LocationUtils.getInstance().unRegisterListener(onLocationChangeListener);
    }
    /**
     * 显示协议弹窗
     * */
    public void showProtocolDialog(){
        protocolDialog.show();
    }

    protected abstract void renderQrCodeFromBitmap(Bitmap bitmap);

    protected abstract void showQRHeaderView(int message,boolean isLogo,boolean showBtn,QRCodeEnums loginStatus);
}
