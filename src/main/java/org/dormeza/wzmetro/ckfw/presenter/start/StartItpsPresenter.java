/*
 * Keeps the ITPS account state in SharedPreferences in step with the server: user info, token,
 * card details and identity binding, all driven by RxBus events. When a request gets code 4520, it
 * posts an ItpsTokenUpdateEvent naming the event class to replay. updateItpsToken fetches a new
 * token and, if the server reports the user info as completed, re-posts that class and any queued
 * replays; otherwise it triggers a phone update, which in turn forces a user-info fetch. The
 * isGetToken and isGetUserInfo flags stop overlapping requests and park later callers in the two
 * queues. Card details are served from memory for 2 seconds after a successful fetch.
 */
package org.dormeza.wzmetro.ckfw.presenter.start;

import android.text.TextUtils;

import com.android.common.bus.RxBus;
import com.android.common.common.Logger;
import com.android.http.callback.ResponseCallback;
import com.android.http.model.ResultModel;
import com.android.mvp.presenter.BasePresenterImp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.bean.PersonCenterEvent;
import org.dormeza.wzmetro.ckfw.bean.common.CommonEvent;
import org.dormeza.wzmetro.ckfw.bean.enums.QRCodeEnums;
import org.dormeza.wzmetro.ckfw.bean.itps.CardDetailModel;
import org.dormeza.wzmetro.ckfw.bean.itps.ItpsEvent;
import org.dormeza.wzmetro.ckfw.bean.itps.UserProfileModel;
import org.dormeza.wzmetro.ckfw.network.Net;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.Start;
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils;

import retrofit2.HttpException;

public class StartItpsPresenter extends BasePresenterImp<Start> {
    /**
     * Last card response whose items were non-null. It is only ever set together with time, so the
     * cache branch of getCardData never sees it null.
     */
    private CardDetailModel cardDetailModel;
    /**
     * Replays for token refreshes requested while another refresh was in flight; addFirst makes
     * them run newest first.
     */
    private final LinkedList<Runnable> task = new LinkedList<>();
    /**
     * User-info events that arrived while a request was running. They are answered with that
     * request's data, newest first.
     */
    private final LinkedList<PersonCenterEvent.ItpsGetUserInfoEvent> userInfoTask = new LinkedList<>();
    /**
     * Millisecond timestamp of the last successful card fetch. Because it starts at 0, the first
     * getCardData always goes to the network.
     */
    private long time;
    /**
     * Guards against overlapping token requests; it is cleared on every response and on every
     * error.
     */
    private boolean isGetToken = false;
    /**
     * Guards against overlapping user-info requests; it is cleared in the filter, the success
     * handler and the error handler.
     */
    private boolean isGetUserInfo = false;


    @Override
    public void initPresenterData() {
        // Several of these handlers post these same events again, so token refreshes and retries
        // loop back through the bus into this presenter.
        createBusInstance(PersonCenterEvent.ItpsGetUserInfoEvent.class, this::getItpsUserInfo);
        createBusInstance(PersonCenterEvent.ItpsUpdateUserInfoEvent.class, getUserInfoEvent -> updateItpsUserInfo());
        createBusInstance(PersonCenterEvent.ItpsTokenUpdateEvent.class, this::updateItpsToken);
        createBusInstance(ItpsEvent.GetCardDetailEvent.class, getCardDetailEvent -> getCardData());
    }

