// Stands in for AgentWeb's WebLifeCycle (com.just.agentweb, not served here): passes the page's
// pause and resume on to the web view.
package com.just.agentweb;

public interface WebLifeCycle {

    void onPause();

    void onResume();
}
