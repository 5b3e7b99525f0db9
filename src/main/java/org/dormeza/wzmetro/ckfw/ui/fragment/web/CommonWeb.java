/*
 * Shows a web page inside a fragment, building the WebView with AgentWeb from the url, title,
 * header and icon in the fragment arguments. afterInitView creates the WebView, applies settings
 * and cache directories and registers the JavaScript bridge. It then either hands off to the
 * presenter's checkAuth or shows the placeholder and calls load. The WebViewClient turns custom
 * url schemes into intents, clipboard writes or a reload with a Referer header, while the
 * WebChromeClient fades the placeholder at full progress and shortens the toolbar title. A scan
 * request from the page goes out over RxBus and comes back as a ScanResultEvent, whose result is
 * passed to a named page function.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.web;

import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.android.common.bus.RxBus;
import com.android.common.common.Logger;
import com.android.http.manager.GlideManager;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;
import org.dormeza.wzmetro.ckfw.base.BaseRedDefaultToolbarFragment;
import org.dormeza.wzmetro.ckfw.bean.common.CommonEvent;
import org.dormeza.wzmetro.ckfw.bean.common.SerializableMap;
import org.dormeza.wzmetro.ckfw.databinding.FragmentCommonWebBinding;
import org.dormeza.wzmetro.ckfw.presenter.web.CommonWebPresenter;
import org.dormeza.wzmetro.ckfw.utils.Base64;
import org.dormeza.wzmetro.ckfw.utils.FileUtils;

/**
 * @Description: webview通用页面
 */
public class CommonWeb extends BaseRedDefaultToolbarFragment<CommonWebPresenter, FragmentCommonWebBinding> {
    private WebView      mWebView;
    private AgentWeb     mAgentWeb;
    /**
     * Set to true when the placeholder fade starts and never reset in this class, so after the
     * first complete load both showWebContentView and showHolderView return at once.
     */
    private boolean isContentShow;

