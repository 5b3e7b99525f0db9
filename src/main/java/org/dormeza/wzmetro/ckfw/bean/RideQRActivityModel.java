package org.dormeza.wzmetro.ckfw.bean;

/**
 * Gson model of an activity picture shown under the ride code; width/height give its aspect.
 */
public class RideQRActivityModel {
    private int width;
    private int height;
    private String banner;
    private String detailTile;
    private String detailLink;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getBanner() {
        return banner;
    }

    public String getDetailTile() {
        return detailTile;
    }

    public String getDetailLink() {
        return detailLink;
    }
}
