/*
 * Lets a user list their service appointments and cancel one after confirming in a dialog.
 * initPresenterData must run first because it builds the confirm dialog. showConfirmCancelDialog
 * stores the chosen SvrAppointmentModel on that dialog, and the dialog's confirm callback hands
 * the same model to cancel. cancel picks one of two cancel endpoints by the model's type and tells
 * the view on a 200 reply. initAppointmentListData fetches the user's appointments by the stored
 * user id and streams them to the view one by one, or shows the empty state.
 */
package org.dormeza.wzmetro.ckfw.presenter.appointment;

import com.android.http.callback.ResponseCallback;
import com.android.http.model.ResultModel;
import com.android.mvp.presenter.BasePresenterImp;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.dormeza.wzmetro.ckfw.bean.SvrAppointmentModel;
import org.dormeza.wzmetro.ckfw.network.Net;
import org.dormeza.wzmetro.ckfw.ui.component.dialog.MessageDialog;
import org.dormeza.wzmetro.ckfw.ui.component.dialog.WarringDialog;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.appointment.Appointment;
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils;

public class AppointmentPresenter extends BasePresenterImp<Appointment>
{
    /**
     * Shared confirm dialog; the model set by showConfirmCancelDialog is the one its confirm
     * callback receives.
     */
    private MessageDialog<SvrAppointmentModel> mMessageDialog;
    private WarringDialog mWarringDialog;

    @Override
    public void initPresenterData()
    {
        mMessageDialog = new MessageDialog<>(mContext);
        // Not cancelable, so the user has to close it with its own buttons.
        mMessageDialog.setCancelable(false);
        mMessageDialog.setMessage("是否确定取消签约");
        mMessageDialog.setOnConfirmClickListener(model ->
        {
            // Dismissed before the request starts, so the dialog closes whatever the reply turns
            // out to be.
            mMessageDialog.dismiss();
            cancel(model);
        });
    }

    /**
     * Type 1 goes to cancelAppointment and every other type to cancelLuggage. Both send the stored
     * user id, which is an empty string if none is stored, together with the appointment id.
     */
    private void cancel(SvrAppointmentModel model)
    {
        if (model.getSvrAppointmentType() == 1)
        {
            Net.getInstance().getInnerHttpHelper().cancelAppointment(SharedPreferencesUtils.get(0, "userid", ""), model.getSvrAppointmentId(), new ResponseCallback<ResultModel<String>>()
            {
                @Override
                public void onResponse(ResultModel<String> response)
                {
                    if (response.getCode() == 200)
                    {
                        // The view hears only of code 200; other codes and failures leave it
                        // unchanged.
                        mView.success();
                    }
                }

                @Override
                public void onFailure(String msg)
                {

                }
            });
        } else
        {
            Net.getInstance().getInnerHttpHelper().cancelLuggage(SharedPreferencesUtils.get(0, "userid", ""), model.getSvrAppointmentId(), new ResponseCallback<ResultModel<String>>()
            {
                @Override
                public void onResponse(ResultModel<String> response)
                {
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
    }

    /**
     * Loads the current user's appointments and renders them. Any earlier rows are cleared first,
     * so this can be called again to reload.
     */
    public void initAppointmentListData()
    {
        Net.getInstance().getInnerHttpHelper().searchSvrAppointment(SharedPreferencesUtils.get(0, "userid", ""), new ResponseCallback<ResultModel<List<SvrAppointmentModel>>>()
        {
            @Override
            public void onResponse(ResultModel<List<SvrAppointmentModel>> response)
            {
                List<SvrAppointmentModel> data = response.getData();
                // A non-200 code, a null list and an empty list all fall through to the empty
                // state below.
                if (response.getCode() == 200 && data != null && data.size() > 0)
                {
                    Observable.fromIterable(data)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<SvrAppointmentModel>()
                            {
                                @Override
                                public void onSubscribe(Disposable d)
                                {
                                    // Runs as the subscription starts, before the first item, so a
                                    // reload does not duplicate rows.
                                    mView.cleanData();
                                }

                                @Override
                                public void onNext(SvrAppointmentModel svrAppointmentModel)
                                {
                                    // Called on the main thread once per appointment, in list
                                    // order.
                                    mView.renderAppointmentData(svrAppointmentModel);
                                }

                                @Override
                                public void onError(Throwable e)
                                {

                                }

                                @Override
                                public void onComplete()
                                {
                                    // The content view appears only after every item has been
                                    // rendered.
                                    mView.showContentView();
                                }
                            });
                } else
                {
                    mView.showAppointEmpty();
                }
            }

            @Override
            public void onFailure(String msg)
            {

            }
        });
    }

    /**
     * Must follow initPresenterData. The model is kept on the dialog and passed back to cancel on
     * confirm.
     */
    public void showConfirmCancelDialog(SvrAppointmentModel svrAppointmentModel)
    {
        mMessageDialog.setClickModal(svrAppointmentModel);
        mMessageDialog.show();
    }
}
