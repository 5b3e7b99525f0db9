/*
 * Turns a WeChat mini program response into a unified code and message for the UnifyPayListener on
 * the plugin singleton. If the mini program returned extMsg, its JSON "errCode" and "errStr" are
 * passed on as they are. Otherwise the SDK errCode is mapped by getUnifyErrCode and errStr comes
 * from the response. The full response, serialized as JSON, goes along as the third part of the
 * result info.
 */
package com.chinaums.pppay.unify;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class WeixinPayHandler implements WXPayResultListener{
	private WeakReference<Context> mContext;
	
	public WeixinPayHandler(Context context) {
		super();
		mContext = new WeakReference<Context>(context);
	}
	
	/**
	 * After detach, onResponse throws on mContext.get(), so a detached handler must not receive
	 * responses.
	 */
	public void detach() {
		mContext = null;
		System.gc();
	}
	
	@Override
	public void onResponse(Context context, BaseResp resp) {		
		String json = UnifyUtils.toJson(resp, BaseResp.class);
		// The response must be a WXLaunchMiniProgram.Resp, because any other type throws
		// ClassCastException here.
		WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) resp;
		String extMsg = launchMiniProResp.extMsg; // 对应小程序组件 extraData
													// 字段的值
		String errMsg = null;
		String wxerrCode = null;
		try {
			if (extMsg == null) {
				wxerrCode = getUnifyErrCode(resp.errCode);
				errMsg = resp.errStr;
			} else {
				JSONObject extMsgJsonObject = new JSONObject(extMsg);
				// If either key is missing, the exception is only printed, and the listener still
				// gets whatever was read, which may be null.
				wxerrCode = extMsgJsonObject.getString("errCode");
				errMsg = extMsgJsonObject.getString("errStr");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// If clean has dropped the singleton, this builds a new plugin that has no listener, so
		// the result is not delivered.
		if (UnifyPayPlugin.getInstance(mContext.get()).getListener() != null) {
			UnifyPayPlugin.getInstance(mContext.get()).getListener().onResult(wxerrCode,
					UnifyUtils.createResultInfo(errMsg, null, json));
		}
	}


	/**
	 * Maps ERR_OK to "0000", ERR_USER_CANCEL to "1000" and ERR_SENT_FAILED to "1002". Any other
	 * code, such as an auth denial, becomes "9999".
	 */
	private String getUnifyErrCode(int errCode) {
		String unifyErrCode = "9999";
		switch (errCode) {
		case BaseResp.ErrCode.ERR_OK:
			unifyErrCode = "0000";
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			unifyErrCode = "1000";

			break;
		case BaseResp.ErrCode.ERR_SENT_FAILED:
			unifyErrCode = "1002";
			break;
		default:
			break;
		}
		return unifyErrCode;
	}

	public void setListener(UnifyPayListener listener) {
		

		
	}

}
