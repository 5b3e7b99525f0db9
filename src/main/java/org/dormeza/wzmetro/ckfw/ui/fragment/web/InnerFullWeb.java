/*
 * Hosts a full-screen web page in a fragment, with a placeholder, custom link schemes and a
 * JavaScript bridge to native commands. afterInitView builds the web view, registers the
 * "wzmtr_android" bridge, records the host of the "url" argument and loads that URL with the
 * optional "header" map. The WebViewClient handles links with non-web schemes: it dials, writes
 * mail, copies text, opens other apps or pushes a TransparentWeb fragment. A bridge message is
 * accepted only while the current page host matches the initial host, and is then posted on RxBus
 * as a CommandHandlerEvent. ExecuteCommandResult events come back and are passed to the page's
 * wzmtrAppCallBack function.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.web;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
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
import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import org.dormeza.wzmetro.ckfw.base.BaseRedDefaultToolbarFragment;
import org.dormeza.wzmetro.ckfw.bean.common.SerializableMap;
import org.dormeza.wzmetro.ckfw.bean.common.WebEvent;
import org.dormeza.wzmetro.ckfw.databinding.FragmentCommonWebBinding;
import org.dormeza.wzmetro.ckfw.presenter.web.InnerFullWebPresenter;
import org.dormeza.wzmetro.ckfw.utils.Base64;

public class InnerFullWeb extends BaseRedDefaultToolbarFragment<InnerFullWebPresenter, FragmentCommonWebBinding> {

    private AgentWeb mAgentWeb;
    private WebView mWebView;
    /**
     * Extra request headers from the "header" argument; they are sent along with every bridge
     * command.
     */
    private SerializableMap<String,String> mSerializable;

    /**
     * Set once the placeholder starts fading, so the fade runs at most once and showHolderView
     * does nothing afterwards.
     */
    private boolean isContentShow;

    /**
     * Host of the URL the fragment was opened with, fixed in afterInitView. It is volatile because
     * the bridge reads it on a background thread.
     */
    private volatile String mTrustedHost;
    /**
     * Host of the page that is currently loading, updated at each page start; postMessage compares
     * it with mTrustedHost before it accepts a message.
     */
    private volatile String mPageHost;

    /**
     * 处理自定义协议跳转的WebViewClient
     */
    private final WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Because the host is recorded here, navigating to another host stops bridge messages
            // from being accepted until a page on the initial host starts again.
            mPageHost = url == null ? null : Uri.parse(url).getHost();
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // This overload passes the request's URL to the String version, so both callbacks
            // share the same scheme handling.
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null URL is left to the web view by returning false.
            if(url == null) return false;
            try {
                if (url.startsWith("phone://")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:"+url.substring(8)));
                    startActivity(intent);
                    return true;
                } else if (url.startsWith("email://")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_SENDTO);
                        intent.setData(Uri.parse("mailto:"+url.substring(8)));
                        startActivity(intent);

                    } catch (Exception e) {
                        // Only a missing mail app is reported to the user; the link counts as
                        // handled either way.
                        if(e instanceof ActivityNotFoundException){
                            mPresenter.showToast("手机中没有安装邮件app");
                        }
                    }
                    return true;
                } else if (url.startsWith("web://")){
                    Uri uri = Uri.parse("http://"+url.substring(6, url.length()));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    return true;
                } else if(url.startsWith("copy://")){
                    String content = url.substring(7);
                    ClipboardManager cm = (ClipboardManager)mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(content);
                    mPresenter.showToast("已复制到剪贴板");
                    return  true;
                } else if(url.startsWith("alipays://") || url.startsWith("alipay://")) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        if(e instanceof ActivityNotFoundException){
                            mPresenter.showToast("手机中没有安装支付宝app");
                        }
                    }
                } else if(url.startsWith("nexuspay://")) {
                    //nexuspay://tenPay?params=xxx
                    String decodeStr = Base64.decode(url.replace("nexuspay://tenPay?params=",""),"utf-8");
                    JSONObject obj = new JSONObject(decodeStr);

                    String wxRefer = obj.getString("wxRefer");
                    String mwebUrl = obj.getString("mwebUrl");
                    // When TransparentWeb loads "mwebUrl", the decoded "wxRefer" value is sent as
                    // its Referer header.
                    SerializableMap<String,String> s = new SerializableMap<>();
                    s.put("Referer",wxRefer);
                    Bundle bundle = new Bundle();
                    bundle.putString("url",mwebUrl);
                    bundle.putSerializable("header",s);

                    TransparentWeb web = new TransparentWeb();
                    web.setArguments(bundle);
                    start(web);
                    return true;
                } else if(url.startsWith("weixin://")) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        if(e instanceof ActivityNotFoundException){
                            mPresenter.showToast("手机中没有安装微信app");
                        }
                    }
                } else if (!url.startsWith("http://") && !url.startsWith("https://")){
                    // Any other non-http(s) scheme goes to whatever app claims it; if the launch
                    // fails, the URL falls through to the default handling.
                    try {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        if(e instanceof ActivityNotFoundException){
                            mPresenter.showToast("手机中没有安装对应app");
                        }
                    }
                }
            } catch (Exception e){
                // Errors outside the inner catches, such as bad Base64 or JSON, show a generic
                // toast and still consume the link.
                e.printStackTrace();
                mPresenter.showToast("无法打开该链接");
                return true;
            }

            // http and https URLs reach this line, and so do scheme links whose app launch failed.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The error is only logged; the outcome is left to the default handler.
            Logger.i("---"+error);
            super.onReceivedSslError(view, handler, error);
        }
    };

    /**
     * web的ChromeClient
     */
    private final WebChromeClient mWebChromeClient = new WebChromeClient() {


        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Only full progress reveals the content; intermediate values are ignored.
            if(newProgress == 100){
                showWebContentView();
            }
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            return super.onJsBeforeUnload(view, url, message, result);
        }

        //标题过长时截断显示
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            try {
                if(mTitle != null){
                    // A title longer than 8 characters keeps its first 7 and gains "...", so a
                    // 10-character title shows as 7 characters plus "..." and a title of exactly 8
                    // is shown whole. A null title throws, and the catch below handles it.
                    title = title.length()>8?title.substring(0,7)+"...":title;
                    mTitle.setText(title);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

    /**
     * Fades the placeholder from full to 10% opacity over one second, then hides it so the web
     * view underneath shows.
     */
    private void showWebContentView(){
        if(isContentShow) return;

        Animation mHiddenAction = new AlphaAnimation(1.0f, 0.1f);
        mHiddenAction.setDuration(1000);
        mHiddenAction.setRepeatCount(0);
        binding.holder.startAnimation(mHiddenAction);
        // Set right after the animation starts, so later progress-100 callbacks return early.
        isContentShow = true;

        mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Without this line, the placeholder would return to full opacity when the
                // animation ends.
                binding.holder.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 展示第一次进入界面的动画界面
     */
    public void showHolderView(){
        if(isContentShow) return;

        try {
            Bundle data = getArguments();
            // With no arguments, the placeholder stays as the layout defines it.
            if(data == null) return;
            // Both optional parts are hidden first, and then exactly one is shown: the icon
            // wrapper when an "icon" URL is given, otherwise the progress indicator.
            binding.holderWrapper.setVisibility(View.GONE);
            binding.progress.setVisibility(View.GONE);
            String bannerUrl = data.getString("icon","");
            binding.holder.setVisibility(View.VISIBLE);

            if(!TextUtils.isEmpty(bannerUrl)){
                binding.holderWrapper.setVisibility(View.VISIBLE);
                GlideManager.showImage(mActivity,binding.holderIcon,bannerUrl);
            } else {
                binding.progress.setVisibility(View.VISIBLE);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void leftClick() {
        // Back first steps through the web history; only when there is none does the fragment pop
        // and the keyboard close.
        if(mWebView != null){
            if(mWebView.canGoBack()){
                mWebView.goBack();
                return ;
            }
        }
        pop();
        hideInput();
    }


    @Override
    public boolean onSupportBackPressed() {
        leftClick();
        // Always consumes the back press, so the default fragment handling never runs.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void afterInitView(View view) {

        // -1 for both dimensions is MATCH_PARENT, so the web view fills commonWebWrapper.
        AgentWeb.PreAgentWeb preAgentWeb = AgentWeb.with(mActivity)
                .setAgentWebParent(binding.commonWebWrapper, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .createAgentWeb()
                .ready();

            mAgentWeb = preAgentWeb.get();
            mWebView = mAgentWeb.getWebCreator().getWebView();

        WebSettings webSettings = mWebView.getSettings();

        mWebView.removeJavascriptInterface("guaishou");
        //启用JavaScript
        webSettings.setJavaScriptEnabled(true);
        //允许访问内容
        webSettings.setAllowContentAccess(true);
        //启用DOM存储和数据库
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);

        //开启缓存
        webSettings.setAppCacheEnabled(true);

        //不保存密码，解决用户登录时是否保存密码的弹窗
        webSettings.setSavePassword(false);

        webSettings.setSaveFormData(false);

        ////用于设置webview放大，如果页面本身设置的是缩放功能就用页面的缩放，否则就使HTML页面更大不会超出当前的webview的尺寸,默认false
        webSettings.setUseWideViewPort(true);

        //缩小页面以适应屏幕宽度
        webSettings.setLoadWithOverviewMode(true);

        // Pages reach this object as window.wzmtr_android; its methods are called on a background
        // thread, not the UI thread.
        mWebView.addJavascriptInterface(new WzmtrAndroid(), "wzmtr_android");

        //接受参数的处理开始
        Bundle data = getArguments();
        String title = data.getString("title","");
        mLeftImg.setVisibility(View.VISIBLE);
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setTextSize(18);
        mTitle.setText(title);

        mSerializable = (SerializableMap<String,String>) data.getSerializable("header");
        // If the "url" argument is missing, the empty string has a null host, and postMessage then
        // ignores every message.
        mTrustedHost = Uri.parse(data.getString("url","")).getHost();
        // Seeded here so the first page is trusted even before onPageStarted runs.
        mPageHost = mTrustedHost;

        // The placeholder is shown before loading so that it covers the page until progress
        // reaches 100.
        showHolderView();
        load();

        mPresenter.createBusInstance(WebEvent.ExecuteCommandResult.class, it -> {
            //调用前台方法返回数据
            if (mAgentWeb != null) {
                // The result model is serialised with Gson and passed as the argument of the
                // page's global wzmtrAppCallBack function.
                mAgentWeb.getUrlLoader().loadUrl("javascript:wzmtrAppCallBack(" +
                        new Gson().toJson(it.getWebResultModel()) + ")");
            }
        });
    }

    /**
     * Loads the "url" argument with the "header" map as extra request headers. A null map is
     * replaced by an empty one, and any failure is only printed.
     */
    public void load(){
        Bundle bundle = getArguments();
        try {
            String url = bundle.getString("url","");
            SerializableMap<String,String> serializable = (SerializableMap<String,String>) bundle.getSerializable("header");

            if(serializable == null) serializable = new SerializableMap<>();
            mAgentWeb.getUrlLoader().loadUrl(url, serializable);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns a directory under cacheDir and creates it when absent; mkdir creates only the last
     * path segment.
     */
    private File cacheFileCreate(File cacheDir, String path){
        File file = new File(cacheDir, path);
        if(!file.exists()) file.mkdir();
        return file;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passing pause and resume on lets AgentWeb pause and restart the web view together with
        // the fragment.
        if(mAgentWeb != null){
            mAgentWeb.getWebLifeCycle().onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mAgentWeb != null){
            mAgentWeb.getWebLifeCycle().onResume();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if(binding != null){
            // Detaches the web view from the layout before it is torn down.
            binding.commonWebWrapper.removeAllViews();

        }

        if(mAgentWeb != null){
            // The blank page is loaded and loading is stopped first, so no page keeps running
            // while the cache is cleared and the web view destroyed.
            mAgentWeb.getUrlLoader().loadUrl("about:blank");
            mAgentWeb.getUrlLoader().stopLoading();
            mAgentWeb.clearWebCache();
            mAgentWeb.destroy();
        }
    }

    class WzmtrAndroid {
        @JavascriptInterface
        public void postMessage(String json) {
            // Read once, so the null check and the comparison see the same value.
            String trusted = mTrustedHost;
            // A message is dropped unless a trusted host exists and the current page host equals
            // it, ignoring case.
            if(trusted == null || !trusted.equalsIgnoreCase(mPageHost)) return;
            try {
                JSONObject jsonObject = new JSONObject(json);

                // A missing "command" becomes an empty string, and the full JSON travels with the
                // event so its handler can read other fields. Malformed JSON is printed and the
                // message is dropped.
                String command = jsonObject.optString("command","");

                RxBus.get().post(new WebEvent.CommandHandlerEvent(mSerializable, command,json));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

}
