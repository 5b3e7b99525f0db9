/*
 * Bottom sheet that shows a caller-supplied RecyclerView adapter under an optional title, with a
 * close button that dismisses it. getView builds the binding, adds a divider decoration and a
 * vertical layout manager, and pins the window to the bottom at a 300dp height.
 * setTitleWrapperShow, setTitleText and setListAdapter use that binding, so they work only after
 * getView has run.
 */
package org.dormeza.wzmetro.ckfw.ui.component.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.view.BaseDialog;
import com.android.mvp.adapter.BaseAdapter;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.databinding.DialogBottomListBinding;
import org.dormeza.wzmetro.ckfw.utils.DensityUtils;

public class BottomListDialog extends BaseDialog {
    private DialogBottomListBinding binding;

    public BottomListDialog(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        binding = DialogBottomListBinding.inflate(LayoutInflater.from(mContext));
        binding.rv.addItemDecoration(new BaseAdapter.BottomLineItemDecoration(mContext.getResources().getDrawable(R.drawable.shape_app_bg)));
        binding.rv.setLayoutManager(new LinearLayoutManager(mContext));

        WindowManager.LayoutParams attributes = mDialog.getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        // 300dp is converted to pixels through DensityUtils, so the sheet height scales with
        // screen density, and a list longer than that scrolls inside it.
        attributes.height = DensityUtils.dip2px(mContext, 300);
        mDialog.getWindow().setAttributes(attributes);
        binding.rv.setHasFixedSize(true);
        mDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_bottom_open_anim;
        binding.close.setOnClickListener(view -> {
            dismiss();

        });
        return binding.getRoot();
    }

    @Override
    public int getDialogStyleId() {
        return 0;
    }

    /**
     * The title wrapper becomes visible only through this call; nothing here hides it again.
     */
    public void setTitleWrapperShow() {
        binding.titleWrapper.setVisibility(View.VISIBLE);
    }

    public void setTitleText(String text) {
        binding.title.setText(text);
    }

    public void setListAdapter(RecyclerView.Adapter adapter) {
        binding.rv.setAdapter(adapter);
    }

    @Override
    protected boolean needZoomWidth() {
        return true;
    }
}