    /**
     * 获取用户信息
     */
    public void getItpsUserInfo(PersonCenterEvent.ItpsGetUserInfoEvent event) {
        // A request is already running, so this event is parked and later handled with that
        // request's data instead of starting a second call.
        if (isGetUserInfo) {
            userInfoTask.addFirst(event);
            return;
        }
        isGetUserInfo = true;
        String token = SharedPreferencesUtils.get(0, "user_itps_token", "");
        // Without a stored token, nothing can be fetched: the parked events are dropped and the
        // flag is released, and nothing is posted.
        if (TextUtils.isEmpty(token)) {
            userInfoTask.clear();
            isGetUserInfo = false;
            return;
        }
        Net.getInstance().getItpsHttpHelper().getUserInfo(token)
                .subscribeOn(Schedulers.io())
                .filter(model -> {
                    isGetUserInfo = false;
                    if (model.getCode() == 4520) {
                        PersonCenterEvent.ItpsTokenUpdateEvent busEvent = new PersonCenterEvent.ItpsTokenUpdateEvent();
                        busEvent.setClazz(PersonCenterEvent.ItpsGetUserInfoEvent.class);
                        RxBus.get().post(busEvent);
                        return false;
                    }
                    return true;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    // Codes other than 200 and 4520 are dropped without notice. The face flags are
                    // stored and announced before the change check in handlerUserInfo runs.
                    if (model.getCode() == 200) {
                        UserProfileModel data = model.getData();
                        if (data != null) {
                            SharedPreferencesUtils.put(0, "face_register", data.isRegisterFace());
                            SharedPreferencesUtils.put(0, "face_enable", data.isEnableFace());
                            RxBus.get().post(new PersonCenterEvent.UpdateFaceInformationEvent());
                        }
                        handlerUserInfo(event, data);
                        // The queue is copied and cleared before the loop, so any event added
                        // while it runs stays queued for the next request.
                        List<PersonCenterEvent.ItpsGetUserInfoEvent> pendingEvents = new ArrayList<>(userInfoTask);
                        userInfoTask.clear();
                        for (PersonCenterEvent.ItpsGetUserInfoEvent getItpsUserInfoEvent : pendingEvents) {
                            handlerUserInfo(getItpsUserInfoEvent, data);
                        }
                    }
                    isGetUserInfo = false;
                }, throwable -> {
                    isGetUserInfo = false;
                    // Only HTTP errors whose status is not 4521 show the reload tooltip; every
                    // other error passes silently.
                    if (throwable instanceof HttpException &&
                            ((HttpException) throwable).code() != 4521) {
                        RxBus.get().post(new CommonEvent.UpdateTooltipViewEvent(R.string.reload,
                                true, true, QRCodeEnums.QR_CODE_FAIL));
                    }
                });
    }

    private void handlerUserInfo(PersonCenterEvent.ItpsGetUserInfoEvent event, UserProfileModel data) {
        if (data == null) return;
        int extension = SharedPreferencesUtils.get(0, "extension", -1);
        boolean bindCard = SharedPreferencesUtils.get(0, "is_bind_card", false);
        // 判断是否有更改
        if (data.getExtension() == 3 && extension != -1 && extension == data.getExtension() &&
                bindCard == data.isBindCard() && !event.isForce()) {
            Logger.i("不发起ITPS信息");
            return;
        }

        Logger.i("发起ITPS信息变更");
        SharedPreferencesUtils.put(0, "extension", data.getExtension());
        SharedPreferencesUtils.put(0, "is_bind_card", data.isBindCard());
        RxBus.get().post(new ItpsEvent.UserInfoUpdateEvent());
    }

    /**
     * 更新用户手机号
     */
    public void updateItpsUserInfo() {
        String token = SharedPreferencesUtils.get(0, "user_itps_token", "");
        String phone = SharedPreferencesUtils.get(0, "user_phone", "");
        // Sends the stored phone with the current token. On 200, the returned token replaces the
        // stored one and a forced user-info refresh follows; errors are ignored.
        Net.getInstance().getItpsHttpHelper().updateUserPhone(token, phone)
                .subscribeOn(Schedulers.io())
                .filter(model -> {
                    // A stale token asks for a refresh naming ItpsUpdateUserInfoEvent, so the
                    // phone update is posted again once a new token arrives.
                    if (model.getCode() == 4520) {
                        PersonCenterEvent.ItpsTokenUpdateEvent busEvent = new PersonCenterEvent.ItpsTokenUpdateEvent();
                        busEvent.setClazz(PersonCenterEvent.ItpsUpdateUserInfoEvent.class);
                        RxBus.get().post(busEvent);
                        return false;
                    }
                    return true;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    if (model.getCode() == 200) {
                        SharedPreferencesUtils.put(0,
                                "user_itps_token", model.getData().getToken());
                        RxBus.get().post(new PersonCenterEvent.ItpsGetUserInfoEvent(true));
                    }
                }, throwable -> {
                });
    }

