/*
 * Lists payment channels with a matching icon and label and shows whether each is bound. Unbound
 * rows offer an open button that reports onOpen. A tap on a bound row reports bindMaster through
 * the listener set with setOnItemCheckClick.
 */
package org.dormeza.wzmetro.ckfw.adapter;

import android.view.View;

import com.android.mvp.adapter.BaseRecyclerViewListAdapter;
import com.android.mvp.adapter.BaseViewHolder;

import java.util.List;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.bean.itps.InterconnectionPayModel;
import org.dormeza.wzmetro.ckfw.databinding.AdapterCardItemBinding;

public class InterconnectionCardAdapter extends BaseRecyclerViewListAdapter<AdapterCardItemBinding, InterconnectionPayModel.PayListBean> {

    /**
     * Optional; every call site checks it for null, so clicks before it is set are ignored.
     */
    private OnItemCheckClick mOnItemCheckClick;

    public InterconnectionCardAdapter(List<InterconnectionPayModel.PayListBean> list) {
        super(list);
    }

    @Override
    protected void onBindViewHolder(BaseViewHolder<AdapterCardItemBinding> insideHolder, InterconnectionPayModel.PayListBean data, int position) {

        String payType = "";
        // Only the exact strings "ALIPAY" and "WXPAY" get their own icon and label; any other
        // channel is shown as a bank card.
        switch (data.getPayChannel()) {
            case "ALIPAY":
                insideHolder.viewBinding.icon.setImageResource(R.mipmap.alipay);
                payType = "支付宝";
                break;
            case "WXPAY":
                insideHolder.viewBinding.icon.setImageResource(R.mipmap.wechat);
                payType = "微信";
                break;
            default:
                insideHolder.viewBinding.icon.setImageResource(R.mipmap.bank_card);
                payType = "银行卡";
                break;
        }

        // A bind value of 0 shows the open button; any other value shows the check mark instead.
        if (data.getIsBind() == 0) {
            insideHolder.viewBinding.open.setVisibility(View.VISIBLE);
            insideHolder.viewBinding.check.setVisibility(View.GONE);
        } else {
            insideHolder.viewBinding.open.setVisibility(View.GONE);
            insideHolder.viewBinding.check.setVisibility(View.VISIBLE);
        }

        insideHolder.viewBinding.text.setText(payType);

        insideHolder.viewBinding.open.setOnClickListener(view -> {
            if (mOnItemCheckClick != null) mOnItemCheckClick.onOpen(data);
        });

        // The row acts only when the bind value is exactly 1, so a value other than 0 or 1 shows
        // the check mark yet does nothing when tapped.
        insideHolder.itemView.setOnClickListener(view -> {
            if (data.getIsBind() == 1) {
                if (mOnItemCheckClick != null) mOnItemCheckClick.bindMaster(data);
            }
        });

    }

    public void setOnItemCheckClick(OnItemCheckClick onItemCheckClick) {
        mOnItemCheckClick = onItemCheckClick;
    }

    /**
     * Callbacks for the two actions a row offers: opening an unbound channel and choosing a bound
     * one as master.
     */
    public interface OnItemCheckClick {
        /**
         * open=开通
         *
         * @param bean
         */
        void onOpen(InterconnectionPayModel.PayListBean bean);

        /**
         * master=主钱包
         *
         * @param bean
         */
        void bindMaster(InterconnectionPayModel.PayListBean bean);
    }
}
