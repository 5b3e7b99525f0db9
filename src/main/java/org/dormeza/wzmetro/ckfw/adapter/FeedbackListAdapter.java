/*
 * Shows FeedbackListModel items as rows with a title taken from the feedback kind and a body taken
 * from the feedback content. onCreateViewHolder inflates the row and builds
 * FeedbackListViewHolder, which binds both text views through ButterKnife. onBindViewHolder then
 * fills them for each item and wires the row click to the base adapter.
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
import org.dormeza.wzmetro.ckfw.bean.FeedbackListModel;

public class FeedbackListAdapter extends BaseRecyclerViewListAdapter<ViewBinding, FeedbackListModel> {


    public FeedbackListAdapter(List<FeedbackListModel> mList) {
        super(mList);
    }

    @Override
    protected void onBindViewHolder(BaseViewHolder<ViewBinding> baseHolder, FeedbackListModel item, int position) {
        // This cast relies on onCreateViewHolder being the only source of holders for this
        // adapter.
        FeedbackListViewHolder holder = (FeedbackListViewHolder) baseHolder;
        holder.title.setText(item.getFeedKind());
        holder.content.setText(item.getFeedContent());
        // Each bind sets a fresh listener, so a recycled row reports clicks through its current
        // holder, not its old item.
        holder.itemView.setOnClickListener(view -> this.onItemHolderClick(holder));
    }

    @Override
    public FeedbackListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false keeps the parent's layout params while leaving the
        // RecyclerView to attach the row.
        return new FeedbackListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_feedback_list_item, parent, false));
    }

    static class FeedbackListViewHolder extends BaseViewHolder<ViewBinding> {

        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.content)
        TextView content;

        public FeedbackListViewHolder(View itemView) {
            // The row is bound by ButterKnife, so its binding only hands back the row view.
            super(() -> itemView);
            // Sets `title` and `content` on this holder; both must be bound before the first
            // onBindViewHolder call reads them.
            ButterKnife.bind(this, itemView);
        }
    }
}
