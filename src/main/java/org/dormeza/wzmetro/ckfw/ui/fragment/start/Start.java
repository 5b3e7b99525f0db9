/*
 * Hosts the app's bottom-tab pager and wires most app-wide navigation and account events to the
 * presenter and to new pages. initView registers one RxBus handler per event type through
 * mPresenter.createBusInstance, then posts the startup events (token polling, push report, web and
 * Android version checks, external-link intent) after their handlers exist. The presenter is
 * expected to call renderCenterViews with the tab fragments, while onViewClicked and
 * switchCheckStatus keep the pager, the tab colours and the window brightness in step. The binding
 * and mActivity are shared by every handler, and mActivity is cleared when the view is destroyed.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.common.bus.RxBus;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.action.APermissionAction;
import org.dormeza.wzmetro.ckfw.adapter.StartPageAdapter;
import org.dormeza.wzmetro.ckfw.base.BaseImmersionFragment;
import org.dormeza.wzmetro.ckfw.bean.AdOpenModel;
import org.dormeza.wzmetro.ckfw.bean.PersonCenterEvent;
import org.dormeza.wzmetro.ckfw.bean.common.CommonEvent;
import org.dormeza.wzmetro.ckfw.bean.common.PopInfo;
import org.dormeza.wzmetro.ckfw.bean.itps.ItpsEvent;
import org.dormeza.wzmetro.ckfw.conts.Router;
import org.dormeza.wzmetro.ckfw.databinding.FragmentStartBinding;
import org.dormeza.wzmetro.ckfw.presenter.start.StartPresenter;
import org.dormeza.wzmetro.ckfw.ui.component.fragmentPager.FragmentModel;
import org.dormeza.wzmetro.ckfw.ui.fragment.scan.Scan;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.identify.Identify;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.login.Login;
import org.dormeza.wzmetro.ckfw.ui.fragment.web.CommonWeb;
import org.dormeza.wzmetro.ckfw.ui.fragment.web.InnerFullWeb;
import org.dormeza.wzmetro.ckfw.utils.AdUtils;
import org.dormeza.wzmetro.ckfw.utils.Device;
import org.dormeza.wzmetro.ckfw.utils.MD5;
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils;

/**
 * 程序入口
 */
public class Start extends BaseImmersionFragment<StartPresenter, FragmentStartBinding> {

    @Override
    protected View contentLayout() {
        return null;
    }

