/*
 * Drives a service booking form. The user picks a service type, a line, a station on that line and
 * a time slot through dialogs, then submits a luggage or accessibility request, and each choice is
 * fed back into the view. initPresenterData builds every dialog and must run before any show
 * method. It also requests the line list once and, unless the user opted out, fetches and shows a
 * notice text. Station choice depends on line choice: confirming a line loads that line's stations
 * into the station dialog, and the station dialog will not open until a line is selected.
 */
package org.dormeza.wzmetro.ckfw.presenter.appointment;

import com.android.common.bus.RxBus;
import com.android.common.common.Logger;
import com.android.http.callback.ResponseCallback;
import com.android.http.model.ResultModel;
import com.android.mvp.presenter.BasePresenterImp;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.dormeza.wzmetro.ckfw.bean.LineModel;
import org.dormeza.wzmetro.ckfw.bean.StaModel;
import org.dormeza.wzmetro.ckfw.bean.UserCertifyInfoModel;
import org.dormeza.wzmetro.ckfw.bean.common.CommonEvent;
import org.dormeza.wzmetro.ckfw.network.Net;
import org.dormeza.wzmetro.ckfw.ui.component.dialog.LoopViewDialog;
import org.dormeza.wzmetro.ckfw.ui.component.dialog.TimeServicePickerDialog;
import org.dormeza.wzmetro.ckfw.ui.component.dialog.WarringDialog;
import org.dormeza.wzmetro.ckfw.ui.component.view.loopview.LoopBean;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.appointment.SvrAppointment;
import org.dormeza.wzmetro.ckfw.utils.Base64;
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils;

public class SvrAppointmentPresenter extends BasePresenterImp<SvrAppointment>
{
    /**
     * Offers two fixed entries; its selected position is what getServiceType returns and what
     * showBottomWrapper receives.
     */
    private LoopViewDialog mServiceTypeDialog;
    /**
     * Its items are replaced by the stations of each newly confirmed line.
     */
    private LoopViewDialog mStaDialog;
    /**
     * Holds the line numbers loaded from the server; its selected position gates the station
     * dialog.
     */
    private LoopViewDialog mLineDialog;
    private TimeServicePickerDialog mTimeServicePickerDialog;
    private WarringDialog mWarringDialog;

    @Override
    public void initPresenterData()
    {
        // initLineDataDialog also starts the line request, so the line list fills in after this
        // method returns. The line confirm handler touches mStaDialog only when clicked, by which
        // time initStaDialog has run.
        initServiceTypeDataDialog();
        initLineDataDialog();
        initStaDialog();
        initServiceTimePickerDialog();
        mWarringDialog = new WarringDialog(mContext);
        mWarringDialog.setCancelable(false);
        mWarringDialog.setOnClickEventTriggerListener(new WarringDialog.OnClickEventTriggerListener()
        {
            @Override
            public void moreClick()
            {
                // Opens the agreement page by posting an event on the bus, then closes the notice.
                RxBus.get().post(new CommonEvent.GoNewWebPageEvent("/contrabandAgreement"));
                mWarringDialog.dismiss();
            }

            @Override
            public void notRemind()
            {
                // Stores the opt-out, so the check below reads false on later initialisations and
                // skips the request. The dialog itself is not dismissed here.
                SharedPreferencesUtils.put(0, "showWarringMessage", false);
            }
        });

        // Defaults to true, so the notice is fetched until the user opts out.
        if (SharedPreferencesUtils.get(0, "showWarringMessage", true))
        {
            getAppointmentWarringMessage();
        }

    }

    /**
     * Fetches the notice text and shows the dialog only on a 200 reply. Other codes and failures
     * leave it hidden.
     */
    private void getAppointmentWarringMessage()
    {
        Net.getInstance().getInnerHttpHelper().forbidObject(new ResponseCallback<ResultModel<String>>()
        {
            @Override
            public void onResponse(ResultModel<String> response)
            {
                if (response.getCode() == 200)
                {
                    mWarringDialog.setContentText(response.getData());
                    mWarringDialog.show();
                }
            }

            @Override
            public void onFailure(String msg)
            {

            }
        });
    }

