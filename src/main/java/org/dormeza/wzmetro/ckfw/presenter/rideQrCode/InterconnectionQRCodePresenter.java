/*
 * Presenter that drives the ride QR code screen for interconnection travel, linking the view, the
 * RxBus events and the third-party SDK classes (Comm, User, SignPay, QRCode, AcrossOrder). init
 * must succeed before the other SDK work, and it then checks whether to offer a city switch.
 * Opening a city runs as a bus-driven chain: OpenCityCodeEvent calls open, which shows an
 * agreement web page whose result event reaches signUpInterconnectionUserRegister, which polls
 * queryRegInfo until OnCityOpenSuccess can be posted. Payment signing follows signUpPay, the
 * confirmation dialog, queryPayContactSuccess and then getPayList again. Threading uses RxJava,
 * with SDK calls on io and view or dialog work on the main thread.
 */
package org.dormeza.wzmetro.ckfw.presenter.rideQrCode;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.common.bus.RxBus;
import com.android.common.common.Logger;
import com.android.mvp.presenter.BasePresenterImp;
import com.google.gson.Gson;
import com.obneto.iafc.melteren.AcrossOrder;
import com.obneto.iafc.melteren.Comm;
import com.obneto.iafc.melteren.Model.RequestResultModel;
import com.obneto.iafc.melteren.QRCode;
import com.obneto.iafc.melteren.SignPay;
import com.obneto.iafc.melteren.User;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.bean.DydApiModel;
import org.dormeza.wzmetro.ckfw.bean.PersonCenterEvent;
import org.dormeza.wzmetro.ckfw.bean.common.CommonEvent;
import org.dormeza.wzmetro.ckfw.bean.enums.CityType;
import org.dormeza.wzmetro.ckfw.bean.enums.QRCodeEnums;
import org.dormeza.wzmetro.ckfw.bean.itps.InterconnectionInfoModel;
import org.dormeza.wzmetro.ckfw.bean.itps.InterconnectionPayModel;
import org.dormeza.wzmetro.ckfw.bean.itps.ItpsEvent;
import org.dormeza.wzmetro.ckfw.network.Net;
import org.dormeza.wzmetro.ckfw.ui.component.dialog.MessageDialog;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode.BaseQRRideCode;
import org.dormeza.wzmetro.ckfw.utils.LocationUtils;
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils;

/**
 * Most network results are accepted only when the HTTP status is 200 and the SDK code is 1000;
 * anything else ends the chain quietly or posts an empty string.
 */
public class InterconnectionQRCodePresenter extends BasePresenterImp<BaseQRRideCode> {

    /**
     * Confirmation dialog shown after a signing request; its click model is the sign-up event that
     * queryPayContactSuccess needs.
     */
    private MessageDialog<ItpsEvent.InterconnectionPaySignUpEvent> mMessageDialog;
    private MessageDialog<Object> mTooltipDialog;
    /**
     * Shown instead of the city list when the stored certification flag is not 1; confirming posts
     * the identify-page event.
     */
    private MessageDialog<Object> mCertifyMessageDialog;
    /**
     * Offers to switch to an already opened city that matches the current location; its click
     * model carries the org id, name and target user id.
     */
    private MessageDialog<InterconnectionInfoModel.OrgListBean> mSwitchCityMessageDialog;
    //二维码
    private QRCode mQrCode;
    /**
     * Scheme passed to QRCode.getQRCode; signUpPay passes the same literal.
     */
    private final String mSchema = "wzgd://alipay";
    /**
     * Holds the polling subscription from queryRegInfo so the tick callback can dispose it.
     */
    private Disposable mSubscribe;
    //是否初始化成功
    private boolean isInit = false;
    //正在初始化中.
    private boolean orthodoxInit = false;

