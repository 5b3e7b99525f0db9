/*
 * Builds a platform Dialog in the constructor from two hooks: getDialogStyleId picks the theme and
 * getView supplies the content. needZoomWidth decides whether the window spans the screen width.
 * The public methods forward to that dialog.
 */
package com.android.base.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 弹窗基类: 先创建 mDialog (样式为 getDialogStyleId, 0 为默认样式), 再以 getView 作为内容
 */
public abstract class BaseDialog {

    protected Context mContext;
    protected Dialog mDialog;

    public BaseDialog(Context context) {
        mContext = context;
        // These abstract hooks run inside this constructor, before a subclass's own field
        // initializers run, so they must not depend on those fields.
        int styleId = getDialogStyleId();
        mDialog = styleId == 0 ? new Dialog(context) : new Dialog(context, styleId);
        // The no-title feature has to be requested before setContentView, because the platform
        // rejects feature requests once content is set.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(getView());
        if (needZoomWidth()) {
            mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public abstract View getView();

    public abstract int getDialogStyleId();

    /**
     * True stretches the dialog to the screen width.
     */
    protected boolean needZoomWidth() {
        return false;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public void setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }
}
