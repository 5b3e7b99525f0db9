/*
 * Shows a title and message with confirm and cancel controls, plus a line of agreement text whose
 * 《…》 titles become red, underlined links. Tapping the first title dismisses the dialog and posts
 * an event to open the privacy page; tapping the last one does the same for the terms page. Cancel
 * dismisses and then notifies its listener, while confirm only notifies. isShowAgreement, set
 * through the constructor or setShowAgreement, decides whether the agreement line is visible.
 */
package org.dormeza.wzmetro.ckfw.ui.component.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.base.view.BaseDialog;
import com.android.common.bus.RxBus;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.bean.common.CommonEvent;

public class ProtocolDialog extends BaseDialog {

    // 组件
    private TextView mTitle;
    private TextView mMessage;
    private View mConfirm;
    private View mCancel;
    private TextView mText2;

    // 接口
    private OnConfirmClickListener mOnConfirmClickListener;
    private OnCancelClickListener mOnCancelClickListener;
    /**
     * Defaults to true, so the one-argument constructor shows the agreement line.
     */
    private boolean isShowAgreement = true;


    public ProtocolDialog(Context context) {
        super(context);
    }
    public ProtocolDialog(Context context,boolean isShowAgreement) {
        super(context);
        this.isShowAgreement = isShowAgreement;
    }

    @Override
    public View getView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_protocol_message, null);
        mTitle = (TextView) view.findViewById(R.id.title);
        mConfirm = view.findViewById(R.id.confirm_button);
        mCancel = view.findViewById(R.id.cancel_button);
        mMessage = (TextView) view.findViewById(R.id.message);
        mText2 = (TextView) view.findViewById(R.id.text2);

        mCancel.setOnClickListener(v -> {
            dismiss();
            if (mOnCancelClickListener != null) {
                mOnCancelClickListener.onCancel();
            }
        });

        // Does not dismiss; closing is left to the listener.
        mConfirm.setOnClickListener(v -> {
            if (mOnConfirmClickListener != null) {
                mOnConfirmClickListener.onConfirm();
            }
        });

        // 设置富文本变色
        String text2 = mText2.getText().toString();
        SpannableString spannableString = new SpannableString(text2);
        // One is added to the end index because span ends are exclusive; without it the closing 》
        // would not be colored, underlined or clickable.
        spannableString.setSpan(new ForegroundColorSpan(Color.RED),text2.indexOf("《"), text2.indexOf("》")+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置颜色
        spannableString.setSpan(new UnderlineSpan(),text2.indexOf("《"), text2.indexOf("》")+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //设置下划线
        spannableString.setSpan(new ClickableSpan(){
            @Override
            public void onClick(@NonNull View widget) {
                dismiss();
                // 隐私协议
                RxBus.get().post(new CommonEvent.GoNewWebPageEvent("/privacyAgreement","温州轨道隐私协议"));
            }
        }, text2.indexOf("《"), text2.indexOf("》")+1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //设置点击事件
        spannableString.setSpan(new ForegroundColorSpan(Color.RED),text2.lastIndexOf("《"), text2.lastIndexOf("》")+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置颜色
        spannableString.setSpan(new UnderlineSpan(),text2.lastIndexOf("《"), text2.lastIndexOf("》")+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //设置下划线
        spannableString.setSpan(new ClickableSpan(){
            @Override
            public void onClick(@NonNull View widget) {
                dismiss();
                // 服务条款
                RxBus.get().post(new CommonEvent.GoNewWebPageEvent("/termsOfService","温州轨道服务条款"));
            }
        }, text2.lastIndexOf("《"), text2.lastIndexOf("》")+1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //设置点击事件
        mText2.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明
        mText2.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
        mText2.setText(spannableString);

        // INVISIBLE hides the line but keeps its space in the layout.
        mText2.setVisibility(isShowAgreement ? View.VISIBLE : View.INVISIBLE);

        return view;
    }

    /**
     * Both text setters dereference views created in getView, so they must be called after it.
     */
    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setMessage(String message) {
        mMessage.setText(message);
    }

    /**
     * Updates the view at once through mText2, so it must be called after getView; before that,
     * use the two-argument constructor to set the flag.
     */
    public void setShowAgreement(boolean isShowAgreement){
        this.isShowAgreement = isShowAgreement;
        mText2.setVisibility(this.isShowAgreement ? View.VISIBLE : View.INVISIBLE);
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.mOnConfirmClickListener = onConfirmClickListener;
    }

    public void setOnCancelClickListener(OnCancelClickListener onCancelClickListener) {
        this.mOnCancelClickListener = onCancelClickListener;
    }

    public interface OnConfirmClickListener {
        void onConfirm();
    }

    public interface OnCancelClickListener {
        void onCancel();
    }

    @Override
    public int getDialogStyleId() {
        return 0;
    }
}
