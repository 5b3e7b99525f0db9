/*
 * Paged list of feedback entries. The page number current starts at 1. onRefresh sets it back to
 * 1, and onLoadMore raises it by one before asking the presenter for that page. The presenter
 * answers through renderViewData, which replaces the rows, or appendListData, which adds rows, and
 * resetCurrent steps the page back. The right-hand "我的" text opens MyFeedBackList, the add button
 * opens Feedback, an UpdateFeedbackListEvent triggers a refresh, and tapping a row opens
 * FeedbackDetail.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.feedback;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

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
import org.dormeza.wzmetro.ckfw.presenter.feedback.FeedbackListPresenter;

/**
 * 意见反馈列表(客户看到的)
 */
public class FeedbackList extends BaseRedDefaultToolbarFragment<FeedbackListPresenter, FragmentFeedbackListBinding> implements XRecyclerView.LoadingListener {

	/**
	 * Set in afterInitView and set to null in onDestroyView, and the render methods treat null as
	 * a sign to drop results that arrive after the view is gone.
	 */
	XRecyclerView rv;


	private FeedbackListAdapter mFeedbackListAdapter;

	/**
	 * The adapter holds this same list, so rows change through clear and addAll on it, followed by
	 * notifyDataSetChanged.
	 */
	private List<FeedbackListModel> mShowData;

	//当前页
	private int current = 1;


	@Override
	protected void afterInitView(View view) {

		rv = binding.rv;
		mTitle.setVisibility(View.VISIBLE);
		mTitle.setText(R.string.feedback);
		mTitle.setTextSize(18);
		mTitle.setTextColor(Color.WHITE);

		mRightTextView.setTextColor(Color.WHITE);
		mRightTextView.setText("我的");
		mRightTextView.setVisibility(View.VISIBLE);
		mRightTextView.setOnClickListener(doit -> start(new MyFeedBackList()));
		mLeftImg.setVisibility(View.VISIBLE);
		rv.setLayoutManager(new LinearLayoutManager(mActivity));
		rv.setAdapter(mFeedbackListAdapter = new FeedbackListAdapter(mShowData = new ArrayList<>()));
		//初始化数据
		mPresenter.initFeedbackListData(current);
		rv.setLoadingListener(this);
		binding.add.setOnClickListener(v -> onAddFeedback());

		// The refresh triggered by Feedback.success reloads page 1 here without any user action.
		mPresenter.createBusInstance(PersonCenterEvent.UpdateFeedbackListEvent.class, doit -> {
			onRefresh();
		});

		mFeedbackListAdapter.setOnItemClickListener((parent, view1, position, id) -> {
			// The tapped position is one ahead of the list index, so position 1 reads mShowData
			// index 0.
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


	public void onAddFeedback() {
		start(new Feedback());
	}

	@Override
	public void onRefresh() {
		current = 1;
		mPresenter.initFeedbackListData(current);
	}

	@Override
    public void onLoadMore() {
        // After the first page, current goes from 1 to 2, and page 2 is requested.
        current++;
        mPresenter.initFeedbackListData(current);
    }

	public void appendListData(List<FeedbackListModel> newContents) {
		if (rv == null) {
			return;
		}
		mShowData.addAll(newContents);
		mFeedbackListAdapter.notifyDataSetChanged();
		// loadMoreComplete ends the list's load-more state once the new rows are in.
		rv.loadMoreComplete();
	}

	public void renderViewData(List<FeedbackListModel> initData) {
		if (rv == null) {
			return;
		}

		// An empty result here clears the list. The refresh is ended with refreshComplete.
		mShowData.clear();
		mShowData.addAll(initData);
		mFeedbackListAdapter.notifyDataSetChanged();
		rv.refreshComplete();
	}

	/**
	 * Undoes one onLoadMore step, for example 3 back to 2, so the next load-more asks for the same
	 * page again.
	 */
	public void resetCurrent() {
		current = current - 1;
	}
}
