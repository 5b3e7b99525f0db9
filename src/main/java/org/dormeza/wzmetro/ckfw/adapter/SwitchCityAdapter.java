/*
 * Lists organisations by name, with a logo decoded from a base64 string and an opened or unopened
 * state. Unopened rows (status 0) show an open button that reports onOpen. Opened rows report
 * onCheck when tapped, and the check mark follows each item's own check flag.
 */
package org.dormeza.wzmetro.ckfw.adapter;

import android.text.TextUtils;
import android.view.View;

import com.android.mvp.adapter.BaseRecyclerViewListAdapter;
import com.android.mvp.adapter.BaseViewHolder;

import java.util.List;

import org.dormeza.wzmetro.ckfw.bean.itps.InterconnectionInfoModel;
import org.dormeza.wzmetro.ckfw.databinding.AdapterSwitchCityBinding;
import org.dormeza.wzmetro.ckfw.utils.ImageUtils;

public class SwitchCityAdapter extends BaseRecyclerViewListAdapter<AdapterSwitchCityBinding, InterconnectionInfoModel.OrgListBean> {

    /**
     * Optional; clicks made before it is set are ignored.
     */
    private OnItemEventClickListener mOnItemClickListener;

    public SwitchCityAdapter(List<InterconnectionInfoModel.OrgListBean> list) {
        super(list);
    }

    @Override
    protected void onBindViewHolder(BaseViewHolder<AdapterSwitchCityBinding> insideHolder, InterconnectionInfoModel.OrgListBean data, int position) {

        insideHolder.viewBinding.name.setText(data.getOrgName());

        final int status = data.getStatus();

        // Only status 0 counts as unopened; any other value is shown as opened.
        insideHolder.viewBinding.isOpen.setText(status == 0 ? "未开通" : "已开通");

        String logo = data.getLogo();

        // Only the PNG data-URI prefix is removed before decoding; a logo without it is passed to
        // the decoder unchanged.
        if(!TextUtils.isEmpty(logo) && logo.startsWith("data:image/png;base64,")) {
            logo = logo.replace("data:image/png;base64,","");
        }

        insideHolder.viewBinding.logo.setImageBitmap(ImageUtils.stringtoBitmap(logo));

        insideHolder.viewBinding.open.setVisibility(status == 0 ? View.VISIBLE : View.GONE);

        insideHolder.viewBinding.open.setOnClickListener(view -> {

            if (mOnItemClickListener != null) mOnItemClickListener.onOpen(data);

        });

        insideHolder.viewBinding.check.setVisibility(!data.isCheck() ? View.GONE : View.VISIBLE);

        insideHolder.itemView.setOnClickListener(v -> {

            // Unopened rows ignore taps; they can act only through the open button.
            if (status != 0) {
                if (mOnItemClickListener != null) mOnItemClickListener.onCheck(data);
            }
        });

    }

    public void setOnItemEventClickListener(OnItemEventClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemEventClickListener {
        /**
         * open=开通
         *
         * @param bean
         */
        void onOpen(InterconnectionInfoModel.OrgListBean bean);

        /**
         * check=选中
         *
         * @param bean
         */
        void onCheck(InterconnectionInfoModel.OrgListBean bean);
    }
}
