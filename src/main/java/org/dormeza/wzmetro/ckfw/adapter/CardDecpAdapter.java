/*
 * Binds payment entries whose bound state comes from guidBind being empty. Unbound rows show an
 * arrow and hide the icon; bound rows show the icon, plus a check mark when they are the default.
 * A tap on an unbound row asks to open it, and a tap on an open bound row asks to make it the
 * default, both through one optional callback.
 */
package org.dormeza.wzmetro.ckfw.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.android.mvp.adapter.BaseRecyclerViewListAdapter;
import com.android.mvp.adapter.BaseViewHolder;

import java.util.List;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.bean.PayModel;
import org.dormeza.wzmetro.ckfw.databinding.AdapterCardDecpItemBinding;
import org.dormeza.wzmetro.ckfw.utils.ImageUtils;

/**
 * Decp列表Adapter
 */
public class CardDecpAdapter extends BaseRecyclerViewListAdapter<AdapterCardDecpItemBinding, PayModel> {


    public interface OnItemDecpClick {
        void onOpen(PayModel payModel);

        void bindMaster(PayModel payModel);
    }

    private OnItemDecpClick mOnItemCheckClick;


    public CardDecpAdapter(List<PayModel> decpModels) {
        super(decpModels);
    }
    @Override
    protected void onBindViewHolder(final BaseViewHolder<AdapterCardDecpItemBinding> holder,
                                   final PayModel item, int position) {

        // The icon text is turned into a drawable; if that conversion throws, the stack trace is
        // printed and the icon keeps whatever the view already showed.
        if(!TextUtils.isEmpty(item.getIcon())){
            try {
                Drawable drawable = ImageUtils.stringToDrawable(holder.itemView.getContext(), item.getIcon());
                holder.viewBinding.icon.setImageDrawable(drawable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            holder.viewBinding.icon.setImageResource(R.mipmap.decp);
        }

        holder.viewBinding.arrow.setVisibility(View.VISIBLE);
        // Only an empty guidBind counts as unbound, so a null one is treated as bound because the
        // equality check fails; the icon uses INVISIBLE so its space stays reserved.
        holder.viewBinding.arrow.setVisibility("".equals(item.getGuidBind())?View.VISIBLE:View.GONE);
        holder.viewBinding.icon.setVisibility("".equals(item.getGuidBind())?View.INVISIBLE:View.VISIBLE);
        holder.viewBinding.check.setVisibility(item.isMaster()?View.VISIBLE:View.GONE);

        // The card tail is wrapped in parentheses directly after the bank name, and omitted when
        // null.
        holder.viewBinding.text.setText(item.getBankName()+""+(item.getEndCardCode()!=null?"("+item.getEndCardCode()+")":""));

        holder.itemView.setOnClickListener(v -> {
            //未绑定银行卡 点击按钮开通
            if("".equals(item.getGuidBind())){
                if (mOnItemCheckClick != null) {
                    mOnItemCheckClick.onOpen(item);
                }
            }else{
                //已绑定银行卡 设为默认
                if (item.isOpen()) {
                    if (mOnItemCheckClick != null) {
                        mOnItemCheckClick.bindMaster(item);
                    }
                }
            }

        });
    }

    public void setOnItemCheckClick(OnItemDecpClick onItemCheckClick) {
        this.mOnItemCheckClick = onItemCheckClick;
    }

}
