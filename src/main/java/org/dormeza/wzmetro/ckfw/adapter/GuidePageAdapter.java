/*
 * Shows one full-page guide image per item, with a button whose label depends on whether the page
 * is the last one. Button taps are forwarded through the base adapter's item click, so the owner
 * decides what "next" does.
 */
package org.dormeza.wzmetro.ckfw.adapter;

import com.android.mvp.adapter.BaseRecyclerViewListAdapter;
import com.android.mvp.adapter.BaseViewHolder;

import java.util.List;

import org.dormeza.wzmetro.ckfw.bean.GuideModel;
import org.dormeza.wzmetro.ckfw.databinding.AdapterGuideItemBinding;

public class GuidePageAdapter extends BaseRecyclerViewListAdapter<AdapterGuideItemBinding, GuideModel> {

    public GuidePageAdapter(List<GuideModel> list) {
        super(list);
    }

    @Override
    protected void onBindViewHolder(BaseViewHolder<AdapterGuideItemBinding> insideHolder, GuideModel data, int position) {

        insideHolder.viewBinding.image.setImageResource(data.getImageResource());

        // mData is the base adapter's list; with 3 pages only position 2 gets the "立即体验" label and
        // positions 0 and 1 get "下一页".
        if (position == mData.size() - 1) {
            insideHolder.viewBinding.nextBtn.setText("立即体验");
        } else {
            insideHolder.viewBinding.nextBtn.setText("下一页");
        }

        insideHolder.viewBinding.nextBtn.setOnClickListener(v -> onItemHolderClick(insideHolder));
    }
}
