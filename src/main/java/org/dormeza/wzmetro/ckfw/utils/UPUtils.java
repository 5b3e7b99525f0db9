/*
 * Lazily created singleton that sends payment requests, either through the unified-pay plugin or,
 * for quick pay, through UPPayAssistEx. The plugin is bound to whatever activity is on top of the
 * task when getInstance first runs. This object registers itself as the plugin's listener, so
 * plugin results only reach onResult, which logs them. Each plugin pay method wraps the caller's
 * payData string unchanged with a fixed channel code.
 */
package org.dormeza.wzmetro.ckfw.utils;

import com.android.common.common.Logger;
import com.android.common.manager.ActivityManager;
import com.chinaums.pppay.unify.UnifyPayListener;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.unionpay.UPPayAssistEx;

import org.json.JSONException;
import org.json.JSONObject;

public class UPUtils implements UnifyPayListener {
    private static UPUtils sUPUtils;
    private final UnifyPayPlugin mUnifyPayPlugin;

    /**
     * The first call creates the instance; later calls return that same object, still bound to the
     * activity captured then.
     */
    public static UPUtils getInstance() {
        if (sUPUtils == null) {
            synchronized (UPUtils.class) {
                if (sUPUtils == null) {
                    sUPUtils = new UPUtils();
                }
            }
        }
        return sUPUtils;
    }

    private UPUtils() {
        mUnifyPayPlugin = UnifyPayPlugin.getInstance(ActivityManager.getInstance().getTaskTopActivity());
        mUnifyPayPlugin.setListener(this);
    }

    public void payWX(String data) {
        UnifyPayRequest request = new UnifyPayRequest();
        request.payChannel = "01"; //微信APP支付
        request.payData = data;
        mUnifyPayPlugin.sendPayRequest(request);
    }

    public void payAliPay(String data) {
        UnifyPayRequest request = new UnifyPayRequest();
        request.payChannel = "02"; //支付宝APP支付
        request.payData = data;
        mUnifyPayPlugin.sendPayRequest(request);
    }

    public void payAliPayMiniProgram(String data) {
        UnifyPayRequest request = new UnifyPayRequest();
        request.payChannel = "04"; //支付宝小程序支付
        request.payData = data;
        mUnifyPayPlugin.sendPayRequest(request);
    }

    /**
     * Expects data to be a JSON object with a "tn" string, so {"tn":"abc"} passes "abc" to
     * startPay. A parse error or a missing "tn" throws JSONException, which is logged, and no
     * payment starts.
     */
    public void payCloudQuickPay(String data) {
        String s = null;
        try {
            JSONObject jsonObject = new JSONObject(data);
            s = jsonObject.getString("tn");

        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        UPPayAssistEx.startPay(ActivityManager.getInstance().getTaskTopActivity(), null, null, s, "00");
    }

    @Override
    public void onResult(String resultCode, String resultInfo) {
        Logger.i("onResult resultCode=" + resultCode + ", resultInfo=" + resultInfo);
    }
}
