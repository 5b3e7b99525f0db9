/*
 * Describes one guide page as either an image address or a local image resource id, plus whether a
 * next button shows and that button's text.
 */
package org.dormeza.wzmetro.ckfw.bean;

public class GuideModel {

    /**
     * 图片地址
     */
    private String url;
    /**
     * 用来判断是否需要展示按钮
     */
    private boolean showNextBtn;
    /**
     * 本地图片资源id
     */
    private int imageResource;
    /**
     * 本地跳转页面按钮
     */
    private String btnText;

    /**
     * Leaves every field at its default: url and btnText null, imageResource 0, showNextBtn false.
     */
    public GuideModel() {

    }

    /**
     * Only this constructor sets url; imageResource stays 0 in that case.
     */
    public GuideModel(String url) {
        this.url = url;
    }

    public GuideModel(int imageResource) {
        this.imageResource = imageResource;
    }

    public GuideModel(int imageResource, boolean showNextBtn, String btnText) {
        this.imageResource = imageResource;
        this.showNextBtn = showNextBtn;
        this.btnText = btnText;
    }

    public int getImageResource() {
        return imageResource;
    }

    public void setImageResource(int imageResource) {
        this.imageResource = imageResource;
    }

    public boolean isShowNextBtn() {
        return showNextBtn;
    }

    public void setShowNextBtn(boolean showNextBtn) {
        this.showNextBtn = showNextBtn;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }
}
