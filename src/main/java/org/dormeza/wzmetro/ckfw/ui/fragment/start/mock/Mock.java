/*
 * A screen whose buttons each take the text typed into one input field and feed it to a different
 * flow. These flows are storing it as an authorization token and logging in, clearing stored login
 * data, opening signing and payment pages, or handing it to web and schema navigation. Login and
 * logout end by posting RxBus events, so the home and person center screens refresh their state. A
 * checkbox starts and stops the floating window kept by PIPManager.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.mock;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.android.common.bus.RxBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.dormeza.wzmetro.ckfw.base.BaseRedDefaultToolbarFragment;
import org.dormeza.wzmetro.ckfw.bean.HomeEvent;
import org.dormeza.wzmetro.ckfw.bean.PersonCenterEvent;
import org.dormeza.wzmetro.ckfw.bean.common.CommonEvent;
import org.dormeza.wzmetro.ckfw.bean.itps.ItpsEvent;
import org.dormeza.wzmetro.ckfw.databinding.FragmentMockBinding;
import org.dormeza.wzmetro.ckfw.presenter.mock.MockPresenter;
import org.dormeza.wzmetro.ckfw.ui.component.floatView.PIPManager;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.Start;
import org.dormeza.wzmetro.ckfw.ui.fragment.web.TransparentWeb;
import org.dormeza.wzmetro.ckfw.utils.AlipayUtils;
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils;
import org.dormeza.wzmetro.ckfw.utils.WeChatUtils;

public class Mock extends BaseRedDefaultToolbarFragment<MockPresenter, FragmentMockBinding> {

    @Override
    protected void afterInitView(View v) {
        mTitle.setText("模拟");

        // The box is synced with the window's current state before the listener is attached, so
        // this first setChecked neither starts nor stops the window.
        binding.floatCheck.setChecked(PIPManager.getInstance().isStartFloatWindow());
        binding.floatCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                PIPManager.getInstance().startFloatWindow();
            }else{
                PIPManager.getInstance().stopFloatWindow();
            }
        });

        binding.loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        binding.logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
        binding.alipaySignBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alipaySignClick();
            }
        });
        binding.alipaySdkPayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alipay_sdk_pay_btn();
            }
        });
        binding.alipayWapPayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alipay_wap_pay_btn();
            }
        });
        binding.wxSignBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wxSignClick();
            }
        });
        binding.gotoHtmlPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goto_html_page();
            }
        });
        binding.gotoSchema.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goto_schema();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void login(){
        // The token is trimmed, and is_login is stored as true before the presenter call, so it
        // stays true whatever the presenter does next.
        SharedPreferencesUtils.put(0, "authorization_token",binding.userInput.getText().toString().trim());
        SharedPreferencesUtils.put(0, "is_login",true);
        mPresenter.doLogin();
    }

    public void loginSuccess(){
        hideInput();
        popTo(Start.class);
        /**
         * 更新个人中心登录数据
         */
        RxBus.get().post(new PersonCenterEvent.UpdateLoginInformationEvent());
        RxBus.get().post(new PersonCenterEvent.LoginSuccessEvent());
        /**
         * 更新首页状态
         * */
        RxBus.get().post(new HomeEvent.UpdateAppInfoEvent());
    }

    public void logout(){
        // Clears preference stores 0 and 2 in full, which removes the token and is_login written
        // by login along with every other value in those stores.
        SharedPreferencesUtils.clear(0);
        SharedPreferencesUtils.clear(2);
        popTo(Start.class);
        /**
         * 更新个人中心登录数据
         */
        RxBus.get().post(new PersonCenterEvent.UpdateLoginInformationEvent());
        /**
         * 退出二维码刷新
         */
        RxBus.get().post(new ItpsEvent.StopQrRefreshEvent());
        /**
         * 更新首页状态
         * */
        RxBus.get().post(new HomeEvent.UpdateAppInfoEvent());
        /**
         * 更改个人中心的状态
         * */
        RxBus.get().post(new PersonCenterEvent.UserLogoutEvent());
    }

    public void alipaySignClick(){

        // The raw input is URL-encoded so that characters such as & or = stay inside the
        // sign_params value instead of splitting the query; for example "a=1&b=2" becomes
        // "a%3D1%26b%3D2".
        String info = binding.userInput.getText().toString();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = null;
        try {
            uri = Uri.parse("alipays://platformapi/startapp?appId=60000157&appClearTop=false&startMultApp=YES&sign_params="
                    + URLEncoder.encode(info, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        intent.setData(uri);
        // ACTION_VIEW with this URI starts whichever installed app handles its scheme.
        mActivity.startActivity(intent);
    }

    public void wxSignClick(){
        String temp = binding.userInput.getText().toString();
        try {
            // Here the input is decoded rather than encoded: it is expected already
            // percent-encoded, so "a%3D1%26b%3D2" becomes "a=1&b=2" before it is appended as the
            // query of the fixed signing address.
            String parms = java.net.URLDecoder.decode(temp,"utf-8");
            WeChatUtils.getInstance().gWXWebView("https://api.mch.weixin.qq.com/papay/entrustweb?"+parms);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void alipay_wap_pay_btn(){
        String temp = binding.userInput.getText().toString();
        TransparentWeb transparentWeb = new TransparentWeb();
        Bundle bundle = new Bundle();
        // The input goes in unchanged as the page address, under the "url" argument key.
        bundle.putString("url", temp);
        transparentWeb.setArguments(bundle);
        start(transparentWeb);
    }

    public void alipay_sdk_pay_btn(){
        // The whole input string is handed to the payment utility as it is, untrimmed.
        AlipayUtils.getInstance().pay(binding.userInput.getText().toString());
    }

    public void goto_schema(){
        // The input is posted as a schema address for whichever subscriber handles GotoSchemaPage.
        RxBus.get().post(new CommonEvent.GotoSchemaPage(binding.userInput.getText().toString()));
    }

    public void goto_html_page(){
        Bundle bundle =new Bundle();
        // The text travels under a data key with load_local_html set to true, not under the url
        // key used by alipay_wap_pay_btn, so it is sent as page content rather than as an address.
        bundle.putString("load_local_html_DATA", binding.userInput.getText().toString());
        bundle.putBoolean("load_local_html", true);
        bundle.putBoolean("is_direct_back", true);
        bundle.putString("title","绑定数字人民币");
        startWeb(bundle);
    }

}
