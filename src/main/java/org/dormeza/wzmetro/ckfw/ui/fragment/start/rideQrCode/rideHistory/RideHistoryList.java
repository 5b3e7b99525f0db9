/*
 * Shows interconnected ride records as one tab per city, each backed by a RideHistoryItem page.
 * afterInitView sets up the toolbar and asks the presenter for the tab list through initTabData.
 * The results arrive in renderTabData, which rebuilds the tabs and the pager pages together so
 * their positions match. Selecting a tab moves the pager, and the toolbar's right text opens the
 * invoice list web page.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode.rideHistory;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.android.common.bus.RxBus;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.dormeza.wzmetro.ckfw.adapter.StartPageAdapter;
import org.dormeza.wzmetro.ckfw.base.BaseRedDefaultToolbarFragment;
import org.dormeza.wzmetro.ckfw.bean.RideHistoryListTypeModel;
import org.dormeza.wzmetro.ckfw.bean.common.CommonEvent;
import org.dormeza.wzmetro.ckfw.databinding.FragmentTabViewpageBinding;
import org.dormeza.wzmetro.ckfw.presenter.rideHistory.RideHistoryListPresenter;
import org.dormeza.wzmetro.ckfw.ui.component.fragmentPager.FragmentModel;

public class RideHistoryList extends BaseRedDefaultToolbarFragment<RideHistoryListPresenter, FragmentTabViewpageBinding> {
    private StartPageAdapter mAdapter;
    /**
     * Reused across renders; renderTabData clears and refills it.
     */
    private final List<FragmentModel> mFragments = new ArrayList<>();

    @Override
    protected void afterInitView(View view) {
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText("互联互通乘车记录");
        mTitle.setTextSize(18.0f);
        mTitle.setTextColor(Color.WHITE);

        mLeftImg.setVisibility(View.VISIBLE);

        mPresenter.initTabData();
        mRightTextView.setText("开发票");
        mRightTextView.setVisibility(View.VISIBLE);
        mRightTextView.setTextSize(16.0f);
        mRightTextView.setTextColor(Color.WHITE);
        mRightTextView.setOnClickListener(view1 -> {
            RxBus.get().post(new CommonEvent.GoNewWebPageEvent("/journeyRecordInvoiceList"));
        });

        binding.tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Skips the move while the pager has no pages, for example before renderTabData
                // has built them.
                if(binding.viewpager.getItemCount() > 0){
                    binding.viewpager.setCurrentItem(position);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void renderTabData(List<RideHistoryListTypeModel> res){
        // Tabs and pages are cleared together so index i of each stays the same city.
        binding.tablayout.removeAllTabs();
        mFragments.clear();
        for (RideHistoryListTypeModel model : res){
            TabLayout.Tab tab = binding.tablayout.newTab();
            tab.setText(model.getCityName());
            // The tab tag holds the city id.
            tab.setTag(model.getCityId());
            binding.tablayout.addTab(tab);
            RideHistoryItem item = new RideHistoryItem();
            Bundle rideEvent = new Bundle();
            item.setArguments(rideEvent);
            // The model is passed as JSON under result_detail, which RideHistoryItem parses in
            // initView.
            rideEvent.putString("result_detail",new Gson().toJson(model));
            mFragments.add(new FragmentModel(item));
        }
        if(!mFragments.isEmpty()){
            showContentView();
            // Pages use the child fragment manager and open on the first city; with no cities the
            // empty view is shown instead.
            binding.viewpager.setFragmentsAdapter(mAdapter = new StartPageAdapter(getChildFragmentManager(), mFragments));
            binding.viewpager.setCurrentItem(0);
            return;
        }
        showEmptyView();
    }
}
