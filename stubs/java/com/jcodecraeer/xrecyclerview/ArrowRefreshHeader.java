// Stands in for XRecyclerView's ArrowRefreshHeader (com.jcodecraeer.xrecyclerview, not served
// here): the header row above the list that shows the refresh state and the last refresh time.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ArrowRefreshHeader extends LinearLayout {

    private final TextView mStatusView;
    private final TextView mTimeView;

    public ArrowRefreshHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mStatusView = new TextView(context);
        mTimeView = new TextView(context);
        mTimeView.setVisibility(GONE);
        addView(mStatusView);
        addView(mTimeView);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    public void setRefreshTimeVisible(boolean show) {
        mTimeView.setVisibility(show ? VISIBLE : GONE);
    }

    /** Shows the header pulled down by {@code height} pixels, or hides it at 0. */
    void setVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = Math.max(height, 0);
        setLayoutParams(lp);
    }

    int getVisibleHeight() {
        return getLayoutParams().height;
    }

    void setRefreshing(boolean refreshing) {
        if (refreshing) {
            mStatusView.setText("正在刷新...");
        } else {
            mTimeView.setText("上次更新时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
            setVisibleHeight(0);
        }
    }

    void setPulled(boolean pastThreshold) {
        mStatusView.setText(pastThreshold ? "释放立即刷新" : "下拉刷新");
    }
}
