/*
 * Plain bean for one information item: id, title, type id and name, label ids and name, content,
 * image address, compressed image address and image name, route address, author, publish time,
 * publish and top flags with their names, an id list, an open type and a display type. Getters and
 * setters only store and return values; the two int fields have defaults, and the boxed ones start
 * null.
 */
package org.dormeza.wzmetro.ckfw.bean;

import java.util.List;

public class InformationModel {
    private String infoId;  //信息Id
    private String infoTitle;  //信息标题
    private String typeId;     //信息类型
    private String infoTypeName; //信息类型名
    /**
     * labelIds is one String while ids is a List; the bean does not split or join between them.
     */
    private String labelIds;     //标签
    private String labelName;   //标签名
    private String infoContent;    //内容
    private String imgUrl;   //展示图片
    /**
     * A second address kept beside imgUrl; nothing here derives one from the other.
     */
    private String imgCompressUrl;//展示图片压缩
    private String imgName;  //展示图片名
    private String routeUrl;   //跳转链接
    private String infoAuthor;  //信息作者
    private String publishTime; //信息发布时间
    /**
     * Flags are boxed Integers, so an unset value is null, and a test such as publishFlg == 1
     * unboxes it and throws NullPointerException.
     */
    private Integer publishFlg;  //发布标记 0:未发布 1 发布
    private String publishFlgName; //发布类型名称
    /**
     * Same null rule as publishFlg; topFlgName is a separate String, so flag and name can disagree
     * if only one of them is set.
     */
    private Integer topFlg;  //置顶标记   0 非置顶  1:置顶
    private String topFlgName;  //置顶类型名称
    /**
     * The setter keeps the caller's list itself, not a copy.
     */
    private List<String> ids;   //id列表

    /**
     * openType is a primitive int declared below, so it reads 0 when never set.
     */
    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    private int openType; //打开方式
    /**
     * Starts at 1, so an item whose type is never set reports 1, not 0.
     */
    private int type = 1;   //信息展示类型，默认1

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getInfoTitle() {
        return infoTitle;
    }

    public void setInfoTitle(String infoTitle) {
        this.infoTitle = infoTitle;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getInfoTypeName() {
        return infoTypeName;
    }

    public void setInfoTypeName(String infoTypeName) {
        this.infoTypeName = infoTypeName;
    }

    public String getLabelIds() {
        return labelIds;
    }

    public void setLabelIds(String labelIds) {
        this.labelIds = labelIds;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getInfoContent() {
        return infoContent;
    }

    public void setInfoContent(String infoContent) {
        this.infoContent = infoContent;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgCompressUrl() {
        return imgCompressUrl;
    }

    public void setImgCompressUrl(String imgCompressUrl) {
        this.imgCompressUrl = imgCompressUrl;
    }

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public String getRouteUrl() {
        return routeUrl;
    }

    public void setRouteUrl(String routeUrl) {
        this.routeUrl = routeUrl;
    }

    public String getInfoAuthor() {
        return infoAuthor;
    }

    public void setInfoAuthor(String infoAuthor) {
        this.infoAuthor = infoAuthor;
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

    public String getPublishFlgName() {
        return publishFlgName;
    }

    public void setPublishFlgName(String publishFlgName) {
        this.publishFlgName = publishFlgName;
    }

    public Integer getTopFlg() {
        return topFlg;
    }

    public void setTopFlg(Integer topFlg) {
        this.topFlg = topFlg;
    }

    public String getTopFlgName() {
        return topFlgName;
    }

    public void setTopFlgName(String topFlgName) {
        this.topFlgName = topFlgName;
    }

    public List<String> getIds() {
        return ids;
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
    }
}
