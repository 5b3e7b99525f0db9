// Stands in for AgentWeb's AgentWebSettings (com.just.agentweb, not served here): the settings of
// the web view AgentWeb created.
package com.just.agentweb;

import android.webkit.WebSettings;

public interface AgentWebSettings {

    WebSettings getWebSettings();
}
