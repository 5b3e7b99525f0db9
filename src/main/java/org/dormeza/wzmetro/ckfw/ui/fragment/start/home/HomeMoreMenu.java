/*
 * Lets the user edit which apps appear on the home page using two grids: headerData holds the
 * chosen apps and moreData holds the rest. Tapping an app moves it to the end of the other list
 * and retags its MenuEnums, unless it is tagged NONE. The presenter fills both lists through the
 * render methods, and "完成" submits headerData. success then posts UpdatePageDataEvent so Home
 * reloads its grid, and closes this page.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.home;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.android.common.bus.RxBus;

import java.util.ArrayList;
import java.util.List;

import org.dormeza.wzmetro.ckfw.adapter.home.AppAdapter;
import org.dormeza.wzmetro.ckfw.base.BaseRedDefaultToolbarFragment;
import org.dormeza.wzmetro.ckfw.bean.AppInfoModel;
import org.dormeza.wzmetro.ckfw.bean.common.CommonEvent;
import org.dormeza.wzmetro.ckfw.bean.enums.MenuEnums;
import org.dormeza.wzmetro.ckfw.databinding.FragmentHomeMoreMenuBinding;
import org.dormeza.wzmetro.ckfw.presenter.home.HomeMoreMenuPresenter;

/**
 * 全部应用: the user's home apps (badge: remove) above the other apps (badge: add); "完成" saves the
 * home list.
 */
public class HomeMoreMenu extends BaseRedDefaultToolbarFragment<HomeMoreMenuPresenter, FragmentHomeMoreMenuBinding> {

    private final List<AppInfoModel> headerData = new ArrayList<>();
    private final List<AppInfoModel> moreData = new ArrayList<>();
    private AppAdapter headerAdapter;
    private AppAdapter moreAdapter;

    @Override
    protected void afterInitView(View view) {
        mTitle.setText("全部应用");
        mLeftImg.setVisibility(View.VISIBLE);
        mRightTextView.setVisibility(View.VISIBLE);
        mRightTextView.setText("完成");
        // Submits the header list in its on-screen order.
        mRightTextView.setOnClickListener(v -> mPresenter.submitAppListInfo(headerData));

        binding.header.setLayoutManager(new GridLayoutManager(mActivity, 5));
        binding.header.setAdapter(headerAdapter = new AppAdapter(headerData, true, -1));
        headerAdapter.setOnItemClickListener((parent, v, position, id) -> move(headerData, moreData, position, MenuEnums.MORE));
        binding.more.setLayoutManager(new GridLayoutManager(mActivity, 5));
        binding.more.setAdapter(moreAdapter = new AppAdapter(moreData, true, -1));
        moreAdapter.setOnItemClickListener((parent, v, position, id) -> move(moreData, headerData, position, MenuEnums.HEADER));

        mPresenter.initGridLayoutData();
    }

    private void move(List<AppInfoModel> from, List<AppInfoModel> to, int position, MenuEnums menuEnums) {
        AppInfoModel model = from.get(position);
        // Items with ctmFlg "0" are fixed on the home page.
        if (model.getMenuEnums() == MenuEnums.NONE) {
            return;
        }
        // The item is removed before being added so it sits in only one list, and the new tag
        // records which side it is on.
        from.remove(position);
        model.setMenuEnums(menuEnums);
        to.add(model);
        // Both grids have changed, so both are refreshed.
        headerAdapter.notifyDataSetChanged();
        moreAdapter.notifyDataSetChanged();
    }

    public void renderAppInfoToLayoutData(AppInfoModel model) {
        headerData.add(model);
        headerAdapter.notifyDataSetChanged();
    }

    public void renderMoreAppInfoToLayoutData(AppInfoModel model) {
        moreData.add(model);
        moreAdapter.notifyDataSetChanged();
    }

    /**
     * The response body is not read; posting the event before pop lets Home reload its app grid.
     */
    public void success(String json) {
        RxBus.get().post(new CommonEvent.UpdatePageDataEvent());
        pop();
    }
}
