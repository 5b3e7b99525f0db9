/*
 * Hosts a web page in an AgentWeb-managed WebView under the toolbar of the base fragment, and
 * exposes three JavaScript bridge objects that let the page drive the toolbar, loading states,
 * navigation, payment, location and device info. load() is the central path: it composes the URL
 * from arguments and stored login values, configures the WebView, records the opened host, starts
 * loading, and wires the token-refresh bus event and the right-button callback. The WebViewClient
 * updates the current page host on each page start. isOpenedSite() compares that host with the
 * opened host, so several bridge methods act only while the page stays on the host that was first
 * loaded. File chooser requests from the page are parked in callback fields and answered by the
 * activity-result launcher registered in onCreate.
 */
package org.dormeza.wzmetro.ckfw.base;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.common.action.AbstractAction1;
import com.android.common.base.SupportFragmentImp;
import com.android.common.bus.RxBus;
import com.android.common.common.Logger;
import com.android.install.manager.VersionManager;
import com.android.mvp.presenter.BasePresenter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.dormeza.wzmetro.ckfw.action.APermissionAction;
import org.dormeza.wzmetro.ckfw.bean.LocationModel;
import org.dormeza.wzmetro.ckfw.bean.PersonCenterEvent;
import org.dormeza.wzmetro.ckfw.bean.common.CommonEvent;
import org.dormeza.wzmetro.ckfw.bean.common.DeviceInfo;
import org.dormeza.wzmetro.ckfw.conts.Constants;
import org.dormeza.wzmetro.ckfw.conts.Router;
import org.dormeza.wzmetro.ckfw.utils.AlipayUtils;
import org.dormeza.wzmetro.ckfw.utils.Device;
import org.dormeza.wzmetro.ckfw.utils.FileUtils;
import org.dormeza.wzmetro.ckfw.utils.LocationUtils;
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils;

/**
 * Subclasses supply the URL or path, the container view and a hook run after loading starts; P and
 * V are passed through unchanged to the toolbar base class.
 */
