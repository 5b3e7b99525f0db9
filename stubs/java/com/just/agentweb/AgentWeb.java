// Stands in for AgentWeb (com.just.agentweb, not served here): a thin layer over
// android.webkit.WebView. The builder creates a WebView inside the given parent with the given
// clients; the loader, life cycle and settings act on that WebView. The real library's progress
// indicator is not drawn. Like the app's http layer, http(s) pages go to the server named by the
// ckfw.server setting when it is set (OkHttpManager.toServer).
package com.just.agentweb;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.android.http.manager.OkHttpManager;

import java.util.Map;

import okhttp3.HttpUrl;

public class AgentWeb implements UrlLoader, WebCreator, WebLifeCycle, AgentWebSettings {

    private final WebView mWebView;

    private AgentWeb(WebView webView) {
        mWebView = webView;
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public UrlLoader getUrlLoader() {
        return this;
    }

    public WebCreator getWebCreator() {
        return this;
    }

    public WebLifeCycle getWebLifeCycle() {
        return this;
    }

    public AgentWebSettings getAgentWebSettings() {
        return this;
    }

    public AgentWeb clearWebCache() {
        mWebView.clearCache(true);
        return this;
    }

    public void destroy() {
        if (mWebView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
        }
        mWebView.destroy();
    }

    @Override
    public WebView getWebView() {
        return mWebView;
    }

    @Override
    public WebSettings getWebSettings() {
        return mWebView.getSettings();
    }

    @Override
    public void loadUrl(String url) {
        mWebView.loadUrl(route(url));
    }

    @Override
    public void loadUrl(String url, Map<String, String> headers) {
        mWebView.loadUrl(route(url), headers);
    }

    private static String route(String url) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        HttpUrl routed = httpUrl == null ? null : OkHttpManager.toServer(httpUrl);
        return routed == null || routed == httpUrl ? url : routed.toString();
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        mWebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void stopLoading() {
        mWebView.stopLoading();
    }

    @Override
    public void onPause() {
        mWebView.onPause();
    }

    @Override
    public void onResume() {
        mWebView.onResume();
    }

    public static class AgentBuilder {

        private final Activity mActivity;
        private ViewGroup mParent;
        private ViewGroup.LayoutParams mLayoutParams;
        private android.webkit.WebChromeClient mWebChromeClient;
        private android.webkit.WebViewClient mWebViewClient;

        AgentBuilder(Activity activity) {
            mActivity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            mParent = parent;
            mLayoutParams = layoutParams;
            return this;
        }

        public AgentBuilder useDefaultIndicator() {
            return this;
        }

        public AgentBuilder setWebChromeClient(android.webkit.WebChromeClient client) {
            mWebChromeClient = client;
            return this;
        }

        public AgentBuilder setWebViewClient(android.webkit.WebViewClient client) {
            mWebViewClient = client;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            WebView webView = new WebView(mActivity);
            if (mWebChromeClient != null) {
                webView.setWebChromeClient(mWebChromeClient);
            }
            if (mWebViewClient != null) {
                webView.setWebViewClient(mWebViewClient);
            }
            mParent.addView(webView, mLayoutParams);
            return new PreAgentWeb(new AgentWeb(webView));
        }
    }

    public static class PreAgentWeb {

        private final AgentWeb mAgentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            mAgentWeb = agentWeb;
        }

        /**
         * ready() changes nothing in this stub. AgentWeb's ready() applies its default web
         * settings, JavaScript enabled among them. This WebView keeps the platform's WebSettings
         * defaults, in which JavaScript is off until a page turns it on through getWebSettings().
         */
        public PreAgentWeb ready() {
            return this;
        }

        public AgentWeb get() {
            return mAgentWeb;
        }
    }
}
