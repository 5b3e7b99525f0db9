/*
 * Shows a list of FeedbackModel items as rows whose single text view holds each item's kind name.
 * onCreateViewHolder inflates a row and wraps it in FeedbackViewHolder, whose constructor binds
 * `text` through ButterKnife. The base adapter then hands each holder and its item to
 * onBindViewHolder.
 */
package org.dormeza.wzmetro.ckfw.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.mvp.adapter.BaseRecyclerViewListAdapter;
import com.android.mvp.adapter.BaseViewHolder;

import java.util.List;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.bean.FeedbackModel;

public class FeedbackAdapter extends BaseRecyclerViewListAdapter<ViewBinding, FeedbackModel> {


    public FeedbackAdapter(List<FeedbackModel> mList) {
        super(mList);
    }

    @Override
    protected void onBindViewHolder(BaseViewHolder<ViewBinding> baseHolder, FeedbackModel item, int position) {
        // The cast holds only because onCreateViewHolder here always returns a FeedbackViewHolder.
        FeedbackViewHolder holder = (FeedbackViewHolder) baseHolder;
        holder.text.setText(item.getKindName());
        // Recycled rows get a new listener on each bind, replacing the one left from their earlier
        // item; the click passes the holder rather than a fixed position.
        holder.itemView.setOnClickListener(view -> onItemHolderClick(holder));
    }

    @Override
    public FeedbackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        return new FeedbackViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_feedback_type_item, parent, false));
    }

    static class FeedbackViewHolder extends BaseViewHolder<ViewBinding> {

        @BindView(butterknife.R.id.text)
        TextView text;

        public FeedbackViewHolder(View itemView) {
            // The row is bound by ButterKnife, so its binding only hands back the row view.
            super(() -> itemView);
            // Fills `text` from the row view; without this step onBindViewHolder would call
            // setText on null.
            ButterKnife.bind(this, itemView);
        }
    }
}
