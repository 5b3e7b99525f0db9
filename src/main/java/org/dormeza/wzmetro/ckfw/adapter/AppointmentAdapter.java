/*
 * Binds appointment records into list rows. The service type picks the title, and the service
 * status picks both a status label and an action button label. Button clicks go to one listener
 * set from outside, while row clicks go to the base adapter's own item handling.
 */
package org.dormeza.wzmetro.ckfw.adapter;

import android.text.TextUtils;
import android.view.View;

import com.android.mvp.adapter.BaseRecyclerViewListAdapter;
import com.android.mvp.adapter.BaseViewHolder;

import java.util.List;

import org.dormeza.wzmetro.ckfw.bean.SvrAppointmentModel;
import org.dormeza.wzmetro.ckfw.databinding.AdapterAppointmentItemBinding;

/**
 * 预约记录Adapter
 */
public class AppointmentAdapter extends BaseRecyclerViewListAdapter<AdapterAppointmentItemBinding, SvrAppointmentModel> {

    /**
     * 点击item Click接口
     */
    public interface OnItemClickListener {
        void onClick(SvrAppointmentModel newsItem);
    }

    /**
     * Receives button clicks for both the cancel label (statuses 1 and 2) and the rating label
     * (status 3), so the receiver has to tell them apart by the item's status.
     */
    private OnItemClickListener mOnItemCancelListener;


    public AppointmentAdapter(List<SvrAppointmentModel> svrAppointmentModels) {
        super(svrAppointmentModels);
    }

    @Override
    protected void onBindViewHolder(final BaseViewHolder<AdapterAppointmentItemBinding> holder,
                                   final SvrAppointmentModel item, int position) {
        // Type 1 is the barrier-free service; every other type value shows the bulk luggage title.
        holder.viewBinding.title.setText(item.getSvrAppointmentType()==1?"无障碍服务":"大宗行李搬运");
        holder.viewBinding.staName.setText(item.getStaName());
        holder.viewBinding.time.setText(item.getStartTime());
        int i = item.getSvrStatus();
        String status1 = "", status2="";
        // Status 3 (served) offers the rating; unknown values leave both labels empty, which hides
        // the status text and the button.
        switch (i){
            case 1:
                status1 = "预约中";
                status2 = "取消预约";
                break;
            case 2:
                status1 = "已预约";
                status2 = "取消预约";
                break;
            case 3:
                status2 = "评价";
                break;
            case 4:
                status1 = "已结束";
                break;
            case 5:
                status1 = "已取消";
                break;
        }

        // Status 3 sets no status text, so the row shows only the rating button; statuses 4 and 5
        // show only the text.
        holder.viewBinding.status.setText(status1);
        holder.viewBinding.status.setVisibility(TextUtils.isEmpty(status1)? View.GONE: View.VISIBLE);

        holder.viewBinding.btn.setText(status2);
        holder.viewBinding.info.setText(item.getRemark());

        // Only statuses 1 to 3 set a button label, so the 4 and 5 check never changes the result
        // beyond the empty-label test.
        holder.viewBinding.btn.setVisibility(TextUtils.isEmpty(status2)? View.GONE: (item.getSvrStatus() == 4 || item.getSvrStatus() == 5)?View.GONE:View.VISIBLE);

        holder.itemView.setOnClickListener(view -> onItemHolderClick(holder));

        holder.viewBinding.btn.setOnClickListener(view -> {
            //取消预约的回调
            if(mOnItemCancelListener!=null){
                mOnItemCancelListener.onClick(item);
            }
        });
    }

    public OnItemClickListener getOnItemCancelListener() {
        return mOnItemCancelListener;
    }

    public void setOnItemCancelListener(OnItemClickListener onItemClickListener) {
        this.mOnItemCancelListener = onItemClickListener;
    }
}
