package com.chinaums.pppay.unify;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Bridge through which the WeChat callback Activity hands its response to the plugin.
 */
public interface WXPayResultListener {
	/**
	 * 微信支付结果 Activity.onResp 中调用此方法
	 * @param context
	 * @param resp
	 */
	public void onResponse(Context context, BaseResp resp);
	
}
