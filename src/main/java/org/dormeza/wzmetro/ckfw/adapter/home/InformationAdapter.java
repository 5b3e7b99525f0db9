/*
 * Binds news entries into list items with a category, a title, a thumbnail, a row of label chips
 * and a publish date. A thumbnail URL ending in "gif" goes to the animated-image loader at 200 by
 * 140. Every other URL, including an empty one, goes to the still-image loader. Both loaders fall
 * back to img_fail.
 */
package org.dormeza.wzmetro.ckfw.adapter.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.http.manager.GlideManager;
import com.android.mvp.adapter.BaseRecyclerViewListAdapter;
import com.android.mvp.adapter.BaseViewHolder;

import java.util.List;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.bean.InformationModel;
import org.dormeza.wzmetro.ckfw.databinding.ViewInformationItemBinding;

public class InformationAdapter extends BaseRecyclerViewListAdapter<ViewInformationItemBinding, InformationModel> {

    public InformationAdapter(List<InformationModel> data) {
        super(data);
    }

    @Override
    protected void onBindViewHolder(BaseViewHolder<ViewInformationItemBinding> holder, InformationModel informationModel, int position) {
        holder.viewBinding.type.setText(informationModel.getInfoTypeName());

        String url = informationModel.getImgCompressUrl();
        if (TextUtils.isEmpty(url) || !url.endsWith("gif")) {
            GlideManager.showImage(holder.viewBinding.icon.getContext(), holder.viewBinding.icon, url, R.mipmap.img_fail);
        } else {
            GlideManager.showGifImage(holder.viewBinding.icon.getContext(), holder.viewBinding.icon, url, 200, 140, R.mipmap.img_fail);
        }


        // A null label string hides the label row with INVISIBLE, which keeps its layout space.
        if (informationModel.getLabelName() != null) {

            holder.viewBinding.labelGroup.setVisibility(View.VISIBLE);

            // Each comma-separated label becomes one inflated chip; for example, "A,B" gives two
            // chips.
            String[] labels = informationModel.getLabelName().split(",");

            // Recycled views still hold the previous item's chips, so those chips are removed
            // before new ones are added.
            holder.viewBinding.flow.removeAllViews();
            for (String label : labels) {
                TextView textView = (TextView) View.inflate(holder.itemView.getContext(), R.layout.view_label, null);
                textView.setText(label);
                holder.viewBinding.flow.addView(textView);
            }

        }else {
            holder.viewBinding.labelGroup.setVisibility(View.INVISIBLE);
        }
        holder.viewBinding.text.setText(informationModel.getInfoTitle());
        String time = informationModel.getPublishTime();
        // Keeps only the first ten characters, for example the date part of a date-time string; a
        // null or empty time shows nothing.
        time = TextUtils.isEmpty(time) ? "" : time.substring(0, 10);
        holder.viewBinding.time.setText(time);
        holder.itemView.setOnClickListener(view -> onItemHolderClick(holder));
    }


}
