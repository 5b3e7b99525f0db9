/*
 * Builds the home screen from four lists, each handed to its adapter: the app grid, the
 * recommended news list, the banner and the column strip. HomePresenter loads the data and calls
 * the render and hide methods, which change the lists and refresh their adapters. A click looks up
 * its item by position in these lists. It then opens a page in this fragment, posts a navigation
 * event on RxBus, or hands the item to AdUtils. An UpdatePageDataEvent on the bus reloads the app
 * grid.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.home;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.common.bus.RxBus;

import java.util.ArrayList;
import java.util.List;

import org.dormeza.wzmetro.ckfw.adapter.home.AppAdapter;
import org.dormeza.wzmetro.ckfw.adapter.home.BannerAdapter;
import org.dormeza.wzmetro.ckfw.adapter.home.ColumnAdapter;
import org.dormeza.wzmetro.ckfw.adapter.home.InformationAdapter;
import org.dormeza.wzmetro.ckfw.base.BaseNoAnimFragment;
import org.dormeza.wzmetro.ckfw.bean.AppInfoModel;
import org.dormeza.wzmetro.ckfw.bean.BannerModel;
import org.dormeza.wzmetro.ckfw.bean.ColumnModel;
import org.dormeza.wzmetro.ckfw.bean.InformationModel;
import org.dormeza.wzmetro.ckfw.bean.PersonCenterEvent;
import org.dormeza.wzmetro.ckfw.bean.common.CommonEvent;
import org.dormeza.wzmetro.ckfw.bean.common.SerializableMap;
import org.dormeza.wzmetro.ckfw.databinding.FragmentHomeBinding;
import org.dormeza.wzmetro.ckfw.presenter.home.HomePresenter;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.home.information.InformationList;
import org.dormeza.wzmetro.ckfw.utils.AdUtils;
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils;

/**
 * 首页: app menu, banner, columns and recommended news, each loaded by HomePresenter.
 */
public class Home extends BaseNoAnimFragment<HomePresenter, FragmentHomeBinding> {

    private final List<AppInfoModel> apps = new ArrayList<>();
    private final List<InformationModel> informations = new ArrayList<>();
    private final List<BannerModel> banners = new ArrayList<>();
    private final List<ColumnModel> columns = new ArrayList<>();
    private AppAdapter appAdapter;
    private InformationAdapter informationAdapter;
    private BannerAdapter bannerAdapter;
    private ColumnAdapter columnAdapter;

    @Override
    protected View contentLayout() {
        return null;
    }

    @Override
    protected void initView(View view) {
        // Five apps per row.
        binding.gridLayout.setLayoutManager(new GridLayoutManager(mActivity, 5));
        binding.gridLayout.setAdapter(appAdapter = new AppAdapter(apps));
        // The tapped app is looked up by position in the same list the adapter was built from.
        appAdapter.setOnItemClickListener((parent, v, position, id) -> openApp(apps.get(position)));

        binding.informationRv.setLayoutManager(new LinearLayoutManager(mActivity));
        binding.informationRv.setAdapter(informationAdapter = new InformationAdapter(informations));
        informationAdapter.setOnItemClickListener((parent, v, position, id) -> {
            InformationModel model = informations.get(position);
            // Type -1 items open through AdUtils with their open type and route; every other item
            // opens the news detail page for its id.
            if (model.getType() == -1) {
                AdUtils.getInstance().checkAdOpenType("", "1", String.valueOf(model.getOpenType()), model.getInfoTitle(), model.getRouteUrl());
            } else {
                RxBus.get().post(new CommonEvent.GoNewWebPageEvent("/informationDetails?infoId=" + model.getInfoId()));
            }
        });
        binding.moreInformation.setOnClickListener(v -> start(new InformationList()));

        binding.banner.setAdapter(bannerAdapter = new BannerAdapter(mActivity, banners));
        binding.banner.setOnItemClickListener(position -> {
            BannerModel model = banners.get(position);
            // A banner whose open flag is -1 does nothing when tapped.
            if (model.getOpenFlg() != -1) {
                AdUtils.getInstance().checkAdOpenType("", "1", String.valueOf(model.getOpenFlg()), model.getBannerName(), model.getRouteUrl());
            }
        });
        binding.column.setAdapter(columnAdapter = new ColumnAdapter(mActivity, columns));

        // Reloads the app grid when UpdatePageDataEvent is posted, as HomeMoreMenu does after
        // saving.
        mPresenter.createBusInstance(CommonEvent.UpdatePageDataEvent.class, event -> mPresenter.initGridLayoutData());
        mPresenter.retry();
    }

