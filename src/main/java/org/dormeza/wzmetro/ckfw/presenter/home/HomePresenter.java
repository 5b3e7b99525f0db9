/*
 * Fills the home screen from four independent requests: app menu grid, recommended information
 * feed with ads mixed in, top banner and columns. `retry` shows progress and reissues all four.
 * The content view appears when the menu stream completes, or when the recommend or column request
 * returns 200. A transport failure in any request shows the error view. The information list is
 * fetched first, and `getInformationAd` then inserts banner-derived ad items into it before
 * rendering.
 */
package org.dormeza.wzmetro.ckfw.presenter.home;

import com.android.http.callback.ResponseCallback;
import com.android.http.model.ResultModel;
import com.android.mvp.presenter.BasePresenterImp;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.dormeza.wzmetro.ckfw.bean.AppInfoModel;
import org.dormeza.wzmetro.ckfw.bean.AppListInfoModel;
import org.dormeza.wzmetro.ckfw.bean.BannerModel;
import org.dormeza.wzmetro.ckfw.bean.ColumnModel;
import org.dormeza.wzmetro.ckfw.bean.InformationMapModel;
import org.dormeza.wzmetro.ckfw.bean.InformationModel;
import org.dormeza.wzmetro.ckfw.bean.enums.MenuEnums;
import org.dormeza.wzmetro.ckfw.network.Net;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.home.Home;
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils;

public class HomePresenter extends BasePresenterImp<Home> {

    @Override
    public void initPresenterData() {

    }