    /**
     * 更新用户Token
     */
    public void updateItpsToken(PersonCenterEvent.ItpsTokenUpdateEvent event) {
        Logger.i("请求token <<<<<<<<= " + event.getClazz() + " =>>>>>>>>");
        // While a refresh is in flight, queues a runnable that rebuilds the requested event by
        // reflection. It uses the no-argument constructor when params are empty and a String
        // constructor with the params otherwise, so replayable event classes need a matching
        // public constructor.
        if (isGetToken) {
            task.addFirst((Runnable) () -> {
                try {
                    Class clazz = event.getClazz();
                    if (clazz != null) {
                        if (TextUtils.isEmpty(event.getParams())) {
                            RxBus.get().post(clazz.newInstance());
                        } else {
                            Constructor constructor = clazz.getConstructor(String.class);
                            RxBus.get().post(constructor.newInstance(event.getParams()));
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            return;
        }
        isGetToken = true;
        // The token request uses the stored userid and user_phone, not the old ITPS token.
        Net.getInstance().getItpsHttpHelper().getUserItpsToken(SharedPreferencesUtils.get(0, "userid", ""),
                SharedPreferencesUtils.get(0, "user_phone", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    Class clazz = event.getClazz();
                    isGetToken = false;
                    if (model.getCode() == 200) {
                        SharedPreferencesUtils.put(0,
                                "user_itps_token", model.getData().getToken());
                        // Replays only when the server marks the user info as completed. A null
                        // class or ItpsGetUserInfoEvent becomes a forced user-info fetch; any
                        // other class is rebuilt as in the queued case. After that, the queued
                        // replays run from a copy.
                        if (model.getData().isUserInfoCompleted()) {
                            if (clazz != null && clazz != PersonCenterEvent.ItpsGetUserInfoEvent.class) {
                                if (TextUtils.isEmpty(event.getParams())) {
                                    RxBus.get().post(clazz.newInstance());
                                } else {
                                    Constructor constructor = clazz.getConstructor(String.class);
                                    RxBus.get().post(constructor.newInstance(event.getParams()));
                                }
                            } else {
                                RxBus.get().post(new PersonCenterEvent.ItpsGetUserInfoEvent(true));
                            }
                            try {
                                List<Runnable> pendingTasks = new ArrayList<>(task);
                                task.clear();
                                for (Runnable runnable : pendingTasks) {
                                    runnable.run();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Incomplete info triggers a phone update instead; queued replays stay
                            // queued until a later completed response.
                            RxBus.get().post(new PersonCenterEvent.ItpsUpdateUserInfoEvent());
                        }
                    }
                }, throwable -> {
                    isGetToken = false;
                    // After a network error, the flag is released and the reload tooltip is shown;
                    // queued replays are kept.
                    RxBus.get().post(new CommonEvent.UpdateTooltipViewEvent(R.string.reload, true, true, QRCodeEnums.QR_CODE_FAIL));
                });
    }


    /**
     * 获取信息卡
     */
    public void getCardData() {
        // Example: a success at t=10000 ms followed by a call at 11500 gives 1500 < 2000, so the
        // cached model is re-posted and re-parsed. A call at 12000 goes to the network.
        if (System.currentTimeMillis() - time < 2000) {
            Logger.i("返回缓存数据");
            ItpsEvent.CardDetailRefreshEvent busEvent = new ItpsEvent.CardDetailRefreshEvent();
            busEvent.setData(cardDetailModel);
            RxBus.get().post(busEvent);
            parseMasterCard(cardDetailModel.getItems());
            return;
        }
        Net.getInstance().getItpsHttpHelper().getCardDetail(SharedPreferencesUtils.get(0, "user_itps_token", ""),
                new ResponseCallback<ResultModel<CardDetailModel>>() {
                    @Override
                    public void onResponse(ResultModel<CardDetailModel> response) {
                        // Success needs a 200 code, non-null data and non-null items; only then
                        // are the timestamp and cache updated.
                        if (response.getCode() == 200 && response.getData() != null && response.getData().getItems() != null) {
                            time = System.currentTimeMillis();
                            cardDetailModel = response.getData();
                            ItpsEvent.CardDetailRefreshEvent busEvent = new ItpsEvent.CardDetailRefreshEvent();
                            busEvent.setData(cardDetailModel);
                            RxBus.get().post(busEvent);
                            parseMasterCard(cardDetailModel.getItems());

                        } else if (response.getCode() == 4520) {
                            PersonCenterEvent.ItpsTokenUpdateEvent busEvent = new PersonCenterEvent.ItpsTokenUpdateEvent();
                            busEvent.setClazz(ItpsEvent.GetCardDetailEvent.class);
                            RxBus.get().post(busEvent);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                });
    }

    private void parseMasterCard(List<CardDetailModel.ItemsBean> items) {
        // Resetting to -1 first means a list with no master card leaves -1 stored.
        SharedPreferencesUtils.put(0, "master_pay", -1);
        // A top-level master whose channel is not 26 wins and ends the whole scan. Otherwise the
        // first master in that item's digital list is stored, but the scan continues. Example:
        // item A is master with channel 26 and its digital list holds master X, and item B is
        // master with channel 5; X is stored first, then B overwrites the channel and end code,
        // and the scan stops.
        for (CardDetailModel.ItemsBean item : items) {
            if (item.isIsMaster() && item.getChannelPay() != 26) {
                SharedPreferencesUtils.put(0, "master_pay", item.getChannelPay());
                SharedPreferencesUtils.put(0, "master_pay_end_code", item.getEndCardCode());
                break;
            }
            List<CardDetailModel.ItemsBean> digitalList = item.getDigitalList();
            if (digitalList != null && digitalList.size() > 0) {
                for (CardDetailModel.ItemsBean bean : digitalList) {
                    if (bean.isIsMaster()) {
                        SharedPreferencesUtils.put(0, "master_pay", bean.getChannelPay());
                        SharedPreferencesUtils.put(0, "master_pay_end_code", bean.getEndCardCode());
                        SharedPreferencesUtils.put(0, "master_pay_logo", bean.getIcon());
                        SharedPreferencesUtils.put(0, "master_pay_name", bean.getBankName());
                        break;
                    }
                }
            }
        }
        // Posted after every scan, whether or not a master was found.
        RxBus.get().post(new ItpsEvent.UpdateMasterPayEvent());

    }

    /**
     * 认证信息绑定
     */
    public void bindItpsAuthenticateInterconnectionInfo(String name, String phone, String idNumber, String faceImage, boolean isNeedInit) {
        // Sends the identity data with the stored token. Every response triggers a non-forced
        // user-info fetch, so the change check in handlerUserInfo decides whether anything is
        // broadcast.
        Net.getInstance().getItpsHttpHelper().authenticateInterconnectionInfo(
                SharedPreferencesUtils.get(0, "user_itps_token", ""),
                name, phone, idNumber, faceImage,
                new ResponseCallback<ResultModel<String>>() {
                    @Override
                    public void onResponse(ResultModel<String> response) {
                        RxBus.get().post(new PersonCenterEvent.ItpsGetUserInfoEvent());
                        if (response.getCode() == 200) {
                            // On 200, the city permission check runs only when the caller asked
                            // for it. A face submit result with code 200 is reported only when a
                            // face image was sent.
                            if (isNeedInit) {
                                RxBus.get().post(new ItpsEvent.CheckOpenCityPermissionEvent());
                            }
                            if (!TextUtils.isEmpty(faceImage)) {
                                RxBus.get().post(new PersonCenterEvent.UserFaceSubmitEvent(response.getCode(), ""));
                            }
                        } else if (response.getCode() == 4520) {
                            // The replay built by updateItpsToken uses the event's no-argument
                            // constructor because no params are set here, so these call arguments
                            // are not carried along.
                            PersonCenterEvent.ItpsTokenUpdateEvent event = new PersonCenterEvent.ItpsTokenUpdateEvent();
                            event.setClazz(ItpsEvent.BindInterconnectionInfoEvent.class);
                            RxBus.get().post(event);
                        } else {
                            // Other failures are shown and reported only for face submissions;
                            // without a face image they pass silently.
                            if (!TextUtils.isEmpty(faceImage)) {
                                showToast(response.getMsg());
                                RxBus.get().post(new PersonCenterEvent.UserFaceSubmitEvent(response.getCode(), response.getMsg()));
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                });
    }
}
