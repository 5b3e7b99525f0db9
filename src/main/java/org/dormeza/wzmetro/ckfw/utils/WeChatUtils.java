/*
 * Lazily created singleton wrapping a WeChat IWXAPI registered with APP_ID against the application
 * context; its methods build SDK requests and hand them to the WeChat app through sendReq. The
 * login state "wx_wzmtr" is the value WXEntryActivity checks before passing the auth response to
 * WzmtrWXHandler. That handler also reads the app id and secret from here.
 */
package org.dormeza.wzmetro.ckfw.utils;

import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.dormeza.wzmetro.ckfw.app.App;

public class WeChatUtils {
    private final IWXAPI api;
    private static WeChatUtils sWeChatUtils;
    private final String APP_ID = "YOUR_WX_APP_ID";
    private final String Wx_SECRET = "YOUR_WX_SECRET";

    public static WeChatUtils getInstance() {
        if (sWeChatUtils == null) {
            synchronized (WeChatUtils.class) {
                if (sWeChatUtils == null) {
                    sWeChatUtils = new WeChatUtils();
                }
            }
        }
        return sWeChatUtils;
    }

    private WeChatUtils() {
        // Registers the app id once, before any request is sent.
        api = WXAPIFactory.createWXAPI(App.getInstance(), APP_ID);
        api.registerApp(APP_ID);
    }

    /**
     * Opens the given URL in WeChat's webview.
     */
    public void gWXWebView(String data) {
        OpenWebview.Req req = new OpenWebview.Req();
        req.url = data;
        api.sendReq(req);
    }

    public void goWxLogin() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // Must stay equal to the "wx_wzmtr" check in WXEntryActivity.onResp, or the login response
        // is ignored.
        req.state = "wx_wzmtr";
        api.sendReq(req);
    }

    public void goWxMini() {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        // Always launches the release build of the mini program.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    public IWXAPI getApi() {
        return api;
    }

    public String getWxAppId() {
        return APP_ID;
    }

    public String getWxSecret() {
        return Wx_SECRET;
    }
}
