/*
 * Warning dialog with a message, a confirm button, a do-not-remind button and a more link. getView
 * inflates the layout, binds its views through the nested ViewHolder and attaches the click
 * handlers. Confirm only dismisses, do-not-remind tells the listener and then dismisses, and more
 * only tells the listener while leaving the dialog open.
 */
package org.dormeza.wzmetro.ckfw.ui.component.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.base.view.BaseDialog;

import org.dormeza.wzmetro.ckfw.R;

public class WarringDialog extends BaseDialog {

    private EditText mNickName;
    private ViewHolder mViewHolder;
    private OnClickEventTriggerListener mOnClickEventTriggerListener;

    public WarringDialog(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_warring, null);
        // The holder is created only here, so setContentText must be called after getView has run.
        mViewHolder = new ViewHolder(view);
        mViewHolder.confirmButton.setOnClickListener(v -> dismiss());
        mViewHolder.notRemind.setOnClickListener(v -> {
            if (mOnClickEventTriggerListener != null) {
                mOnClickEventTriggerListener.notRemind();
            }
            // Dismissal runs even with no listener registered, so this button always closes the
            // dialog.
            dismiss();
        });
        // Unlike the other two buttons, more leaves the dialog showing.
        mViewHolder.more.setOnClickListener(v -> {
            if (mOnClickEventTriggerListener != null) {
                mOnClickEventTriggerListener.moreClick();
            }
        });
        return view;
    }

    /**
     * ButterKnife.bind in the constructor fills the annotated fields through the generated
     * WarringDialog$ViewHolder_ViewBinding class.
     */
    static class ViewHolder {
        @BindView(butterknife.R.id.text)
        TextView text;
        @BindView(R.id.more)
        TextView more;
        @BindView(R.id.confirm_button)
        TextView confirmButton;
        @BindView(R.id.not_remind)
        TextView notRemind;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    public void setContentText(String content) {
        mViewHolder.text.setText(content);
    }

    public void setOnClickEventTriggerListener(OnClickEventTriggerListener onClickEventTriggerListener) {
        this.mOnClickEventTriggerListener = onClickEventTriggerListener;
    }

    public interface OnClickEventTriggerListener {
        /**
         * 不再提醒
         */
        void notRemind();

        /**
         * 更多信息点击
         */
        void moreClick();
    }


    @Override
    public int getDialogStyleId() {
        return 0;
    }
}
