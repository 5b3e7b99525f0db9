/*
 * Shows each line's name with up to two station blocks, one for each direction of travel. For each
 * direction the block is hidden when its data is null, and otherwise setStaData fills in the next
 * stop, the start and end times, the terminal and the arrival time. The connecting line between
 * the two blocks appears only when both are present.
 */
package org.dormeza.wzmetro.ckfw.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.mvp.adapter.BaseRecyclerViewListAdapter;
import com.android.mvp.adapter.BaseViewHolder;

import java.util.List;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.bean.RangeStationModel;
import org.dormeza.wzmetro.ckfw.databinding.ViewRangeStationItemBinding;

public class RangeStationAdapter extends BaseRecyclerViewListAdapter<ViewRangeStationItemBinding, RangeStationModel.StaInfoListDTO> {

    public RangeStationAdapter(List<RangeStationModel.StaInfoListDTO> list) {
        super(list);
    }

    @Override
    protected void onBindViewHolder(BaseViewHolder<ViewRangeStationItemBinding> insideHolder, RangeStationModel.StaInfoListDTO data, int position) {

        // Views are found by id on the item view rather than through viewBinding, so these ids
        // must exist in the item layout, including inside the up and down blocks.
        View stationLine = insideHolder.itemView.findViewById(R.id.staLine);
        View upView = insideHolder.itemView.findViewById(R.id.upData);
        View downView = insideHolder.itemView.findViewById(R.id.downData);
        TextView textView = insideHolder.itemView.findViewById(R.id.text);

        textView.setText(data.getLineName());

        upView.setVisibility(data.getUpData() == null ? View.GONE : View.VISIBLE);
        // Either missing direction hides the connector; for example, up data present with down
        // data null shows only the up block.
        stationLine.setVisibility(data.getUpData() == null || data.getDownData() == null ? View.GONE : View.VISIBLE);
        downView.setVisibility(data.getDownData() == null ? View.GONE : View.VISIBLE);

        RangeStationModel.StaInfoListDTO.StationDTO up = data.getUpData();
        RangeStationModel.StaInfoListDTO.StationDTO down = data.getDownData();

        // Both calls are safe for a missing direction because setStaData does nothing on null, and
        // the block is already hidden above.
        setStaData(upView, up);
        setStaData(downView, down);

    }

    /**
     * Looks up the child views inside the given direction block, so the same layout ids serve both
     * the up and the down block.
     */
    private void setStaData(View view, RangeStationModel.StaInfoListDTO.StationDTO staDto) {
        if (staDto != null) {
            TextView stationName = view.findViewById(R.id.stationName);
            TextView startTime = view.findViewById(R.id.startTime);
            TextView endTime = view.findViewById(R.id.endTime);
            TextView endStation = view.findViewById(R.id.endStation);
            TextView arriveTime = view.findViewById(R.id.arriveTime);
            View promptWrapper = view.findViewById(R.id.promptWrapper);
            TextView prompt = view.findViewById(R.id.prompt);

            stationName.setText(staDto.getNextStopName());
            startTime.setText(staDto.getStartTime());
            endTime.setText(staDto.getEndTime());
            endStation.setText(staDto.getFinishSta());
            arriveTime.setText(staDto.getArriveTime());

            // A null or empty prompt hides the whole prompt area; otherwise the area is shown and
            // filled, so a recycled holder never keeps a stale prompt.
            if (TextUtils.isEmpty(staDto.getPrompt())) {
                promptWrapper.setVisibility(View.GONE);
            } else {
                promptWrapper.setVisibility(View.VISIBLE);
                prompt.setText(staDto.getPrompt());
            }
        }
    }
}
