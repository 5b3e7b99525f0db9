/*
 * Runs the standard ride-QR screen. It sets up a banner, a right-aligned icon that posts a
 * mode-switch event, a bottom activity list and a list of nearby stations. The presenter drives
 * the screen by calling back the render methods, and initView picks the first code type from a
 * stored preference. Choosing the local code checks location permission; on a grant,
 * onAuthRangeStation registers the listener and starts location. The listener then passes one fix
 * to the presenter and stops location, and the result comes back through renderRangeStation.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.common.action.AbstractAction1;
import com.android.common.bus.RxBus;
import com.android.common.common.Logger;
import com.baidu.location.LocationClient;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.ScreenUtils;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.action.APermissionAction;
import org.dormeza.wzmetro.ckfw.adapter.RangeStationAdapter;
import org.dormeza.wzmetro.ckfw.adapter.RideQRActivityAdapter;
import org.dormeza.wzmetro.ckfw.adapter.home.BannerAdapter;
import org.dormeza.wzmetro.ckfw.bean.BannerModel;
import org.dormeza.wzmetro.ckfw.bean.RangeStationModel;
import org.dormeza.wzmetro.ckfw.bean.RideQRActivityModel;
import org.dormeza.wzmetro.ckfw.bean.common.CommonEvent;
import org.dormeza.wzmetro.ckfw.bean.enums.QRType;
import org.dormeza.wzmetro.ckfw.bean.itps.ItpsEvent;
import org.dormeza.wzmetro.ckfw.conts.Constants;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.userInfomation.UserInformation;
import org.dormeza.wzmetro.ckfw.utils.DensityUtils;
import org.dormeza.wzmetro.ckfw.utils.LocationUtils;
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils;

/**
 * 乘车码
 */
public class RideQRCode extends BaseQRRideCode {

    /**
     * 位置改变监听
     */
    private final LocationUtils.OnLocationChangeListener listener = new LocationUtils.OnLocationChangeListener() {
        @Override
        public void onChange(double lng, double lat) {
            // A value of -1 in either coordinate counts as no fix. In that case location is
            // stopped but the listener stays registered until onDestroyView.
            if (lng != -1 && lat != -1){
                // Only the coordinates are passed here; the four leading string arguments are left
                // empty.
                mPresenter.getRangeStationListData("","","","",lng,lat);
                Logger.i("获取到经纬度 lng="+lng+",lat="+lat);

                // 记得销毁
                LocationUtils.getInstance().unRegisterListener(this);
                //停止定位
                LocationUtils.getInstance().stop();
            }else {
                Logger.i("没有获取到定位");
                LocationUtils.getInstance().stop();
            }
        }
    };

    /**
     * banner适配器
     */
    private BannerAdapter mBannerAdapter;

    /**
     * banner数据
     */
    private List<BannerModel> mBannerList;

    /**
     * 适老化图标
     */
    private ImageView suitable;

    /**
     * Backing list for the bottom activity adapter; the item click handler indexes into this list
     * by position.
     */
    private ArrayList<RideQRActivityModel> array;
    private RideQRActivityAdapter rideQRActivityAdapter;
    /**
     * Size of the QR view as laid out, read at the end of initView. qrWrapperHeight is 200dp
     * converted to pixels.
     */
    private int qrHeight;
    private int qrWidth;
    private int qrWrapperHeight;

