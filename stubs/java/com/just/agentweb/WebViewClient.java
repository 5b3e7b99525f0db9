// Stands in for AgentWeb's WebViewClient (com.just.agentweb, not served here): the plain
// android.webkit.WebViewClient under the name the app's pages subclass.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
