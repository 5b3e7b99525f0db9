/*
 * Dialog that collects a new nickname: confirm hands the trimmed text of the input field to the
 * listener, and cancel dismisses.
 */
package org.dormeza.wzmetro.ckfw.ui.component.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.android.base.view.BaseDialog;

import org.dormeza.wzmetro.ckfw.R;

/**
 * 更改昵称dialog
 */
public class ChangeNicknameDialog extends BaseDialog {
    private OnConfirmClickListener mOnConfirmClickListener;
    /**
     * Set in getView; the confirm handler reads it at click time.
     */
    private EditText mNickName;

    public ChangeNicknameDialog(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_change_nickname, null);
        mNickName = view.findViewById(R.id.nickname);
        View confirm = view.findViewById(R.id.confirm_button);
        View cancel = view.findViewById(R.id.cancel_button);
        confirm.setOnClickListener(v -> {
            if (null != mOnConfirmClickListener) {
                // The text is trimmed and may be empty. Confirm does not dismiss the dialog, so
                // closing it is left to the listener.
                mOnConfirmClickListener.onConfirm(mNickName.getText().toString().trim());
            }
        });
        cancel.setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public int getDialogStyleId() {
        return 0;
    }


    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        mOnConfirmClickListener = onConfirmClickListener;
    }

    public interface OnConfirmClickListener {
        void onConfirm(String nickname);
    }

}