    @Override
    protected void initView(View view) {
        super.initView(view);

        mBannerList = new ArrayList<>();
        mBannerAdapter = new BannerAdapter(mActivity, mBannerList);
        binding.banner.setAdapter(mBannerAdapter);

        // The banner adapter must exist before this request, because renderBannerData calls
        // mBannerAdapter.updateData.
        mPresenter.initBannerData();

        // 适老化图标添加
        suitable = new ImageView(mActivity);
        suitable.setImageResource(R.mipmap.average);
        binding.qrRootContainer.addView(suitable);

        // 靠右显示
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.END;
        // The top margin is half the second screen dimension plus a third of that half, about two
        // thirds in all. For 2400 px, width is 1200, height 400 and topMargin 1600.
        int[] s = ScreenUtils.getScreenSize(mActivity);
        int width = s[1]/2;
        int height = width /3;
        layoutParams.topMargin = width + height;
        suitable.setLayoutParams(layoutParams);
        // The icon only posts SwitchSuitableModeEvent; the mode change itself is handled by
        // whoever subscribes to it.
        suitable.setOnClickListener(v -> RxBus.get().post(new CommonEvent.SwitchSuitableModeEvent()));

        array = new ArrayList<>();
        rideQRActivityAdapter = new RideQRActivityAdapter(mActivity, array);
        binding.bottomActivity.setAdapter(rideQRActivityAdapter);
        // A tap opens a page built from the tapped item's title and link, read from array at the
        // same position.
        binding.bottomActivity.setOnItemClickListener(position -> {
            RideQRActivityModel item = array.get(position);
            RxBus.get().post(new CommonEvent.GoNewThirdPageEvent(item.getDetailTile(), item.getDetailLink()));
        });

        // On ClearActivityEvent the list is emptied and a fresh adapter over the empty list is
        // attached, so the strip shows nothing.
        mPresenter.createBusInstance(ItpsEvent.ClearActivityEvent.class, it -> {
            array.clear();
            rideQRActivityAdapter = new RideQRActivityAdapter(mActivity, array);
            binding.bottomActivity.setAdapter(rideQRActivityAdapter);
        });



        // 车站信息
        binding.rangeStationInfoRv.setLayoutManager(new LinearLayoutManager(mActivity));
        binding.face.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFaceAcrossClick();
            }
        });
        binding.requestLocationPermissionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAuthRangeStation();
            }
        });
        binding.refreshRangeStation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAuthRangeStation();
            }
        });
        binding.stationName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectRangeStation();
            }
        });

        binding.cityQr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.switchQrType(QRType.NONE);
            }
        });

        binding.jtbQr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.switchQrType(QRType.JTB);
            }
        });
        // With no stored value the default true selects the city code, QRType.NONE; false selects
        // JTB.
        boolean isCity = SharedPreferencesUtils.get(Constants.USER, "QR_TYPE_SWITCH", true);
        mPresenter.switchQrType(isCity ? QRType.NONE : QRType.JTB);


        mPresenter.createBusInstance(ItpsEvent.ChangeSuitableHeader.class, it -> {
            suitable.setVisibility(it.isVisibility() ? View.VISIBLE : View.GONE);
        });

        // Loading is shown and the QR hidden before the switch. If the event carries no type, no
        // switch happens and the loading state stays.
        mPresenter.createBusInstance(ItpsEvent.ChangeSwitchHeader.class, it -> {
            binding.loading.setVisibility(View.VISIBLE);
            binding.qrcode.setVisibility(View.GONE);
            if (it.getQrType() != null){
                mPresenter.switchQrType(it.getQrType());
            }
        });


        // These sizes come from the layout params, so they are the declared values such as fixed
        // pixels, not a measured size.
        ViewGroup.LayoutParams qrLayoutParams = binding.qrcode.getLayoutParams();
        qrHeight = qrLayoutParams.height;
        qrWidth = qrLayoutParams.width;
        qrWrapperHeight = DensityUtils.dip2px(mActivity, 200);
    }

    /**
     * The same visibility pair that ChangeSwitchHeader sets, hiding the QR until it has been
     * rendered again.
     */
    @Override
    public void loadingCheck() {
        binding.loading.setVisibility(View.VISIBLE);
        binding.qrcode.setVisibility(View.GONE);
    }

    /**
     * The selected tab is drawn dark (#333333) and the other grey (#999999). The bottom tip
     * appears only when the non-city code is active.
     */
    @Override
    public void renderHeaderTextColor(boolean isCity){
        binding.switchCity.setTextColor(isCity ? Color.parseColor("#333333") : Color.parseColor("#999999"));
        binding.jtbQrText.setTextColor(!isCity ? Color.parseColor("#333333") : Color.parseColor("#999999"));
        binding.bottomTip.setVisibility(isCity ? View.GONE : View.VISIBLE);
    }

    /**
     * 切换本地乘车码还是其他乘车码
     *
     * @param isQR true显示本地乘车码及范围内车站，false显示其他乘车码
     */
    @Override
    public void openOtherView(boolean isQR) {
        binding.rangeStationWrapper.setVisibility(isQR ? View.VISIBLE : View.GONE);
        binding.wzqrWrapper.setVisibility(isQR ? View.VISIBLE : View.GONE);
        binding.otherQrWrapper.setVisibility(isQR ? View.GONE : View.VISIBLE);
        binding.qrHeader.setBackgroundResource(isQR ? R.mipmap.header_check1 : R.mipmap.header_check2);
        if (isQR){
            // This uses checkPermission, unlike the requestPermission call in onAuthRangeStation.
            // Only a true result starts the station lookup; an error is ignored.
            checkPermission(new String[]{ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION}, new AbstractAction1<Boolean>() {
                @Override
                public void onNext(Boolean aBoolean) {
                    if (aBoolean) {
                        onAuthRangeStation();
                    }
                }

                @Override
                public void onError(Exception e) {
                }
            });
        }else {
            // Leaving the local code cancels the periodic nearby-station refresh, so no station
            // requests continue while another code is shown.
            mPresenter.disposeRangeStationListDataInterval();
            binding.bottomTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷脸入口，已登录时进入个人信息页
     */
    public void onFaceAcrossClick() {
        // The login flag defaults to false, so a missing value shows the please-login toast.
        boolean isLogin = SharedPreferencesUtils.get(Constants.USER, "is_login", false);
        if (isLogin) {
            start(new UserInformation());
        }else {
            mPresenter.showToast(R.string.please_login);
        }
    }

    /**
     * 申请定位权限并定位，获取范围内车站
     */
    @Override
    public void onAuthRangeStation() {
        Logger.i("获取到站信息");
        // Any running station refresh is cancelled first so that only the lookup from the new fix
        // drives the list.
        mPresenter.disposeRangeStationListDataInterval();

        requestPermission(new String[]{ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION}, new APermissionAction<Boolean>() {
            @Override
            protected String getPermissionMessage() {
                return "位置权限使用说明：用于提供您可能感兴趣的功能，包括展示附近站点周边设施、列车到站时间、公交到站时间、共享雨伞余量、智慧停车等，以提升您的使用体验，不授权该权限不影响APP正常使用。";
            }

            @Override
            public void onNext(Boolean aBoolean) {
                // The result arrives asynchronously, so the view may be gone by then; all binding
                // access is skipped in that case.
                if (binding == null){
                    return;
                }
                if (aBoolean) {
                    // Privacy consent is recorded with the Baidu location SDK before location
                    // starts. A denial records it as false and shows the fallback panel instead of
                    // the station list.
                    LocationClient.setAgreePrivacy(true);
                    binding.rangeStationInfoRv.setVisibility(View.VISIBLE);
                    binding.rangeStationOtherInfoWrapper.setVisibility(View.GONE);

                    // 注册监听
                    LocationUtils.getInstance().registerListener(listener);
                        //开启定位
                    LocationUtils.getInstance().start();
                } else {
                    LocationClient.setAgreePrivacy(false);
                    binding.rangeStationOtherInfoWrapper.setVisibility(View.VISIBLE);
                    binding.rangeStationInfoRv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }


    public void onSelectRangeStation() {
        mPresenter.showSelectRangeStationDialog();
    }

    @Override
    public void onDestroyView() {
        // The listener is removed before super so that a late fix cannot reach the presenter once
        // this view is destroyed.
        LocationUtils.getInstance().unRegisterListener(listener);
        super.onDestroyView();

    }

    @Override
    public void renderActivityBannerData(List<RideQRActivityModel> data) {
        if (binding == null){
            return;
        }
        // An empty list hides both the wrapper and the strip and leaves the old adapter in place.
        if (data.size() == 0) {
            binding.activityWraper.setVisibility(View.GONE);
            binding.bottomActivity.setVisibility(View.GONE);
            return;
        }

        // The strip's minimum height becomes the tallest item's height. For items 120 and 180
        // high, it is set to 180.
        int maxHeight = 0;
        for (RideQRActivityModel model : data) {
            if (maxHeight < model.getHeight()) {
                maxHeight = model.getHeight();
            }
        }
        binding.bottomActivity.setMinimumHeight(maxHeight);


        binding.activityWraper.setVisibility(View.VISIBLE);
        binding.bottomActivity.setVisibility(View.VISIBLE);
        // The list is cleared and a new adapter is attached before updateData loads the new items.
        array.clear();
        rideQRActivityAdapter = new RideQRActivityAdapter(mActivity, array);
        if (binding != null) {
            binding.bottomActivity.setAdapter(rideQRActivityAdapter);
            rideQRActivityAdapter.updateData(data);
        }
    }

    @Override
    public void renderRangeStationData(List<RangeStationModel.StaInfoListDTO> data) {
        // Null or empty data leaves the current adapter and its rows unchanged. Otherwise a new
        // adapter replaces the old one on each call.
        if (data == null || data.size() == 0){
            return;
        }
        RangeStationAdapter stationAdapter = new RangeStationAdapter(data);
        binding.rangeStationInfoRv.setAdapter(stationAdapter);
    }

    @Override
    public void renderRangeStation(RangeStationModel data) {
        if (binding == null){
            return;
        }
        // With no model at all, the fallback panel shows the no-station message and the permission
        // button is hidden, since permission is not the issue.
        if (data == null){
        binding.rangeStationOtherInfoWrapper.setVisibility(View.VISIBLE);
        binding.rangeStationInfoRv.setVisibility(View.GONE);
        binding.rangeFailText.setText("您的附近没有车站~");
        binding.requestLocationPermissionBtn.setVisibility(View.GONE);
            return;
        }

        // With an empty station list the same message is shown, but the station name is still set
        // below. renderRangeStationData then returns at once, so old rows are not replaced.
        if (data.getStaInfoList() == null || data.getStaInfoList().size() == 0){
            binding.rangeStationInfoRv.setVisibility(View.GONE);
            binding.rangeStationOtherInfoWrapper.setVisibility(View.VISIBLE);
            binding.rangeStationInfoRv.setVisibility(View.GONE);
            binding.rangeFailText.setText("您的附近没有车站~");
            binding.requestLocationPermissionBtn.setVisibility(View.GONE);
        }else {
            binding.rangeStationOtherInfoWrapper.setVisibility(View.GONE);
            binding.rangeStationInfoRv.setVisibility(View.VISIBLE);
        }
        binding.stationName.setText(data.getStationNoName());
        renderRangeStationData(data.getStaInfoList());
    }

    @Override
    public void renderRangeStationText(String text) {
        if (binding == null){
            return;
        }
        binding.stationName.setText(text);
    }

    @Override
    public void renderBannerData(List<BannerModel> data) {
        if (binding == null){
            return;
        }
        // The banner is started only after the new items are in its adapter.
        mBannerAdapter.updateData(data);
        binding.banner.start();
    }

    @Override
    protected View contentLayout() {
        return null;
    }

    @Override
    public void showSwitchCityDialog() {
      mPresenter.showSwitchCityDialog();
    }
}
