/*
 * Paged list of the same kind as FeedbackList, but its data comes from MyFeedbackListPresenter. It
 * hides the add button, has no right-hand text, and switches to an empty view when the first page
 * has no entries. Paging follows the same rules: refresh sets current to 1, load-more raises it,
 * and resetCurrent steps it back by one. An UpdateFeedbackListEvent posted by Feedback.success
 * reloads page 1, and tapping a row opens FeedbackDetail with that entry.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.feedback;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.adapter.FeedbackListAdapter;
import org.dormeza.wzmetro.ckfw.base.BaseRedDefaultToolbarFragment;
import org.dormeza.wzmetro.ckfw.bean.FeedbackListModel;
import org.dormeza.wzmetro.ckfw.bean.PersonCenterEvent;
import org.dormeza.wzmetro.ckfw.databinding.FragmentFeedbackListBinding;
import org.dormeza.wzmetro.ckfw.presenter.feedback.MyFeedbackListPresenter;

/**
 * 意见反馈列表（自己看的）
 */
public class MyFeedBackList extends BaseRedDefaultToolbarFragment<MyFeedbackListPresenter, FragmentFeedbackListBinding> implements XRecyclerView.LoadingListener {

	XRecyclerView rv;

	/**
	 * Taken from the binding only so it can be hidden, since this list offers no add action.
	 */
	TextView add;

	private FeedbackListAdapter mFeedbackListAdapter;

	/**
	 * The adapter holds this same list, so rows are changed in place and then notifyDataSetChanged
	 * is called.
	 */
	private List<FeedbackListModel> mShowData;

	//当前页
	private int current = 1;


	@Override
	protected void afterInitView(View view) {

		rv = binding.rv;
		add = binding.add;
		mTitle.setVisibility(View.VISIBLE);
		mTitle.setText(R.string.feedback);
		mTitle.setTextSize(18);
		mTitle.setTextColor(Color.WHITE);

		mLeftImg.setVisibility(View.VISIBLE);
		rv.setLayoutManager(new LinearLayoutManager(mActivity));
		rv.setAdapter(mFeedbackListAdapter = new FeedbackListAdapter(mShowData = new ArrayList<>()));
		//初始化数据
		mPresenter.initFeedbackListData(current);
		rv.setLoadingListener(this);

		add.setVisibility(View.GONE);

		mPresenter.createBusInstance(PersonCenterEvent.UpdateFeedbackListEvent.class, doit -> {
			onRefresh();
		});

		mFeedbackListAdapter.setOnItemClickListener((parent, view1, position, id) -> {
			// The adapter position runs one ahead of the list index, so position 1 reads index 0.
			FeedbackListModel current = mShowData.get(position - 1);
			FeedbackDetail fragment = new FeedbackDetail();
			Bundle bundle = new Bundle();
			fragment.setArguments(bundle);
			bundle.putSerializable("result_detail", current);
			start(fragment);
		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		rv = null;
	}


	@Override
	public void onRefresh() {
		current = 1;
		mPresenter.initFeedbackListData(current);
	}

	@Override
    public void onLoadMore() {
        current++;
        // Moves to the next page, for example from 1 to 2, before requesting it.
        mPresenter.initFeedbackListData(current);
    }

	public void appendListData(List<FeedbackListModel> newContents) {
		if (rv == null) {
			return;
		}
		mShowData.addAll(newContents);
		mFeedbackListAdapter.notifyDataSetChanged();
		rv.loadMoreComplete();
	}


	public void renderViewData(List<FeedbackListModel> initData) {
		if (rv == null) {
			return;
		}

		// A null or empty first page shows the empty view and returns before mShowData is touched,
		// so earlier rows are left in the list behind it.
		if (initData == null || initData.size() == 0) {
			showEmptyView();
			return;
		}

		// Brings back the content view, which an earlier empty result may have replaced.
		showContentView();

		mShowData.clear();
		mShowData.addAll(initData);
		mFeedbackListAdapter.notifyDataSetChanged();

		rv.refreshComplete();
	}

	/**
	 * Steps the page back by one, so after onLoadMore moves from 2 to 3 it returns to 2 and the
	 * next load-more asks for page 3 again.
	 */
	public void resetCurrent() {
		current = current - 1;
	}
}
