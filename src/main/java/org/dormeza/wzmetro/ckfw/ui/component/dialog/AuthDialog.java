/*
 * Bottom-anchored consent dialog whose refuse and agree buttons report to a single listener.
 * getView inflates the binding, moves the window to the bottom with a slide animation and wires
 * the buttons, so setTitle and setContentText only work after it has run. The agree callback
 * carries the string stored by setData, read at the moment of the click.
 */
package org.dormeza.wzmetro.ckfw.ui.component.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.android.base.view.BaseDialog;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.databinding.DialogAuthBinding;

public class AuthDialog extends BaseDialog {
    private OnAuthBtnClickListener mOnAuthBtnClickListener;
    private DialogAuthBinding binding;
    private String data;

    public AuthDialog(Context context) {
        super(context);
    }


    @Override
    public View getView() {
        binding = DialogAuthBinding.inflate(LayoutInflater.from(mContext));
        WindowManager.LayoutParams attributes = mDialog.getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        mDialog.getWindow().setAttributes(attributes);

        mDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_bottom_open_anim;
        initEvent();
        return binding.getRoot();

    }

    @Override
    public int getDialogStyleId() {
        return 0;
    }

    private void initEvent() {
        binding.refuse.setOnClickListener(view -> {
            if (mOnAuthBtnClickListener != null) {
                mOnAuthBtnClickListener.onRefuse();
            }
        });
        binding.agree.setOnClickListener(view -> {
            if (mOnAuthBtnClickListener != null) {
                // data is null here when setData was never called.
                mOnAuthBtnClickListener.onAgree(data);
            }
        });
    }

    public void setTitle(String title) {
        try {
            // The title's current text is used as a format pattern: a layout text of "Authorize
            // %s" with title "App" shows "Authorize App". Because the result replaces the pattern,
            // a second call finds no %s and leaves the text unchanged. A pattern that cannot take
            // a string throws, and the title is then hidden while keeping its space.
            String titleText = binding.title.getText().toString().trim();
            binding.title.setVisibility(View.VISIBLE);
            binding.title.setText(String.format(titleText, title));
        } catch (Exception e) {
            binding.title.setVisibility(View.INVISIBLE);
            e.printStackTrace();
        }
    }

    public void setContentText(String text) {
        binding.text.setText(text);
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setOnAuthBtnClickListener(OnAuthBtnClickListener onAuthBtnClickListener) {
        mOnAuthBtnClickListener = onAuthBtnClickListener;
    }

    @Override
    protected boolean needZoomWidth() {
        return true;
    }

    public interface OnAuthBtnClickListener {
        void onAgree(@Nullable String data);

        void onRefuse();
    }
}
