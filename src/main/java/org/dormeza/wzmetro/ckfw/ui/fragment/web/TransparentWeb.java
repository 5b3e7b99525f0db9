/*
 * Shows a web page filling the fragment, with the toolbar hidden and both the root view and the
 * WebView transparent, so whatever lies beneath shows through until the page draws. afterInitView
 * builds the AgentWeb and loads the url at once, and onDestroyView tears it down; the two share
 * the mAgentWeb field.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.web;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.android.mvp.presenter.EmptyPresenter;
import com.just.agentweb.AgentWeb;

import java.util.HashMap;

import butterknife.ButterKnife;

import org.dormeza.wzmetro.ckfw.base.BaseRedDefaultToolbarFragment;
import org.dormeza.wzmetro.ckfw.bean.common.SerializableMap;
import org.dormeza.wzmetro.ckfw.databinding.FragmentCommonWebBinding;

/**
 * A web page with no toolbar and a transparent background, for pay pages that hand on to another
 * app: it loads the "url" argument with the "header" argument as request headers.
 */
public class TransparentWeb extends BaseRedDefaultToolbarFragment<EmptyPresenter, FragmentCommonWebBinding> {

    /**
     * Parent view that AgentWeb adds its WebView to, filling it in both directions.
     */
    FrameLayout commonWebWrapper;

    /**
     * Set in afterInitView; it stays null when the view was never built, which is why
     * onDestroyView checks it.
     */
    private AgentWeb mAgentWeb;

    @Override
    protected void afterInitView(View view) {
        ButterKnife.bind(this, view);
        mToolbar.setVisibility(View.GONE);
        view.setBackgroundColor(Color.TRANSPARENT);
        mAgentWeb = AgentWeb.with(mActivity)
                .setAgentWebParent(commonWebWrapper, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .get();
        // The WebView paints its own background, so a transparent root view alone would not let
        // the content beneath show.
        mAgentWeb.getWebCreator().getWebView().setBackgroundColor(Color.TRANSPARENT);
        Bundle bundle = getArguments();
        SerializableMap<String, String> header = (SerializableMap<String, String>) bundle.getSerializable("header");
        // A missing url loads "", and a missing header map is replaced by an empty one, so the
        // loader always gets a non-null map.
        mAgentWeb.getUrlLoader().loadUrl(bundle.getString("url", ""), header == null ? new HashMap<>() : header);
    }

    @Override
    public void onDestroyView() {
        if (mAgentWeb != null) {
            // Destroys the web view before the fragment's view goes, so the page does not outlive
            // the screen it was shown on.
            mAgentWeb.destroy();
        }
        super.onDestroyView();
    }
}
