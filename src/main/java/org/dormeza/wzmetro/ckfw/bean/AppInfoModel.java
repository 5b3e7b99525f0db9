/*
 * Describes one app entry: id and name, type, route address, ordering value, icon address, a
 * frequent-use flag, login, certification and auth-type flags, and a MenuEnums value. Every flag
 * is held as a String code, and only id and name can be given at construction.
 */
package org.dormeza.wzmetro.ckfw.bean;

import org.dormeza.wzmetro.ckfw.bean.enums.MenuEnums;

public class AppInfoModel {
    private String appId;//应用id
    private String appName;   //应用名称
    /**
     * Codes are Strings such as "1" or "2", so compare them with equals, not ==.
     */
    private String appType;   //应用类型 1内部 2外部
    private String routeUrl;  //跳转地址
    /**
     * Kept as text; if entries are sorted on this value directly, the order goes by characters, so
     * "10" comes before "9".
     */
    private String appOrder;  //web端排序
    private String imgUrl;   //图标地址
    private String ctmFlg;  //常用标记
    private String loginFlag;  //登录标记 1已登录   2未登录
    private String certifyFlag;  //验证类型 1 已认证  2未认证
    private String authType;  //验证标记 1需要认证  2不需要认证
    /**
     * Reached through getMenuEnums and setMenuEnums; the m prefix is not part of the accessor
     * names.
     */
    private MenuEnums mMenuEnums; //菜单固化标记

    public String getLoginFlag() {
        return loginFlag;
    }

    public void setLoginFlag(String loginFlag) {
        this.loginFlag = loginFlag;
    }

    public MenuEnums getMenuEnums() {
        return mMenuEnums;
    }

    public void setMenuEnums(MenuEnums menuEnums) {
        mMenuEnums = menuEnums;
    }

    /**
     * This is the only constructor; every other field stays null until its setter is called.
     */
    public AppInfoModel(String appId, String appName) {
        this.appId = appId;
        this.appName = appName;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getRouteUrl() {
        return routeUrl;
    }

    public void setRouteUrl(String routeUrl) {
        this.routeUrl = routeUrl;
    }

    public String getAppOrder() {
        return appOrder;
    }

    public void setAppOrder(String appOrder) {
        this.appOrder = appOrder;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getCtmFlg() {
        return ctmFlg;
    }

    public void setCtmFlg(String ctmFlg) {
        this.ctmFlg = ctmFlg;
    }

    public String getCertifyFlag() {
        return certifyFlag;
    }

    public void setCertifyFlag(String certifyFlag) {
        this.certifyFlag = certifyFlag;
    }

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }
}
