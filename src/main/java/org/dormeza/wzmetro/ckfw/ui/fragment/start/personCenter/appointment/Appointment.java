/*
 * Shows the user's service appointments in a RecyclerView. afterInitView creates mData and hands
 * that same list to the adapter, then asks the presenter to load data. The presenter's results
 * come back through renderAppointmentData, showAppointEmpty, cleanData and success. Row taps open
 * a detail web page, while a row's action button goes to onClick(SvrAppointmentModel), which
 * chooses cancel or evaluate by status. The fragment also registers as the shared FragmentManager
 * listener, so popping any page posts UpdatePageDataEvent, and its own bus subscription turns that
 * event into a reload. The registration must be cleared in onDestroyView.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.appointment;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.common.base.SupportFragment;
import com.android.common.bus.RxBus;
import com.android.common.manager.FragmentManager;

import java.util.ArrayList;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.adapter.AppointmentAdapter;
import org.dormeza.wzmetro.ckfw.base.BaseRedDefaultToolbarFragment;
import org.dormeza.wzmetro.ckfw.bean.SvrAppointmentModel;
import org.dormeza.wzmetro.ckfw.bean.common.CommonEvent;
import org.dormeza.wzmetro.ckfw.databinding.FragmentAppointmentBinding;
import org.dormeza.wzmetro.ckfw.presenter.appointment.AppointmentPresenter;

/**
 * 服务预约列表
 */
public class Appointment extends BaseRedDefaultToolbarFragment<AppointmentPresenter, FragmentAppointmentBinding> implements AppointmentAdapter.OnItemClickListener, FragmentManager.OnFragmentListener {

    private AppointmentAdapter mAdapter;
    /**
     * Shared by reference with mAdapter, so in-place changes need an adapter notify to show.
     */
    private ArrayList<SvrAppointmentModel> mData;

    @Override
    protected void afterInitView(View view) {
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setTextSize(18);
        mTitle.setText(R.string.appointment);
        mTitle.setTextColor(Color.WHITE);
        mLeftImg.setVisibility(View.VISIBLE);
        binding.rv.setLayoutManager(new LinearLayoutManager(mActivity));
        mData = new ArrayList<>();
        mAdapter = new AppointmentAdapter(mData);
        binding.rv.setAdapter(mAdapter);
        // position indexes mData directly, which works because the adapter was built on this same
        // list.
        mAdapter.setOnItemClickListener((parent, view1, position, id) -> {
            SvrAppointmentModel model = mData.get(position);
            // For id 12 and type 1 this posts "/svrAppoinmentInfo?svrId=12&svrAppointmentType=1".
            RxBus.get().post(new CommonEvent.GoNewWebPageEvent("/svrAppoinmentInfo?svrId=" + model.getSvrAppointmentId() + "&svrAppointmentType=" + model.getSvrAppointmentType()));
        });
        // Action-button taps arrive in onClick(SvrAppointmentModel) below.
        mAdapter.setOnItemCancelListener(this);
        mPresenter.initAppointmentListData();
        // Reloads on every UpdatePageDataEvent, including the one onFragmentPop posts when a page
        // above this one closes.
        mPresenter.createBusInstance(CommonEvent.UpdatePageDataEvent.class, event -> {
            mPresenter.initAppointmentListData();
        });
        // Pairs with the null set in onDestroyView; without that, pops after this view is gone
        // would still post refresh events.
        FragmentManager.getInstance().setOnFragmentListener(this);

        binding.submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    public void renderAppointmentData(SvrAppointmentModel svrAppointmentModel) {
        // Hands the model to the adapter's updateData; this method does not touch mData itself.
        mAdapter.updateData(svrAppointmentModel);
    }

    /**
     * 空页面
     */
    public void showAppointEmpty() {
        binding.emptyWrapper.setVisibility(View.VISIBLE);
        binding.rv.setVisibility(View.GONE);
    }

    @Override
    public void onClick(SvrAppointmentModel item) {
        // Statuses 1 and 2 ask for cancel confirmation, 3 and 4 open the evaluation page with
        // svrEvaluate=1 or 2, and any other status does nothing. For example, status 4, id 7 and
        // type 2 post "/svrEvaluate?svrId=7&svrAppointmentType=2&svrEvaluate=2".
        int status = item.getSvrStatus();
        switch (status) {
            case 1:
            case 2:
                mPresenter.showConfirmCancelDialog(item);
                break;
            case 3:
                RxBus.get().post(new CommonEvent.GoNewWebPageEvent("/svrEvaluate?svrId=" + item.getSvrAppointmentId() + "&svrAppointmentType=" + item.getSvrAppointmentType() + "&svrEvaluate=1"));
                break;
            case 4:
                RxBus.get().post(new CommonEvent.GoNewWebPageEvent("/svrEvaluate?svrId=" + item.getSvrAppointmentId() + "&svrAppointmentType=" + item.getSvrAppointmentType() + "&svrEvaluate=2"));
                break;
        }
    }

    public void success() {
        // Reloads the list after a successful presenter action.
        mPresenter.initAppointmentListData();
    }

    public void cleanData() {
        // Clears the shared list in place and then notifies, so the adapter's list empties too.
        mData.clear();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        FragmentManager.getInstance().setOnFragmentListener(null);
        super.onDestroyView();
    }

    @Override
    public void onFragmentPop() {
        //通知更新数据
        RxBus.get().post(new CommonEvent.UpdatePageDataEvent());
    }

    @Override
    public void onFragmentOpen(SupportFragment f) {

    }
}
