/*
 * Feeds a looping column strip with one image view per ColumnModel, stretched to fit and loaded
 * from the resource base path plus the model's image path. The constructor keeps the given list
 * itself, and updateData grows that list before the loop view refreshes.
 */
package org.dormeza.wzmetro.ckfw.adapter.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.http.manager.GlideManager;

import java.util.List;

import org.dormeza.wzmetro.ckfw.bean.ColumnModel;
import org.dormeza.wzmetro.ckfw.ui.component.banner.LoopAdapter;

public class ColumnAdapter extends LoopAdapter {

    private final List<ColumnModel> array;
    private final Context mContext;

    public ColumnAdapter(Context context, List<ColumnModel> array) {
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
     * Adds after the current entries rather than replacing them, so earlier columns stay in the
     * loop.
     */
    public void updateData(List<ColumnModel> banners) {
        array.addAll(banners);
        notifyDataSetChanged();
    }
}
