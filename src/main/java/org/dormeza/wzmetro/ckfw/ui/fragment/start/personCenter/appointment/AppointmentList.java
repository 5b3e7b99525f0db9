/*
 * Entry menu for the two appointment services. The right toolbar text "我的" opens the Appointment
 * list of the user's own bookings. item1 and item2 both go through onClickItem, which turns the
 * tapped item into an "info" argument and starts SvrAppointment with it.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.appointment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.base.BaseRedDefaultToolbarFragment;
import org.dormeza.wzmetro.ckfw.databinding.FragmentAppointmentListBinding;
import org.dormeza.wzmetro.ckfw.presenter.appointment.AppointmentListPresenter;

public class AppointmentList extends BaseRedDefaultToolbarFragment<AppointmentListPresenter, FragmentAppointmentListBinding> {

    @Override
    protected void afterInitView(View view) {
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setTextSize(18);
        mTitle.setText(R.string.appointment);
        mTitle.setTextColor(Color.WHITE);
        mLeftImg.setVisibility(View.VISIBLE);
        mRightTextView.setText("我的");
        mRightTextView.setOnClickListener(v -> {
            start(new Appointment());
        });
        mRightTextView.setTextSize(18);
        mRightTextView.setTextColor(Color.WHITE);
        mRightTextView.setVisibility(View.VISIBLE);
        binding.item1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickItem(1);
            }
        });
        binding.item2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickItem(2);
            }
        });
    }

    /**
     * Maps item 1 to info 0 (baggage) and item 2 to info 1 (accessibility). Any other type leaves
     * the bundle without "info", so SvrAppointment reads its default of -1, which it treats as
     * accessibility.
     */
    public void onClickItem(int type) {
        SvrAppointment fragment = new SvrAppointment();
        Bundle bundle = new Bundle();
        switch (type) {
            case 1:
                //大宗行李运输
                bundle.putInt("info", 0);
                break;
            case 2:
                //无障碍服务
                bundle.putInt("info", 1);
                break;
        }
        fragment.setArguments(bundle);
        start(fragment);
    }
}