    /**
     * Decides per url whether the WebView loads it itself or the app handles it; returning true
     * means the WebView does not load that url.
     */
    private final WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The request-based overload delegates to the string overload, so both keep one scheme
            // table.
            return shouldOverrideUrlLoading(view, request.getUrl()
                                                         .toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null url returns false, which leaves loading to the WebView.
            if (url == null) {
                return false;
            }
            try {
                if (url.startsWith("phone://")) {
                    Intent mIntent = new Intent(Intent.ACTION_DIAL);
                    mIntent.setData(Uri.parse("tel:" + url.substring(8)));
                    startActivity(mIntent);
                    return true;
                } else if (url.startsWith("email://")) {
                    try {
                        Intent mIntent = new Intent(Intent.ACTION_SENDTO);
                        mIntent.setData(Uri.parse("mailto:" + url.substring(8)));
                        startActivity(mIntent);
                    } catch (Exception e) {
                        if (e instanceof ActivityNotFoundException) {
                            mPresenter.showToast("手机中没有安装邮件app");
                        }
                    }
                    return true;
                } else if (url.startsWith("web://")) {
                    Uri u = Uri.parse("http://" + url.substring(6, url.length()));
                    Intent it = new Intent(Intent.ACTION_VIEW, u);
                    startActivity(it);
                    return true;
                } else if (url.startsWith("copy://")) {
                    String decode = url.substring("copy://".length());
                    ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(
                            Service.CLIPBOARD_SERVICE);
                    cm.setText(decode);
                    mPresenter.showToast("已复制到剪贴板");
                    return true;
                } else if (url.startsWith("alipays://") || url.startsWith("alipay://")) {
                    // Unlike the email branch, a failed launch here does not return true; control
                    // falls through to the final super call.
                    try {
                        Intent mIntent = new Intent();
                        mIntent.setAction("android.intent.action.VIEW");
                        Uri uri = Uri.parse(url);
                        mIntent.setData(uri);
                        startActivity(mIntent);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (e instanceof ActivityNotFoundException) {
                            mPresenter.showToast("手机中没有安装支付宝app");
                        }
                    }
                } else if (url.startsWith("nexuspay://")) {
                    // The payload is the Base64 text after the fixed "tenPay?params=" prefix. Its
                    // JSON must hold both wxRefer and mwebUrl, or getString throws and the outer
                    // catch stops the load.
                    String        s        = url.replace("nexuspay://tenPay?params=", "");
                    String        deCode   = Base64.decode(s, "utf-8");
                    JSONObject    json     = new JSONObject(deCode);
                    String        wxRefer  = json.getString("wxRefer");
                    String        mwebUrl  = json.getString("mwebUrl");
                    SerializableMap<String, String> referMap = new SerializableMap<>();
                    referMap.put("Referer", wxRefer);
                    // The new url is loaded in this same WebView with the Referer header, and
                    // returning true stops the original nexuspay url from loading.
                    view.loadUrl(mwebUrl, referMap);
                    return true;
                } else if (url.startsWith("weixin://")) {
                    try {
                        Intent mIntent = new Intent();
                        mIntent.setAction("android.intent.action.VIEW");
                        Uri uri = Uri.parse(url);
                        mIntent.setData(uri);
                        startActivity(mIntent);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (e instanceof ActivityNotFoundException) {
                            mPresenter.showToast("手机中没有安装微信app");
                        }
                    }
                } else if (url.startsWith("http://") || url.startsWith("https://")) {
                    // 普通网页交给默认处理
                }
                else {
                    // Any other scheme is sent out as a link. The browsable category, together
                    // with the cleared component and selector, limits the launch to activities
                    // that accept browsable links for that data. On failure control falls through
                    // to the super call.
                    try {
                        Intent mIntent = new Intent();
                        mIntent.setAction("android.intent.action.VIEW");
                        Uri uri = Uri.parse(url);
                        mIntent.setData(uri);
                        mIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                        mIntent.setComponent(null);
                        mIntent.setSelector(null);
                        startActivity(mIntent);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (e instanceof ActivityNotFoundException) {
                            mPresenter.showToast("手机中没有安装对应app");
                        }
                    }
                }

            } catch (Exception e) {
                // Also catches startActivity failures from the phone and web branches, which have
                // no catch of their own, and returns true so the custom url is not loaded.
                e.printStackTrace();
                if (e instanceof ActivityNotFoundException) {
                    mPresenter.showToast("手机中没有安装对应app");
                }
                return true;
            }
            // This is reached for http(s) urls and for failed alipay, weixin or fallback launches.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Logger.i("---" + error);
            // Cancelling the handler means a page with a certificate error does not load.
            handler.cancel();
            super.onReceivedSslError(view, handler, error);
        }
    };

    private final WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Only exactly 100 starts the fade; the flag in showWebContentView keeps later loads
            // that reach 100 from running it again.
            if (newProgress == 100) {
                showWebContentView();
            }
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            return super.onJsBeforeUnload(view, url, message, result);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            try {
                if (mTitle != null) {
                    // Titles of 9 or more characters show their first 7 plus "...", so "ABCDEFGHI"
                    // becomes "ABCDEFG..."; an 8-character title is shown whole. A null title
                    // throws here and is only logged by the catch.
                    if (title.length() > 8) {
                        // 超过8位，只显示前7位
                        mTitle.setText(title.substring(0, 7) + "...");
                    }else {
                        mTitle.setText(title);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * description: 实现webview 和 原生的交互
     */
    public static class ThirdJavaScript {
        /**
         * Callable from page script through the name "guaishou" and run on a background thread,
         * not the UI thread. It only posts a GotoScanPage event; the answer comes back as a
         * ScanResultEvent handled in afterInitView.
         */
        @JavascriptInterface
        public void scan(){
            RxBus.get().post(new CommonEvent.GotoScanPage(CommonEvent.ScanResultEvent.class,"scanSuccess",true));
        }
    }


    // 渐隐占位视图，展示webview页面内容
    private void showWebContentView() {
        if (isContentShow) {
            return;
        }
        // Fades the placeholder from full to 10% opacity over 1000 ms. The end listener then sets
        // it to GONE, so the faint last frame does not stay over the page.
        AlphaAnimation anim = new AlphaAnimation(1f, 0.1f);

        anim.setDuration(1000);
        // 不重复播放
        anim.setRepeatCount(0);
        binding.holder.startAnimation(anim);
        isContentShow = true;
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                binding.holder.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Hides the icon wrapper and progress first, so that after this exactly one of them is
     * visible: the "icon" argument loaded through GlideManager when it is non-empty, otherwise the
     * progress view. Does nothing when there are no arguments or the content is already shown.
     */
    public void showHolderView(){
        if (isContentShow) {
            return;
        }
        try{
            Bundle mBundle = getArguments();
            if(mBundle == null) {
                return;
            }
            binding.holderWrapper.setVisibility(View.GONE);
            binding.progress.setVisibility(View.GONE);
            String icon = mBundle.getString("icon","");
            binding.holder.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(icon)) {
                binding.holderWrapper.setVisibility(View.VISIBLE);
                GlideManager.showImage(mActivity,binding.holderIcon,icon);
            }else {
                binding.progress.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void leftClick() {
        // Back first walks the WebView history; only when there is none does the fragment pop and
        // hide the keyboard.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        pop();
        hideInput();
    }

    @Override
    public boolean onSupportBackPressed() {
        // Returns true to mark the press as consumed, so system back follows the same path as the
        // toolbar's left button.
        leftClick();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void afterInitView(View view) {
        // Remote debugging of the page is enabled only when the app carries FLAG_DEBUGGABLE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(
                    (mActivity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        // AgentWeb places its WebView inside commonWebWrapper with the two clients above. mWebView
        // is taken from it afterwards, so the settings below apply to that instance.
        mAgentWeb = AgentWeb.with(mActivity)
                            .setAgentWebParent(binding.commonWebWrapper,
                                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.MATCH_PARENT)) // 传入AgentWeb 的父控件 ，如果父控
                            // 件为 RelativeLayout ， 那么第二参数需要传入 RelativeLayout.LayoutParams ,
                            // 第一个参数和第二个参数应该对应
                            .useDefaultIndicator()
                            .setWebChromeClient(mWebChromeClient)
                            .setWebViewClient(mWebViewClient)
                            .createAgentWeb()
                            .ready()
                            .get();
        mWebView = mAgentWeb.getWebCreator().getWebView();
        WebSettings webSettings = mWebView.getSettings();
        // 移除可能已注册的同名接口

        mWebView.removeJavascriptInterface("guaishou");



        // JavaScript must be on for the "guaishou" bridge and for the javascript: callback calls
        // made from the scan result handler.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 缓存目录
        File baseCacheDir = FileUtils.getDiskCacheDir(mActivity);
        // The app cache and database paths both point to the same "webCache" directory under the
        // disk cache dir, and geolocation gets its own; cacheFileCreate makes each one if missing.
        File appcacheDir = cacheFileCreate(baseCacheDir, "webCache");
        File databaseCacheDir = cacheFileCreate(baseCacheDir, "webCache");
        File geolocationDatabasePath = cacheFileCreate(baseCacheDir, "geolocation");
        webSettings.setAppCachePath(appcacheDir.getPath());
        webSettings.setDatabasePath(databaseCacheDir.getPath());
        webSettings.setGeolocationDatabasePath(geolocationDatabasePath.getPath());
        webSettings.setAppCacheEnabled(true);

        // 注册实现webview和原生的交互
        mWebView.addJavascriptInterface(new ThirdJavaScript(),"guaishou");
        // This path calls getString on the arguments without a null check, so arguments are
        // expected to be set; a missing title falls back to an empty string.
        Bundle    mBundle = getArguments();
        String title = mBundle.getString("title", "");
        mLeftImg.setVisibility(View.VISIBLE);
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setTextSize(18F);
        mTitle.setText(title);

        SerializableMap<String, String> header = (SerializableMap<String, String>) mBundle.getSerializable(
                "header");
        // When the header's authType equals "1", control passes to the presenter's checkAuth with
        // title and appId, and neither the placeholder nor load is called here. An empty or absent
        // header, or any other authType, shows the placeholder and loads at once.
        if (header != null && header.size() > 0) {
            String authType = header.get("authType");
            String appId = header.get("appId");
            if ("1".equals(authType)) {
                mPresenter.checkAuth(title,appId);
            }else {
                showHolderView();
                load();
            }
        }else {
            showHolderView();
            load();
        }
        // Empty callback names are ignored. Otherwise the name is called as a page function with
        // the result JSON-quoted, so a callback cb with result ab"c runs javascript:cb("ab\"c").
        mPresenter.createBusInstance(CommonEvent.ScanResultEvent.class, event -> {
            String methodName = event.getCallbackName();
            if(TextUtils.isEmpty(methodName)){
                return;
            }
            if (null != mAgentWeb) {
                mAgentWeb.getUrlLoader().loadUrl("javascript:" + methodName + "(" + JSONObject.quote(String.valueOf(event.getResult())) + ")");
            }
        });
    }

    /**
     * Reads url and header from the arguments again; a missing url loads an empty string and a
     * missing header sends an empty map. Any exception, such as absent arguments, is only logged.
     */
    public void load(){
        Bundle    mBundle = getArguments();
        try {
            String url = mBundle.getString("url", "");
            /**
             * 认证信息 header
             */
            SerializableMap<String, String> header = (SerializableMap<String, String>) mBundle.getSerializable("header");
            mAgentWeb.getUrlLoader().loadUrl(url, header == null ? new HashMap<>() : header);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 创建目录
     */
    private File cacheFileCreate(File parentFile, String cacheDir) {
        // mkdir makes only the final directory level, and the File is returned whether or not it
        // was created.
        File cacheFile = new File(parentFile, cacheDir);
        if (!cacheFile.exists()) {
            cacheFile.mkdir();
        }
        return cacheFile;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passes pause on to AgentWeb's WebView lifecycle; mAgentWeb is still null if
        // afterInitView has not run.
        if (null != mAgentWeb) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes resume on in the same way as onPause, with the same null check.
        if (null != mAgentWeb) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the WebView from the layout first, then loads a blank page, stops loading and
        // destroys AgentWeb, in that order.
        if(binding != null){
            binding.commonWebWrapper.removeAllViews();
        }
        if (null != mAgentWeb) {
            mAgentWeb.getUrlLoader().loadUrl("about:blank");
            mAgentWeb.getUrlLoader().stopLoading();
            mAgentWeb.destroy();
        }
    }
}
