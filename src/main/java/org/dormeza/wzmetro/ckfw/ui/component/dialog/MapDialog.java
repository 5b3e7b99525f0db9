/*
 * Builds a bottom sheet that lists the map apps found on the device. Tapping one posts a map URI,
 * built from a location, to the event bus for another screen to open. getView fills the list,
 * giving each entry its package and two format templates, or a single placeholder row when neither
 * app is present, and it also sets the click handler. On a click, parseBd2GdLocation fills the
 * model's s/d coordinates from its from/to values, converting them first for the entry with id 2.
 * The handler then uses the marker template when both from-values are "-1" and the route template
 * otherwise.
 */
package org.dormeza.wzmetro.ckfw.ui.component.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.base.view.BaseDialog;
import com.android.common.bus.RxBus;
import com.android.mvp.adapter.BaseAdapter;
import com.android.mvp.adapter.BaseRecyclerViewListAdapter;
import com.android.mvp.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.bean.LocationModel;
import org.dormeza.wzmetro.ckfw.bean.common.CommonEvent;
import org.dormeza.wzmetro.ckfw.databinding.AdapterMapBinding;
import org.dormeza.wzmetro.ckfw.databinding.DialogMapBottomListBinding;
import org.dormeza.wzmetro.ckfw.utils.PackageUtils;

/**
 * 调启第三方地图应用弹窗
 */
public class MapDialog extends BaseDialog {

    /**
     * Created in getView and null before it runs; the list and cancel button are reached through
     * it.
     */
    private DialogMapBottomListBinding binding;

    public MapDialog(Context context) {
        super(context);
    }

    public static final String BAIDU_MAP_PAK = "com.baidu.BaiduMap";
    public static final String GAODE_MAP_PAK = "com.autonavi.minimap";

    /**
     * String.format fills the four %s in order: start latitude, start longitude, destination
     * latitude, destination longitude.
     */
    public static final String BAIDU_MAP_ROUTE_PLANNING_SCHEMA = "bdapp://map/direction?origin=%s,%s&destination=%s,%s&coord_type=bd09ll&sy=3&index=0&target=1";
    /**
     * Filled in order with the destination name, latitude and longitude.
     */
    public static final String BAIDU_MAP_MARKET_SCHEMA = "baidumap://map/marker?title=%s&location=%s,%s&coord_type=bd09ll&traffic=on";

    /**
     * Takes the same four values, in the same order, as the other route template; the marker
     * template below takes name, latitude and longitude like the first one.
     */
    public static final String GAODE_MAP_ROUTE_PLANNING_SCHEMA = "amapuri://route/plan/?sourceApplication=wzmtr&slat=%s&slon=%s&dlat=%s&dlon=%s&dev=0&t=0";
    public static final String GAODE_MAP_MARKET_SCHEMA = "androidamap://viewMap?sourceApplication=wzmtr&poiname=%s&lat=%s&lon=%s&dev=0";

    /**
     * One list row. An id of 2 makes the click handler convert coordinates, other ids copy them,
     * and -1 marks the placeholder row, which has no package or templates.
     */
    static class MapBean {
        int id;
        String name;
        String packageName;
        String routeSchema;
        String marketSchema;

        public MapBean(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public MapBean(int id, String name, String packageName, String routeSchema, String marketSchema) {
            this.id = id;
            this.name = name;
            this.packageName = packageName;
            this.routeSchema = routeSchema;
            this.marketSchema = marketSchema;
        }
    }

    /**
     * Holds the from/to values and, after each click, the s/d values that the templates read.
     */
    private LocationModel mLocationModel;

