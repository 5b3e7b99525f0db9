/*
 * Shows one city's ride history as a paged, pull-to-refresh list inside a tab of RideHistoryList.
 * initView decodes the tab's city and user from the result_detail JSON and loads page 1 through
 * the presenter. For two city types it also shows a date filter that defaults to one year back
 * through tomorrow. Results come back through renderData for a first page and appendData for later
 * pages. The current field tracks the page number and is rolled back when a page comes back empty,
 * and tapping a ride opens a detail web page whose query depends on the city.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode.rideHistory;

import android.view.View;
import android.view.animation.Animation;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.base.view.BaseToolbarFragment;
import com.android.common.bus.RxBus;
import com.android.common.common.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.dormeza.wzmetro.ckfw.adapter.RideHistoryAdapter;
import org.dormeza.wzmetro.ckfw.bean.RideHistoryListTypeModel;
import org.dormeza.wzmetro.ckfw.bean.StationModel;
import org.dormeza.wzmetro.ckfw.bean.common.CommonEvent;
import org.dormeza.wzmetro.ckfw.bean.enums.CityType;
import org.dormeza.wzmetro.ckfw.bean.itps.ItpsEvent;
import org.dormeza.wzmetro.ckfw.databinding.FragmentRideListItemBinding;
import org.dormeza.wzmetro.ckfw.presenter.rideHistory.RideHistoryItemPresenter;

public class RideHistoryItem extends BaseToolbarFragment<RideHistoryItemPresenter, FragmentRideListItemBinding> implements XRecyclerView.LoadingListener {
    private RideHistoryAdapter mAdapter;
    /**
     * Backing list held by mAdapter; renderData replaces its contents and appendData extends them.
     */
    private List<StationModel> showItems;
    private RideHistoryListTypeModel mListBean;
    /**
     * 0 while the begin date is being picked, 1 for the end date; renderTimeData uses it to choose
     * the field.
     */
    private int currentTimeType = 0;
    /**
     * One-based number of the last requested page.
     */
    private int current = 1;

    @Override
    protected void initView(View view) {
        String detailStr = getArguments().getString("result_detail","");
        // Parses the JSON that RideHistoryList stores for this tab.
        mListBean = new Gson().fromJson(detailStr,RideHistoryListTypeModel.class);
        mToolbar.setVisibility(View.GONE);
        binding.rv.setLoadingListener(this);
        binding.rv.setAdapter(mAdapter = new RideHistoryAdapter(showItems = new ArrayList<>()));
        binding.rv.setLayoutManager(new LinearLayoutManager(mActivity));
        binding.rv.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        binding.rv.setFootViewText("正在加载","没有更多了");
        mAdapter.setOnItemClickListener((parent, view1, position, id) -> {

            // The listener's position is one past the index into showItems, hence the minus one.
            StationModel model = showItems.get(position - 1);

            // City checks run in order and the first match wins: WZMTR or JTCXM pass the raw
            // source as orderId with status 0, HFMTR passes it as JSON with status 1, and any
            // other city passes JSON plus the price with status 2.
            if(mListBean.getCityId().contains(CityType.WZMTR.getValue())
                || mListBean.getCityId().contains(CityType.JTCXM.getValue())){
                RxBus.get().post(new CommonEvent.GoNewWebPageEvent("/journeyRecordDetails?status=0&orderId="
                    + model.getSource()));
                return;

            }
            if(mListBean.getCityId().contains(CityType.HFMTR.getValue())){
                RxBus.get().post(new CommonEvent.GoNewWebPageEvent("/journeyRecordDetails?status=1&hf="
                    + new Gson().toJson(model.getSource())));
                return;
            }
            RxBus.get().post(new CommonEvent.GoNewWebPageEvent("/journeyRecordDetails?status=2&find="
                + (new Gson().toJson(model.getSource()) + "&amount=" + model.getPrice())));
        });
        // A reload request applies only when its city equals this tab's city exactly, unlike the
        // contains checks elsewhere; the page defaults to 1 when absent, and 2.0 becomes page 2.
        mPresenter.createBusInstance(ItpsEvent.ReGetRideHistoryEvent.class,event -> {
            String params = event.getParams();
            HashMap<String,Object> hashMap = new Gson().fromJson(params,new TypeToken<HashMap<String,Object>>(){}.getType());
            if(mListBean.getCityId().equals(hashMap.get("city"))){
                // Gson parses untyped numbers as Double
                mPresenter.getRideHistoryData(mListBean.getCityId(),mListBean.getUserId(),hashMap.get("page") != null ? ((Number) hashMap.get("page")).intValue() : 1);
            }
        });
        showProgress();
        if(mListBean.getCityId().contains(CityType.WZMTR.getValue())
            || mListBean.getCityId().contains(CityType.JTCXM.getValue())){
            binding.wzWrapper.setVisibility(View.VISIBLE);
            binding.timeWrapper.setVisibility(View.VISIBLE);
            //设置默认时间
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, hence the plus one.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            // The begin date is the same month and day one year earlier, zero-padded to
            // yyyy-MM-dd, so month 3 and day 7 give "-03-07".
            String beginTimeStr = (year - 1)
                + "-"
                + (month < 10 ? "0" + month : String.valueOf(month))
                + "-"
                + (day < 10 ? "0" + day : String.valueOf(day));
            long newTime = System.currentTimeMillis();
            // Adds one day, 86,400,000 ms, so the range ends at tomorrow's midnight and covers all
            // of today.
            newTime += 24 * 3600 * 1000;
            Date date = new Date(newTime);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String endTimeStr = dateFormat.format(date);
            Logger.i("beginTimeStr: " + beginTimeStr);
            Logger.i("endTimeStr: " + endTimeStr);
            binding.beginTime.setText(beginTimeStr);
            mPresenter.setTimeData(0,beginTimeStr + " 00:00:00",false);
            binding.endTime.setText(endTimeStr);
            mPresenter.setTimeData(1,endTimeStr + " 00:00:00",false);
        }else{
            binding.wzWrapper.setVisibility(View.GONE);
            binding.timeWrapper.setVisibility(View.GONE);
        }
        mPresenter.getRideHistoryData(mListBean.getCityId(),mListBean.getUserId(),current);

        binding.beginTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTimeSelect(1);
            }
        });
        binding.endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTimeSelect(2);
            }
        });
    }

    /**
     * Maps the begin field (1) and the end field (2) to currentTimeType 0 and 1; any other value
     * does nothing.
     */
    public void onTimeSelect(int type){
        switch (type){
            case 1:
                currentTimeType = 0;
                mPresenter.showTimeSelect();
                break;
            case 2:
                currentTimeType = 1;
                mPresenter.showTimeSelect();
                break;
        }
    }

    public RideHistoryListTypeModel getListBean(){
        return mListBean;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onRefresh() {
        //重置页码
        current = 1;
        mPresenter.getRideHistoryData(mListBean.getCityId(),mListBean.getUserId(),current);
    }

    @Override
    public void onLoadMore() {
        // Advances the page before the request; appendData rolls it back if that page is empty.
        current ++;
        mPresenter.getRideHistoryData(mListBean.getCityId(),mListBean.getUserId(),current);
    }

    /**
     * Shows a first page; on empty results WZMTR tabs keep the date filter and show the inline
     * empty view, while other cities switch to the full empty view.
     */
    public void renderData(List<StationModel> res){
        if(binding == null){
            return;
        }
        if(mListBean == null){
            return;
        }
        showContentView();
        if(res == null || res.size() == 0){
            if(mListBean.getCityId().contains(CityType.WZMTR.getValue())){
                binding.rv.setVisibility(View.GONE);
                binding.listEmptyView.setVisibility(View.VISIBLE);
            }else{
                showEmptyView();
            }
            binding.rv.refreshComplete();
            return;
        }
        binding.rv.setVisibility(View.VISIBLE);
        binding.listEmptyView.setVisibility(View.GONE);
        // Replaces rather than appends, so a refresh drops earlier pages.
        showItems.clear();
        showItems.addAll(res);
        mAdapter.notifyDataSetChanged();
        // Ends the pull-to-refresh state.
        binding.rv.refreshComplete();
    }

    public void appendData(List<StationModel> res){
        // Page-1 results belong to renderData, so they are ignored here.
        if(binding == null || current == 1){
            return;
        }
        showContentView();
        if(res == null || res.size() == 0){
            //应该显示没有更多数据
            //页数回退
            current --;
            binding.rv.setNoMore(true);
            return;
        }
        // Appends after 500 ms on the main thread; the check is repeated because a refresh in the
        // meantime resets current to 1, which would make this page stale.
        Observable.timer(500,TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(res1 -> {
                if(binding == null || current == 1){
                    return;
                }
                showItems.addAll(res);
                mAdapter.notifyDataSetChanged();
                if(binding == null){
                    return;
                }
                binding.rv.loadMoreComplete();
            });
    }

    /**
     * Writes the picked time into the field chosen in onTimeSelect and passes its timestamp to the
     * presenter.
     */
    public void renderTimeData(String time,String timeStamp){
        switch (currentTimeType){
            case 0:
                binding.beginTime.setText(time);
                break;
            case 1:
                binding.endTime.setText(time);
                break;
        }
        mPresenter.setTimeData(currentTimeType,timeStamp);
    }

    public void renderTotalAmountData(int totalAmount){
        String amount;
        try{
            // The total is in hundredths: 1234 becomes 12.34, and 5 becomes 0.05 because the
            // pattern keeps one leading zero.
            float amountFloat = ((float) totalAmount) / 100;
            amount =
                new DecimalFormat("#0.00")
                    .format(amountFloat + 0);
        }catch (Exception e){
            Logger.e(e);
            amount = "0.00";
        }
        binding.amount.setText(amount);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Returns no Animation, so this fragment supplies no transition from this method.
        return null;
    }
}