    private void openApp(AppInfoModel model) {
        // The checks run in order: the more tile, then the login requirement, then a missing
        // route, and finally the app type picks which page event is posted.
        if ("-1".equals(model.getAppId())) {
            start(new HomeMoreMenu());
            return;
        }
        // Apps flagged "1" need login; if the stored flag says the user is not logged in, the
        // login page opens instead.
        if ("1".equals(model.getLoginFlag()) && !SharedPreferencesUtils.get(0, "is_login", false)) {
            RxBus.get().post(new PersonCenterEvent.GoUserLoginPage());
            return;
        }
        // An app with no route does nothing when tapped.
        if (TextUtils.isEmpty(model.getRouteUrl())) {
            return;
        }
        // The web pages read the app's id, name and auth type from this map (their "header").
        SerializableMap<String, String> appInfo = new SerializableMap<>();
        appInfo.put("appId", model.getAppId());
        appInfo.put("appName", model.getAppName());
        appInfo.put("authType", model.getAuthType());
        // App type "1" opens as an inner app page; any other value opens as a third-party page.
        if ("1".equals(model.getAppType())) {
            RxBus.get().post(new CommonEvent.GoNewInnerAppPageEvent(model.getAppName(), model.getRouteUrl(), model.getImgUrl(), null, appInfo));
        } else {
            RxBus.get().post(new CommonEvent.GoNewThirdPageEvent(model.getAppName(), model.getRouteUrl(), model.getImgUrl(), null, appInfo));
        }
    }

    public void startLoadAppMenu() {
        // Empties the grid so a reload starts from nothing.
        apps.clear();
        appAdapter.notifyDataSetChanged();
    }

    /**
     * The "更多" tile (id -1) comes before and after the remote menu: it is kept once, at the end.
     */
    public void renderAppInfoToLayoutData(AppInfoModel model) {
        // Iterating backwards keeps removals from shifting indices that are still to be visited.
        for (int i = apps.size() - 1; i >= 0; i--) {
            if ("-1".equals(apps.get(i).getAppId())) {
                apps.remove(i);
            }
        }
        // Example: with [A, 更多] and B arriving, the tile is removed, then B and a new 更多 tile are
        // added, giving [A, B, 更多]; a model that is itself the -1 tile is appended alone.
        if ("-1".equals(model.getAppId())) {
            apps.add(model);
        } else {
            apps.add(model);
            apps.add(new AppInfoModel("-1", "更多"));
        }
        appAdapter.notifyDataSetChanged();
    }

    public void renderRecommendData(InformationModel model) {
        // Appends one item per call; nothing here clears the list.
        informations.add(model);
        informationAdapter.notifyDataSetChanged();
    }

    public void renderBannerData(List<BannerModel> data) {
        // Returns early once the view binding is gone.
        if (binding == null) {
            return;
        }
        banners.clear();
        bannerAdapter.updateData(data);
        // The banner is started after its data has been replaced.
        binding.banner.start();
    }

    public void renderColumnData(List<ColumnModel> data) {
        if (binding == null) {
            return;
        }
        // A column result shows the strip again, undoing hiddenColumnBanner.
        binding.column.setVisibility(View.VISIBLE);
        columns.clear();
        columnAdapter.updateData(data);
        binding.column.start();
    }

    public void hiddenColumnBanner() {
        if (binding != null) {
            binding.column.setVisibility(View.GONE);
        }
    }
}
