/*
 * A screen listing the user's umbrella lending orders page by page. The presenter loads a page
 * through initUmbrellaListData(page) and calls back renderData for a full replacement or
 * appendData for a further page. The page counter is shared: pull-to-refresh resets it to 1,
 * load-more increments it, and an empty extra page rolls it back. Tapping an order routes it by
 * lend status to a presenter dialog, and both an UpdatePageDataEvent on the bus and success()
 * reload the current page.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.umbrella;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.adapter.UmbrellaAdapter;
import org.dormeza.wzmetro.ckfw.base.BaseRedDefaultToolbarFragment;
import org.dormeza.wzmetro.ckfw.bean.UmbrellaOrderModel;
import org.dormeza.wzmetro.ckfw.bean.common.CommonEvent;
import org.dormeza.wzmetro.ckfw.databinding.FragmentUmbrellaBinding;
import org.dormeza.wzmetro.ckfw.presenter.umbrella.UmbrellaPresenter;

public class Umbrella extends BaseRedDefaultToolbarFragment<UmbrellaPresenter, FragmentUmbrellaBinding> implements UmbrellaAdapter.OnItemClickListener, XRecyclerView.LoadingListener {

    private ArrayList<UmbrellaOrderModel> mData;
    private UmbrellaAdapter mAdapter;
    /**
     * Current page number, starting at 1; appendData uses page == 1 to ignore append results, so
     * the first page only ever arrives through renderData.
     */
    int page = 1;

    @Override
    protected void afterInitView(View savedInstanceState) {
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setTextSize(18);
        mTitle.setText(R.string.umbrella);
        mTitle.setTextColor(Color.WHITE);
        mLeftImg.setVisibility(View.VISIBLE);
        binding.rv.setLayoutManager(new LinearLayoutManager(mActivity));
        mData = new ArrayList<>();
        // The adapter is given the same list instance, so the later clear/addAll on mData followed
        // by notifyDataSetChanged is what updates the rows.
        mAdapter = new UmbrellaAdapter(mData);
        binding.rv.setAdapter(mAdapter);
        binding.rv.setLoadingListener(this);
        mAdapter.setOnItemCancelListener(this);
        mPresenter.initUmbrellaListData(page);
        binding.rv.setFootViewText("正在加载", "没有更多了");


        // Reloads with whatever page currently holds, not necessarily page 1.
        mPresenter.createBusInstance(CommonEvent.UpdatePageDataEvent.class , (event) -> {
            mPresenter.initUmbrellaListData(page);
        });
        binding.submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
    }

    public void showUmbrellaEmpty(){
        binding.emptyWrapper.setVisibility(View.VISIBLE);
        binding.contentWrapper.setVisibility(View.GONE);
    }

    @Override
    public void onClick(UmbrellaOrderModel umbrellaOrderModel) {

        // Status 1 opens the cancel confirmation, 2 and 3 open the status dialog, and any other
        // value does nothing.
        switch (umbrellaOrderModel.getLendStatus()){
            case 1:
                mPresenter.showConfirmCancelDialog(umbrellaOrderModel);
                break;
            case 2:
            case 3:
                mPresenter.showStaDialog(umbrellaOrderModel);
                break;
        }
    }

    public void success(){
        mPresenter.initUmbrellaListData(page);
    }


    @Override
    public void onRefresh() {
        page = 1;
        mPresenter.initUmbrellaListData(page);
    }

    @Override
    public void onLoadMore() {
        // The counter moves before the request; if that page comes back empty, appendData steps it
        // back, e.g. 3 becomes 4, then an empty result returns it to 3 and shows the no-more
        // footer.
        page ++;
        mPresenter.initUmbrellaListData(page);
    }

    /**
     * Replaces the whole list. On null or empty data the empty view is shown instead.
     */
    public void renderData(final List<UmbrellaOrderModel> data){
        if (binding == null)return;
        if (data == null || data.size() == 0){
            showUmbrellaEmpty();
            binding.rv.refreshComplete();
        }else{
            binding.emptyWrapper.setVisibility(View.GONE);
            binding.contentWrapper.setVisibility(View.VISIBLE);
            mData.clear();
            mData.addAll(data);
            mAdapter.notifyDataSetChanged();
            binding.rv.refreshComplete();
        }
    }

    public void appendData(final List<UmbrellaOrderModel> data){
        // A refresh that reset page to 1 while a load-more was pending makes the late append
        // result get dropped here.
        if (binding == null || page == 1)return;
        if (data == null || data.size() == 0){
            page --;
            binding.rv.setNoMore(true);
        }else{
            // The append is delayed by 1500 ms, so the same checks are repeated inside: the view
            // may be gone or a refresh may have reset page in the meantime.
            Observable.timer(1500 , TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(l -> {
                        if (binding == null || page == 1)return;
                        mData.addAll(data);
                        mAdapter.notifyDataSetChanged();
                        binding.rv.loadMoreComplete();
                    });

        }
    }
}
