/*
 * Binds each umbrella-lending order: lending station, a time line, status text, and a return
 * section and action button that depend on the lend status. For statuses 1 to 3 the time line
 * shows a due time seven days after the lend time. The button label and its visibility follow the
 * status as well. Row taps go to the base item click, and button taps go to the listener set with
 * setOnItemCancelListener.
 */
package org.dormeza.wzmetro.ckfw.adapter;

import android.view.View;

import com.android.mvp.adapter.BaseRecyclerViewListAdapter;
import com.android.mvp.adapter.BaseViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.dormeza.wzmetro.ckfw.bean.UmbrellaOrderModel;
import org.dormeza.wzmetro.ckfw.databinding.AdapterUmbrellaItemBinding;

public class UmbrellaAdapter extends BaseRecyclerViewListAdapter<AdapterUmbrellaItemBinding, UmbrellaOrderModel> {

    /**
     * Receives the action-button taps for cancel, return or re-choose; it is optional and
     * null-checked.
     */
    private OnItemClickListener mOnItemCancelListener;

    public UmbrellaAdapter(List<UmbrellaOrderModel> list) {
        super(list);
    }

    @Override
    protected void onBindViewHolder(BaseViewHolder<AdapterUmbrellaItemBinding> insideHolder, UmbrellaOrderModel data, int position) {

        insideHolder.viewBinding.title.setText("共享雨伞");
        String status = "";
        String btnText = "";
        insideHolder.viewBinding.lendStaName.setText(data.getLendStaName());
        insideHolder.viewBinding.lendTime.setText(data.getLendTime());

        // A status outside 0 to 4 leaves the text and button label empty and does not reset the
        // return views, so a recycled holder keeps what it showed before.
        switch (data.getLendStatus()) {

            // 0-已取消；1-待确认；2-借伞中；3- 待归还确认；4-已完成;
            case 0:
                status = "已取消";
                btnText = "";
                insideHolder.viewBinding.giveback.setVisibility(View.GONE);
                insideHolder.viewBinding.returnUmbrella.setVisibility(View.GONE);
                insideHolder.viewBinding.returnStaName.setText("");
                insideHolder.viewBinding.returnTime.setText("");
                insideHolder.viewBinding.lendTime.setText(data.getLendTime());
                break;
            case 1:
                status = "借伞待确认";
                btnText = "取消借伞";
                insideHolder.viewBinding.giveback.setVisibility(View.GONE);
                insideHolder.viewBinding.returnUmbrella.setVisibility(View.GONE);
                insideHolder.viewBinding.returnStaName.setText("");
                insideHolder.viewBinding.returnTime.setText("");


                // The lend time must match "yyyy-MM-dd HH:mm:ss" exactly; 86400000 * 7 is
                // 604,800,000 ms, which fits in an int before it is added to the long time.
                try {
                    SimpleDateFormat outFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = simpleDateFormat.parse(data.getLendTime());
                    insideHolder.viewBinding.lendTime.setText(outFormatter.format(date.getTime() + 86400000 * 7) + " 到期");
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                break;
            case 2:
                status = "借伞中";
                btnText = "归还雨伞";
                insideHolder.viewBinding.giveback.setVisibility(View.GONE);
                insideHolder.viewBinding.returnUmbrella.setVisibility(View.GONE);
                insideHolder.viewBinding.returnStaName.setText("");
                insideHolder.viewBinding.returnTime.setText("");

                try {
                    // This branch reads and shows the lend time without seconds, unlike the other
                    // branches; the due time is a week after it.
                    SimpleDateFormat outFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    Date date = simpleDateFormat.parse(data.getLendTime());
                    insideHolder.viewBinding.lendTime.setText(outFormatter.format(date.getTime() + 86400000 * 7) + " 到期");
                } catch (ParseException e) {
                    e.printStackTrace();
                }


                break;
            case 3:
                status = "还伞待确认";
                btnText = "重选站点";
                // Only statuses 3 and 4 show the return section; status 3 has a return station but
                // no return time yet.
                insideHolder.viewBinding.giveback.setVisibility(View.VISIBLE);
                insideHolder.viewBinding.returnUmbrella.setVisibility(View.VISIBLE);
                insideHolder.viewBinding.returnStaName.setText(data.getReturnStaName());
                insideHolder.viewBinding.returnTime.setText("");
                try {
                    SimpleDateFormat outFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = simpleDateFormat.parse(data.getLendTime());
                    insideHolder.viewBinding.lendTime.setText(outFormatter.format(date.getTime() + 86400000 * 7) + " 到期");

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                status = "已完成";
                btnText = "";
                insideHolder.viewBinding.giveback.setVisibility(View.VISIBLE);
                insideHolder.viewBinding.returnUmbrella.setVisibility(View.VISIBLE);
                insideHolder.viewBinding.returnStaName.setText(data.getReturnStaName());
                insideHolder.viewBinding.returnTime.setText(data.getReturnTime());
                // Completed orders show the raw lend time instead of a due time.
                insideHolder.viewBinding.lendTime.setText(data.getLendTime());
                break;
        }

        insideHolder.viewBinding.status.setText(status);

        insideHolder.viewBinding.btn.setText(btnText);

        // The button is visible for statuses 1, 2 and 3, which are exactly the statuses given a
        // non-empty label above.
        insideHolder.viewBinding.btn.setVisibility(data.getLendStatus() == 2 || data.getLendStatus() == 1 || data.getLendStatus() == 3 ? View.VISIBLE : View.GONE);

        insideHolder.itemView.setOnClickListener(v -> onItemHolderClick(insideHolder));

        insideHolder.viewBinding.btn.setOnClickListener(view -> {
            if (mOnItemCancelListener != null) mOnItemCancelListener.onClick(data);
        });

    }

    public OnItemClickListener getOnItemCancelListener() {
        return mOnItemCancelListener;
    }

    public void setOnItemCancelListener(OnItemClickListener onItemCancelListener) {
        this.mOnItemCancelListener = onItemCancelListener;
    }

    /**
     * Callback for the action button; it receives the order bound to the row that was tapped.
     */
    public interface OnItemClickListener {
        void onClick(UmbrellaOrderModel data);
    }
}
