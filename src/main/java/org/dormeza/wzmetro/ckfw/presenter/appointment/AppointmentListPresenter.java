/*
 * Empty presenter for the appointment list screen; initPresenterData sets nothing up and the class
 * adds no methods.
 */
package org.dormeza.wzmetro.ckfw.presenter.appointment;

import com.android.mvp.presenter.BasePresenterImp;

import org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.appointment.AppointmentList;

public class AppointmentListPresenter extends BasePresenterImp<AppointmentList>
{
    @Override
    public void initPresenterData()
    {
    }
}