    /**
     * Registers every bus handler and builds the dialogs; the handlers run later on bus events,
     * and they rely on the dialogs created in this method.
     */
    @Override
    public void initPresenterData() {
        // Posted by queryPayContactSuccess after a successful signing, so the pay list reloads
        // with the new binding.
        createBusInstance(ItpsEvent.InterconnectionPayListUpdateEvent.class,
                event  -> getPayList(event.getOrgId(), event.getTargetUserId()));

        //签约第三方支付
        createBusInstance(ItpsEvent.InterconnectionPaySignUpEvent.class, this::signUpPay);

        //确认是否签约成功
        mMessageDialog = new MessageDialog<>(mContext);
        mMessageDialog.setCancelable(false);
        mMessageDialog.setMessage("是否已经签约成功");
        mMessageDialog.setOnConfirmClickListener(event -> queryPayContactSuccess(event));

        //查询城市列表
        createBusInstance(ItpsEvent.GetInterconnectionCityListEvent.class, event -> {
            // On failure the update event still fires, but with an empty string as data, so
            // listeners always receive an answer.
            Observable.just(event).subscribeOn(Schedulers.io())
                    .flatMap(event1 -> getOrdList())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(model -> RxBus.get().post(new ItpsEvent.UpdateInterconnectionCityDataEvent(
                            model.getCode() == 1000 && model.httpResponseCode == 200? model.getData(): ""
                    )));
        });

        //开通选择的城市
        createBusInstance(ItpsEvent.OpenCityCodeEvent.class, event -> {
            // The event data is JSON with orgId and orgName; missing keys become empty strings,
            // and open gets an empty target user id.
            JSONObject jsonObject = new JSONObject(event.getData());
            open(jsonObject.optString("orgId", ""),
                    jsonObject.optString("orgName", ""), "");
        });

        //提交开通城市
        createBusInstance(ItpsEvent.InterconnectionSubmitUserRegisterEvent.class, event -> {
            // Receives the event_data JSON that open puts into the web page bundle, so the same
            // keys orgId and orgName are read back here.
            JSONObject jsonObject = new JSONObject(event.getData());
            signUpInterconnectionUserRegister(jsonObject.optString("orgId", ""),
                    jsonObject.optString("orgName", ""));
        });

        //查询骑行历史
        createBusInstance(ItpsEvent.GetRideHistoryEvent.class, event -> {
            getUserRideHistory(event.getOrgId(), event.getTargetUserId(), event.getPage(), event.getPageSize());
        });

        //显示城市列表
        createBusInstance(ItpsEvent.ShowCityDialogEvent.class, event -> {
            // The flag defaults to -1 when unset, so only a stored value of exactly 1 leads to the
            // city dialog.
            if (SharedPreferencesUtils.get(0, "is_certify", -1) != 1) {
                //未实名认证, 调出实名认证弹窗
                mCertifyMessageDialog.show();
            } else {
                getCityData();
            }
        });

        //提示窗
        mTooltipDialog = new MessageDialog<>(mContext);
        // Message-only dialog with a single confirm button, used to show QR code errors from the
        // SDK listener.
        mTooltipDialog.setCancelable(false);
        mTooltipDialog.setCancelVisibility(View.GONE);
        mTooltipDialog.setBtnLineVisibility(View.GONE);
        mTooltipDialog.setConfirmText("我知道了");
        mTooltipDialog.setOnConfirmClickListener(taskObject -> mTooltipDialog.dismiss());

        //实名认证
        mCertifyMessageDialog = new MessageDialog<>(mContext);
        mCertifyMessageDialog.setCancelable(false);
        mCertifyMessageDialog.setMessage("还未实名认证");
        mCertifyMessageDialog.setConfirmText("去认证");
        mCertifyMessageDialog.setOnConfirmClickListener(taskObject -> {
            RxBus.get().post(new PersonCenterEvent.GoIdentifyPage(false));
            mCertifyMessageDialog.dismiss();
        });

        //切换城市
        mSwitchCityMessageDialog = new MessageDialog<>(mContext);
        mSwitchCityMessageDialog.setCancelable(false);
        // Confirming posts the same success event as a fresh city opening, so listeners treat a
        // switch and an opening alike.
        mSwitchCityMessageDialog.setOnConfirmClickListener(bean -> {
            RxBus.get().post(new ItpsEvent.OnCityOpenSuccess(bean.getOrgID(),
                    bean.getOrgName(),
                    bean.getTargetUserID()));
            mSwitchCityMessageDialog.dismiss();
        });
    }

    //显示城市选择弹窗
    private void getCityData() {
        mView.showSwitchCityDialog();
    }