    public void initGridLayoutData() {
        // The "more" entry is rendered before the request, so the grid shows it while loading.
        mView.renderAppInfoToLayoutData(new AppInfoModel("-1", "更多"));
        getRemoteAppInfo(new Observer<AppInfoModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                // This runs only once `getRemoteAppInfo` subscribes the observer, after a 200
                // reply with data. On any other reply none of these callbacks run.
                mView.startLoadAppMenu();
            }

            @Override
            public void onNext(AppInfoModel appInfoModel) {
                mView.renderAppInfoToLayoutData(appInfoModel);
            }

            @Override
            public void onError(Throwable e) {
                mView.showErrorView();
            }

            @Override
            public void onComplete() {
                //请求完成后重新添加"更多"菜单
                mView.showContentView();
                mView.renderAppInfoToLayoutData(new AppInfoModel("-1", "更多"));
            }
        });
    }

    @Override
    public void retry() {
        // Progress is shown first; each reissued request later moves the view to content or error
        // on its own.
        mView.showProgress();
        initGridLayoutData();
        initHomeRecommendData();
        initBannerItem();
        initColumnData();
    }

    /**
     * Every home item is tagged `NONE` here, whatever its flag. A non-200 reply or null data never
     * subscribes the observer, so the view gets neither items nor completion.
     */
    private void getRemoteAppInfo(Observer<AppInfoModel> observer) {
        Net.getInstance().getInnerHttpHelper().getRecommendDataMenu(SharedPreferencesUtils.get(0, "userid", ""), new ResponseCallback<ResultModel<AppListInfoModel>>() {
            @Override
            public void onResponse(ResultModel<AppListInfoModel> response) {
                AppListInfoModel NewAppListInfoModel = response.getData();
                if (response.getCode().intValue() == 200 && NewAppListInfoModel != null) {
                    List<AppInfoModel> home = NewAppListInfoModel.getHome();
                    Observable.fromIterable(home)
                            .subscribeOn(Schedulers.io())
                            .map(infoModel -> {
                                infoModel.setMenuEnums(MenuEnums.NONE);
                                return infoModel;
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                }
            }

            @Override
            public void onFailure(String message) {
                mView.showErrorView();
            }
        });
    }

    public void initHomeRecommendData() {
        Net.getInstance().getInnerHttpHelper().getRecommendInformationData("", 0, 3, new ResponseCallback<ResultModel<InformationMapModel>>() {
            @Override
            public void onResponse(ResultModel<InformationMapModel> response) {
                // A non-200 reply does nothing. A null map or list returns after the content view
                // is shown, so no ad request is made.
                if (response.getCode().intValue() == 200) {
                    mView.showContentView();
                    InformationMapModel informationMapModel = response.getData();
                    if (informationMapModel == null) return;
                    List<InformationModel> infoList = informationMapModel.getInfoList();
                    if (infoList == null) return;
                    getInformationAd(infoList);
                }
            }

            @Override
            public void onFailure(String message) {
                mView.showErrorView();
            }
        });
    }


    /**
     * Mutates `infoList` in place by inserting ad items into it, so callers should not rely on the
     * list afterwards.
     */
    public void getInformationAd(List<InformationModel> infoList) {
        Net.getInstance().getInnerHttpHelper().getBanner("3", new ResponseCallback<ResultModel<List<BannerModel>>>() {
            @Override
            public void onResponse(ResultModel<List<BannerModel>> response) {
                if (response.getCode().intValue() == 200) {
                    List<BannerModel> data = response.getData();
                    // A null or empty banner list becomes a single placeholder built with -1.
                    if (data == null || data.size() <= 0) {
                        data = new ArrayList<>();
                        data.add(new BannerModel(-1));
                    }
                    Observable.just(data)
                            .subscribeOn(Schedulers.io())
                            .map(list -> {
                                List<InformationModel> informationModels = new ArrayList<>();
                                for (BannerModel bannerModel : list) {
                                    // Banners whose open flag is -1 produce no ad item.
                                    if (bannerModel.getOpenFlg() == -1) {
                                        continue;
                                    }
                                    InformationModel informationModel = new InformationModel();
                                    // Each ad gets type -1 and the ad type name, and its open flag
                                    // is copied into `openType`. The image path gets a fixed
                                    // resource prefix.
                                    informationModel.setImgCompressUrl("https://app.transit.example:6443/res/" + bannerModel.getImgUrl());
                                    informationModel.setRouteUrl(bannerModel.getRouteUrl());
                                    informationModel.setType(-1);
                                    informationModel.setInfoTitle(bannerModel.getBannerName());
                                    informationModel.setInfoTypeName("广告");
                                    informationModel.setOpenType(bannerModel.getOpenFlg());
                                    informationModels.add(informationModel);
                                }
                                return informationModels;
                            })
                            .observeOn(Schedulers.io())
                            .map(list -> {
                                // 广告穿插在资讯的奇数位置, 剩余的追加到末尾
                                for (int i = 1; i < infoList.size(); i++) {
                                    // The loop bound is read on every pass and grows with each
                                    // insert. With infoList [A,B,C] and ads [x,y,z]: i=1 gives
                                    // [A,x,B,C]; i=3 gives [A,x,B,y,C]; i=5 is not below 5, so z
                                    // is appended, giving [A,x,B,y,C,z].
                                    if (i % 2 == 1) {
                                        // Once the ads run out, the loop stops inserting.
                                        if (list.size() == 0) break;
                                        // Taking from the front keeps the ads in their original
                                        // order.
                                        infoList.add(i, list.remove(0));
                                    }
                                }
                                // Any ads left after the odd slots go to the end; with no
                                // information items, all ads land here.
                                infoList.addAll(list);
                                return infoList;
                            })
                            .observeOn(Schedulers.io())
                            .flatMap((Function<List<InformationModel>, ObservableSource<InformationModel>>) informations -> Observable.fromIterable(informations))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(model -> mView.renderRecommendData(model), e -> {
                            });
                } else {
                    // When the ad request is not 200, the information items are rendered without
                    // ads, directly on the callback thread.
                    for (InformationModel model : infoList) {
                        mView.renderRecommendData(model);
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                // A transport failure here shows the error view, and the information list already
                // fetched is not rendered.
                mView.showErrorView();
            }
        });
    }


    public void initBannerItem() {
        Net.getInstance().getInnerHttpHelper().getBanner("1", new ResponseCallback<ResultModel<List<BannerModel>>>() {
            @Override
            public void onResponse(ResultModel<List<BannerModel>> response) {
                if (response.getCode().intValue() == 200) {
                    List<BannerModel> data = response.getData();
                    // An empty or null reply still renders a one-item list holding a -1
                    // placeholder, so the banner is never handed an empty list.
                    if (data == null || data.size() <= 0) {
                        data = new ArrayList<>();
                        data.add(new BannerModel(-1));
                    }
                    mView.renderBannerData(data);
                }
            }

            @Override
            public void onFailure(String message) {
                mView.showErrorView();
            }
        });
    }


    /**
     * 请求栏目数据
     */
    public void initColumnData() {
        Net.getInstance().getInnerHttpHelper().getColumnData(new ResponseCallback<ResultModel<List<ColumnModel>>>() {
            @Override
            public void onResponse(ResultModel<List<ColumnModel>> response) {
                if (response.getCode().intValue() == 200) {
                    // The content view is shown on any 200 reply, before the data is checked.
                    mView.showContentView();
                    // A 200 reply with no data field or an empty list hides the column banner
                    // instead.
                    if (response.getData() != null && response.getData().size() > 0) {
                        mView.renderColumnData(response.getData());
                    } else {
                        mView.hiddenColumnBanner();
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                mView.showErrorView();
            }
        });
    }
}
