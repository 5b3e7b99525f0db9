/*
 * Plain serializable bean holding one opening-screen ad: id and name, media address and media
 * type, a route address, a start switch, publish time and publish flag, a start and end Date
 * window, a level and a show time. Nothing here checks or converts a value; every setter stores
 * its argument and every getter returns that stored value.
 */
package org.dormeza.wzmetro.ckfw.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable, so every field, both Date objects included, goes along when the object is
 * serialized.
 */
public class AdOpenModel implements Serializable {
    private String adOpenId; //开屏广告id
    private String adOpenName; //开屏广告名称
    private String mediaUrl; //媒体文件地址
    private Integer mediaType; //媒体文件类型
    private String routeUrl; //跳转地址
    private String openFlg; //启动开关
    private String publishTime; //发布时间
    /**
     * Boxed Integer, so it is null until set; unboxing it into an int without a null check throws
     * NullPointerException.
     */
    private Integer publishFlg; //发布标记 0:未发布 1 发布
    /**
     * The setter keeps the Date passed in, not a copy, and the getter returns that same object, so
     * changing it outside also changes this model.
     */
    private Date startTime;    //开始时间
    private Date endTime;    //结束时间
    private Integer adLevel;  //广告级别

    /**
     * showTime is a primitive int declared below, so it reads 0 rather than null when never set.
     */
    public int getShowTime() {
        return showTime;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    private int showTime; //展示时间

    public String getAdOpenId() {
        return adOpenId;
    }

    public void setAdOpenId(String adOpenId) {
        this.adOpenId = adOpenId;
    }

    public String getAdOpenName() {
        return adOpenName;
    }

    public void setAdOpenName(String adOpenName) {
        this.adOpenName = adOpenName;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public Integer getMediaType() {
        return mediaType;
    }

    public void setMediaType(Integer mediaType) {
        this.mediaType = mediaType;
    }

    public String getRouteUrl() {
        return routeUrl;
    }

    public void setRouteUrl(String routeUrl) {
        this.routeUrl = routeUrl;
    }

    public String getOpenFlg() {
        return openFlg;
    }

    public void setOpenFlg(String openFlg) {
        this.openFlg = openFlg;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public Integer getPublishFlg() {
        return publishFlg;
    }

    public void setPublishFlg(Integer publishFlg) {
        this.publishFlg = publishFlg;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Integer getAdLevel() {
        return adLevel;
    }

    public void setAdLevel(Integer adLevel) {
        this.adLevel = adLevel;
    }
}