    //查询签约结果
    private void queryPayContactSuccess(ItpsEvent.InterconnectionPaySignUpEvent event) {
        // The SDK query runs on io; the result is shown on the main thread as a toast for success
        // or failure.
        Observable.just(event).subscribeOn(Schedulers.io())
                .map(event1 -> SignPay.queryPayContactSuccess(mContext, event1.getPayChannel(),
                        event1.getPayType(), event1.getPayInfoId(),
                        event1.getTargetOrgID(),
                        event1.getTargetUserId(), ""))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(model -> {
                    if(model.httpResponseCode == 200 && model.getCode() == 1000) {
                        showToast("签约成功");
                    } else {
                        showToast("签约失败");
                    }
                    // Only success passes on; after a failure the confirmation dialog stays open
                    // so the user can confirm again.
                    return model.httpResponseCode == 200 && model.getCode() == 1000;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    // Reloads the pay list for the same org and user, which goes back through
                    // getPayList via the bus.
                    RxBus.get().post(new ItpsEvent.InterconnectionPayListUpdateEvent(
                            event.getTargetOrgID(),
                            event.getTargetUserId()
                    ));
                    mMessageDialog.dismiss();
                });
    }

    /**
     * 是否已经初始化过了.
     */
    public boolean isInit() {
        return isInit;
    }

