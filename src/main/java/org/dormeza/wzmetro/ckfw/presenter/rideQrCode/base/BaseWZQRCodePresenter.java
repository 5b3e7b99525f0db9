/*
 * Shows a rotating ride QR code taken from a server-issued list of codes, each with an expiry
 * time. initQrCode reuses the list kept in preference store 2 when its server build time is under
 * three hours old. Otherwise getRemoteCode downloads a fresh list and saves it with the
 * server-to-device clock offset. parseQrCode then runs a 5-second timer that drops expired
 * entries, draws the first valid one and keeps the saved list and current code in step. Empty,
 * expired or failed lists post UpdateQrCodeEvent or a QR_CODE_FAIL tooltip.
 */
package org.dormeza.wzmetro.ckfw.presenter.rideQrCode.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.common.bus.RxBus;
import com.android.common.common.Logger;
import com.android.http.model.ResultModel;
import com.android.mvp.presenter.BasePresenterImp;
import com.android.mvp.view.BaseView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.bean.PersonCenterEvent;
import org.dormeza.wzmetro.ckfw.bean.common.CommonEvent;
import org.dormeza.wzmetro.ckfw.bean.enums.QRCodeEnums;
import org.dormeza.wzmetro.ckfw.bean.itps.ItpsEvent;
import org.dormeza.wzmetro.ckfw.bean.itps.QrCodeModel;
import org.dormeza.wzmetro.ckfw.network.Net;
import org.dormeza.wzmetro.ckfw.utils.QrCodeUtils;
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils;

/**
 * @desc 获取并定时刷新乘车二维码
 */
public abstract class BaseWZQRCodePresenter<V extends BaseView> extends BasePresenterImp<V> {
    /**
     * Handle of the refresh timer; parseQrCode disposes any previous one before storing a new one.
     */
    private Disposable mSubscribe;
    @Override
    public void initPresenterData() {
    }
    public void initQrCode() {
        stopGetQrCode();
        // Clearing current_qr makes the first tick redraw even when the head entry has not
        // changed.
        SharedPreferencesUtils.put(2,"current_qr","");
        long currentDate = SharedPreferencesUtils.get(2, "current_response_date", -1L);
        // current_response_date holds the server build time; three hours is 10,800,000 ms. A
        // missing value (-1) always fails the check and leads to getRemoteCode.
        if(System.currentTimeMillis()-currentDate<1000*60*60*3){
            try {
                String listQrs=SharedPreferencesUtils.get(2, "current_data", "");
                long timeDiff=SharedPreferencesUtils.get(2, "current_diff_time", -1L);
                Gson gson = new Gson();
                Type listType = new TypeToken<List<QrCodeModel.ListQRCodeDetailBean>>(){}.getType();
                // An empty stored string makes Gson return null, and parseQrCode's null branch
                // then clears store 2.
                List<QrCodeModel.ListQRCodeDetailBean> listQRCodeDetailBeans = gson.fromJson(listQrs, listType);
                parseQrCode(listQRCodeDetailBeans,timeDiff);
                Logger.i("加载本地二维码数据");
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                getRemoteCode();
            }
        } else {
            getRemoteCode();
        }
    }

