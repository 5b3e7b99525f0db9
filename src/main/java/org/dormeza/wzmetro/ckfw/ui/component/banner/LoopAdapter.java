package org.dormeza.wzmetro.ckfw.ui.component.banner;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the pages of a Banner; the banner loops over them endlessly.
 */
public abstract class LoopAdapter {
    private Banner mBanner;

    protected abstract int getItemCount();

    protected abstract View getItemView(ViewGroup parent, int position);

    void attach(Banner banner) {
        mBanner = banner;
    }

    public void notifyDataSetChanged() {
        if (mBanner != null) {
            mBanner.onDataChanged();
        }
    }
}