    /**
     * Runs once per view creation: it exits on rooted or emulated devices, asks the presenter for
     * pager data, registers the bus handlers, then fires the startup events and attaches the tab
     * click listeners.
     */
    @Override
    protected void initView(View application) {
        // Either check is enough to show the toast and end the whole process with System.exit(0),
        // so nothing after this runs on such devices.
        if (Device.isRooted() || Device.isEmulatorAbsoluly()) {
            mPresenter.showToast("不允许在模拟器和root环境下使用");
            System.exit(0);
        }

        //初始化fragment pager数据源
        mPresenter.initPagerData();
        //请求相机权限
        mPresenter.createBusInstance(CommonEvent.GotoScanPage.class, page -> {
            // The Scan page opens only when the camera request reports true; a refusal shows a
            // toast, and onError is left empty.
            requestPermission(new String[]{Manifest.permission.CAMERA}, new APermissionAction<Boolean>() {
                @Override
                public void onNext(Boolean aBoolean) {
                    if (aBoolean) {
                        Bundle args = new Bundle();
                        Scan output = new Scan();
                        output.setArguments(args);
                        // The Scan page receives the event class to send back, the back flag and
                        // the callback name from the GotoScanPage event.
                        args.putSerializable("result_event", page.getClazz());
                        args.putBoolean("flag", page.isBack());
                        args.putString("result_content", page.getCallbackName());
                        start(output);
                    } else {
                        mPresenter.showToast("请先授权相机权限");
                    }
                }

                @Override
                protected String getPermissionMessage() {
                    return "相机权限使用说明：用于提供您可能感兴趣的功能，包括实名认证、活体检测、上传头像、共享充电宝等，以提升您的使用体验，不授权该权限不影响APP正常使用。";
                }

                @Override
                public void onError(Exception e) {

                }
            });
        });
        //跳转app类型内部页
        mPresenter.createBusInstance(CommonEvent.GoNewInnerAppPageEvent.class, page -> {
            Bundle args = new Bundle();
            args.putString("url", page.getUrl());
            args.putString("title", page.getTitle());
            args.putString("icon", page.getIcon());
            args.putSerializable("header", page.getHeader());
            args.putSerializable("header", page.getAppInfo());
            InnerFullWeb innerFullWeb = new InnerFullWeb();
            innerFullWeb.setArguments(args);
            start(innerFullWeb);
        });
        //跳转非app类型内部页
        mPresenter.createBusInstance(CommonEvent.GoNewThirdPageEvent.class, page -> {
            Bundle args = new Bundle();
            args.putString("url", page.getUrl());
            args.putString("title", page.getTitle());
            args.putString("icon", page.getIcon());
            args.putSerializable("header", page.getHeader());
            args.putSerializable("header", page.getAuthInfo());
            CommonWeb commonWeb = new CommonWeb();
            commonWeb.setArguments(args);
            start(commonWeb);
        });
        //切换导航栏tab
        mPresenter.createBusInstance(CommonEvent.PageEvent.class, page -> {
            // The page index comes from the event and is checked against the pager's item count
            // before the tab is switched.
            int index = page.getPage();
            // Returns early when the view binding is null, so the event is ignored.
            if (null == binding) return;
            // Pops everything above Start so the tab change is visible rather than hidden under an
            // opened page.
            popTo(Start.class);
            if (index >= 0 && index <= binding.pager.getItemCount()) {
                switchCheckStatus(index);
                binding.pager.setCurrentItem(index);
            }
        });
        //按需回到start，再依次打开指定网页
        mPresenter.createBusInstance(CommonEvent.WebPagePopEvent.class, page -> {
            // The event carries PopInfo as a JSON string; an empty string does nothing, and parse
            // errors are caught and printed.
            String json = page.getPopInfo();
            if (TextUtils.isEmpty(json)) return;
            try {
                PopInfo popInfo = new Gson().fromJson(json, PopInfo.class);
                // When root is set, the stack is popped back to Start before the URLs are opened,
                // so the new pages stack on top of Start.
                if (popInfo.isRoot()) {
                    popTo(Start.class);
                }
                List<String> urls = popInfo.getUrls();
                if (null != urls && urls.size() > 0) {
                    // Each non-empty URL is re-posted as its own GoNewWebPageEvent in list order,
                    // so pages open one after another.
                    for (String url : urls) {
                        if (TextUtils.isEmpty(url)) continue;
                        RxBus.get().post(new CommonEvent.GoNewWebPageEvent(url));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        //跳转至实名认证页
        mPresenter.createBusInstance(PersonCenterEvent.GoIdentifyPage.class, page -> {
            // The force flag from the event is passed to Identify as the "flag" argument.
            Identify output = new Identify();
            Bundle args = new Bundle();
            args.putBoolean("flag", page.isForce());
            output.setArguments(args);
            start(output);
        });
        //跳转至用户登录信息
        mPresenter.createBusInstance(PersonCenterEvent.GoUserLoginPage.class, page -> start(new Login()));
        //打开地图程序
        mPresenter.createBusInstance(CommonEvent.ShowMapSelector.class, selector -> mPresenter.showMapDialog(selector.getLocationModel()));
        //是否强制显示实名
        mPresenter.createBusInstance(PersonCenterEvent.GetIdentifyForce.class, identify -> mPresenter.getIdentifyForce());
        //处理文件信息
        mPresenter.createBusInstance(CommonEvent.UpdateFileInfoEvent.class, event -> mPresenter.handlerFileInfo(event.getFileInfo()));
        //跳转自定义路由
        mPresenter.createBusInstance(CommonEvent.GotoSchemaPage.class, page -> mPresenter.gotoSchemaPage(page.getUrl()));
        //上报推送信息
        mPresenter.createBusInstance(CommonEvent.RePortPushRegisterIDEvent.class, event -> mPresenter.reportPushId());
        //开始认证
        mPresenter.createBusInstance(ItpsEvent.StartAuthenticateEvent.class, event -> mPresenter.startAuthenticate(event));
        //获取ItpsCertifyInfo
        mPresenter.createBusInstance(ItpsEvent.ItpsCertifyInfoEvent.class, event -> mPresenter.getCertifyInfo());
        //开始支付
        mPresenter.createBusInstance(CommonEvent.GoUpPayEvent.class, event -> mPresenter.goUpPay(event.getPayType(), event.getAppPayRequest()));
        //app 退出登录
        mPresenter.createBusInstance(PersonCenterEvent.UserTokenExpiredEvent.class, event -> {
            // MQTT shutdown is requested over the bus before the presenter handles the expired
            // token.
            RxBus.get().post(new CommonEvent.CloseMqttConnectAisleEvent());
            mPresenter.userTokenExpired(event);
        });
        //底部导航栏显示隐藏控制
        mPresenter.createBusInstance(CommonEvent.BottomBarVisibilityEvent.class, model -> {
            // The bottom bar and the centre code button are shown or hidden together from the same
            // flag.
            binding.bottomBar.setVisibility(model.isVisibility() ? View.VISIBLE : View.GONE);
            binding.code.setVisibility(model.isVisibility() ? View.VISIBLE : View.GONE);
        });
        //启动页广告点击上报点击事件
        mPresenter.createBusInstance(CommonEvent.AdClickEvent.class, service -> mPresenter.replyAd(service.getAdId(), service.getType()));
        //检测token有效性
        mPresenter.createBusInstance(CommonEvent.PollingToken.class, event -> mPresenter.checkToken());
        //已登录时检测token并上报推送信息
        if (SharedPreferencesUtils.get(0, "is_login", false)) {
            // Only a stored logged-in state triggers the initial token check and push-ID report;
            // both handlers are registered above this point.
            RxBus.get().post(new CommonEvent.PollingToken());
            RxBus.get().post(new CommonEvent.RePortPushRegisterIDEvent());
        }
        // These two preference entries are reset on every view initialisation, whatever their
        // previous values.
        SharedPreferencesUtils.put(0, "extension", -1);
        SharedPreferencesUtils.put(0, "is_bind_card", false);
        //处理启动参数中的广告跳转
        Observable.timer(300, TimeUnit.MILLISECONDS).subscribe(aLong -> {
            // Runs 300 ms after initView; if the launch arguments hold an AdOpenModel under
            // "result_detail", its fields are handed to AdUtils with type "3". Errors are printed.
            Bundle arguments = getArguments();
            if (null != arguments) {
                AdOpenModel adOpenModel = (AdOpenModel) arguments.getSerializable("result_detail");
                if (adOpenModel != null) {
                    AdUtils.getInstance().checkAdOpenType(adOpenModel.getAdOpenId(), "3", adOpenModel.getOpenFlg(), adOpenModel.getAdOpenName(), adOpenModel.getRouteUrl());
                }
            }
        }, throwable -> throwable.printStackTrace());
        //检测web包版本信息
        mPresenter.createBusInstance(CommonEvent.CheckWebVersionEvent.class, event -> mPresenter.checkWebVersion());
        // Posted right after its handler is registered, so the web version check starts at launch.
        RxBus.get().post(new CommonEvent.CheckWebVersionEvent());

        //检测app包版本信息
        mPresenter.createBusInstance(CommonEvent.CheckAndroidVersionEvent.class, event -> mPresenter.checkAndroidVersion(event));
        // Same pattern for the Android package version check: register, then post immediately.
        RxBus.get().post(new CommonEvent.CheckAndroidVersionEvent());

        //校验外部链接签名后跳转对应页面
        mPresenter.createBusInstance(CommonEvent.AppSchemaIntentEvent.class, event -> {
            // Handles a deep link only when the intent has data; every parsing or decoding
            // exception is caught and printed.
            Intent intent = event.getIntent();
            Uri uri = intent.getData();
            if (uri != null) {
                try {
                    // Splits the query on "&" and each pair on "="; pairs without a value are
                    // dropped, a repeated key keeps its last value, and only the text between the
                    // first and second "=" is kept. A URI without a query throws here and lands in
                    // the catch.
                    String[] ps = uri.getQuery().split("&");
                    Map<String, String> ms = new HashMap<>();
                    for (String s : ps) {
                        String[] sp = s.split("=");
                        if (sp.length >= 2) {
                            ms.put(sp[0], sp[1]);
                        }
                    }
                    // Keys are sorted so the signed string does not depend on parameter order in
                    // the link.
                    List<String> l = new ArrayList<>(ms.keySet());
                    Collections.sort(l);
                    StringBuilder source = new StringBuilder();
                    for (int i = 0; i < l.size(); i++) {
                        String k = l.get(i);
                        // The "sign" key is skipped when building the string. For example,
                        // "t=1&page=abc&sign=X" sorts to page, sign, t and builds "page=abc&t=1".
                        if (k.equals("sign")) continue;
                        String v = ms.get(k);
                        source.append(i == 0 ? "" : "&")
                                .append(k).append("=").append(v);
                    }
                    String sourceStr = source.toString();
                    // Drops one trailing "&" if the built string ends with one.
                    String sourceStr2 = sourceStr.endsWith("&") ? sourceStr.substring(0, sourceStr.length() - 1) : sourceStr;
                    // The signature is the MD5 of the reversed string; in the example,
                    // "page=abc&t=1" becomes "1=t&cba=egap" before hashing.
                    String md5Str = MD5.md5(new StringBuilder(sourceStr2).reverse().toString());
                    // Returns without navigating if the computed hash differs from the "sign"
                    // value, including when "sign" is absent.
                    if (!md5Str.equals(ms.get("sign"))) {
                        return;
                    }
                    // The "page" value is URL-decoded as UTF-8 and resolved through
                    // Router.PageRoute.find2Ins to the fragment to start.
                    start(Router.PageRoute.find2Ins(URLDecoder.decode(ms.get("page"), "utf-8")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Checks the intent that launched the activity once its handler is in place.
        RxBus.get().post(new CommonEvent.AppSchemaIntentEvent(mActivity.getIntent()));

        mPresenter.createBusInstance(CommonEvent.SwitchSuitableModeEvent.class, event -> {
            // Toggles the stored "app_suitable" flag, then rebuilds the pager data so the tabs
            // reflect the new mode.
            SharedPreferencesUtils.put(1, "app_suitable", !SharedPreferencesUtils.get(1, "app_suitable", false));
            mPresenter.initPagerData();
        });

        // The four tab wrappers send codes 1 to 4, and the centre code button sends 5;
        // onViewClicked maps these codes to pager indexes.
        binding.homeWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(1);
            }
        });
        binding.goWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(2);
            }
        });
        binding.storeWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(3);
            }
        });
        binding.personWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(4);
            }
        });
        binding.code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(5);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the activity reference, so the delayed callback in renderCenterViews must check
        // it for null.
        mActivity = null;
    }

    @Override
    public boolean onSupportBackPressed() {
        // Back on this page leaves the app: MQTT close is requested, all fragments in both
        // managers are removed, and the activity finishes.
        RxBus.get().post(new CommonEvent.CloseMqttConnectAisleEvent());
        recycle(mActivity.getSupportFragmentManager());
        recycle(getChildFragmentManager());
        mActivity.finish();
        // Returning true marks the back press as handled, so no default back handling follows.
        return true;
    }

    /**
     * Removes every non-null fragment held by the given manager in one transaction.
     */
    private void recycle(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            if (null != fragment)
                fragmentTransaction.remove(fragment);
        }
        // commitAllowingStateLoss lets the removal commit even after the activity's state has been
        // saved, for example during finish.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Rebuilds the tab pages: the old child fragments are removed first, then the new adapter is
     * set up 100 ms later on the main thread.
     */
    public void renderCenterViews(List<FragmentModel> models) {
        FragmentManager fragmentManager = getChildFragmentManager();
        recycle(fragmentManager);
        Observable.timer(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // The delay can outlast the view, so the callback stops if the binding or the
                    // activity reference is gone.
                    if (null == binding || null == mActivity) return;
                    binding.pager.setFragmentsAdapter(new StartPageAdapter(fragmentManager, models));
                    // Index 2 is the ride-code page, so the brightness is raised to match that
                    // page.
                    binding.pager.setCurrentItem(2);// 启动直接进入乘车码界面
                    setWindowBrightness(1.0f);// 通过二维码单独调高屏亮度
                });
    }

    /**
     * Maps the click codes to pager indexes: 1→0, 2→1, 3→3, 4→4, and 5 (centre button)→2; any
     * other code does nothing.
     */
    public void onViewClicked(int switchType) {
        switch (switchType) {
            case 1:
                switchCheckStatus(0);
                break;
            case 2:
                switchCheckStatus(1);
                break;
            case 3:
                switchCheckStatus(3);
                break;
            case 4:
                switchCheckStatus(4);
                break;
            case 5:
                switchCheckStatus(2);
                break;
        }
    }

    public void switchCheckStatus(int index) {
        // Selecting the tab that is already current does nothing, so the token poll and UI reset
        // run only on a real change.
        if (binding.pager.getCurItem() == index) return;
        // Every actual tab change triggers a token check.
        RxBus.get().post(new CommonEvent.PollingToken());
        // All tabs are greyed first; the case below then colours only the selected one red.
        initBottomBar();
        switch (index) {
            case 0: {
                binding.pager.setCurrentItem(0);
                binding.homeImg.setImageResource(R.mipmap.red_home);
                binding.home.setTextColor(mActivity.getResources().getColor(R.color.font_bar_red_color));
                // -1.0f gives brightness control back to the system setting; only the ride-code
                // tab forces full brightness.
                setWindowBrightness(-1.0f);
                break;
            }
            case 1: {
                binding.pager.setCurrentItem(1);
                binding.goImg.setImageResource(R.mipmap.red_go);
                binding.goOut.setTextColor(mActivity.getResources().getColor(R.color.font_bar_red_color));
                setWindowBrightness(-1.0f);
                break;
            }
            case 2: {
                RxBus.get().post(new ItpsEvent.InterconnectionIsShowEvent());// 刷新乘车码参数
                binding.pager.setCurrentItem(2);
                // 1.0f is full brightness for the ride-code page; this tab has no icon swap, only
                // its label colour changes.
                setWindowBrightness(1.0f);
                binding.rideCode.setTextColor(mActivity.getResources().getColor(R.color.font_bar_red_color));
                break;
            }
            case 3: {
                binding.pager.setCurrentItem(3);
                binding.storeImg.setImageResource(R.mipmap.red_store);
                binding.store.setTextColor(mActivity.getResources().getColor(R.color.font_bar_red_color));
                setWindowBrightness(-1.0f);
                break;
            }
            case 4: {
                binding.pager.setCurrentItem(4);
                binding.personImg.setImageResource(R.mipmap.red_my);
                binding.person.setTextColor(mActivity.getResources().getColor(R.color.font_bar_red_color));
                setWindowBrightness(-1.0f);
                break;
            }
        }
    }

    /**
     * Applies the brightness by copying the window's LayoutParams, setting screenBrightness, and
     * writing them back with setAttributes.
     */
    private void setWindowBrightness(float brightness) {
        Window window = mActivity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = brightness;
        window.setAttributes(lp);
    }

    /**
     * Resets every tab icon and label, plus the ride-code label, to the grey state.
     */
    private void initBottomBar() {
        binding.homeImg.setImageResource(R.mipmap.gray_home);
        binding.home.setTextColor(mActivity.getResources().getColor(R.color.font_bar_gray_color));
        binding.goImg.setImageResource(R.mipmap.gray_go);
        binding.goOut.setTextColor(mActivity.getResources().getColor(R.color.font_bar_gray_color));
        binding.storeImg.setImageResource(R.mipmap.gray_store);
        binding.store.setTextColor(mActivity.getResources().getColor(R.color.font_bar_gray_color));
        binding.personImg.setImageResource(R.mipmap.gray_my);
        binding.person.setTextColor(mActivity.getResources().getColor(R.color.font_bar_gray_color));
        binding.rideCode.setTextColor(mActivity.getResources().getColor(R.color.font_bar_gray_color));
    }
}
