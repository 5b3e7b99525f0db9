/*
 * Bottom dialog with one wheel of caller-supplied LoopBean items. setItemList stores the list and
 * hands the same list to the wheel. On confirm, the wheel's selected position is looked up in that
 * stored list and the item goes to the listener; cancel dismisses. setItemList and
 * getSelectPosition use the binding built in getView, so they need it to have run. The generic
 * model is only stored and returned, never given to the listener.
 */
package org.dormeza.wzmetro.ckfw.ui.component.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.android.base.view.BaseDialog;

import java.util.List;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.databinding.DialogLoopViewBinding;
import org.dormeza.wzmetro.ckfw.ui.component.view.loopview.LoopBean;

public class LoopViewDialog<M> extends BaseDialog {
    private DialogLoopViewBinding binding;
    private OnConfirmClick mOnConfirmClick;
    private List<? extends LoopBean> mItems;
    /**
     * Held for the caller and reached only through setClickModel and getModel.
     */
    private M model;

    public LoopViewDialog(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        binding = DialogLoopViewBinding.inflate(LayoutInflater.from(mContext));
        binding.loopView.setNotLoop();
        binding.loopView.setTextSize(18);
        WindowManager.LayoutParams attributes = mDialog.getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.windowAnimations = R.style.dialog_bottom_open_anim;
        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(1);
            }
        });

        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(2);
            }
        });
        return binding.getRoot();
    }


    @Override
    public int getDialogStyleId() {
        return R.style.not_background_Dialog;
    }

    @Override
    protected boolean needZoomWidth() {
        return true;
    }

    public void setItemList(List<? extends LoopBean> items) {
        mItems = items;
        binding.loopView.setItems(items);
    }

    public void onViewClicked(int type) {
        switch (type) {
            case 1:
                dismiss();
                break;
            case 2:
                // Example: with items [A, B, C] and the wheel on position 1, confirm reports B.
                // With no list set nothing is reported, and the dialog stays open either way.
                int selectedItem = binding.loopView.getSelectedItem();
                if (mOnConfirmClick != null && mItems != null) {
                    mOnConfirmClick.confirm(mItems.get(selectedItem));
                }
                break;
        }
    }

    public void setOnConfirmClick(OnConfirmClick onConfirmClick) {
        mOnConfirmClick = onConfirmClick;
    }

    public List<LoopBean> getItems() {
        // Returns the stored list itself; the cast makes no copy.
        return (List<LoopBean>) mItems;
    }


    public int getSelectPosition() {
        return binding.loopView.getSelectedItem();
    }

    public void setClickModel(M model) {
        this.model = model;
    }

    public M getModel() {
        return model;
    }

    public interface OnConfirmClick {
        void confirm(LoopBean loopBean);
    }
}
