/*
 * Drives the app end to end under Robolectric and checks its web pages through their JavaScript
 * bridges. start() launches the app, agrees to the privacy agreement and leaves Start on top, and
 * each test begins there. The tests then move through the app by posting RxBus events or clicking
 * home tiles, and poll each result with AppHost.waitFor. The first test logs in with the SMS code
 * read from the backend, opens the 出行助手 tile's InnerFullWeb page and sends JSON commands to its
 * wzmtr_android bridge. The second runs DownLoadService by hand to unzip the H5 package, then
 * opens a route in InternalWeb and uses its android bridge.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.web;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.common.bus.RxBus;

import java.io.File;
import java.nio.file.Files;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.app.AppHost;
import org.dormeza.wzmetro.ckfw.base.BaseWzmtrWebNoAnimFragment;
import org.dormeza.wzmetro.ckfw.bean.PersonCenterEvent;
import org.dormeza.wzmetro.ckfw.bean.common.CommonEvent;
import org.dormeza.wzmetro.ckfw.service.DownLoadService;
import org.dormeza.wzmetro.ckfw.ui.component.dialog.MapDialog;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.Start;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.home.Home;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.login.Login;
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/**
 * Web pages as the app opens them. Robolectric's WebView runs no JavaScript, so the test calls the
 * page's bridge object as the page's script would and reads what the app hands back through
 * loadUrl("javascript:...").
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesPathTest {

    /** Launches the app, agrees to the privacy agreement and closes Start's first dialog. */
    public static Start start() throws Exception {
        AppHost.launch();
        AppHost.agreeProtocol();
        AppHost.waitFor("Start", () -> AppHost.top() instanceof Start, 10000);
        // getLatestDialog gives null if Start showed no dialog, and this line would then throw, so
        // start() needs Start's first dialog to have appeared.
        ShadowDialog.getLatestDialog().dismiss();
        return (Start) AppHost.top();
    }

    /**
     * The wrapper holds the WebView as its first child; the cast throws ClassCastException if
     * child 0 is any other view.
     */
    private static ShadowWebView webOf(ViewGroup wrapper) {
        return shadowOf((WebView) wrapper.getChildAt(0));
    }

    /**
     * Depth-first search for a TextView whose text equals the given text exactly. It returns the
     * first match in child order, or null. contentEquals compares characters, so styled text still
     * matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the direct child of grid whose subtree holds the name, not the TextView itself, so a
     * click lands on the whole tile.
     */
    public static View tile(ViewGroup grid, String name) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (find(grid.getChildAt(i), name) != null) {
                return grid.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void homeAppPageGetsUserInfoAfterAuthorizingAndUnknownCommandFails() throws Exception {
        Start start = start();
        RxBus.get().post(new PersonCenterEvent.GoUserLoginPage());
        AppHost.waitFor("login", () -> AppHost.top() instanceof Login, 10000);
        Login login = (Login) AppHost.top();
        login.binding.phoneInput.setText("13800000000");
        login.binding.getCode.performClick();
        // lastCode may throw before the backend has sent a code; the catch counts that as not yet,
        // so the wait keeps polling.
        AppHost.waitFor("sms", () -> { try { return AppHost.backend().lastCode("13800000000") != null; } catch (Exception e) { return false; } }, 10000);
        // The code is read again after the wait because the lambda's value is not kept.
        login.binding.codeInput.setText(AppHost.backend().lastCode("13800000000"));
        login.binding.checkbox.setChecked(true);
        login.binding.submit.performClick();
        // Login counts as done only when the stored is_login flag is true and Start is back on
        // top.
        AppHost.waitFor("logged in", () -> SharedPreferencesUtils.get(0, "is_login", false) && AppHost.top() instanceof Start, 10000);

        RxBus.get().post(new CommonEvent.PageEvent(0));
        // A one-element array lets the lambda hand the found tile out, because a lambda can only
        // capture effectively final locals.
        View[] tile = new View[1];
        // Home may not have its binding yet, so only Home fragments whose binding is set are
        // searched.
        AppHost.waitFor("app tile", () -> start.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof Home && ((Home) f).binding != null)
                .anyMatch(f -> (tile[0] = tile(((Home) f).binding.gridLayout, "出行助手")) != null), 10000);
        tile[0].performClick();
        AppHost.waitFor("app page", () -> AppHost.top() instanceof InnerFullWeb, 10000);
        InnerFullWeb page = (InnerFullWeb) AppHost.top();
        ShadowWebView web = webOf(page.binding.commonWebWrapper);
        // The expected URL is the ckfw.server system property plus /res/h5/index.html; the loaded
        // URL serves as the failure message.
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().equals(
                System.getProperty("ckfw.server") + "/res/h5/index.html"));
        InnerFullWeb.WzmtrAndroid bridge = (InnerFullWeb.WzmtrAndroid) web.getJavascriptInterface("wzmtr_android");

        // Asks for the userInfo scope, which brings up the app's authorization dialog; after agree
        // the app loads a callback naming onAuth.
        bridge.postMessage("{\"command\":\"wzmtr.user.authorize\",\"data\":{\"scope\":\"scope.userInfo\"},"
                + "\"callback\":{\"success\":\"onAuth\",\"fail\":\"onFail\"}}");
        AppHost.waitFor("auth dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.agree) != null, 10000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.agree).performClick();
        AppHost.waitFor("authorized", () -> web.getLastLoadedUrl().contains("\"success\":\"onAuth\""), 10000);

        // getUserInfo runs after the authorization above; the answer arrives as
        // javascript:wzmtrAppCallBack(...) and holds the nickname 测试乘客.
        bridge.postMessage("{\"command\":\"wzmtr.user.getUserInfo\",\"callback\":{\"success\":\"onUser\",\"fail\":\"onFail\"}}");
        AppHost.waitFor("user info", () -> web.getLastLoadedUrl().startsWith("javascript:wzmtrAppCallBack(")
                && web.getLastLoadedUrl().contains("\"success\":\"onUser\"")
                && web.getLastLoadedUrl().contains("\"nickname\":\"测试乘客\""), 10000);

        // A command the app does not know gets its fail callback, here onFail.
        bridge.postMessage("{\"command\":\"wzmtr.user.nope\",\"callback\":{\"success\":\"onUser\",\"fail\":\"onFail\"}}");
        AppHost.waitFor("fail callback", () -> web.getLastLoadedUrl().contains("\"fail\":\"onFail\""), 10000);

        // Location was not authorized for this app: its fail callback says so.
        bridge.postMessage("{\"command\":\"wzmtr.common.getLocation\",\"callback\":{\"success\":\"onPlace\",\"fail\":\"onNoPlace\"}}");
        AppHost.waitFor("location refused", () -> web.getLastLoadedUrl().contains("\"fail\":\"onNoPlace\"")
                && web.getLastLoadedUrl().contains("没有授权定位功能"), 10000);
    }

    @Test
    public void downloadedH5PackageIsUnzippedAndOpenedAndItsRouteOpensTheMapApp() throws Exception {
        start();
        Application app = RuntimeEnvironment.getApplication();
        Intent[] download = new Intent[1];
        // getNextStartedService takes started intents off the queue one at a time, so the wait
        // stops at the first one addressed to DownLoadService and drops any earlier ones.
        AppHost.waitFor("download service", () -> (download[0] = shadowOf(app).getNextStartedService()) != null
                && DownLoadService.class.getName().equals(download[0].getComponent().getClassName()), 10000);
        // Robolectric does not run started services by itself, so the captured intent is handed to
        // the IntentService here and handled on the test thread.
        Robolectric.buildIntentService(DownLoadService.class, download[0]).create().handleIntent();
        File index = new File(app.getFilesDir(), "dist/index.html");
        // Success means the package was unpacked to filesDir/dist and the stored web version
        // became 1.0.0.
        AppHost.waitFor("unzipped", () -> index.exists()
                && "1.0.0".equals(SharedPreferencesUtils.get(1, "app_web_version")), 10000);
        assertTrue(Files.readString(index.toPath()).contains("wzmtr_android"));

        RxBus.get().post(new CommonEvent.GoNewWebPageEvent("/ride/index"));
        AppHost.waitFor("web page", () -> AppHost.top() instanceof InternalWeb, 10000);
        WebView webView = (WebView) ((InternalWeb) AppHost.top()).binding.commonWebWrapper.getChildAt(0);
        ShadowWebView web = shadowOf(webView);
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().startsWith("file:///")
                && web.getLastLoadedUrl().endsWith("dist/index.html#/ride/index"));

        // The page asks for a route: the map selector lists the installed map app, which opens it.
        PackageInfo baidu = new PackageInfo();
        // Baidu Map is installed in the shadow package manager before the route is asked for, so
        // the selector has it to list.
        baidu.packageName = MapDialog.BAIDU_MAP_PAK;
        shadowOf(app.getPackageManager()).installPackage(baidu);
        BaseWzmtrWebNoAnimFragment.JavaScriptCallback bridge = (BaseWzmtrWebNoAnimFragment.JavaScriptCallback) web.getJavascriptInterface("android");
        bridge.gotoMap(
                "{\"fromLat\":\"28.01\",\"fromLng\":\"120.65\",\"toLat\":\"27.99\",\"toLng\":\"120.70\",\"toName\":\"市政府\"}");
        AppHost.waitFor("map selector", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "百度地图") != null, 10000);
        // The selector rows sit in R.id.rv; the first row is clicked.
        ViewGroup rows = ShadowDialog.getLatestDialog().findViewById(R.id.rv);
        rows.getChildAt(0).performClick();
        Intent[] map = new Intent[1];
        // The map intent's data is a bdapp direction URI: origin is fromLat,fromLng (28.01,120.65)
        // and destination is toLat,toLng (27.99,120.70).
        AppHost.waitFor("map app", () -> (map[0] = shadowOf(app).getNextStartedActivity()) != null
                && String.valueOf(map[0].getData()).startsWith("bdapp://map/direction?origin=28.01,120.65&destination=27.99,120.70"), 10000);

        // A link on the page leads to another site: the bridge gives that site no device info.
        assertNotNull(bridge.deviceInfo());
        // Starting a page on another site is enough: deviceInfo was non-null on the app's own page
        // and must be null after this.
        web.getWebViewClient().onPageStarted(webView, "https://elsewhere.example/", null);
        assertNull(bridge.deviceInfo());
    }
}
