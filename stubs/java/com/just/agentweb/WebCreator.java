// Stands in for AgentWeb's WebCreator (com.just.agentweb, not served here): hands out the web view
// that AgentWeb created.
package com.just.agentweb;

import android.webkit.WebView;

public interface WebCreator {

    WebView getWebView();
}
