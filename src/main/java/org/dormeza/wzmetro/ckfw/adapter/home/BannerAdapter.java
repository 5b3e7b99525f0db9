/*
 * Supplies a looping banner with one image view per BannerModel, stretched to fit, loading each
 * image from the resource base path plus the model's image path. The list passed in is kept as is,
 * and updateData adds to it before asking the loop view to refresh.
 */
package org.dormeza.wzmetro.ckfw.adapter.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.http.manager.GlideManager;

import java.util.List;

import org.dormeza.wzmetro.ckfw.bean.BannerModel;
import org.dormeza.wzmetro.ckfw.ui.component.banner.LoopAdapter;

public class BannerAdapter extends LoopAdapter {

    private final List<BannerModel> array;
    private final Context mContext;

    public BannerAdapter(Context context, List<BannerModel> array) {
        this.array = array;
        this.mContext = context;
    }

    @Override
    protected int getItemCount() {
        return array.size();
    }

    @Override
    protected View getItemView(ViewGroup parent, int position) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        GlideManager.showImage(mContext, imageView, "https://res.metro-app.example:6443/res/" + array.get(position).getImgUrl());
        return imageView;
    }

    /**
     * New entries go after the existing ones, so passing the same list twice shows each banner
     * twice.
     */
    public void updateData(List<BannerModel> banners) {
        array.addAll(banners);
        notifyDataSetChanged();
    }
}