    private void initServiceTimePickerDialog()
    {
        mTimeServicePickerDialog = new TimeServicePickerDialog(mContext);
        // The picker hands over year, month, day and start and end hours as strings, and all three
        // outputs are built from them by concatenation. For example, start "9" and end "11" give
        // times ending " 9:00:00" and " 11:00:00" and a label ending "9时 - 11时".
        mTimeServicePickerDialog.setOnConfirmClickListener(new TimeServicePickerDialog.OnConfirmClickListener()
        {
            @Override
            public void onConfirm(String year, String month, String day, String start, String end)
            {
                Logger.i(year + "-" + month + "-" + day + " " + start + ":00:00");
                Logger.i(year + "-" + month + "-" + day + " " + end + ":00:00");
                try
                {
                    // Only the start is parsed; the end hour is not compared with the start or
                    // with the clock. If parsing throws, the trace is printed and the choice is
                    // still applied below.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = sdf.parse(year + "-" + month + "-" + day + " " + start + ":00:00");
                    long l = date.getTime();
                    // A start time in the past is ignored
                    if (System.currentTimeMillis() > l)
                    {
                        return;
                    }
                } catch (ParseException e)
                {
                    e.printStackTrace();
                }

                ((SvrAppointment) mView).setTimeText(year + "-" + month + "-" + day + " " + start + "时 - " + end + "时"
                        , year + "-" + month + "-" + day + " " + start + ":00:00", year + "-" + month + "-" + day + " " + end + ":00:00");
                // Reached only for an accepted choice, so a past start keeps the picker open for
                // another pick.
                mTimeServicePickerDialog.dismiss();
            }
        });
    }

    private void initStaDialog()
    {
        mStaDialog = new LoopViewDialog<>(mContext);
        // The bean is cast to StaModel because getStaData fills this dialog with StaModel items.
        mStaDialog.setOnConfirmClick(bean -> {
            ((SvrAppointment) mView).setStaTextModel((StaModel) bean);
            mStaDialog.dismiss();
        });
    }

    private void initServiceTypeDataDialog()
    {
        mServiceTypeDialog = new LoopViewDialog<>(mContext);
        // getServiceType reports positions in this order, 0 for the first entry and 1 for the
        // second.
        List<LoopBean> list = new ArrayList<>();
        list.add(new LoopBean("大宗行李搬运"));
        list.add(new LoopBean("无障碍服务"));
        mServiceTypeDialog.setItemList(list);
        // Sets the label text and passes the chosen position to showBottomWrapper.
        mServiceTypeDialog.setOnConfirmClick(bean ->
        {
            ((SvrAppointment) mView).setServiceTypeText(bean.getLoopMessage());
            ((SvrAppointment) mView).showBottomWrapper(mServiceTypeDialog.getSelectPosition());
            mServiceTypeDialog.dismiss();
        });


    }

