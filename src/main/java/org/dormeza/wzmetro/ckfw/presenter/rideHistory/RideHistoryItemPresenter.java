/*
 * Loads one city's ride history page by page for the RideHistoryItem view, turning each source's
 * records into StationModel rows. getRideHistoryData picks the source from the city string. WZMTR
 * and JTCXM share one numbered, paged endpoint. HFMTR passes the id of the last record received.
 * Any other city is requested over RxBus, and its reply arrives as an
 * UpdateInterconnectionListDataEvent handled in initPresenterData. In every path a first load
 * replaces the list via renderData and later loads append via appendData. The start and end
 * filters from setTimeData are sent only with the numbered endpoint's request.
 */
package org.dormeza.wzmetro.ckfw.presenter.rideHistory;

import com.android.common.bus.RxBus;
import com.android.common.common.Logger;
import com.android.http.callback.ResponseCallback;
import com.android.http.model.ResultModel;
import com.android.mvp.presenter.BasePresenterImp;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dormeza.wzmetro.ckfw.bean.HFRideHistoryModel;
import org.dormeza.wzmetro.ckfw.bean.InterconnectionRideHistoryModel;
import org.dormeza.wzmetro.ckfw.bean.PersonCenterEvent;
import org.dormeza.wzmetro.ckfw.bean.StationModel;
import org.dormeza.wzmetro.ckfw.bean.WzRideHistoryModel;
import org.dormeza.wzmetro.ckfw.bean.enums.CityType;
import org.dormeza.wzmetro.ckfw.bean.itps.ItpsEvent;
import org.dormeza.wzmetro.ckfw.network.Net;
import org.dormeza.wzmetro.ckfw.ui.component.dialog.TimeDatePickerDialog;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode.rideHistory.RideHistoryItem;
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils;

public class RideHistoryItemPresenter extends BasePresenterImp<RideHistoryItem> {

    private TimeDatePickerDialog mTimeServicePickerDialog;

    /**
     * Id of the last HFMTR record received, sent with the next HFMTR request; "" marks a first
     * load, and getRideHistoryData resets it on page 1.
     */
    private String mFlowId = "";

    /**
     * Time filters for the numbered endpoint, "" until setTimeData sets them, and kept across page
     * loads and refreshes.
     */
    private String startTime = "";
    private String endTime = "";

