/*
 * Process-wide entry point that turns a payment request's payData JSON into a jump to another app.
 * Channel "01" launches a WeChat mini program, "02" opens the Alipay client with a code taken from
 * qrCode, and "04" opens an Alipay mini program through an alipays URI. Callers get the singleton,
 * register a UnifyPayListener, then call sendPayRequest. Outcomes reach the listener as a code
 * plus UnifyUtils.createResultInfo text, and getUnifyErrMessage maps codes to messages. WeChat
 * results come back later through the WeixinPayHandler from getWXListener, which looks the
 * singleton up again.
 */
package com.chinaums.pppay.unify;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class UnifyPayPlugin {
	private static final String TAG = "SdkManager";
	private String mAppId;

	private static UnifyPayPlugin mInstance = null;

	/**
	 * Guards only the first construction in getInstance.
	 */
	private static Object mLock = new Object();

	/**
	 * Held weakly so the plugin does not keep an Activity alive, which means every use must handle
	 * get() returning null.
	 */
	private WeakReference<Context> mContext;

	/**
	 * Created with a null app id and released only in clean. sendPayRequest builds its own local
	 * IWXAPI with the request's appid instead.
	 */
	private IWXAPI api;
	private WeixinPayHandler mWeixinPayHandler;

	private UnifyPayListener mListener;

	/**
	 * 单例模式
	 */
	public static UnifyPayPlugin getInstance(Context context) {
		// Double-checked locking on mLock, so only one instance is built when callers race. A later
		// caller's context replaces one that the system has collected.
		if (mInstance == null) {
			synchronized (mLock) {
				if (mInstance == null) {
					mInstance = new UnifyPayPlugin(context);
				}
			}
		} else if (context != null && mInstance.mContext.get() == null) {
			mInstance.mContext = new WeakReference<Context>(context);
		}

		return mInstance;
	}

	private UnifyPayPlugin(Context context) {
		mContext = new WeakReference<Context>(context);
		api = WXAPIFactory.createWXAPI(context, null);
		// The first getInstance call must pass a non-null context, because it is dereferenced
		// here.
		mWeixinPayHandler = new WeixinPayHandler(context.getApplicationContext());
	}

	/**
	 * Returns this so the call can be chained after getInstance.
	 */
	public UnifyPayPlugin setListener(UnifyPayListener listener) {
		mListener = listener;
		return this;
	}

	public UnifyPayListener getListener() {
		return mListener;
	}

	public WXPayResultListener getWXListener() {
		return mWeixinPayHandler;
	}

	/**
	 * 初始化
	 * 
	 * @param appId
	 */
	public void initialize(String appId) {
		this.mAppId = appId;
	}

	public String getAppId() {
		return mAppId;
	}

	public void sendPayRequest(UnifyPayRequest req) {
		String appId = "";
		String userName = "gh_000000000000";
		String path = "pages/appPay/index?appPayRequest=";

		JSONObject json;
		try {

			// Invalid JSON, or a missing key read with getString, lands in the outer catch and
			// reports "1001". A payChannel other than "01", "02" or "04" does nothing and sends no
			// callback.
			json = new JSONObject(req.payData);
			String qrCode;

			if ("01".equals(req.payChannel)) {// 微信
				// a missing "appid" skips the mini program checks and falls back to the defaults
				try {
					appId = json.getString("appid");
					String miniUser = json.optString("miniuser");
					String minipath = json.optString("minipath");
					// Both values must be present. If either is missing, the user sees a toast and
					// the method returns without calling the listener.
					if (TextUtils.isEmpty(miniUser) || TextUtils.isEmpty(minipath)) {
						toast("appid或跳转路径未配置请联系客户经理");
						return;
					}
					if (!TextUtils.isEmpty(miniUser)) {
						userName = miniUser;
					}
					if (!TextUtils.isEmpty(minipath)) {
						// For example, minipath "pages/pay/index" gives the prefix
						// "pages/pay/index?appPayRequest=".
						path = minipath + "?appPayRequest=";
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				Context context = mContext.get();
				if (context == null) {
					if (mListener != null) {
						mListener.onResult("9999", 
								UnifyUtils.createResultInfo("传入的上下文环境不能为空","context被系统回收", null));
					}
					return;
				}
				
				IWXAPI api = WXAPIFactory.createWXAPI(context, appId);

				WXLaunchMiniProgram.Req request = new WXLaunchMiniProgram.Req();
				request.userName = userName;
				// The whole payData JSON is URL-encoded as the value of appPayRequest.
				request.path = (path + encodURL(req.payData));
				request.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;

				// Only sends the launch. The payment result arrives later through
				// WXPayResultListener.onResponse.
				api.sendReq(request);
				
			} else if ("02".equals(req.payChannel)) { // 支付宝

				qrCode = json.getString("qrCode");
				// Only the last "/" segment is passed on. For example, "a/b/XYZ" yields "XYZ", and
				// a value with no "/" is used whole.
				String[] qrCodes = qrCode.split("/");
				
				Context context = mContext.get();
				if (context == null) {
					if (mListener != null) {
						mListener.onResult("9999", 
								UnifyUtils.createResultInfo("传入的上下文环境不能为空","context被系统回收", null));
					}
					return;
				}
				
				// 检查支付宝客户端是否安装
				if (UnifyUtils.hasInstalledAlipayClient(context)) {
					// 调起支付宝客户端支付
					UnifyUtils.startAlipayClient(context, qrCodes[qrCodes.length-1]);
				} else {
					// 未安装
					if (mListener != null) {
						mListener.onResult("1003", 
								UnifyUtils.createResultInfo(UnifyPayPlugin.getUnifyErrMessage("1003"),null, null));
					}
				}
			} else if("04".equals(req.payChannel)) {//支付宝小程序支付
				String miniUser = json.optString("miniuser");
				String minipath = json.optString("minipath");

				String appScheme = json.optString("appScheme");
				appScheme = getScheme(appScheme);
				// An empty scheme only shows a toast, and the request still continues.
				if(TextUtils.isEmpty(appScheme)){
					toast("appScheme未配置请联系客户经理");
				}
				
				
				// As with WeChat, a missing mini program user or path stops here without a
				// listener callback.
				if (TextUtils.isEmpty(miniUser) || TextUtils.isEmpty(minipath)) {
					toast("appid或跳转路径未配置请联系客户经理");
					return;
				}
				
				Context context = mContext.get();
				if (context == null) {
					if (mListener != null) {
						mListener.onResult("9999", 
								UnifyUtils.createResultInfo("传入的上下文环境不能为空","context被系统回收", null));
					}
					return;
				}
				
				
				jumpAlipayMiniPro(context, miniUser,appScheme,minipath,req.payData);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			if (mListener != null) {
				mListener.onResult("1001", 
						UnifyUtils.createResultInfo(UnifyPayPlugin.getUnifyErrMessage("1001"),null, null));
			}
		}

	}
	
	
	public String getScheme(String appScheme){
		// Null or empty is returned unchanged, so the caller's isEmpty check still fires.
		if(TextUtils.isEmpty(appScheme)){
			return appScheme;
		}
		String schemes[] = appScheme.split(";");
		if(schemes.length > 1 
				|| (schemes.length == 1 && schemes[0].contains(":"))){
				String tempSchemes = "";
				for(String sign : schemes){
					if(sign != null && !sign.equals("")){
						sign=sign.trim();
						if(sign.startsWith("Android:")){
							// When several Android entries are present, the last one wins.
							tempSchemes = sign.replace("Android:", "");
						}else if(sign.startsWith("android:")){
							tempSchemes = sign.replace("android:", "");
						}
					}
				}
				appScheme = tempSchemes;
		}else{
			
				//只有一条，需要判断是：或://
				appScheme = schemes[0];
				if(!appScheme.contains("://")){
					appScheme=appScheme+"://";
				}
				return appScheme;
		}
		if(!appScheme.contains("://")){
			appScheme=appScheme+"://";
		}
		Log.d("ddebug", "310 result = " + appScheme);
		
		return appScheme;
	}
	
	public void jumpAlipayMiniPro(Context context,String miniuser,
					String appScheme,String minipath,String appPayRequest){
		try{
			
			// Builds the Alipay start-app query. The page value is minipath followed by "?" and an
			// encoded "appPayRequest=<payData>", so the mini program receives the payload as one
			// encoded query string.
			String packageStr = "thirdPartSchema="+
					appScheme+ "&ap_framework_sceneId=1300&chInfo=ch_outerUrl&appId="
					+ miniuser +  "&page="+ minipath + "?";
			
			packageStr = packageStr + encodURL("appPayRequest="
					+ appPayRequest)+ "&query=" + encodURL("ap_framework_sceneId=1300");
					
			String uriString = "alipays://platformapi/startapp?"+ packageStr;
			
			Log.d("ddebug", "jumpAlipayMiniPro "+ " uri = "+ uriString);
			
			// A malformed URI, or no app able to open it, throws and is reported as "9999" below.
			Intent intent = Intent.parseUri(uriString, Intent.URI_INTENT_SCHEME);
			context.startActivity(intent);
		}catch (Exception e) {
			e.printStackTrace();
			if (mListener != null) {
				mListener.onResult("9999", 
						UnifyUtils.createResultInfo(UnifyPayPlugin.getUnifyErrMessage("9999"),null, null));
			}
		}
	}


	/**
	 * Does nothing if the context has been collected.
	 */
	private void toast(String msg) {
		Context context = mContext.get();
		if (context != null) {
			Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
		}
	}


	/**
	 * Encodes with URLEncoder form rules, so "a b&c" becomes "a+b%26c". Null or empty input gives
	 * "" and an error log, and an encoding failure also returns "".
	 */
	String encodURL(String str) {
		String result = "";
		if (TextUtils.isEmpty(str)) {
			Log.e(TAG, "URLEncoded Empty error:" + str);
		} else {
			try {
				result = URLEncoder.encode(new String(str.getBytes(), "UTF-8"), "UTF-8");
			} catch (Exception e) {
				Log.e(TAG, "URLEncoded error:" + str, e);
			}
		}

		return result;
	}

	/**
	 * Releases the SDK handle and the handler's context, then drops the singleton so the next
	 * getInstance builds a fresh plugin without the old listener. This object must not be used
	 * afterwards, because mContext is null and toast or sendPayRequest would throw.
	 */
	public void clean() {
		if (api != null) {
			api.detach();
			api = null;
		}

		if (mWeixinPayHandler != null) {
			mWeixinPayHandler.detach();
		}

		mInstance = null;
		mContext = null;
		System.gc();
	}

	/**
	 * Codes not listed here fall through to the final "unknown error" message.
	 */
	public static String getUnifyErrMessage(String errcode) {
		if ("0000".equals(errcode)) {
			return "支付请求发送成功，商户订单是否成功支付应该以商户后台收到支付结果";
		} else if ("9999".equals(errcode)) {
			return "其他支付错误";
		} else if ("1001".equals(errcode)) {
			return "参数错误";
		} else if ("1003".equals(errcode)) {
			return "支付客户端未安装";
		} else if ("2001".equals(errcode)) {
			return "订单处理中，支付结果未知(有可能已经支付成功)，请通过后台接口查询订单状态";
		} else if ("2002".equals(errcode)) {
			return "订单号重复";
		} else if ("2003".equals(errcode)) {
			return "订单支付失败";
		} else if ("005".equals(errcode)) {
			return "认证被否决";
		} else if ("1000".equals(errcode)) {
			return "用户取消支付";
		} else if ("1002".equals(errcode)) {
			return "网络连接错误";
		} else if ("006".equals(errcode)) {
			return "不支持错误";
		} else if ("007".equals(errcode)) {
			return "被屏蔽所有操作，可能由于签名不正确或无权限";
		} else {
			return "未知错误";
		}
	}
}
