/*
 * Fills the about page. It styles the toolbar title, puts the app version name into the version
 * text, and fills the phone text before hiding it. It also wires three links that post RxBus
 * navigation events.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.about;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.android.common.bus.RxBus;
import com.android.install.manager.VersionManager;
import com.android.mvp.presenter.EmptyPresenter;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.base.BaseRedDefaultToolbarFragment;
import org.dormeza.wzmetro.ckfw.bean.common.CommonEvent;
import org.dormeza.wzmetro.ckfw.databinding.FragmentAboutBinding;

/**
 * Describe:关于这个应用
 */
public class About extends BaseRedDefaultToolbarFragment<EmptyPresenter, FragmentAboutBinding> {

    @Override
    protected void afterInitView(View v) {
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(R.string.about);
        mTitle.setTextSize(18);
        mTitle.setTextColor(Color.WHITE);
        mLeftImg.setVisibility(View.VISIBLE);

        // The layout's text for this view is used as a format string, so it must hold exactly one
        // placeholder; a text "Version %s" with version name X shows "Version X".
        TextView textView = (TextView) v.findViewById(R.id.current_version);
        String currentVersion = textView.getText().toString().trim();
        String versionName = VersionManager.getVersion(mActivity);
        currentVersion = String.format(currentVersion, versionName);
        textView.setText(currentVersion);
        TextView telView = (TextView) v.findViewById(R.id.tel);
        // Same pattern with the number from R.string.tel; the text is still formatted even though
        // the view is hidden right after.
        String tel = mActivity.getResources().getString(R.string.tel);
        String telStr = telView.getText().toString().trim();
        telStr = String.format(telStr, tel);
        telView.setText(telStr);
        telView.setVisibility(View.GONE);

        binding.agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickAgreement();
            }
        });
        binding.termsAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickTerms();
            }
        });
        binding.currentBa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickwaibu();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    public void onClickAgreement(){
        // Each agreement link passes a relative path and a page title. onClickwaibu differs: it
        // posts a full web address.
        RxBus.get().post(new CommonEvent.GoNewWebPageEvent("/privacyAgreement", "示例交通隐私协议"));
    }
    public void onClickTerms(){
        RxBus.get().post(new CommonEvent.GoNewWebPageEvent("/termsOfService", "示例交通服务条款"));
    }

    public void onClickwaibu(){
        // The external address goes through the schema event rather than the web page event used
        // by the two agreement links.
        RxBus.get().post(new CommonEvent.GotoSchemaPage("https://beian.miit.gov.cn/#/home"));
    }
}
