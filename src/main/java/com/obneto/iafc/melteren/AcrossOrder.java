/*
 * Static pass-throughs that hand order-list paging and appeal requests straight to SdkApi and
 * return its RequestResultModel unchanged.
 */
package com.obneto.iafc.melteren;

import app.sdk.api.SdkApi;

import android.content.Context;

import com.obneto.iafc.melteren.Model.RequestResultModel;

public class AcrossOrder {
    /**
     * pageNum 页码
     * pageSize 每页数量
     */
    public static RequestResultModel getAcrossOrderList(Context c, String token, String tokenKey, int pageNum,
                                                        int pageSize) {
        return SdkApi.getAcrossOrderList(c, token, tokenKey, pageNum, pageSize);
    }

    public static RequestResultModel getAppealurl(Context c, String id, String orderNo) {
        // The appeal request goes through postUserOrgRequest, passing id and orderNo exactly as
        // received.
        return SdkApi.postUserOrgRequest(c, id, orderNo);
    }
}