    private void initLineDataDialog()
    {
        mLineDialog = new LoopViewDialog<LoopBean>(mContext);
        // Captured by the observer below and reused for each reply: it is cleared on subscribe,
        // filled per item, then handed to the dialog on completion.
        List<LoopBean> lineList = new ArrayList<>();
        // The confirmed text is the line number, used both as the label and as the key for the
        // station request.
        mLineDialog.setOnConfirmClick(bean -> {
            ((SvrAppointment) mView).setLineText(bean.getLoopMessage());
            getStaData(bean.getLoopMessage());
            mLineDialog.dismiss();
        });

        Net.getInstance().getInnerHttpHelper().getLineData(new ResponseCallback<ResultModel<List<LineModel>>>()
        {
            @Override
            public void onResponse(ResultModel<List<LineModel>> response)
            {
                List<LineModel> data = response.getData();
                // A null list is skipped. An empty list still runs the stream and sets an empty
                // item list.
                if (response.getCode() == 200 && data != null)
                {
                    Observable.fromIterable(data)
                            .subscribeOn(Schedulers.io())
                            .map(model -> new LoopBean(model.getLineNo()))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<LoopBean>()
                            {
                                @Override
                                public void onSubscribe(Disposable d)
                                {
                                    lineList.clear();
                                }

                                @Override
                                public void onNext(LoopBean loopBean)
                                {
                                    lineList.add(loopBean);
                                }

                                @Override
                                public void onError(Throwable e)
                                {

                                }

                                @Override
                                public void onComplete()
                                {
                                    if (mLineDialog != null)
                                    {
                                        mLineDialog.setItemList(lineList);
                                    }
                                }
                            });
                }
            }

            @Override
            public void onFailure(String msg)
            {

            }
        });

    }

    /**
     * Loads the stations of the given line number into the station dialog, replacing whatever
     * stations it held before.
     */
    private void getStaData(String lineNO)
    {
        Net.getInstance().getInnerHttpHelper().getStaData(lineNO, new ResponseCallback<ResultModel<List<StaModel>>>()
        {
            @Override
            public void onResponse(ResultModel<List<StaModel>> response)
            {
                // Reuses the list returned by getItems when it is non-null; a new list is made
                // only when there is none.
                List<StaModel> items = mStaDialog.getItems();
                if (items == null)
                {
                    items = new ArrayList<>();
                }

                final List<StaModel> finalItems = items;
                // A non-200 code or null data leaves the stations of the previous line in place.
                if (response.getCode() == 200 && response.getData() != null)
                {
                    Observable.fromIterable(response.getData())
                            .subscribeOn(Schedulers.io())
                            .map(model -> new StaModel(model.getName(), model.getId()))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<StaModel>()
                            {
                                @Override
                                public void onSubscribe(Disposable d)
                                {
                                    // Runs as the subscription starts, before any item, so an
                                    // earlier line's stations are removed before the new ones are
                                    // added.
                                    finalItems.clear();
                                }

                                @Override
                                public void onNext(StaModel staModel)
                                {
                                    finalItems.add(staModel);
                                }

                                @Override
                                public void onError(Throwable e)
                                {

                                }

                                @Override
                                public void onComplete()
                                {
                                    mStaDialog.setItemList(finalItems);
                                }
                            });
                }
            }

            @Override
            public void onFailure(String msg)
            {

            }
        });
    }

    public void showServiceTypeDialog()
    {
        mServiceTypeDialog.show();
    }

    public void showLineDialog()
    {
        mLineDialog.show();
    }

    public void showStaDialog()
    {
        // A position of -1 is treated as no line picked, and the user gets a toast asking for a
        // line first.
        if (mLineDialog.getSelectPosition() == -1)
        {
            showToast("请先选择线路");
            return;
        }
        mStaDialog.show();
    }

    public void showServiceTimeDialog()
    {
        mTimeServicePickerDialog.show();
    }

    /**
     * After a pick, the position follows the order of the list built in initServiceTypeDataDialog.
     */
    public int getServiceType()
    {
        return mServiceTypeDialog.getSelectPosition();
    }

    /**
     * Passes the form values unchanged to insertSvrLuggage; nothing is checked here.
     */
    public void doBaggageConvey(String nameText, String phoneText, String staId, String startTime, String endTime, String descText, String numText, String weightText, String sizeText)
    {
        Net.getInstance().getInnerHttpHelper().insertSvrLuggage(nameText, phoneText, staId, startTime, endTime, descText
                , numText, weightText, sizeText, new ResponseCallback<ResultModel<String>>()
                {
                    @Override
                    public void onResponse(ResultModel<String> response)
                    {
                        // Success is reported only for a 200 reply.
                        if (response.getCode() == 200)
                        {
                            mView.success();
                        }
                    }

                    @Override
                    public void onFailure(String msg)
                    {

                    }
                });
    }

    /**
     * Same flow as doBaggageConvey, with a remark field in place of the description, count, weight
     * and size fields.
     */
    public void doObstacleService(String nameText, String phoneText, String staId, String startTime, String endTime, String remarkText)
    {
        Net.getInstance().getInnerHttpHelper().insertSvrObstacle(nameText, phoneText, staId, startTime, endTime, remarkText, new ResponseCallback<ResultModel<String>>()
        {
            @Override
            public void onResponse(ResultModel<String> response)
            {
                // As with luggage, only a 200 reply counts as success.
                if (response.getCode() == 200)
                {
                    mView.success();
                }
            }

            @Override
            public void onFailure(String msg)
            {

            }
        });
    }

    /**
     * Fetches the user's certification info and hands it to the view on a 200 reply with non-null
     * data.
     */
    public void getUserCerInfo()
    {
        Net.getInstance().getUserHttpHelper().getCertifyInfo(new ResponseCallback<ResultModel<String>>()
        {
            @Override
            public void onResponse(ResultModel<String> response)
            {
                String data = response.getData();
                if (response.getCode() == 200 && data != null)
                {
                    // The payload is Base64 text. It is decoded as UTF-8 into JSON, then parsed
                    // into UserCertifyInfoModel before the view renders it.
                    UserCertifyInfoModel model = new Gson().fromJson(Base64.decode(data, "utf-8"), UserCertifyInfoModel.class);
                    ((SvrAppointment) mView).renderUserCertifyInfo(model);
                }
            }

            @Override
            public void onFailure(String msg)
            {

            }
        });
    }
}
