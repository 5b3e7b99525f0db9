// Stands in for AgentWeb's UrlLoader (com.just.agentweb, not served here): what the pages load
// into the web view.
package com.just.agentweb;

import java.util.Map;

public interface UrlLoader {

    void loadUrl(String url);

    void loadUrl(String url, Map<String, String> headers);

    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    void stopLoading();
}
