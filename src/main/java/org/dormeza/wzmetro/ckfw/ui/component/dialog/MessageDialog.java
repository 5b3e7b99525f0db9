/*
 * Shows a message with confirm and cancel buttons from the dialog_message layout and reports taps
 * through two optional listeners. Cancel dismisses first and then notifies. Confirm only notifies,
 * passing the value stored by setClickModal, so closing after confirm is left to the listener. The
 * text and visibility setters touch views that getView creates, so they work only after getView
 * has run.
 */
package org.dormeza.wzmetro.ckfw.ui.component.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.base.view.BaseDialog;

import org.dormeza.wzmetro.ckfw.R;

public class MessageDialog<T> extends BaseDialog {

    // 组件
    private TextView mMessage;
    private TextView mConfirm;
    private TextView mCancel;
    private View mBtnLine;

    // 接口
    private OnConfirmClickListener<T> mOnConfirmClickListener;
    private OnCancelClickListener mOnCancelClickListener;

    /**
     * Value passed to the confirm listener; it stays null until setClickModal is called.
     */
    private T modal;

    public MessageDialog(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_message, null);
        mConfirm = (TextView) view.findViewById(R.id.confirm_button);
        mCancel = (TextView) view.findViewById(R.id.cancel_button);
        mBtnLine = (View) view.findViewById(R.id.btn_line);
        mMessage = (TextView) view.findViewById(R.id.message);

        // The dismiss happens before the listener runs, so the listener sees the dialog already
        // closing.
        mCancel.setOnClickListener(v -> {
            dismiss();
            if (mOnCancelClickListener != null) {
                mOnCancelClickListener.onCancel();
            }
        });

        // Does not dismiss; the listener decides whether to close.
        mConfirm.setOnClickListener(v -> {
            if (mOnConfirmClickListener != null) {
                mOnConfirmClickListener.onConfirm(modal);
            }
        });
        return view;
    }

    public void setMessage(String message) {
        mMessage.setText(message);
    }

    /**
     * Takes View.VISIBLE, View.INVISIBLE or View.GONE, as View.setVisibility does; the same holds
     * for the other visibility setters.
     */
    public void setConfirmVisibility(int visibility){
        this.mConfirm.setVisibility(visibility);
    }
    public void setBtnLineVisibility(int visibility){
        this.mBtnLine.setVisibility(visibility);
    }
    public void setConfirmText(String text){
        this.mConfirm.setText(text);
    }
    public void setCancelText(String text){
        this.mCancel.setText(text);
    }
    public void setCancelVisibility(int visibility){
        this.mCancel.setVisibility(visibility);
    }

    /**
     * Takes a string resource id, as TextView.setText(int) does.
     */
    public void setMessage(int message) {
        mMessage.setText(message);
    }

    public void setOnConfirmClickListener(OnConfirmClickListener<T> onConfirmClickListener) {
        this.mOnConfirmClickListener = onConfirmClickListener;
    }

    public void setOnCancelClickListener(OnCancelClickListener onCancelClickListener) {
        this.mOnCancelClickListener = onCancelClickListener;
    }

    public interface OnConfirmClickListener<M> {
        void onConfirm(M modal);
    }

    public interface OnCancelClickListener {
        void onCancel();
    }

    @Override
    public int getDialogStyleId() {
        return 0;
    }

    public void setClickModal(T t) {
        this.modal = t;
    }
}
