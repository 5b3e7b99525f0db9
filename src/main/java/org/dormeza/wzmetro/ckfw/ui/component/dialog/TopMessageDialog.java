/*
 * Shows a message dialog anchored to the top of the screen, 200dp tall, with a top-open animation.
 * setMessage writes to messageTv, which is bound only inside getView, so the view must be built
 * before a message is set.
 */
package org.dormeza.wzmetro.ckfw.ui.component.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.base.view.BaseDialog;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.utils.DensityUtils;

public class TopMessageDialog extends BaseDialog {
  @BindView(R.id.message) TextView messageTv;

  public TopMessageDialog(Context context) {
    super(context);
  }
  @Override public View getView() {
    View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_top_message, null, false);
    ButterKnife.bind(this, view );

    WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
    lp.gravity = Gravity.TOP;
    // dip2px converts the 200dp height into pixels for the device's density.
    lp.height = DensityUtils.dip2px(mContext, 200);
    mDialog.getWindow().setAttributes(lp);

    // The same window parameters are read again to set the entry animation.
    WindowManager.LayoutParams mWindowLayoutParams = mDialog.getWindow().getAttributes();
    mWindowLayoutParams.windowAnimations = R.style.dialog_top_open_anim;

    return view;
  }


  public void setMessage(String message) {
    messageTv.setText(message);
  }

  @Override public int getDialogStyleId() {
    return R.style.not_background_dialog;
  }

  @Override protected boolean needZoomWidth() {
    return true;
  }
}
