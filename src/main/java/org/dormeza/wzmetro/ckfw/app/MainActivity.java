package org.dormeza.wzmetro.ckfw.app;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.android.common.action.AbstractAction1;
import com.android.common.base.SupportActivity;
import com.android.common.base.SupportFragment;
import com.android.common.bus.RxBus;
import com.android.common.helper.ActivityDelegateHelper;
import com.android.common.utils.CrashHandler;
import com.android.mvp.view.BaseView;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.bean.common.CommonEvent;
import org.dormeza.wzmetro.ckfw.mqtt.MqttService;
import org.dormeza.wzmetro.ckfw.presenter.app.AppPresenter;
import org.dormeza.wzmetro.ckfw.ui.fragment.guide.Guide;
import org.dormeza.wzmetro.ckfw.ui.fragment.splash.Splash;
import org.dormeza.wzmetro.ckfw.ui.fragment.web.InternalWeb;
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils;

/**
 * The one activity: hosts the page stack (Guide on a fresh install, else Splash first), runs
 * AppPresenter's privacy-agreement gate and gray theme, and opens the pages that events ask for
 * from anywhere in the app.
 */
public class MainActivity extends AppCompatActivity implements SupportActivity, BaseView {

    private ActivityDelegateHelper mDelegate;
    private AppPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mDelegate = new ActivityDelegateHelper(this);
        mPresenter = new AppPresenter();
        mPresenter.attachView(this, this);
        CrashHandler.getInstance().setCrashNotifyHandler(mPresenter::subLog);

        mPresenter.createBusInstance(CommonEvent.GoNewPageEvent.class,
                event -> mDelegate.start(event.getClazz().getDeclaredConstructor().newInstance()));
        mPresenter.createBusInstance(CommonEvent.GoNewWebPageEvent.class, event -> {
            Bundle args = new Bundle();
            args.putString("url", event.getUrl());
            args.putString("title", event.getTitle());
            args.putBoolean("is_full_link", event.isFullLink());
            InternalWeb web = new InternalWeb();
            web.setArguments(args);
            mDelegate.start(web);
        });
        // The push channel: opened once the client id is bound after login, closed when the login
        // expires or the app is left.
        mPresenter.createBusInstance(CommonEvent.OpenMqttConnectAisleEvent.class, event -> {
            if (!MqttService.MQTT_IS_RUN) {
                startService(new Intent(this, MqttService.class).putExtra("clientId", event.getClientId()));
            }
        });
        mPresenter.createBusInstance(CommonEvent.CloseMqttConnectAisleEvent.class,
                event -> stopService(new Intent(this, MqttService.class)));

        // A fresh install opens the guide, which posts the agreement check itself.
        boolean showGuide = SharedPreferencesUtils.get(3, "show_guide", true);
        if (savedInstanceState == null) {
            loadRootFragment(R.id.main_container, showGuide ? new Guide() : new Splash());
        }
        mPresenter.initGrayTheme();
        if (!showGuide) {
            RxBus.get().post(new CommonEvent.CheckProtocolEvent());
        }
    }

    @Override
    public ActivityDelegateHelper getSupportDelegate() {
        return mDelegate;
    }

    @Override
    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        mDelegate.loadRootFragment(containerId, toFragment);
    }

    @Override
    public void onSupportBackPressed() {
        mDelegate.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        onSupportBackPressed();
    }

    @Override
    public void requestPermission(String[] permissions, AbstractAction1<Boolean> action) {
        // The activity itself asks for nothing; pages ask through their own base.
        action.onNext(false);
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
