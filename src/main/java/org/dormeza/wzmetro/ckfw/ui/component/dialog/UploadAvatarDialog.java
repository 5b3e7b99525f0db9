/*
 * Bottom-anchored dialog for choosing where a new avatar comes from. getView inflates the layout,
 * lets Butter Knife wire the click handlers and pins the dialog window to the bottom edge. Taps on
 * the take-photo and album items are passed to the OnPhotoItemClick listener, and the cancel
 * button only dismisses.
 */
package org.dormeza.wzmetro.ckfw.ui.component.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.base.view.BaseDialog;

import org.dormeza.wzmetro.ckfw.R;

/**
 * 上传头像dialog
 *
 */

public class UploadAvatarDialog extends BaseDialog {
    private OnPhotoItemClick mOnPhotoItemClick;

    public UploadAvatarDialog(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_upload_avatar, null);
        // 绑定资源
        ButterKnife.bind(this, view);
        // 设置显示
        WindowManager.LayoutParams layoutParams = mDialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        mDialog.getWindow().setAttributes(layoutParams);
        return view;
    }

    @Override
    protected boolean needZoomWidth() {
        return true;
    }

    @OnClick(R.id.cancel_button)
    public void cancel() {
        dismiss();
    }

    @OnClick({R.id.take_photo, R.id.photo_album})
    public void onItemClick(View view) {
        // Both items share this handler and are told apart by view id.
        switch (view.getId()) {
            case R.id.take_photo:
                // The listener is optional; with none set a tap does nothing, and neither item
                // dismisses the dialog by itself.
                if (mOnPhotoItemClick != null) {
                    mOnPhotoItemClick.takePhoto();
                }
                break;
            case R.id.photo_album:
                if (mOnPhotoItemClick != null) {
                    mOnPhotoItemClick.photoAlbum();
                }
                break;
            default:
                break;
        }
    }

    public interface OnPhotoItemClick {
        void takePhoto();
        void photoAlbum();
    }

    public void setOnPhotoItemClick(OnPhotoItemClick onPhotoItemClick) {
        this.mOnPhotoItemClick = onPhotoItemClick;
    }

    @Override
    public int getDialogStyleId() {
        return 0;
    }
}