    @Override
    public View getView() {
        binding = DialogMapBottomListBinding.inflate(LayoutInflater.from(mContext));
        binding.rv.addItemDecoration(new BaseAdapter.BottomLineItemDecoration(mContext.getResources().getDrawable(R.drawable.shape_app_bg)));
        binding.rv.setLayoutManager(new LinearLayoutManager(mContext));
        WindowManager.LayoutParams attributes = mDialog.getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        mDialog.getWindow().setAttributes(attributes);

        binding.rv.setHasFixedSize(true);

        mDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_bottom_open_anim;

        List<MapBean> list = new ArrayList<>();

        // 判断设备是否安装百度地图
        if (PackageUtils.isAvilible(mContext, BAIDU_MAP_PAK)) {
            list.add(new MapBean(1, "百度地图",
                    BAIDU_MAP_PAK,
                    BAIDU_MAP_ROUTE_PLANNING_SCHEMA,
                    BAIDU_MAP_MARKET_SCHEMA));
        }
        // 判断设备是否安装高德地图
        if (PackageUtils.isAvilible(mContext, GAODE_MAP_PAK)) {
            list.add(new MapBean(2, "高德地图",
                    GAODE_MAP_PAK,
                    GAODE_MAP_ROUTE_PLANNING_SCHEMA,
                    GAODE_MAP_MARKET_SCHEMA));
        }

        // When neither app is installed, a single row with id -1 is shown so the list is never
        // empty; tapping it only closes the dialog.
        if (list.size() == 0) {
            list.add(new MapBean(-1, "没有找到地图app"));
        }

        // Each call to getView replaces mLocationModel with these fixed values, so a model passed
        // to setLocation before getView is overwritten, while one passed afterwards is used on the
        // next click.
        mLocationModel = new LocationModel("",
                "27.993687",
                "120.70143",
                "27.979181",
                "120.693642",
                "");

        MapAdapter adapter = new MapAdapter(list);
        binding.rv.setAdapter(adapter);

        adapter.setOnItemClickListener(((parent, v, position, id) -> {
            // position indexes the same list given to the adapter, so the rows and entries line
            // up.
            MapBean map = list.get(position);
            if (map.id == -1) {
                dismiss();
                return;
            }
            if (mLocationModel != null) {
                // Must run before the s/d getters are read below, because the templates use those
                // values, not the from/to ones.
                parseBd2GdLocation(map.id);

                String schema;
                // Example: from "-1","-1" uses the marker template with the destination only; any
                // other from-values use the route template with both points.
                if ("-1".equals(mLocationModel.getFromLat()) && "-1".equals(mLocationModel.getFromLng())) {
                    schema = String.format(map.marketSchema, mLocationModel.getToName(), mLocationModel.getdLat(), mLocationModel.getdLng());
                } else {
                    schema = String.format(map.routeSchema, mLocationModel.getsLat(), mLocationModel.getsLng(), mLocationModel.getdLat(), mLocationModel.getdLng());
                }

                // Posting does not dismiss the dialog.
                RxBus.get().post(new CommonEvent.GotoSchemaPage(schema));
            }
        }));

        binding.cancel.setOnClickListener(v -> dismiss());
        return binding.getRoot();
    }

    /**
     * Only the s/d fields change; from/to stay as they were, so repeated clicks on either row
     * start from the same input.
     */
    private void parseBd2GdLocation(int id) {
        // 高德
        if (id == 2) {
            // The two points are parsed in separate try blocks, so a failure on the start values
            // still converts the destination; on failure the earlier s/d values remain.
            try {
                double[] gd = bd2gd(Double.parseDouble(mLocationModel.getFromLat()), Double.parseDouble(mLocationModel.getFromLng()));
                mLocationModel.setsLat(gd[0] + "");
                mLocationModel.setsLng(gd[1] + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                double[] gd = bd2gd(Double.parseDouble(mLocationModel.getToLat()), Double.parseDouble(mLocationModel.getToLng()));
                mLocationModel.setdLat(gd[0] + "");
                mLocationModel.setdLng(gd[1] + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 百度
        else {
            mLocationModel.setsLat(mLocationModel.getFromLat());
            mLocationModel.setsLng(mLocationModel.getFromLng());
            mLocationModel.setdLat(mLocationModel.getToLat());
            mLocationModel.setdLng(mLocationModel.getToLng());
        }
    }

    /**
     * Subtracts fixed offsets from longitude and latitude, takes the polar radius and angle of the
     * result, adds small sine and cosine corrections, and converts back to latitude and longitude,
     * returned in that order.
     */
    private double[] bd2gd(double bd_lat, double bd_lon) {
        double gd_lat, gd_lon;
        double x = bd_lon - 0.0065, y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * (Math.PI * 3000.0 / 180.0));
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * (Math.PI * 3000.0 / 180.0));
        gd_lon = z * Math.cos(theta);
        gd_lat = z * Math.sin(theta);
        return new double[]{gd_lat, gd_lon};
    }

    /**
     * Applies the steps of bd2gd in reverse order with opposite signs: first the corrections on
     * radius and angle, then the offsets are added back.
     */
    private double[] gd2bd(double gg_lat, double gg_lon) {
        double bd_lat, bd_lon;
        double z = Math.sqrt(gg_lon * gg_lon + gg_lat * gg_lat) + 0.00002 * Math.sin(gg_lat * (Math.PI * 3000.0 / 180.0));
        double theta = Math.atan2(gg_lat, gg_lon) + 0.000003 * Math.cos(gg_lon * (Math.PI * 3000.0 / 180.0));
        bd_lon = z * Math.cos(theta) + 0.0065;
        bd_lat = z * Math.sin(theta) + 0.006;
        return new double[]{bd_lat, bd_lon};
    }

    static class MapAdapter extends BaseRecyclerViewListAdapter<AdapterMapBinding, MapBean> {

        public MapAdapter(List<MapBean> list) {
            super(list);
        }

        @Override
        protected void onBindViewHolder(BaseViewHolder<AdapterMapBinding> holder, MapBean data, int position) {
            holder.viewBinding.name.setText(data.name);

            // Set on every bind so a reused row reports its current holder.
            holder.itemView.setOnClickListener(v -> {
                onItemHolderClick(holder);
            });
        }
    }

    @Override
    public int getDialogStyleId() {
        return 0;
    }

    @Override
    protected boolean needZoomWidth() {
        return true;
    }

    /**
     * Replaces the model that the click handler reads; it has no effect on a model already built
     * by an earlier getView.
     */
    public void setLocation(LocationModel locationModel) {
        this.mLocationModel = locationModel;
    }
}