    @Override
    public void initPresenterData() {
        // Bus replies carry no link to a request, so each one is kept only if this view's city id
        // contains the reply's target org id; replies for other cities are ignored.
        createBusInstance(ItpsEvent.UpdateInterconnectionListDataEvent.class, event -> {
            try {
                InterconnectionRideHistoryModel data = new Gson().fromJson(event.getData(), InterconnectionRideHistoryModel.class);
                if (mView.getListBean().getCityId().contains(data.getTargetOrgID())) {
                    List<InterconnectionRideHistoryModel.OrderListDTO> orderList = data.getOrderList();
                    List<StationModel> stationModelList = new ArrayList<>();
                    for (InterconnectionRideHistoryModel.OrderListDTO item : orderList) {
                        List<InterconnectionRideHistoryModel.OrderListDTO.AcrossInfoListDTO> acrossInfoList = item.getAcrossInfoList();
                        StationModel stationModel = new StationModel();
                        stationModel.setPrice(item.getAmount());
                        // Only the status "PAY_SUCCESS" maps to 290; every other status maps to
                        // -1.
                        stationModel.setStatus(item.getStatus().equals("PAY_SUCCESS") ? 290 : -1);
                        stationModel.setTime(item.getTradeTime());
                        // The first and second across-info entries give the start and end station
                        // names, and a null entry gives "". The whole list is kept as the row's
                        // source.
                        stationModel.setStationBegin(acrossInfoList.get(0) != null ? acrossInfoList.get(0).getStationName() : "");
                        stationModel.setStationEnd(acrossInfoList.get(1) != null ? acrossInfoList.get(1).getStationName() : "");
                        stationModel.setSource(acrossInfoList);
                        stationModelList.add(stationModel);
                    }

                    // The event carries its own page number: page 1 replaces the list and any
                    // other page appends.
                    if (event.getPage() == 1) {
                        mView.renderData(stationModelList);
                    } else {
                        mView.appendData(stationModelList);
                    }
                }
            } catch (Exception e) {
                // Any exception while parsing or mapping the reply, such as malformed JSON,
                // reaches the view as renderData(null).
                mView.renderData(null);
            }

        });

        // On confirm, the view receives only the date, as year-month-day text and as the same text
        // followed by " 00:00:00"; the chosen hour and minute are logged but dropped.
        mTimeServicePickerDialog = new TimeDatePickerDialog(mContext);
        mTimeServicePickerDialog.setOnConfirmClickListener(new TimeDatePickerDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm(String year, String month, String day, String staHours, String minute) {
                Logger.i(year + "-" + month + "-" + day + " " + staHours + ":" + minute + ":00");

                mView.renderTimeData(year + "-" + month + "-" + day, year + "-" + month + "-" + day + " " + "00:00:00");

                mTimeServicePickerDialog.dismiss();
            }
        });

    }

    public void getRideHistoryData(String city, String userId, int page) {
        // Cities are matched with contains, not equals, so the city string may hold more than the
        // type value. The checks run in this order and the first match wins.
        if (city.contains(CityType.WZMTR.getValue())) {

            // 12 is passed as the orderId argument for this city; JTCXM below uses the same
            // request and mapping with 410.
            getWzRideHistoryData(city, 12, page);

        } else if (city.contains(CityType.JTCXM.getValue())) {

            getWzRideHistoryData(city, 410, page);

        } else if (city.contains(CityType.HFMTR.getValue())) {

            // The HFMTR endpoint takes no page number. Clearing mFlowId on page 1 makes the next
            // response count as a first load and go to renderData.
            if (page == 1) {
                mFlowId = "";
            }
            getHFRideHistoryData(userId);

        } else {
            // Other cities are requested over the bus with city, userId, page and 20; their rows
            // come back through the UpdateInterconnectionListDataEvent subscription.
            RxBus.get().post(new ItpsEvent.GetRideHistoryEvent(city, userId, page, 20));
        }
    }

    private void getHFRideHistoryData(String userId) {
        Net.getInstance()
                .getThirdHttpHelper()
                .getHFRideHistory(userId, mFlowId, new ResponseCallback<ResultModel<List<HFRideHistoryModel>>>() {
                    @Override
                    public void onResponse(ResultModel<List<HFRideHistoryModel>> listResultModel) {
                        if (listResultModel.getCode().intValue() == 200) {
                            List<HFRideHistoryModel> data = listResultModel.getData();
                            List<StationModel> stationModelList = new ArrayList<>();
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            for (HFRideHistoryModel item : data) {
                                StationModel stationModel = new StationModel();
                                try {
                                    // A non-numeric transAmount is only printed, and the row is
                                    // still added with no price set.
                                    stationModel.setPrice(Integer.parseInt(item.getTransAmount()));
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                // Every HFMTR row gets status 290, the same value given to
                                // "PAY_SUCCESS" interconnection rows.
                                stationModel.setStatus(290);
                                // The entry timestamp is formatted as yyyy-MM-dd HH:mm:ss in the
                                // device's default time zone.
                                stationModel.setTime(formatter.format(item.getEntryTimeStamp()));
                                stationModel.setStationBegin(item.getEntryStationName());
                                stationModel.setStationEnd(item.getExitStationName());
                                stationModel.setSource(item);
                                stationModelList.add(stationModel);
                            }

                            // This reads mFlowId before it is advanced below, so "" (a first load
                            // or page 1) replaces the list and a saved id appends.
                            if (mFlowId.equals("")) //首次加载
                                mView.renderData(stationModelList);
                            else //追加
                                mView.appendData(stationModelList);

                            // The last record's id becomes the next request's cursor. For an empty
                            // list, get(-1) throws, the exception is swallowed and mFlowId stays
                            // unchanged.
                            try {
                                HFRideHistoryModel lastItem = data.get(data.size() - 1);
                                if (lastItem != null) {
                                    mFlowId = lastItem.getId() + "";
                                }
                            } catch (Exception e) {
                            }

                        } else {
                            // Both non-200 codes and network failures reach the view as
                            // renderData(null).
                            mView.renderData(null);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        mView.renderData(null);
                    }
                });
    }

    /**
     * Fetches one numbered page with the cached token and the current startTime and endTime; city
     * is used only to rebuild the request after a token refresh.
     */
    private void getWzRideHistoryData(String city, int orderId, int page) {
        Net.getInstance()
                .getThirdHttpHelper()
                .getWzRideHistory(orderId, page, SharedPreferencesUtils.get(0, "user_itps_token", ""),
                        startTime, endTime, new ResponseCallback<ResultModel<WzRideHistoryModel>>() {
                            @Override
                            public void onResponse(ResultModel<WzRideHistoryModel> TResultModel) {

                                WzRideHistoryModel data = TResultModel.getData();

                                // Success needs both code 200 and non-null data, and a null items
                                // list inside that data is reported as renderData(null).
                                if (TResultModel.getCode().intValue() == 200 && data != null) {
                                    List<WzRideHistoryModel.ItemsDTO> items = data.getItems();

                                    if (items == null) {
                                        mView.renderData(null);
                                        return;
                                    }

                                    List<StationModel> stationModelList = new ArrayList<>();
                                    for (WzRideHistoryModel.ItemsDTO item : items) {
                                        StationModel stationModel = new StationModel();
                                        stationModel.setPrice(item.getPriceActually());
                                        stationModel.setPriceAmount(item.getPriceAmount());
                                        stationModel.setPriceDiscount(item.getPriceDiscount());
                                        stationModel.setStationBegin(item.getStationBegin());
                                        stationModel.setStationEnd(item.getStationEnd());
                                        stationModel.setStatus(item.getStatus());
                                        stationModel.setTime(item.getTimeCreate());
                                        stationModel.setSource(item.getOrderCode());
                                        stationModelList.add(stationModel);
                                    }

                                    // The total amount is rendered on every page, before the rows
                                    // are replaced or appended.
                                    mView.renderTotalAmountData(data.getTotalAmount());

                                    if (page == 1) {
                                        mView.renderData(stationModelList);
                                    } else {
                                        mView.appendData(stationModelList);
                                    }
                                } else if (TResultModel.getCode().intValue() == 4520) {
                                    //有token无效重新获取
                                    PersonCenterEvent.ItpsTokenUpdateEvent event = new PersonCenterEvent.ItpsTokenUpdateEvent();
                                    // Code 4520 leaves the view untouched. It posts a token-update
                                    // event that carries ReGetRideHistoryEvent's class and the
                                    // city and page as JSON, e.g. page 2 yields
                                    // {"city":…,"page":2}. Any other code is ignored.
                                    event.setClazz(ItpsEvent.ReGetRideHistoryEvent.class);
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("city", city);
                                    map.put("page", page);
                                    event.setParams(new Gson().toJson(map));
                                    RxBus.get().post(event);
                                }
                            }

                            @Override
                            public void onFailure(String msg) {
                                mView.renderData(null);
                            }
                        });
    }

    public void showTimeSelect() {
        mTimeServicePickerDialog.show();
    }

    /**
     * Type 0 sets the start filter and type 1 the end filter; any other type changes nothing but
     * still refreshes the view when isRefresh is true.
     */
    public void setTimeData(int currentTimeType, String time, boolean isRefresh) {
        switch (currentTimeType) {
            case 0://开始时间
                startTime = time;
                break;
            case 1://结束时间
                endTime = time;
                break;
        }
        if (isRefresh)
            mView.onRefresh();
    }

    /**
     * Shorthand that always refreshes the view after storing the time.
     */
    public void setTimeData(int currentTimeType, String time) {
        setTimeData(currentTimeType, time, true);
    }
}
