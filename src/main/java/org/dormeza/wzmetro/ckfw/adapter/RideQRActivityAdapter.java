/*
 * Supplies the pages of a looping banner, each holding one remote image sized by the model's own
 * width and height. getItemView builds a FrameLayout per position, with the image centred
 * horizontally, and GlideManager loads the banner image into it. updateData appends items to the
 * backing list and notifies the loop so it rebuilds.
 */
package org.dormeza.wzmetro.ckfw.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.http.manager.GlideManager;

import java.util.List;

import org.dormeza.wzmetro.ckfw.bean.RideQRActivityModel;
import org.dormeza.wzmetro.ckfw.ui.component.banner.LoopAdapter;
import org.dormeza.wzmetro.ckfw.utils.DensityUtils;

/***
 * 乘车码轮播活动
 */

public class RideQRActivityAdapter extends LoopAdapter {

    /**
     * The list is the caller's own and is appended to by updateData, so it must be modifiable; an
     * unmodifiable list would throw UnsupportedOperationException there.
     */
    private final List<RideQRActivityModel> array;
    private final Context mContext;

    public RideQRActivityAdapter(Context context, List<RideQRActivityModel> array) {
        this.array = array;
        this.mContext = context;
    }

    @Override
    protected View getItemView(ViewGroup container, int position) {

        RideQRActivityModel rideQRActivityModel = array.get(position);

        // The wrapper frame fills the page while the image inside keeps its fixed size, which lets
        // the gravity centre it.
        FrameLayout frameLayout = new FrameLayout(mContext);

        ImageView imageView = new ImageView(container.getContext());

        // The model's width and height are taken as dp and converted to pixels, so each banner
        // keeps its own size on any screen density.
        FrameLayout.LayoutParams rl = new FrameLayout.LayoutParams(DensityUtils.dip2px(mContext, rideQRActivityModel.getWidth()), DensityUtils.dip2px(mContext, rideQRActivityModel.getHeight()));

        rl.gravity = Gravity.CENTER_HORIZONTAL;

        imageView.setLayoutParams(rl);

        GlideManager.showImage(mContext, imageView, rideQRActivityModel.getBanner());

        frameLayout.addView(imageView);

        return frameLayout;
    }

    @Override
    protected int getItemCount() {
        return array.size();
    }

    public void updateData(List<RideQRActivityModel> rideQRActivityModelList) {
        // Items are appended, not replaced, so passing the same data twice shows every banner
        // twice.
        array.addAll(rideQRActivityModelList);
        //更新
        notifyDataSetChanged();
    }
}
