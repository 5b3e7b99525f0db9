// Stands in for XRecyclerView (com.jcodecraeer.xrecyclerview, not served here): a RecyclerView
// that wraps its adapter with a refresh header at position 0 and a load-more footer last. Pulling
// the list down at its top calls LoadingListener.onRefresh; scrolling to the end of a list longer
// than the screen calls onLoadMore, unless a load is running or there is no more.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The footer is a bare TextView showing only the text set through setFootViewText, whereas
 * XRecyclerView's own loading footer also shows a progress spinner while more is loading.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class XRecyclerView extends RecyclerView {

    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private final ArrowRefreshHeader mRefreshHeader;
    private final TextView mFootView;
    private final int mRefreshThreshold;
    private String mLoadingText = "";
    private String mNoMoreText = "";
    private LoadingListener mLoadingListener;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private boolean mNoMore;
    private float mLastY = -1;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRefreshHeader = new ArrowRefreshHeader(context);
        mFootView = new TextView(context);
        mFootView.setGravity(Gravity.CENTER);
        mFootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mFootView.setVisibility(GONE);
        mRefreshThreshold = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public interface LoadingListener {

        void onRefresh();

        void onLoadMore();
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public ArrowRefreshHeader getDefaultRefreshHeaderView() {
        return mRefreshHeader;
    }

    public void setFootViewText(String loading, String noMore) {
        mLoadingText = loading;
        mNoMoreText = noMore;
        updateFootView();
    }

    /** Ends a refresh; the reloaded list may be loaded further again. */
    public void refreshComplete() {
        mRefreshing = false;
        mRefreshHeader.setRefreshing(false);
        setNoMore(false);
    }

    public void loadMoreComplete() {
        mLoadingMore = false;
        updateFootView();
    }

    public void setNoMore(boolean noMore) {
        mLoadingMore = false;
        mNoMore = noMore;
        updateFootView();
    }

    private void updateFootView() {
        mFootView.setText(mNoMore ? mNoMoreText : mLoadingText);
        mFootView.setVisibility(mNoMore || mLoadingMore ? VISIBLE : GONE);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter == null ? null : new WrapAdapter(adapter));
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        LayoutManager layoutManager = getLayoutManager();
        // Loading more is only triggered under a LinearLayoutManager, which includes
        // GridLayoutManager as its subclass. XRecyclerView also finds the last visible position
        // under a StaggeredGridLayoutManager, so such a list never calls onLoadMore here.
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || mRefreshing || mLoadingMore || mNoMore
                || !(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        if (layoutManager.getChildCount() > 0 && last >= layoutManager.getItemCount() - 1
                && layoutManager.getItemCount() > layoutManager.getChildCount()) {
            mLoadingMore = true;
            updateFootView();
            mLoadingListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mLastY == -1) {
            mLastY = e.getRawY();
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = e.getRawY() - mLastY;
                mLastY = e.getRawY();
                if (!mRefreshing && mLoadingListener != null && !canScrollVertically(-1)
                        && (deltaY > 0 || mRefreshHeader.getVisibleHeight() > 0)) {
                    int height = mRefreshHeader.getVisibleHeight() + (int) (deltaY / 2);
                    mRefreshHeader.setVisibleHeight(height);
                    mRefreshHeader.setPulled(height > mRefreshThreshold);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                if (!mRefreshing && mRefreshHeader.getVisibleHeight() > 0) {
                    if (mRefreshHeader.getVisibleHeight() > mRefreshThreshold) {
                        mRefreshing = true;
                        mRefreshHeader.setVisibleHeight(mRefreshThreshold);
                        mRefreshHeader.setRefreshing(true);
                        mLoadingListener.onRefresh();
                    } else {
                        mRefreshHeader.setVisibleHeight(0);
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    private static class FixedHolder extends ViewHolder {

        FixedHolder(@NonNull android.view.View itemView) {
            super(itemView);
        }
    }

    /** Puts the header before and the footer after the app's adapter and forwards its changes. */
    private class WrapAdapter extends Adapter<ViewHolder> {

        private final Adapter mAdapter;

        WrapAdapter(Adapter adapter) {
            mAdapter = adapter;
            mAdapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mAdapter.getItemCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_HEADER;
            }
            if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
            return mAdapter.getItemViewType(position - 1);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The header and footer get no full-row span here, whereas XRecyclerView's wrapper
            // sets a SpanSizeLookup when attached. Under a GridLayoutManager, each of them
            // therefore fills one cell rather than a whole row.
            if (viewType == TYPE_HEADER) {
                return new FixedHolder(mRefreshHeader);
            }
            if (viewType == TYPE_FOOTER) {
                return new FixedHolder(mFootView);
            }
            return mAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (!(holder instanceof FixedHolder)) {
                mAdapter.onBindViewHolder(holder, position - 1);
            }
        }
    }
}