    /**
     * 初始化互联互通.
     */
    public void init(String uid) {
        Logger.i("初始化互联互通");
        if(orthodoxInit) {
            Logger.i("正在初始化");
            return;
        }
        if(isInit) {
            Logger.i("已经初始化");
            return;
        }

        // Set before the async request so a second call made while it runs returns at once.
        orthodoxInit = true;

        Observable.just(uid).subscribeOn(Schedulers.io())
                .flatMap(s -> Observable.just(Comm.initSDK(mContext, "cicswz202107",
                        s, 1)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(model -> {
                    if(model.httpResponseCode != 200 || model.getCode() != 1000) {
                        Logger.i("初始化失败");
                        // Clears both flags when the SDK answers with an error, so a later init
                        // call can retry; the error handler below clears only the running flag.
                        isInit = false;
                        orthodoxInit = false;
                    }
                    return model.httpResponseCode == 200 && model.getCode() == 1000;
                }).subscribe(model -> {
                    Logger.i("初始化成功");
                    isInit = true;
                    orthodoxInit = false;
                    // The city switch check runs only after a successful init.
                    checkSwitchCityDialog();
                }, e -> {
                    Logger.i("初始化失败");
                    orthodoxInit = false;
                });
    }

    /**
     * Starts location, builds the list of known cities, then compares the located city with their
     * names; location is stopped in doFinally whether the chain ends by success or error.
     */
    private void checkSwitchCityDialog() {
        LocationUtils.getInstance().start();

        List<InterconnectionInfoModel.OrgListBean> list = new ArrayList<>();
        //先判断是否开通了HFMTR
        Net.getInstance().getUserHttpHelper().getUserThirdInfo()
                .subscribeOn(Schedulers.io()).filter(model -> model.getCode() == 200)
                .observeOn(AndroidSchedulers.mainThread()).map(model -> {

            InterconnectionInfoModel.OrgListBean hfBean = new InterconnectionInfoModel.OrgListBean();
            // The HFMTR entry is added first, with status 0, and becomes 1 only when some returned
            // datum names that city; its target user id comes from that datum's metro uid.
            list.add(hfBean);
            hfBean.setOrgID(CityType.HFMTR.getValue());
            hfBean.setOrgName(CityType.HFMTR.getName());
            hfBean.setStatus(0);

            for (DydApiModel datum : model.getData()) {
                if (CityType.HFMTR.getValue().equals(datum.getCity())) {
                    //开通了
                    hfBean.setTargetUserID(datum.getMetroUid());
                    hfBean.setStatus(1);
                }
            }
            // The value only lets the chain go on to the org list request.
            return true;

        })
                .observeOn(Schedulers.io())
                .flatMap(b -> getOrdList())
                .subscribeOn(Schedulers.io())
                .filter(model -> {
                    Logger.d("请求2.0数据  + " + model.toJsonString());
                    return model.httpResponseCode == 200 &&
                            model.getCode() == 1000;
                })
                .map(model -> new Gson().fromJson(model.getData(), InterconnectionInfoModel.class))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> LocationUtils.getInstance().stop())
                .subscribe(model -> {

                    // The final list is the HFMTR entry followed by the orgs from the SDK.
                    list.addAll(model.getOrgList());

                    String city = LocationUtils.getInstance().getCity();
                    // Drops the character 市 so a located name such as X市 matches an org name that
                    // contains X.
                    city = city.replace("市", "");

                    //有可能定位失败了
                    if (TextUtils.isEmpty(city)) {
                        return;
                    }

                    //上次已经切换的城市
                    String lastOpenOrgId = "";
                    // The city the view already uses is left out, so the dialog only offers a
                    // different opened city.
                    InterconnectionInfoModel.OrgListBean switchCityModel = mView.getSwitchCityModel();
                    if (switchCityModel != null) {
                        lastOpenOrgId = switchCityModel.getOrgID();
                    }

                    String finalLastOpenOrgId = lastOpenOrgId;
                    for (InterconnectionInfoModel.OrgListBean orgListBean : list) {
                        // An entry qualifies when its name contains the city, its status is 1 and
                        // its org id differs from the current one.
                        if (orgListBean.getOrgName().contains(city)
                                && orgListBean.getStatus() == 1
                                && !finalLastOpenOrgId.equals(orgListBean.getOrgID())) {
                            mSwitchCityMessageDialog.setClickModal(orgListBean);
                            mSwitchCityMessageDialog.setMessage("检测到您在" + city + ", 是否切换城市");
                            mSwitchCityMessageDialog.show();
                        }
                    }
                }, e -> {});

    }


    //获取城市列表
    public Observable<RequestResultModel> getOrdList() {
        // Observable.just evaluates its argument at once, so User.getOrgList runs on the thread
        // that calls this method; inside the flatMap calls above that thread is io.
        return Observable.just(User.getOrgList(mContext)).subscribeOn(Schedulers.io());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //切断互联互通SDK.
        Schedulers.io().createWorker().schedule(() -> Comm.unInitSDK(mContext));
    }

    /**
     * 开通城市
     */
    public void open(String orgID, String orgName, String targetUserID) {

        Observable.just(orgID).subscribeOn(Schedulers.io())
                .map(s -> User.getRegInfo(mContext, s))
                .filter(model -> model.httpResponseCode == 200 && model.getCode() == 1000)
                .map(model -> orgID)

                //查询城市的公告
                .observeOn(Schedulers.io())
                .map(s -> User.getOrgAnnouncement(mContext, s))
                .observeOn(Schedulers.io())

                .filter(model -> model.httpResponseCode == 200 && model.getCode() == 1000)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    //跳转到web页面.
                    JSONObject jsonObject = new JSONObject(model.getData());
                    String announcement = jsonObject.optString("announcement", "");

                    Bundle bundle = new Bundle();
                    bundle.putBoolean("is_full_link", true);
                    bundle.putString("url", announcement);
                    bundle.putString("title", "授权协议");
                    bundle.putString("bottom_msg", "同意授权");
                    bundle.putBoolean("show_bottom_button", true);
                    // result_event and event_data make the web page's agree action post
                    // InterconnectionSubmitUserRegisterEvent with the JSON built below, which
                    // initPresenterData hands to signUpInterconnectionUserRegister.
                    bundle.putSerializable("result_event",
                            ItpsEvent.InterconnectionSubmitUserRegisterEvent.class);
                    bundle.putSerializable("register_event",
                            ItpsEvent.InterconnectionSuccessMessageShowEvent.class);
                    bundle.putSerializable("register_message", "开通成功");
                    Map<String, String> map = new HashMap<String, String>(){{
                        put("orgId", orgID);
                        put("orgName", orgName);
                    }};
                    bundle.putString("event_data",
                            new JSONObject(map).toString());
                    mView.startWeb(bundle);

                    // The city dialog is closed once the web page has been started.
                    RxBus.get().post(new ItpsEvent.DismissCityDialogEvent());
                }, e -> {});
    }

    //提交开通城市
    public void signUpInterconnectionUserRegister(String orgID, String orgName) {

        Observable.just(orgID).flatMap(s ->
                Net.getInstance().getItpsHttpHelper().openOtherCity(SharedPreferencesUtils.get(0,
                        "user_itps_token", ""), s))
                .subscribeOn(Schedulers.io())
                .filter(model -> {
                    // Code 4520 posts a token update event carrying OpenCityCodeEvent and the same
                    // orgId and orgName JSON, whose handler here calls open again; this attempt
                    // then stops.
                    if(model.getCode() == 4520) {
                        PersonCenterEvent.ItpsTokenUpdateEvent event =
                                new PersonCenterEvent.ItpsTokenUpdateEvent();
                        event.setClazz(ItpsEvent.OpenCityCodeEvent.class);

                        Map<String, String> map = new HashMap<String, String>(){{
                            put("orgId", orgID);
                            put("orgName", orgName);
                        }};

                        event.setParams(new JSONObject(map).toString());
                        RxBus.get().post(event);
                        return false;
                    }
                    return model.getCode() == 200;
                })
                .subscribeOn(Schedulers.io())
                .map(model -> User.startUserReg(mContext, orgID))
                .filter(model -> {
                    return model.httpResponseCode == 200 && model.getCode() == 1000;
                })
                .subscribe(model -> {
                    JSONObject jsonObject = new JSONObject(model.getData());
                    String txHash = jsonObject.optString("txHash", "");
                    queryRegInfo(orgID, orgName, txHash);
                }, e -> {});

    }

    /**
     * Polls every 500 ms starting at once; ticks 0 to 20 each query, so up to 21 queries over
     * about 10 seconds, and tick 21 disposes the poll.
     */
    private void queryRegInfo(String orgID, String orgName, String txHash) {
        //轮询
        mSubscribe = Observable.interval(0, 500, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                if (aLong > 20 && !mSubscribe.isDisposed()) {
                    mSubscribe.dispose();
                    mSubscribe = null;
                    return;
                }
                RequestResultModel requestResultModel = User.queryRegInfo(mContext, txHash, orgID);
                //开通成功
                if(requestResultModel.httpResponseCode == 200
                        && requestResultModel.getCode() == 1000) {
                    JSONObject j = new JSONObject(requestResultModel.getData());

                    // A 1000 result with no target user id yet keeps the poll going.
                    String targetUserID = j.optString("targetUserID", "");
                    //有可能在等待服务器返回
                    if(TextUtils.isEmpty(targetUserID)) {
                        return;
                    }

                    // Posts the opening result, the success message and the web-pop event, then
                    // stops polling.
                    RxBus.get().post(new ItpsEvent.OnCityOpenSuccess(orgID, orgName, targetUserID));
                    RxBus.get().post(new ItpsEvent.InterconnectionSuccessMessageShowEvent());
                    RxBus.get().post(new CommonEvent.CanPopWebEvent());

                    if(!mSubscribe.isDisposed()) {
                        mSubscribe.dispose();
                        mSubscribe = null;
                    }
                }
            }
        }, e -> {});
    }

    /**
     * 获取支付类型
     */
    public void getPayList(String targetCityCode, String targetUserId) {
        //查询支付通道
        Observable.just(targetCityCode).subscribeOn(Schedulers.io())
                .map(s -> SignPay.getPayList(mContext, s, targetUserId))
                .observeOn(Schedulers.io())
                .filter(model -> model.httpResponseCode == 200
                        && model.getCode() == 1000)
                .map(model -> new Gson().fromJson(model.getData(), InterconnectionPayModel.class))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {

                    boolean isBind = false;
                    // Empty data parses to null, which ends the stream in the map step, so nothing
                    // is posted; InterconnectionUsePay reads the model without a null check.
                    if(model != null) {
                        List<InterconnectionPayModel.PayListBean> list = model.getPayList();
                        for (InterconnectionPayModel.PayListBean bean : list) {
                            if (bean.getIsBind() == 1) {
                                mView.checkPayMode(bean.getPayChannel());
                                isBind = true;
                                RxBus.get().post(new ItpsEvent.UpdateQrCodeEvent());
                                break;
                            }
                        }

                        if (!isBind) {
                            mView.doShowUnBindView(R.string.go_bind_pay_mode, true, QRCodeEnums.NEED_BIND_PAY);
                        }
                    }

                    // The data event is posted whether or not a channel was bound.
                    RxBus.get().post(new ItpsEvent.InterconnectionPayListDataEvent(model));
                }, e -> {});

    }

    /**
     * 签约支付
     */
    public void signUpPay(ItpsEvent.InterconnectionPaySignUpEvent event) {
        Observable.just(event).subscribeOn(Schedulers.io())
                .map(event1 -> SignPay.setPayContact(mContext, event.getTargetOrgID(),
                        event.getTargetUserId(),
                        event.getPayChannel(),
                        event.getPayInfoId(),
                        event.getPayType(),
                        "wzgd://alipay",
                        ""))
                .filter(model -> "1000".equals(model.getCode()))
                .flatMap(model -> Observable.timer(1500, TimeUnit.MILLISECONDS))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    // The event is stored in the dialog so its confirm click can pass it to
                    // queryPayContactSuccess.
                    mMessageDialog.setClickModal(event);
                    mMessageDialog.show();
                });
    }

    /**
     * Always destroys the previous QR code first, then asks the SDK for a new one on an io worker.
     */
    public void initQrCode(String targetOrgID, String targetUserID) {
        //关闭
        stopGetQrCode();
        if(mQrCode == null) {
            initInterconnectionQrCode();
        }
        Schedulers.io().createWorker().schedule(() -> {
            QRCode qrCode;
            synchronized (this) {
            // This repeats the null check on the io thread because stopGetQrCode may have cleared
            // mQrCode after it was created above; the instance is kept so a later clear can't null it.
            if(mQrCode == null) {
                initInterconnectionQrCode();
            }
            qrCode = mQrCode;
            }
            // Render event false goes out before the request; both listener callbacks post true
            // when it ends.
            RxBus.get().post(new ItpsEvent.InterconnectionRenderEvent(false));
            qrCode.getQRCode(mContext,200,
                    targetOrgID, targetUserID, CityType.WZMTR.getValue(),
                    "100008", mSchema);
        });
    }

    /**
     * Builds a new QRCode whose listener posts the render event and then moves view and dialog
     * work to the main thread, since the callback thread is not set here.
     */
    private void initInterconnectionQrCode() {
        mQrCode = new QRCode();

        mQrCode.setListener(new QRCode.GetQrCodeListener() {
            @Override
            public void onBimap(Bitmap bitmap, String s, String s1) {
                RxBus.get().post(new ItpsEvent.InterconnectionRenderEvent(true));
                AndroidSchedulers.mainThread().createWorker().schedule(() -> mView.renderQrCodeFromBitmap(bitmap));
            }

            @Override
            public void onError(String code, String type) {

                //获取二维码失败了
                RxBus.get().post(new ItpsEvent.InterconnectionRenderEvent(true));

                AndroidSchedulers.mainThread().createWorker().schedule(() -> {
                    // The SDK error code is always shown; the message part is added only when it
                    // is not empty.
                    mTooltipDialog.setMessage("错误码: " + code
                            + (TextUtils.isEmpty(type) ? "" : ", 错误信息: " + type));
                    mTooltipDialog.show();
                });

            }
        });
    }

    /**
     * 关掉二维码
     */
    public void stopGetQrCode() {
        // Locks on the presenter, like the worker in initQrCode, so destroying and clearing
        // mQrCode can't interleave with that worker reading it.
        synchronized (this) {
        if(mQrCode != null){
            mQrCode.destroyQRCode();
            mQrCode = null;
        }
        }
    }

    /**
     * 查询用户骑行记录
     */
    public void getUserRideHistory(String targetOrgId, String targetUserId, int pageNum, int pageSize) {
        // Runs synchronously on an io worker; pageSize is passed before pageNum in the SDK call,
        // and pageNum is echoed in the event so listeners can place the page.
        Schedulers.io().createWorker().schedule(() -> {
            RequestResultModel requestResultModel = AcrossOrder
                    .getAcrossOrderList(mContext, targetOrgId, targetUserId, pageSize, pageNum);
            // A failed request posts an empty string as data for that page.
            RxBus.get().post(new ItpsEvent.UpdateInterconnectionListDataEvent(pageNum,
                    requestResultModel.getCode() == 1000
                            && requestResultModel.httpResponseCode == 200? requestResultModel.getData(): ""));
        });
    }

    /**
     * Uninit runs on the calling thread; both flags are cleared so init can run again for another
     * user.
     */
    public void logout() {
        stopGetQrCode();
        Comm.unInitSDK(mContext);
        isInit = false;
        orthodoxInit = false;
        Logger.i("解绑互联互通");
    }
}
