/*
 * Binds each bank row with a fixed icon, the bank name and a nested vertical list of that bank's
 * digital wallets. Each entry of the row's digital list is copied into a PayModel, and one extra
 * "pay with another wallet" entry is appended after them. The nested list is driven by a new
 * CardDecpAdapter, which receives the click callback handed to this adapter's constructor.
 */
package org.dormeza.wzmetro.ckfw.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.mvp.adapter.BaseAdapter;
import com.android.mvp.adapter.BaseRecyclerViewListAdapter;
import com.android.mvp.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.bean.PayModel;
import org.dormeza.wzmetro.ckfw.bean.itps.CardDetailModel;
import org.dormeza.wzmetro.ckfw.databinding.AdapterDecpItemBinding;

public class DecpAdapter extends BaseRecyclerViewListAdapter<AdapterDecpItemBinding, CardDetailModel.ItemsBean> {

    /**
     * Shared by every row: the same callback is attached to each nested adapter created in
     * onBindViewHolder.
     */
    private final CardDecpAdapter.OnItemDecpClick onItemDecpClick;

    public DecpAdapter(List<CardDetailModel.ItemsBean> list, CardDecpAdapter.OnItemDecpClick onItemDecpClick) {
        super(list);
        this.onItemDecpClick = onItemDecpClick;
    }

    @Override
    protected void onBindViewHolder(BaseViewHolder<AdapterDecpItemBinding> insideHolder, CardDetailModel.ItemsBean data, int position) {

        final List<CardDetailModel.ItemsBean> digitalList = data.getDigitalList();

        insideHolder.viewBinding.icon.setImageResource(R.mipmap.decp);

        insideHolder.viewBinding.text.setText(data.getBankName());

        // A row with no digital list shows its bank name and an empty wallet list.
        if (digitalList == null) {
            // Clearing the adapter matters because holders are recycled; without it a reused
            // holder would still show the wallets of the row it bound before.
            insideHolder.viewBinding.rv.setAdapter(null);
            return;
        }

        insideHolder.viewBinding.rv.setLayoutManager(new LinearLayoutManager(insideHolder.itemView.getContext()));

        List<PayModel> lists = new ArrayList<>();

        // Every copied wallet is marked open and given channel 26, the same channel as the
        // trailing extra entry.
        for (CardDetailModel.ItemsBean datum : digitalList) {
            PayModel model = new PayModel();
            model.setMaster(datum.isIsMaster());
            model.setOpen(true);
            model.setChannelPay(26);
            model.setEndCardCode(datum.getEndCardCode());
            model.setBankName(datum.getBankName());
            model.setGuidBind(datum.getGuidBind());
            model.setBankCode(datum.getBankCode());
            model.setIcon(datum.getIcon());
            lists.add(model);
        }

        PayModel _PayModel = new PayModel(26, false, "使用其他钱包支付");

        // The extra entry carries an empty bind id rather than a wallet's, which sets it apart
        // from the real wallets.
        _PayModel.setGuidBind("");

        lists.add(_PayModel);

        // A new nested adapter is built on every bind, so the PayModel list always matches the
        // current row's data.
        CardDecpAdapter adapter = new CardDecpAdapter(lists);
        // The divider decoration is added only once per holder.
        if (insideHolder.viewBinding.rv.getItemDecorationCount() == 0) {
            insideHolder.viewBinding.rv.addItemDecoration(new BaseAdapter.BottomLineItemDecoration(insideHolder.itemView.getContext().getResources().getDrawable(R.drawable.shape_app_bg)));
        }
        // The callback must be set before the adapter is attached so that clicks on the nested
        // list reach it.
        adapter.setOnItemCheckClick(onItemDecpClick);
        insideHolder.viewBinding.rv.setAdapter(adapter);
    }


}
