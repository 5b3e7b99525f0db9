/*
 * Builds the information screen's tab bar and pager from the category list the presenter loads.
 * afterInitView styles the title and asks for the categories. renderTabData then turns each
 * category into a tab and an InformationItem page whose "result_detail" argument carries the
 * category id. Selecting a tab moves the pager to the same position.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.home.information;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.adapter.StartPageAdapter;
import org.dormeza.wzmetro.ckfw.base.BaseRedDefaultToolbarFragment;
import org.dormeza.wzmetro.ckfw.bean.InformationTypeModel;
import org.dormeza.wzmetro.ckfw.databinding.FragmentTabViewpageBinding;
import org.dormeza.wzmetro.ckfw.presenter.information.InformationListPresenter;
import org.dormeza.wzmetro.ckfw.ui.component.fragmentPager.FragmentModel;

public class InformationList extends BaseRedDefaultToolbarFragment<InformationListPresenter, FragmentTabViewpageBinding> {
    /**
     * Pages for the pager in tab order; cleared and refilled on every renderTabData call.
     */
    private final List<FragmentModel> mFragments = new ArrayList<>();

    @Override
    protected void afterInitView(View view) {

        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(R.string.information);
        mTitle.setTextSize(18);
        mTitle.setTextColor(Color.WHITE);
        mLeftImg.setVisibility(View.VISIBLE);

        mPresenter.initTabData();
        binding.tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (binding == null) {
                    return;
                }
                int position = tab.getPosition();
                // TabLayout selects the first tab as soon as it is added, which happens before the
                // pager gets its adapter, so this guard skips that early selection.
                if (binding.viewpager.getItemCount() > 0) {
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

    public void renderTabData(List<InformationTypeModel> data) {
        mFragments.clear();
        // Clearing both first lets a repeated call replace the tabs instead of adding to them.
        binding.tablayout.removeAllTabs();
        for (InformationTypeModel datum : data) {
            final TabLayout.Tab tab = binding.tablayout.newTab();
            tab.setText(datum.getInfoTypeName());
            InformationItem informationItem = new InformationItem();
            Bundle bundle = new Bundle();
            informationItem.setArguments(bundle);
            // Putting the id after setArguments still reaches the fragment, since it holds the
            // same Bundle object.
            bundle.putString("result_detail", datum.getInfoTypeId());
            mFragments.add(new FragmentModel(informationItem));
            binding.tablayout.addTab(tab);
        }


        // With zero or one category the tab bar is hidden and only the pager is shown.
        if (data.size() <= 1) {
            binding.tablayout.setVisibility(View.GONE);
        }
        // An empty category list leaves the pager without a new adapter.
        if (mFragments.size() > 0) {
            binding.viewpager.setFragmentsAdapter(new StartPageAdapter(getChildFragmentManager(), mFragments));
            binding.viewpager.setCurrentItem(0);
        }
    }

}
