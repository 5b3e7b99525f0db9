/*
 * Backs the menu-editing screen: it loads the user's menu layout and saves edited header items.
 * `initGridLayoutData` requests the recommended menu for the stored user id and tags each home
 * item `NONE` or `HEADER` by its flag. It tags each more item `MORE` and hands items one at a time
 * to the view on the main thread. `submitAppListInfo` serializes the header list to JSON and posts
 * it. Both `onFailure` callbacks are empty, so a failed request leaves the view unchanged.
 */
package org.dormeza.wzmetro.ckfw.presenter.home;

import com.android.http.callback.ResponseCallback;
import com.android.http.model.ResultModel;
import com.android.mvp.presenter.BasePresenterImp;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.dormeza.wzmetro.ckfw.bean.AppInfoModel;
import org.dormeza.wzmetro.ckfw.bean.AppListInfoModel;
import org.dormeza.wzmetro.ckfw.bean.enums.MenuEnums;
import org.dormeza.wzmetro.ckfw.network.Net;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.home.HomeMoreMenu;
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils;

public class HomeMoreMenuPresenter extends BasePresenterImp<HomeMoreMenu> {

    @Override
    public void initPresenterData() {

    }

    public void initGridLayoutData() {
        // The user id comes from shared preferences and defaults to an empty string when none is
        // stored.
        Net.getInstance().getInnerHttpHelper().getRecommendDataMenu(SharedPreferencesUtils.get(0, "userid", ""), new ResponseCallback<ResultModel<AppListInfoModel>>() {
            @Override
            public void onResponse(ResultModel<AppListInfoModel> response) {
                AppListInfoModel NewAppListInfoModel = response.getData();
                // A reply that is not 200, or that has no data, renders nothing and gives the view
                // no signal.
                if (response.getCode().intValue() == 200 && NewAppListInfoModel != null) {
                    List<AppInfoModel> home = NewAppListInfoModel.getHome();
                    List<AppInfoModel> more = NewAppListInfoModel.getMore();
                    // The home and more streams run independently; each keeps its own item order,
                    // but the view may receive their items interleaved.
                    Observable.fromIterable(home)
                            .subscribeOn(Schedulers.io())
                            .map(infoModel -> {
                                // Comparing from the literal side means a null flag falls to the
                                // else branch: a null flag yields `HEADER`, and only "0" yields
                                // `NONE`.
                                if ("0".equals(infoModel.getCtmFlg())) {
                                    infoModel.setMenuEnums(MenuEnums.NONE);
                                } else {
                                    infoModel.setMenuEnums(MenuEnums.HEADER);
                                }
                                return infoModel;
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(model -> mView.renderAppInfoToLayoutData(model));

                    Observable.fromIterable(more)
                            .subscribeOn(Schedulers.io())
                            .map(infoModel -> {
                                infoModel.setMenuEnums(MenuEnums.MORE);
                                return infoModel;
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(model -> mView.renderMoreAppInfoToLayoutData(model));
                }
            }

            @Override
            public void onFailure(String message) {

            }
        });
    }

    public void submitAppListInfo(List<AppInfoModel> headerData) {
        Gson gson = new Gson();
        // The JSON string is built once so the view's `success` callback receives exactly what was
        // sent.
        String json = gson.toJson(headerData);
        Net.getInstance().getInnerHttpHelper().submitAppListInfo(json, new ResponseCallback<ResultModel<String>>() {
            @Override
            public void onResponse(ResultModel<String> response) {
                // Only code 200 reaches the view; any other code, like a transport failure, is
                // dropped.
                if (response.getCode().intValue() == 200) {
                    mView.success(json);
                }
            }

            @Override
            public void onFailure(String message) {

            }
        });
    }
}
