package org.dormeza.wzmetro.ckfw.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.dormeza.wzmetro.ckfw.app.App;
import org.dormeza.wzmetro.ckfw.wxapi.handler.ParkWXHandler;
import org.dormeza.wzmetro.ckfw.wxapi.handler.WzmtrWXHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private final WzmtrWXHandler mWzmtrWXHandler = new WzmtrWXHandler();
    private final ParkWXHandler mParkWXHandler = new ParkWXHandler();
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before handleIntent, because auth returns early when no activity is
        // bound.
        mWzmtrWXHandler.bind(this);
        mParkWXHandler.bind(this);

        // Created with an empty app id and used here only to decode incoming intents.
        api = WXAPIFactory.createWXAPI(App.getInstance(), "");
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp base) {
        if (base == null) {
            return;
        }
        // Any type other than 19 or 1 is ignored, and the activity stays open.
        switch (base.getType()) {
            case 19: //小程序支付返回
                UnifyPayPlugin.getInstance(this).getWXListener().onResponse(this, base);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("wzgdpay://"));
                startActivity(intent);
                finish();
                break;
            case 1:     //登录鉴权
                // A response of another class or with a different state is dropped without
                // finishing the activity.
                if (base instanceof SendAuth.Resp) {
                    SendAuth.Resp resp = (SendAuth.Resp) base;
                    if ("wx_wzmtr".equals(resp.state)) {
                        mWzmtrWXHandler.auth(resp);
                    }
                }
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest callback when this activity instance
        // is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

}