    private void getRemoteCode() {

        Logger.i("获取远程二维码数据");
        Net.getInstance().getItpsHttpHelper().getQrCode(SharedPreferencesUtils.get(0, "user_itps_token", ""))
                .subscribeOn(Schedulers.io()).filter(new Predicate<ResultModel<QrCodeModel>>() {
                    @Override
                    public boolean test(ResultModel<QrCodeModel> model) throws Exception {
                        // Code 4520 posts a token update carrying UpdateQrCodeEvent as its class,
                        // and the filter drops the response so no failure tooltip appears.
                        if(model.getCode()==4520) {
                            PersonCenterEvent.ItpsTokenUpdateEvent itpsTokenUpdateEvent = new PersonCenterEvent.ItpsTokenUpdateEvent();
                            itpsTokenUpdateEvent.setClazz(ItpsEvent.UpdateQrCodeEvent.class);
                            RxBus.get().post(itpsTokenUpdateEvent);
                        }
                        return model.getCode()!=4520;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(qrCodeModelResultModel -> {
                    if (qrCodeModelResultModel.getCode() == 200) {
                        QrCodeModel data = qrCodeModelResultModel.getData();
                        String timeBeginBuild = data.getTimeBeginBuild();
                        long responseTime = parseTime(timeBeginBuild);
                        SharedPreferencesUtils.put(2,"current_response_date",responseTime);
                        // Server time minus device time: a server build time of 10:00:05 read at a
                        // device time of 10:00:00 gives +5000 ms, which is later added to the
                        // device clock when checking expiry.
                        long responseCost = responseTime - System.currentTimeMillis();
                        SharedPreferencesUtils.put(2,"current_diff_time",responseCost);
                        List<QrCodeModel.ListQRCodeDetailBean> listQRCodeDetailBeans = data.getListQRCodeDetail();
                        // Saved so initQrCode can rebuild the list without a network call within
                        // three hours.
                        SharedPreferencesUtils.put(2,"current_data",new Gson().toJson(listQRCodeDetailBeans));
                        parseQrCode(listQRCodeDetailBeans,responseCost);
                    } else {
                        RxBus.get().post(new CommonEvent.UpdateTooltipViewEvent(R.string.reload, true, true, QRCodeEnums.QR_CODE_FAIL));
                    }
                }, throwable -> {
                    RxBus.get().post(new CommonEvent.UpdateTooltipViewEvent(R.string.reload, true, true, QRCodeEnums.QR_CODE_FAIL));
                });
    }

    private void parseQrCode(final List<QrCodeModel.ListQRCodeDetailBean> listQRCodeDetail, long responseCost) {
        stopGetQrCode();
        // The first tick runs immediately, then one runs every 5 s.
        mSubscribe = Observable.interval(0, 5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(aLong -> {
                                       // A logged-out user gets a logout event on every tick, and
                                       // the timer keeps running.
                                       if(!SharedPreferencesUtils.get(0,"is_login",false)){
                                           RxBus.get().post(new PersonCenterEvent.UserLogoutEvent());
                                           return;
                                       }
                    if (listQRCodeDetail == null) {
                        SharedPreferencesUtils.clear(2);
                        stopGetQrCode();
                        RxBus.get().post(new ItpsEvent.UpdateQrCodeEvent());
                        return;
                    }
                    if (listQRCodeDetail.size() < 1) {
                        stopGetQrCode();
                        RxBus.get().post(new ItpsEvent.UpdateQrCodeEvent());
                        return;
                    }

                    if (mSubscribe != null && mSubscribe.isDisposed()) {
                        stopGetQrCode();
                        RxBus.get().post(new ItpsEvent.UpdateQrCodeEvent());
                        return;
                    }
                    // The same list object is used on every tick, so removals carry over. Example:
                    // device time 10:00:00, offset +5000 and expiry 10:00:03 give 10:00:05 >
                    // 10:00:03, so the entry is removed and the next one is checked.
                    while (listQRCodeDetail.size() > 0) {
                        System.gc();
                        QrCodeModel.ListQRCodeDetailBean listQRCodeDetailBean = listQRCodeDetail.get(0);
                        long qrtime = parseTime(listQRCodeDetailBean.getTimeInvalid());
                        long qrDate=System.currentTimeMillis();
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String formattedDate = formatter.format(SharedPreferencesUtils.get(2, "current_response_date", -1L));
                        String formattedDate2 = formatter.format(System.currentTimeMillis());
                        Logger.i("服务器时间"+formattedDate+" 当前时间 : "+formattedDate2+" 差值: "+responseCost+" 二维码过期时间:"+listQRCodeDetailBean.getTimeInvalid());
                        if (qrDate + responseCost > qrtime) {
                            Logger.i("移除一个二维码数据");
                            listQRCodeDetail.remove(listQRCodeDetailBean);
                            continue;
                        }
                        // If the head code is already on screen, only the user info is refreshed.
                        if (SharedPreferencesUtils.get(2,"current_qr","").equals(listQRCodeDetailBean.getContent())) {
                            Logger.i("不刷新二维码");
                            RxBus.get().post(new PersonCenterEvent.ItpsGetUserInfoEvent());
                            return;
                        } else {
                            Logger.i("刷新二维码"+listQRCodeDetailBean.getTimeInvalid());
                        }
                        SharedPreferencesUtils.put(2,"current_qr",listQRCodeDetailBean.getContent());
                        // Saves the pruned list so a reload skips entries already removed.
                        SharedPreferencesUtils.put(2,"current_data",new Gson().toJson(listQRCodeDetail));
                        // Encodes at 200 px on an io thread, then adds the logo and draws on the
                        // main thread; an encoding error stops the timer.
                        Observable.just(listQRCodeDetailBean.getContent()).subscribeOn(Schedulers.io()).map(content -> {
                            return QrCodeUtils.encodeAsBitmap(content, 200);
                        }).observeOn(AndroidSchedulers.mainThread()).map((Function<Bitmap, Bitmap>) bitmap -> {
                            return QrCodeUtils.addLogo(bitmap, BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.qr_logo));
                        }).observeOn(AndroidSchedulers.mainThread()).subscribe(bitmap -> {
                            RxBus.get().post(new PersonCenterEvent.ItpsGetUserInfoEvent());
                            renderQrCodeFromBitmap(bitmap);
                        }, throwable -> {
                            stopGetQrCode();
                            RxBus.get().post(new ItpsEvent.UpdateQrCodeEvent());
                        });
                        return;
                    }
                    // Every entry has expired: store 2 is cleared, and the next tick finds the
                    // list empty and stops the timer.
                    SharedPreferencesUtils.clear(2);
                    RxBus.get().post(new ItpsEvent.UpdateQrCodeEvent());
                }, throwable -> {
                    RxBus.get().post(new CommonEvent.UpdateTooltipViewEvent(R.string.reload, true, true, QRCodeEnums.QR_CODE_FAIL));
                });
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the device's default time zone and returns 0 when the text
     * cannot be parsed. An expiry of 0 is always treated as expired, and a build time of 0 makes
     * the next initQrCode treat the cache as stale.
     */
    private long parseTime(String QRTime) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(QRTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date == null) {
            return 0;
        }
        long lt = date.getTime();
        return lt;
    }

    /**
     * Safe to call repeatedly; it only disposes the timer when one is still running.
     */
    public void stopGetQrCode() {
        if (mSubscribe != null && !mSubscribe.isDisposed()) {
            mSubscribe.dispose();
            mSubscribe = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopGetQrCode();
    }


    protected abstract void renderQrCodeFromBitmap(Bitmap qrImage);
}
