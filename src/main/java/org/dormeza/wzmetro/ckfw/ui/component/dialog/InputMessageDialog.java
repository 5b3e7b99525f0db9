/*
 * Dialog with a message line and a text input. Its confirm button passes the trimmed input,
 * together with a caller-chosen value of type T, to the listener, and cancel dismisses. getView
 * inflates the layout and keeps the message and input views, so the hint, message and
 * default-value setters only work after it has run.
 */
package org.dormeza.wzmetro.ckfw.ui.component.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatEditText;

import com.android.base.view.BaseDialog;

import org.dormeza.wzmetro.ckfw.R;

/**
 * 消息输入dialog
 */
public class InputMessageDialog<T> extends BaseDialog {
    private TextView mMessage;
    private AppCompatEditText mInput;
    private OnConfirmClickListener<T> mOnConfirmClickListener;
    /**
     * Opaque value stored by setClickModal and passed back unchanged on confirm; null if never
     * set.
     */
    private T modal;

    public InputMessageDialog(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_input_message, null);
        TextView confirm = (TextView) view.findViewById(R.id.confirm_button);
        TextView cancel = (TextView) view.findViewById(R.id.cancel_button);
        mMessage = (TextView) view.findViewById(R.id.message);
        mInput = (AppCompatEditText) view.findViewById(R.id.input);
        cancel.setOnClickListener(v -> dismiss());
        confirm.setOnClickListener(v -> {
            if (null != mOnConfirmClickListener) {
                // Confirm leaves the dialog open; dismissing it is up to the listener.
                mOnConfirmClickListener.onConfirm(mInput.getText().toString().trim(), modal);
            }
        });
        return view;
    }

    @Override
    public int getDialogStyleId() {
        return 0;
    }

    public void setHint(String hint) {
        mInput.setHint(hint);
    }

    /**
     * The int overloads take string resource ids, not literal numbers.
     */
    public void setHint(@StringRes int hint) {
        mInput.setHint(hint);
    }

    public void setMessage(String message) {
        mMessage.setText(message);
    }

    public void setMessage(@StringRes int message) {
        mMessage.setText(message);
    }

    public void setInputDefaultValue(String message) {
        mInput.setText(message);
    }

    /**
     * The id is resolved to its string, which then becomes the field's text.
     */
    public void setInputDefaultValue(@StringRes int message) {
        mInput.setText(message);
    }

    public void setOnConfirmClickListener(OnConfirmClickListener<T> onConfirmClickListener) {
        mOnConfirmClickListener = onConfirmClickListener;
    }

    public void setClickModal(T modal) {
        this.modal = modal;
    }

    public interface OnConfirmClickListener<M> {
        void onConfirm(String message, @Nullable M modal);
    }

}