public abstract class BaseWzmtrWebNoAnimFragment<P extends BasePresenter, V extends ViewBinding>
    extends BaseRedDefaultToolbarNoAnimFragment<P, V> {

  /**
   * Null until load() creates the web view, so leftClick checks it before using web history.
   */
  protected WebView mWebView;

  /**
   * Stays null if load() has not run or getWebWrapper() returned null; every later use checks for
   * null.
   */
  private AgentWeb mAgentWeb;

  //标识网页是否加载完成
  private boolean isLoadContent;

  //打开的网站和当前页面的host，桥接的支付、跳转、设备和位置方法只对打开的网站开放
  private volatile String mOpenedHost;
  /**
   * Both hosts are volatile because onPageStarted writes them on the UI thread while bridge
   * methods read them on the WebView's JavaScript thread.
   */
  private volatile String mPageHost;

  /**
   * Returns a path that load() prefixes with a base URL, or a complete URL when the is_full_link
   * argument is true.
   */
  protected abstract String getUrl();

  protected abstract ViewGroup getWebWrapper();

  /**
   * Called at the end of load(), right after the load request is issued rather than when the page
   * finishes; it is skipped when getWebWrapper() returns null.
   */
  protected abstract void loadUrlFinish();

  @Override
  public void leftClick() {
    // With is_direct_back set, the page closes at once and ignores web history; otherwise back
    // first walks WebView history, and it closes and posts PageCloseEvent only when there is no
    // history or no web view.
    Bundle arguments = getArguments();
    if (arguments != null) {
      if (arguments.getBoolean("is_direct_back", false)) {
        RxBus.get().post(new CommonEvent.PageCloseEvent());
        super.leftClick();
        return;
      }
    }
    if (mWebView != null) {
      if (mWebView.canGoBack()) {
        mWebView.goBack();
      } else {
        RxBus.get().post(new CommonEvent.PageCloseEvent());
        super.leftClick();
      }
    } else {
      RxBus.get().post(new CommonEvent.PageCloseEvent());
      super.leftClick();
    }
  }

  @Override
  protected void initView(View view) {
    super.initView(view);
    // A subclass that returns false from autoInitWeb must call load() itself later.
    if (!autoInitWeb()) {
      return;
    }
    load();
  }

  /**
   * Registered in onCreate because the Activity Result API requires registration before the
   * fragment is started.
   */
  private ActivityResultLauncher<Intent> intentActivityResultLauncher;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    intentActivityResultLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(), result -> {
          // A single pick arrives as the intent's data string and a multiple pick arrives as
          // ClipData; on cancel both stay empty, so each pending callback receives null.
          String dataStr = "";
          Uri[] uriArr = null;
          if (result.getResultCode() == Activity.RESULT_OK) {
            Intent intent = result.getData();
            if (intent != null) {
              dataStr = intent.getDataString();
              ClipData clipData = intent.getClipData();
              if (clipData != null) {
                uriArr = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                  ClipData.Item item = clipData.getItemAt(i);
                  uriArr[i] = item.getUri();
                }
              }
            }
          }
          if (valueCallbackFromUri != null) {
            valueCallbackFromUri.onReceiveValue(
                TextUtils.isEmpty(dataStr) ? null : Uri.parse(dataStr));
          }
          if (valueCallbackFromUris != null) {
            // The multi-file callback still gets an array when only a data string came back, for
            // example one picked image gives an array of length one.
            if (uriArr == null && !TextUtils.isEmpty(dataStr)) {
              uriArr = new Uri[] { Uri.parse(dataStr) };
            }
            valueCallbackFromUris.onReceiveValue(uriArr);
          }
          // Both callbacks are cleared after every result so that the next chooser request starts
          // with no stale callback.
          valueCallbackFromUri = null;
          valueCallbackFromUris = null;
        });
  }

  /**
   * The single-Uri callback comes from the legacy openFileChooser overloads; the array callback
   * comes from onShowFileChooser.
   */
  private ValueCallback<Uri> valueCallbackFromUri;
  private ValueCallback<Uri[]> valueCallbackFromUris;

  /**
   * Only openable image content is offered; the result goes to the launcher lambda registered in
   * onCreate.
   */
  private void openImageActivity() {
    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
    i.addCategory(Intent.CATEGORY_OPENABLE);
    i.setType("image/*");
    intentActivityResultLauncher.launch(i);
  }

  protected void load() {
    String url = getUrl();
    Bundle arguments = getArguments();
    String userId = SharedPreferencesUtils.get(0, "userid", "");
    String token = SharedPreferencesUtils.get(0, "authorization_token", "");
    String userItpsToken = SharedPreferencesUtils.get(0, "user_itps_token", "");
    boolean isLogin = SharedPreferencesUtils.get(0, "is_login", false);
    // For example, with no is_full_link, no base_url, a logged-in user and a path "pay/list?x=1",
    // the URL becomes base + "pay/list?x=1&userId=…&token=…&itpsToken=…"; logged out, it is just
    // base + path; with base_url given, it is base_url + path without credentials.
    if (!(arguments != null && arguments.getBoolean("is_full_link", false))) {
      String baseUrl = arguments != null ? arguments.getString("base_url", "") : "";
      if (TextUtils.isEmpty(baseUrl)) {
        if (!isLogin) {
          url = Constants.getBaseWebUrl() + url;
        } else {
          if (url.contains("?")) {
            url = Constants.getBaseWebUrl() + url + "&userId=" + userId + "&token="+ token +"&itpsToken=" + userItpsToken;
          } else {
            url = Constants.getBaseWebUrl() + url + "?userId=" + userId + "&token="+ token +"&itpsToken=" + userItpsToken;
          }
        }
      } else {
        url = baseUrl + url;
      }
    }
    // The title comes from the title argument and is set even when no web container exists.
    mTitle.setVisibility(View.VISIBLE);
    mTitle.setText(arguments != null ? arguments.getString("title", "") : "");
    mTitle.setTextSize(18);
    mTitle.setTextColor(Color.WHITE);
    mLeftImg.setVisibility(View.VISIBLE);

    // Without a container no web view is created, so mAgentWeb stays null, the lifecycle methods
    // skip it and loadUrlFinish is not called.
    if (getWebWrapper() == null) {
      return;
    }
    mAgentWeb = AgentWeb.with(mActivity)
        .setAgentWebParent(getWebWrapper(),
            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT))
        .useDefaultIndicator()
        .setWebChromeClient(mWebChromeClient)
        .setWebViewClient(mWebViewClient)
        .createAgentWeb()
        .ready()
        .get();
    mWebView = mAgentWeb.getWebCreator().getWebView();
    WebSettings settings = mAgentWeb.getAgentWebSettings().getWebSettings();
    // Any interfaces already registered under these names are removed before the bridges are
    // added; "interconnection" is removed but not added back.
    mWebView.removeJavascriptInterface("android");
    mWebView.removeJavascriptInterface("interconnection");
    mWebView.removeJavascriptInterface("ucityApp");
    mWebView.removeJavascriptInterface("unifyPay");
    settings.setJavaScriptEnabled(true);
    settings.setDomStorageEnabled(true);
    settings.setDatabaseEnabled(true);
    settings.setAllowContentAccess(true);
    settings.setAllowFileAccessFromFileURLs(false);
    settings.setSavePassword(false);
    settings.setSaveFormData(false);
    // 设置允许JS弹窗
    settings.setJavaScriptCanOpenWindowsAutomatically(true);
    // 设置WebView是否支持文件访问，默认支持true
    settings.setAllowFileAccess(true);
    // 是否可以访问Content Provider的资源，默认值true
    settings.setAllowContentAccess(true);
    // 启用地理位置
    settings.setGeolocationEnabled(true);
    settings.setAllowUniversalAccessFromFileURLs(false);
    // 提高渲染的等级
    settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

    settings.setAppCacheEnabled(true);

    // The app cache and the database both use the same webCache folder under the disk cache
    // directory.
    File appCacheDir = FileUtils.getDiskCacheDir(this.mActivity);
    File webviewCacheDir = cacheFileCreate(appCacheDir, "webCache");
    File databaseCacheDir = cacheFileCreate(appCacheDir, "webCache");
    File geoLocationCacheDir = cacheFileCreate(appCacheDir, "geolocation");

    settings.setAppCachePath(webviewCacheDir.getPath());
    settings.setDatabasePath(databaseCacheDir.getPath());
    settings.setGeolocationDatabasePath(geoLocationCacheDir.getPath());
    //启用WebView 控件植入插件 如：flash
    settings.setPluginState(WebSettings.PluginState.ON);
    // 禁用越界滚动效果
    mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    // 注册供网页调用的JS接口
    mWebView.addJavascriptInterface(new JavaScriptCallback(), "android");
    mWebView.addJavascriptInterface(new JavaScriptYLCallback(), "ucityApp");
    mWebView.addJavascriptInterface(new JavaScriptUnifyPayCallback(), "unifyPay");
    settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    // The opened host is taken from the final composed URL; for local HTML both hosts are null,
    // and isOpenedSite stays true until a page start records a different host.
    mPageHost = mOpenedHost = arguments != null && arguments.getBoolean("load_local_html", false) ? null : Uri.parse(url).getHost();
    if (arguments != null) {
      // Local HTML comes from the load_local_html_DATA argument and is loaded with no base URL.
      if (arguments.getBoolean("load_local_html", false)) {
        mAgentWeb.getUrlLoader().loadDataWithBaseURL(null, arguments.getString("load_local_html_DATA"), "text/html", "utf-8", null);
      } else {
        mAgentWeb.getUrlLoader().loadUrl(url);
      }
    } else {
      mAgentWeb.getUrlLoader().loadUrl(url);
    }
    if (mPresenter != null) {
      // The bridge method updateToken posts a request that names UpdateWebToken. When that event
      // arrives, the page's updateToken function is called with the stored token.
      mPresenter.createBusInstance(CommonEvent.UpdateWebToken.class, event -> {
        if (mAgentWeb != null) {
          mAgentWeb.getUrlLoader().loadUrl("javascript:updateToken('" + SharedPreferencesUtils.get(0, "user_itps_token", "") + "')");
        }
      });
    }
    // The toolbar's right text button forwards the click to the page's clickRightCallback
    // function.
    mRightTextView.setOnClickListener(view -> {
      if (mAgentWeb != null) {
        mAgentWeb.getUrlLoader().loadUrl("javascript:clickRightCallback()");
      }
    });
    loadUrlFinish();
  }

  /**
   * Registered as unifyPay; parkPay forwards the type and signage as a GoUpPayEvent, but only
   * while the page is on the opened host.
   */
  public class JavaScriptUnifyPayCallback {
    @JavascriptInterface
    public void parkPay(int type, String signage) {
      if (!isOpenedSite()) return;
      Logger.i(type);
      Logger.i(signage);
      RxBus.get().post(new CommonEvent.GoUpPayEvent(type, signage));
    }
  }

  /**
   * Registered as ucityApp; the callback arrives off the UI thread, so pop is scheduled on the
   * main thread.
   */
  public class JavaScriptYLCallback {
    @JavascriptInterface
    public void onBindBankCardSuccess() {
      AndroidSchedulers.mainThread().createWorker().schedule(BaseWzmtrWebNoAnimFragment.this::pop);
    }
  }

  /**
   * Registered as android. Bridge calls run on a WebView background thread, so methods that touch
   * views schedule their work on the main thread, while bus posts are sent directly.
   */
  public class JavaScriptCallback {
    @JavascriptInterface
    public void goToPage(String page) {
      //页面跳转
      RxBus.get().post(new CommonEvent.GoNewWebPageEvent(page));
    }

    @JavascriptInterface
    public void goToNativePage(String clazzName) {
      // Router resolves the name to a fragment instance; any exception, such as an unknown name,
      // is printed and the call does nothing.
      if (!isOpenedSite()) return;
      //页面跳转
      try {
        SupportFragmentImp instance = Router.PageRoute.find2Ins(clazzName);
        start(instance);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    @JavascriptInterface
    public void setTitle(String title) {
      AndroidSchedulers.mainThread().createWorker().schedule(() -> {
        mToolbar.setVisibility(View.VISIBLE);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setTextSize(18);
        mTitle.setText(title);
        mTitle.setVisibility(View.VISIBLE);
      });
    }

    @JavascriptInterface
    public void updateToken() {
      // Only asks the app for a refresh; the new token reaches the page later through the
      // UpdateWebToken subscription in load().
      if (!isOpenedSite()) return;
      PersonCenterEvent.ItpsTokenUpdateEvent event = new PersonCenterEvent.ItpsTokenUpdateEvent();
      event.setClazz(CommonEvent.UpdateWebToken.class);
      RxBus.get().post(event);
    }

    @JavascriptInterface
    public void loadEmptyView() {
      AndroidSchedulers.mainThread().createWorker().schedule(BaseWzmtrWebNoAnimFragment.this::showEmptyView);
    }

    @JavascriptInterface
    public void loadErrorView() {
      AndroidSchedulers.mainThread().createWorker().schedule(BaseWzmtrWebNoAnimFragment.this::showErrorView);
    }

    @JavascriptInterface
    public void loadLoadingView() {
      AndroidSchedulers.mainThread().createWorker().schedule(BaseWzmtrWebNoAnimFragment.this::showProgress);
    }

    @JavascriptInterface
    public void loadContentView() {
      AndroidSchedulers.mainThread().createWorker().schedule(BaseWzmtrWebNoAnimFragment.this::showContentView);
    }

    @JavascriptInterface
    public void switchTab(int type) {
      RxBus.get().post(new CommonEvent.PageEvent(type));
    }

    @JavascriptInterface
    public void userTokenExpired() {
      RxBus.get().post(new PersonCenterEvent.UserTokenExpiredEvent());
    }

    @JavascriptInterface
    public void getLocation() {
      // Once both location permissions are granted, each location change calls the page's
      // createMap; if permission is refused or an error occurs, nothing happens.
      if (!isOpenedSite()) return;
      requestPermission(new String[]{
              Manifest.permission.ACCESS_FINE_LOCATION,
              Manifest.permission.ACCESS_COARSE_LOCATION,
          },
          new APermissionAction<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
              if (aBoolean) {
                LocationUtils.getInstance().registerListener(mOnLocationChangeListener);
                LocationUtils.getInstance().start();
              }
            }

            @Override
            protected String getPermissionMessage() {
              return "位置权限使用说明：用于提供您可能感兴趣的功能，包括展示附近站点周边设施、列车到站时间、公交到站时间、共享雨伞余量、智慧停车等，以提升您的使用体验，不授权该权限不影响APP正常使用。";
            }

            @Override
            public void onError(Exception e) {}
          }
      );
    }

    @JavascriptInterface
    public void setRightText(String text) {
      AndroidSchedulers.mainThread().createWorker().schedule(() -> {
        mRightTextView.setTextColor(Color.WHITE);
        mRightTextView.setTextSize(18);
        mRightTextView.setText(text);
        mRightTextView.setVisibility(View.VISIBLE);
      });
    }

    @JavascriptInterface
    public void setLeftText(String text) {
      AndroidSchedulers.mainThread().createWorker().schedule(() -> {
        mLeftTextView.setTextColor(Color.WHITE);
        mLeftTextView.setTextSize(18);
        mLeftTextView.setText(text);
        mLeftTextView.setVisibility(View.VISIBLE);
      });
    }

    @JavascriptInterface
    public void log(String msg) {
      AndroidSchedulers.mainThread().createWorker().schedule(() -> Logger.d(msg));
    }

    @JavascriptInterface
    public String deviceInfo() {
      // Returns JSON with the device id, brand, manufacturer and model, or null to the page when
      // it is off the opened host.
      if (!isOpenedSite()) return null;
      return new Gson().toJson(
          new DeviceInfo(Device.getId(mActivity), Device.getBrand(), Device.getManufacturer(),
              Device.getModel()));
    }

    @JavascriptInterface
    public void pop() {
      // Behaves like the back button, so it may step back in web history instead of closing the
      // page.
      AndroidSchedulers.mainThread().createWorker().schedule(BaseWzmtrWebNoAnimFragment.this::leftClick);
    }

    @JavascriptInterface
    public void popTo(String payload) {
      RxBus.get().post(new CommonEvent.WebPagePopEvent(payload));
    }

    @JavascriptInterface
    public boolean checkLogin() {
      // When the user is not logged in, a login-page event is posted as well as returning false.
      boolean isLogin = SharedPreferencesUtils.get(0, "is_login", false);
      if (!isLogin) {
        RxBus.get().post(new PersonCenterEvent.GoUserLoginPage());
      }
      return isLogin;
    }

    @JavascriptInterface
    public void orderPay(String payload) {
      if (!isOpenedSite()) return;
      // The payload is passed unchanged to the payment helper.
      AlipayUtils.getInstance().pay(payload);
    }

    @JavascriptInterface
    public void gotoMap(String payload) {
      try {
        // Malformed JSON is printed and dropped; valid JSON opens the map selector with the parsed
        // location.
        LocationModel locationModel = new Gson().fromJson(payload, LocationModel.class);
        RxBus.get().post(new CommonEvent.ShowMapSelector(locationModel));
      } catch (JsonSyntaxException e) {
        e.printStackTrace();
      }
    }

    @JavascriptInterface
    public String getVersion() {
      return VersionManager.getVersion(mActivity);
    }

    @JavascriptInterface
    public void launchApp(String payload) {
      if (!isOpenedSite()) return;
      RxBus.get().post(new CommonEvent.GotoSchemaPage(payload));
    }

    @JavascriptInterface
    public void gotoQrCode() {
      // Posts the same event as switchTab(2).
      RxBus.get().post(new CommonEvent.PageEvent(2));
    }
  }

  private boolean isOpenedSite() {
    // For example, if the page opened on host A and then navigates to host B, onPageStarted sets
    // mPageHost to B and this returns false; going back to A makes it true again.
    return TextUtils.equals(mOpenedHost, mPageHost);
  }

  private File cacheFileCreate(File dir, String subDir) {
    // mkdir creates only the last directory level and its result is not checked; the File is
    // returned either way.
    File file = new File(dir, subDir);
    if (!file.exists()) {
      file.mkdir();
    }
    return file;
  }

  @Override
  public void retry() {
    if (mAgentWeb != null) {
      // Reloads through page script, so it depends on the current page being able to run
      // JavaScript.
      mAgentWeb.getUrlLoader().loadUrl("javascript:window.location.reload(true)");
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    if (mAgentWeb != null) {
      mAgentWeb.getWebLifeCycle().onPause();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (mAgentWeb != null) {
      mAgentWeb.getWebLifeCycle().onResume();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Views are detached first; the page is then blanked, stopped and destroyed, and the location
    // listener is unregistered even if it was never registered.
    if (getWebWrapper() != null) {
      getWebWrapper().removeAllViews();
    }
    if (mAgentWeb != null) {
      mAgentWeb.getUrlLoader().loadUrl("about:blank");
      mAgentWeb.getUrlLoader().stopLoading();
      mAgentWeb.destroy();
    }
    LocationUtils.getInstance().unRegisterListener(mOnLocationChangeListener);
  }

  /**
   * Subclasses can override this to stop initView from loading the page automatically.
   */
  protected boolean autoInitWeb() {
    return true;
  }

  private final WebViewClient mWebViewClient = new WebViewClient() {
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      // The host is recorded before anything else so that bridge checks see the new page;
      // resetting isLoadContent lets the next 100% progress show the content view once more.
      mPageHost = url == null ? null : Uri.parse(url).getHost();
      super.onPageStarted(view, url, favicon);
      showProgress();
      isLoadContent = false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
      // The request-based overload delegates to the string overload, so both API levels share the
      // same scheme handling.
      return this.shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      System.out.println(url);
      // These external app schemes are handed to another app through ACTION_VIEW; returning true
      // stops the WebView from loading them itself.
      if (url.startsWith("alipays://") || url.startsWith("alipay://")) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
        return true;
      } else if (url.startsWith("dcep://")) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
        return true;
      }
      return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
      // The error is only logged, and handling is left to the library's default.
      Logger.i("---" + error);
      super.onReceivedSslError(view, handler, error);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
      System.out.println(error);
      super.onReceivedError(view, request, error);
    }
  };

  private final WebChromeClient mWebChromeClient = new WebChromeClient() {

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
      if (newProgress == 100) {
        // Progress can reach 100 more than once per load; the flag shows the content view only
        // once until the next onPageStarted clears it.
        if (isLoadContent) {
          return;
        }
        showContentView();
        isLoadContent = true;
      }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
        FileChooserParams fileChooserParams) {
      // Returns true to take over the request; the callback is answered either by the launcher
      // result or, if storage permission is refused, immediately with null.
      requestPermission(new String[]{
              Manifest.permission.WRITE_EXTERNAL_STORAGE,
              Manifest.permission.READ_EXTERNAL_STORAGE
          },
          new AbstractAction1<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
              if (aBoolean) {
                valueCallbackFromUris = filePathCallback;
                openImageActivity();
              } else {
                filePathCallback.onReceiveValue(null);
              }
            }

            @Override
            public void onError(Exception e) {

            }
          }
      );
      return true;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
      // The legacy overloads all end up in the three-argument version, which ignores the accept
      // type and capture values and always offers images.
      openFileChooser(uploadMsg, "");
    }

    @Override
    public void openFileChooser(ValueCallback valueCallback, String acceptType) {
      openFileChooser(valueCallback, "", "");
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
      valueCallbackFromUri = uploadMsg;
      openImageActivity();
    }
  };

  private final LocationUtils.OnLocationChangeListener mOnLocationChangeListener = new LocationUtils.OnLocationChangeListener() {
    @Override
    public void onChange(double latitude, double longitude) {
      // Coordinates are sent as strings, for example latitude 30.5 and longitude 120.1 give
      // createMap({"lat":"30.5","lng":"120.1"}); HashMap does not fix the key order.
      Map<String, String> map = new HashMap<>();
      map.put("lat", latitude + "");
      map.put("lng", longitude + "");
      if (mAgentWeb != null) {
        mAgentWeb.getUrlLoader().loadUrl("javascript:createMap(" + new Gson().toJson(map) + ")");
      }
    }
  };
}
