/*
 * Thin static wrappers that forward organisation, registration and unbinding requests to SdkApi
 * and return its RequestResultModel unchanged. None of them checks the HTTP or result codes, so
 * callers have to.
 */
package com.obneto.iafc.melteren;

import app.sdk.api.SdkApi;

import android.content.Context;

import com.obneto.iafc.melteren.Model.RequestResultModel;

public class User {

    /**
     * 获取机构公告
     *
     * @param context 上下文
     * @param appId   应用ID
     * @return RequestResultModel的code字段，值为请求状态码（详见：请求状态码说明）；message字段，值为服务器返回结果
     */
    public static RequestResultModel getOrgAnnouncement(Context context, String appId) {
        return SdkApi.getOrganizationAnnouncement(context, appId);
    }

    /**
     * 获取机构列表
     */
    public static RequestResultModel getOrgList(Context context) {
        return SdkApi.getOrganizationList(context);

    }

    /**
     * RequestResultModel 的code字段，值为请求状态码（详见：请求状态码说明）；data字段，值为注册信息
     * 注册请求
     */
    public static RequestResultModel startUserReg(Context context, String orgId) {
        // startUserReg and getRegInfo identify the organisation by its id, while queryRegInfo
        // identifies the user by appId and authToken instead.
        return SdkApi.startUserRegister(context, orgId);
    }

    /**
     * 获取注册信息
     * RequestResultModel 的code字段，值为请求状态码（详见：请求状态码说明）；data字段，值为注册信息
     */
    public static RequestResultModel getRegInfo(Context context, String orgID) {
        return SdkApi.getRegisterInfo(context, orgID);
    }

    /**
     * 确认注册信息
     *
     * @return RequestResultModel 的code字段，值为请求状态码（详见：请求状态码说明）
     */
    public static RequestResultModel queryRegInfo(Context context, String appId, String authToken) {
        return SdkApi.queryRegisterInfo(context, appId, authToken);
    }

    /**
     * 解绑机构
     *
     * @return RequestResultModel 的code字段，值为请求状态码（详见：请求状态码说明）；message字段，值为服务器返回结果
     */
    public static RequestResultModel authBindCancel(Context context, String appId) {
        // Unbinding is sent through SdkApi.postOrgRequest with only the appId.
        return SdkApi.postOrgRequest(context, appId);
    }
}
