/*
 * Binds one ride record per row: time, paid price, struck-through original price, start and end
 * stations, and a status label. Prices are read as whole cents and formatted as yuan with two
 * decimals. Numeric status codes are mapped to labels by checkStatus, and row taps go to the base
 * adapter's item click.
 */
package org.dormeza.wzmetro.ckfw.adapter;

import android.graphics.Paint;
import android.view.View;

import com.android.mvp.adapter.BaseRecyclerViewListAdapter;
import com.android.mvp.adapter.BaseViewHolder;

import java.util.List;

import org.dormeza.wzmetro.ckfw.bean.StationModel;
import org.dormeza.wzmetro.ckfw.databinding.ViewRideHistoryItemBinding;

public class RideHistoryAdapter extends BaseRecyclerViewListAdapter<ViewRideHistoryItemBinding, StationModel> {

    public RideHistoryAdapter(List<StationModel> list) {
        super(list);
    }

    @Override
    protected void onBindViewHolder(BaseViewHolder<ViewRideHistoryItemBinding> insideHolder, StationModel data, int position) {

        insideHolder.viewBinding.time.setText(data.getTime());

        // A null price counts as 0; the value is in cents, so 350 is shown as "￥3.50".
        int price = data.getPrice() == null ? 0 : data.getPrice();

        insideHolder.viewBinding.price.setText(String.format("￥%.2f", (float) price / 100));

        // setFlags replaces all of the paint's flags, which also drops anti-aliasing; that is why
        // anti-aliasing is turned back on in the next line, and this order must be kept.
        insideHolder.viewBinding.priceAmount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        insideHolder.viewBinding.priceAmount.getPaint().setAntiAlias(true);

        // Like the paid price, a null original amount becomes 0 and is divided by 100; 1200 is
        // shown as "￥12.00".
        int priceAmount = data.getPriceAmount() == null ? 0 : data.getPriceAmount();

        insideHolder.viewBinding.priceAmount.setText(String.format("￥%.2f", (float) priceAmount / 100));

        int priceDiscount = data.getPriceDiscount() == null ? 0 : data.getPriceDiscount();

        // The struck-through original price is shown only when there is a non-zero discount; a
        // null discount counts as 0 and hides it.
        if (priceDiscount == 0) {
            insideHolder.viewBinding.priceAmount.setVisibility(View.GONE);
        } else {
            insideHolder.viewBinding.priceAmount.setVisibility(View.VISIBLE);
        }

        insideHolder.viewBinding.stationBegin.setText(data.getStationBegin());

        insideHolder.viewBinding.stationEnd.setText(data.getStationEnd());

        int status = data.getStatus();

        insideHolder.viewBinding.status.setText(checkStatus(status));

        // Row taps go through the base adapter so its registered item listener receives the
        // holder.
        insideHolder.itemView.setOnClickListener(view -> {
            onItemHolderClick(insideHolder);
        });

    }

    /***
     * –         100=用户创建订单中
     * –         250=用户支付中
     * –         260=用户补款中
     * –         280=用户支付失败
     * –         290=用户支付成功
     * –         300=用户支付补款成功
     * –         310=支付强制清算
     * –         550=已发卡
     * –         580=已使用
     * –         700=用户申请取消
     * –         710=申请失败
     * –         750=退款中
     * –         760=退款失败
     * –         770=退款完成
     * –         999=订单取消
     *
     * @param checkStatus
     * @return
     */

    private String checkStatus(int checkStatus) {
        String status = "";
        // Only the codes listed above get a label; any other code, such as 200, leaves the label
        // empty.
        switch (checkStatus) {
            case 100:
                status = "创建";
                break;
            case 250:
                status = "支付中";
                break;
            case 260:
                status = "补款中";
                break;
            case 280:
                status = "支付失败";
                break;

            case 290:
                status = "支付完成";
                break;
            case 300:
                status = "支付补款完成";
                break;
            case 310:
                status = "支付强制清算";
                break;
            case 550:
                status = "发卡完成";
                break;

            case 580:
                status = "已使用";
                break;
            case 700:
                status = "申请取消";
                break;
            case 710:
                status = "申请失败";
                break;
            case 750:
                status = "退款中";
                break;

            case 760:
                status = "退款失败";
                break;
            case 770:
                status = "退款完成";
                break;
            case 999:
                status = "订单取消";
                break;
        }

        return status;
    }
}
