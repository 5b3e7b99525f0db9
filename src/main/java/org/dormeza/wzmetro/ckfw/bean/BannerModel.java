package org.dormeza.wzmetro.ckfw.bean;

/**
 * Gson model of one banner picture; openFlg tells how its route opens (-1 marks a placeholder).
 */
public class BannerModel {
    private String bannerName;
    private String imgUrl;
    private String routeUrl;
    private int openFlg;

    public BannerModel(int openFlg) {
        this.openFlg = openFlg;
    }

    public String getBannerName() {
        return bannerName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getRouteUrl() {
        return routeUrl;
    }

    public int getOpenFlg() {
        return openFlg;
    }
}
