/*
 * Binds payment channels into rows whose icon, default check mark, open button and arrow depend on
 * the channel code and on the item's open and master flags. Channel 26 rows act as one entry point
 * that either opens or leads to more. Rows of the other channels can be opened or set as the
 * default. Every action goes to a single optional callback.
 */
package org.dormeza.wzmetro.ckfw.adapter;

import android.view.View;

import com.android.mvp.adapter.BaseRecyclerViewListAdapter;
import com.android.mvp.adapter.BaseViewHolder;

import java.util.List;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.bean.PayModel;
import org.dormeza.wzmetro.ckfw.databinding.AdapterCardItemBinding;

/**
 * 绑定卡Adapter
 */
public class CardAdapter extends BaseRecyclerViewListAdapter<AdapterCardItemBinding, PayModel> {


    /**
     * onOpen fires for rows not yet open, onMore for open rows reached through the arrow or a
     * channel 26 row, and bindMaster for open rows of other channels.
     */
    public interface OnItemCheckClick {
        void onMore(PayModel payModel);

        void onOpen(PayModel payModel);

        void bindMaster(PayModel payModel);
    }

    private OnItemCheckClick mOnItemCheckClick;


    public CardAdapter(List<PayModel> cardModels) {
        super(cardModels);
    }



    @Override
    protected void onBindViewHolder(final BaseViewHolder<AdapterCardItemBinding> holder,
                                   final PayModel item, int position) {

        // Codes 23 to 25 hide the arrow; unknown codes set neither the icon nor the arrow.
        switch (item.getChannelPay()){
            case 23:
                holder.viewBinding.icon.setImageResource(R.mipmap.bank_card);
                holder.viewBinding.arrow.setVisibility(View.GONE);
                break;
            case 24: //微信
                holder.viewBinding.icon.setImageResource(R.mipmap.wechat);
                holder.viewBinding.arrow.setVisibility(View.GONE);
                break;
            case 25: //支付宝
                holder.viewBinding.icon.setImageResource(R.mipmap.alipay);
                holder.viewBinding.arrow.setVisibility(View.GONE);
                break;
            case 26:
                holder.viewBinding.icon.setImageResource(R.mipmap.decp);
                holder.viewBinding.open.setVisibility(View.GONE);
                holder.viewBinding.check.setVisibility(View.GONE);
                holder.viewBinding.arrow.setVisibility(View.VISIBLE);
                break;
            default:
        }
        // Open-button visibility ends up depending only on isOpen, because the second check
        // overrides the one in the master branch; a master row that is not open shows both the
        // check mark and the open button.
        if(item.getChannelPay()!=26){
            if (item.isMaster()) {
                holder.viewBinding.check.setVisibility(View.VISIBLE);
                holder.viewBinding.open.setVisibility(View.GONE);
            } else {
                holder.viewBinding.check.setVisibility(View.GONE);
            }

            if (item.isOpen()) {
                holder.viewBinding.open.setVisibility(View.GONE);
            } else {
                holder.viewBinding.open.setVisibility(View.VISIBLE);
            }
        }

        // The bank name and card tail are separated by three spaces; a null tail leaves just the
        // name and the spaces.
        holder.viewBinding.text.setText(item.getBankName()+"   "+(item.getEndCardCode()==null?"":item.getEndCardCode()));
        holder.viewBinding.open.setOnClickListener(v -> {
            if (mOnItemCheckClick != null) {
                mOnItemCheckClick.onOpen(item);
            }
        });

        holder.viewBinding.arrow.setOnClickListener(v -> {
            if (mOnItemCheckClick != null && item.isOpen()) {
                mOnItemCheckClick.onMore(item);
            }
        });

        holder.itemView.setOnClickListener(v -> {
            if(item.getChannelPay()==26 && item.isOpen()){
                if (mOnItemCheckClick != null) {
                    mOnItemCheckClick.onMore(item);
                }

            }else if(item.getChannelPay()==26 && !item.isOpen()){
                if (mOnItemCheckClick != null) {
                    mOnItemCheckClick.onOpen(item);
                }

            }else{
                //已绑定银行卡 设为默认
                if (item.isOpen()) {
                    // Only open rows can become the default; a row of a channel other than 26 that
                    // is not open ignores taps, leaving its open button as the way in.
                    if (mOnItemCheckClick != null) {
                        mOnItemCheckClick.bindMaster(item);
                    }
                }


            }

        });
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public void setOnItemCheckClick(OnItemCheckClick onItemCheckClick) {
        this.mOnItemCheckClick = onItemCheckClick;
    }

}
