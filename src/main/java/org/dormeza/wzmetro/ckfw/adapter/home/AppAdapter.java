/*
 * Binds home-screen app entries into grid items with an icon, a name and an optional badge. An app
 * id of "-1" shows a fixed more icon in place of a remote image. The constructor chosen sets how
 * getItemCount trims the list: by default it caps the list at ten once eleven or more entries
 * exist, and in recount mode it shows at most count entries, or all of them when count is -1.
 */
package org.dormeza.wzmetro.ckfw.adapter.home;

import android.view.View;

import com.android.http.manager.GlideManager;
import com.android.mvp.adapter.BaseRecyclerViewListAdapter;
import com.android.mvp.adapter.BaseViewHolder;

import java.util.List;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.bean.AppInfoModel;
import org.dormeza.wzmetro.ckfw.databinding.AdapterHomeAppItemBinding;

public class AppAdapter extends BaseRecyclerViewListAdapter<AdapterHomeAppItemBinding, AppInfoModel> {

    /**
     * When true, getItemCount uses count instead of the fixed ten-item cap.
     */
    private boolean isReCount;
    private int count;

    public AppAdapter(List<AppInfoModel> data) {
        this(data, false, -1);
    }

    public AppAdapter(List<AppInfoModel> data, boolean isReCount, int count) {
        super(data);
        this.isReCount = isReCount;
        this.count = count;
    }

    @Override
    protected void onBindViewHolder(BaseViewHolder<AdapterHomeAppItemBinding> holder, AppInfoModel appInfoModel, int position) {
        holder.itemView.setOnTouchListener(null);

        // Items are recycled, so the badge is hidden first; only the MORE and HEADER cases below
        // show it again, with an add or a delete image.
        holder.viewBinding.badge.setVisibility(View.GONE);
        if ("-1".equals(appInfoModel.getAppId())) {
            GlideManager.showImage(holder.itemView.getContext(), holder.viewBinding.icon, R.mipmap.more);
        } else {
            GlideManager.showImage(holder.itemView.getContext(), holder.viewBinding.icon, "https://res.metro-app.example:6443/res/" + appInfoModel.getImgUrl(), R.mipmap.app_fail);
            switch (appInfoModel.getMenuEnums()) {
                case MORE:
                    holder.viewBinding.badge.setVisibility(View.VISIBLE);
                    holder.viewBinding.badge.setImageResource(R.mipmap.add);
                    break;
                case HEADER:
                    holder.viewBinding.badge.setVisibility(View.VISIBLE);
                    holder.viewBinding.badge.setImageResource(R.mipmap.del);
                    break;
            }
        }

        holder.viewBinding.text.setText(appInfoModel.getAppName());

        holder.itemView.setOnClickListener(view -> onItemHolderClick(holder));
        holder.viewBinding.badge.setOnClickListener(view -> onItemHolderClick(holder));
    }


    /**
     * Example: fifteen entries give 10 without recount; with recount and count 4 they give 4, and
     * three entries with count 4 give 3.
     */
    @Override
    public int getItemCount() {
        if (isReCount) {
            if (count != -1) {//-1 全部
                return Math.min(mData.size(), count);
            }
        } else {
            if (mData.size() >= 11) {// 不少于11个时只显示10个
                return 10;
            }
        }
        return mData.size();
    }


}
