/*
 * Shows one information category as a paged, pull-to-refresh list and opens an item's detail page
 * when it is tapped. The category id comes from the "result_detail" argument, and every load asks
 * the presenter for that id with the page number held in current. Page 1 results replace the
 * shared showItems list, and later pages are appended after a 1.5 second delay. onRefresh cancels
 * any pending append so old items do not land in a freshly reset list.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.home.information;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.base.view.BaseToolbarFragment;
import com.android.common.bus.RxBus;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.dormeza.wzmetro.ckfw.adapter.home.InformationAdapter;
import org.dormeza.wzmetro.ckfw.bean.InformationModel;
import org.dormeza.wzmetro.ckfw.bean.common.CommonEvent;
import org.dormeza.wzmetro.ckfw.databinding.FragmentListItemBinding;
import org.dormeza.wzmetro.ckfw.presenter.information.InformationItemPresenter;

public class InformationItem extends BaseToolbarFragment<InformationItemPresenter, FragmentListItemBinding>
        implements XRecyclerView.LoadingListener {
    private String mInfoId;
    private InformationAdapter mAdapter;
    /**
     * Backing list handed to the adapter; renderData and appendData change it in place and then
     * notify the adapter.
     */
    private List<InformationModel> showItems;
    /**
     * Page number of the latest request, starting at 1; onLoadMore raises it before asking, and
     * appendData lowers it again when a page comes back empty.
     */
    private int current = 1;
    /**
     * Only the most recent delayed append is kept here, so that onRefresh can cancel it.
     */
    private Disposable mAppendDisposable;


    @Override
    protected void initView(View view) {
        Bundle arguments = getArguments();
        mInfoId = arguments.getString("result_detail", "");
        mToolbar.setVisibility(View.GONE);

        binding.rv.setLoadingListener(this);
        binding.rv.setAdapter(mAdapter = new InformationAdapter(showItems = new ArrayList<>()));
        binding.rv.setLayoutManager(new LinearLayoutManager(mActivity));
        binding.rv.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        binding.rv.setFootViewText("正在加载", "没有更多了");

        mAdapter.setOnItemClickListener((parent, view1, position, id) -> {
            // 列表含刷新头，位置需减一
            InformationModel informationModel = showItems.get(position - 1);
            // The detail page is addressed by a path whose infoId query parameter carries the
            // tapped item's id.
            RxBus.get().post(new CommonEvent.GoNewWebPageEvent("/informationDetails?infoId=" + informationModel.getInfoId()));

        });
        mPresenter.getInformationData(mInfoId, current);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        if (mAppendDisposable != null && !mAppendDisposable.isDisposed()) {
            mAppendDisposable.dispose();
            // Ends the footer's loading state, because the cancelled append would otherwise never
            // call loadMoreComplete.
            binding.rv.loadMoreComplete();
        }
        current = 1;
        mPresenter.getInformationData(mInfoId, current);
    }

    @Override
    public void onLoadMore() {
        current++;
        mPresenter.getInformationData(mInfoId, current);
    }

    /**
     * Replaces the whole list with page 1. On empty or null data the old items are cleared and the
     * empty view is shown.
     */
    public void renderData(List<InformationModel> datas) {
        if (datas == null || datas.size() == 0) {
            showItems.clear();
            mAdapter.notifyDataSetChanged();
            if (binding != null) {
                binding.rv.refreshComplete();
            }
            showEmptyView();
            return;
        }
        showItems.clear();
        showItems.addAll(datas);
        mAdapter.notifyDataSetChanged();
        if (binding != null) {
            binding.rv.refreshComplete();
        }
    }

    public void appendData(List<InformationModel> datas) {
        // A refresh started after this page was asked for.
        if (current == 1) return;
        if (datas == null || datas.size() == 0) {
            // Keeps current at the last page that had data: after pages 1 and 2, load more sets 3,
            // an empty page 3 brings it back to 2, and the footer switches to no more.
            current--;
            binding.rv.setNoMore(true);
            return;
        }
        // 设置延迟1.5秒
        mAppendDisposable = Observable.timer(1500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // The view may be destroyed during the delay, so nothing is appended without a
                    // binding.
                    if (binding == null) {
                        return;
                    }
                    showItems.addAll(datas);
                    mAdapter.notifyDataSetChanged();
                    if (binding != null) {
                        binding.rv.loadMoreComplete();
                    }
                });
    }

}
