/*
 * Settings screen: sets up the toolbar title, shows the app cache directory size in megabytes, and
 * routes each row tap to either a new fragment (password change, account-closing notice) or a
 * presenter dialog. logout() is public and runs the sign-out steps in a fixed order: the presenter
 * call, clearing two preference stores, popping this fragment, then posting a series of RxBus
 * events.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.settings;

import android.graphics.Color;
import android.view.View;

import com.android.common.bus.RxBus;

import java.text.DecimalFormat;

import org.dormeza.wzmetro.ckfw.base.BaseRedDefaultToolbarFragment;
import org.dormeza.wzmetro.ckfw.bean.HomeEvent;
import org.dormeza.wzmetro.ckfw.bean.PersonCenterEvent;
import org.dormeza.wzmetro.ckfw.bean.common.CommonEvent;
import org.dormeza.wzmetro.ckfw.bean.itps.ItpsEvent;
import org.dormeza.wzmetro.ckfw.databinding.FragmentSettingsBinding;
import org.dormeza.wzmetro.ckfw.presenter.settings.SettingsPresenter;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.settings.changePassword.ChangePassword;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.settings.destroy.DestroyUserAgreement;
import org.dormeza.wzmetro.ckfw.utils.FileUtils;
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils;

public class Settings extends BaseRedDefaultToolbarFragment<SettingsPresenter, FragmentSettingsBinding> {


    @Override
    protected void afterInitView(View view) {
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setTextSize(18);
        mTitle.setText("设置");
        mTitle.setTextColor(Color.WHITE);
        mLeftImg.setVisibility(View.VISIBLE);

        // The cache row shows a size as soon as the screen is set up, before any row has been
        // tapped.
        getCacheSize();

        binding.resetPassword.setOnClickListener(v -> start(new ChangePassword()));

        binding.clearCache.setOnClickListener(v -> mPresenter.showConfirmClearCacheDialog());

        binding.logout.setOnClickListener(v -> mPresenter.showLogoutConfirmDialog());

        binding.checkVersion.setOnClickListener(v -> {
            mPresenter.showToast("正在检查更新");
            // The toast comes first, then an event is posted carrying the text for the
            // no-newer-version case and a true flag; the check itself happens wherever that event
            // is handled.
            RxBus.get().post(new CommonEvent.CheckAndroidVersionEvent("已经是最新版本", true));
        });

        binding.destroyUser.setOnClickListener(v -> start(new DestroyUserAgreement()));
    }

    public void getCacheSize() {
        DecimalFormat df = new DecimalFormat("0.00");
        // getFileSize gives bytes as a long, and dividing twice by 1024f in float gives megabytes;
        // for example, 5,242,880 bytes becomes 5.0 and the 0.00 pattern shows it as "5.00MB".
        long size = FileUtils.getFileSize(mActivity.getCacheDir());
        binding.cacheSize.setText( df.format(size / 1024f / 1024f) + "MB" );
    }

    public void logout() {
        mPresenter.logout();
        //清空用户相关缓存信息
        SharedPreferencesUtils.clear(0);
        SharedPreferencesUtils.clear(2);

        // pop() is requested before any event is posted, so every broadcast below goes out after
        // this page has been asked to leave the stack.
        pop();

        RxBus.get().post(new PersonCenterEvent.UpdateLoginInformationEvent());
        RxBus.get().post(new ItpsEvent.StopQrRefreshEvent());
        RxBus.get().post(new HomeEvent.UpdateAppInfoEvent());
        //注销登录
        RxBus.get().post(new PersonCenterEvent.UserLogoutEvent());
        //关闭长连接管道
        RxBus.get().post(new CommonEvent.CloseMqttConnectAisleEvent());
        RxBus.get().post(new ItpsEvent.ClearActivityEvent());
    }
}
