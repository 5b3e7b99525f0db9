package org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.app.AppHost;
import org.dormeza.wzmetro.ckfw.databinding.AdapterCardItemBinding;
import org.dormeza.wzmetro.ckfw.databinding.AdapterSwitchCityBinding;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.Start;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode.rideHistory.RideHistoryList;
import org.dormeza.wzmetro.ckfw.ui.fragment.web.InternalWeb;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The ride-code tab's other cities through the gateway stand-in: the switch-city dialog, a signed
 * city's code, opening a city and its pay contract, Hefei, and the ride history's tabs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class InterconnectionPathTest {

    /** Waits for the gateway's token, taps the city switch and returns the dialog's list. */
    static RecyclerView switchCityDialog(RideQRCode tab) throws Exception {
        RideQRCodePathTest.gatewayStarted(tab);
        tab.binding.switchCity.performClick();
        AppHost.waitFor("switch-city dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.rv) != null, 10000);
        RecyclerView rv = ShadowDialog.getLatestDialog().findViewById(R.id.rv);
        AppHost.waitFor("cities", () -> rv.getAdapter().getItemCount() == 7, 10000);
        return rv;
    }

    static AdapterSwitchCityBinding row(RecyclerView rv, int position) throws Exception {
        rv.scrollToPosition(position);
        AppHost.waitFor("row " + position, () -> rv.findViewHolderForAdapterPosition(position) != null, 5000);
        return AdapterSwitchCityBinding.bind(rv.findViewHolderForAdapterPosition(position).itemView);
    }

    /**
     * Bluetooth on (Robolectric's shadows stand in for the device), the seeded user whose contracts
     * with Shanghai and Qingdao are signed logged in, and the city in this row of the dialog chosen.
     */
    static RideQRCode signedUserSwitchedTo(int position) throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        RideQRCode tab = RideQRCodePathTest.loggedInWithCard("13800000001", "李四", "330302198805052214");
        row(switchCityDialog(tab), position).getRoot().performClick();
        return tab;
    }

    static String rows(RecyclerView rv) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            AdapterSwitchCityBinding row = row(rv, i);
            sb.append(row.name.getText()).append(' ').append(row.isOpen.getText()).append(';');
        }
        rv.scrollToPosition(0);
        return sb.toString();
    }

    @Test
    public void otherCitiesOpenSignAndShowTheirCodeAndTheRideHistoryHoldsTheHomeCity() throws Exception {
        RideQRCode tab = RideQRCodePathTest.loggedInWithCard();
        RecyclerView rv = switchCityDialog(tab);
        assertEquals("温州 已开通;合肥 未开通;温州 已开通;上海 未开通;青岛 未开通;杭州 已开通;南京 未开通;", rows(rv));

        // Nanjing: its announcement, agreed in the web page, registers the user and switches to it.
        row(rv, 6).open.performClick();
        AppHost.waitFor("announcement", () -> AppHost.top() instanceof InternalWeb && ((InternalWeb) AppHost.top()).binding != null
                && ((InternalWeb) AppHost.top()).binding.submit.getVisibility() == View.VISIBLE, 10000);
        InternalWeb web = (InternalWeb) AppHost.top();
        assertEquals("同意授权", web.binding.submit.getText().toString());
        web.binding.submit.performClick();
        AppHost.waitFor("opened and switched", () -> tab.getSwitchCityModel() != null && "nanjing_metro".equals(tab.getSwitchCityModel().getOrgID())
                && AppHost.top() instanceof Start, 15000);
        assertTrue(tab.getSwitchCityModel().getTargetUserID().startsWith("NJ"));

        // Its pay contract is unsigned: the page asks for it (its bind prompt, or the code's error once the
        // tab has read the user's state again), and signing hands over to Alipay.
        AppHost.waitFor("unsigned", () -> tab.binding.placeholder.getVisibility() == View.VISIBLE
                && tab.getString(R.string.go_bind_pay_mode).equals(tab.binding.go.getText().toString())
                || ShadowDialog.getLatestDialog().isShowing() && RideQRCodePathTest.texts(ShadowDialog.getLatestDialog()
                .getWindow().getDecorView()).contains("错误码: 20004, 错误信息: 还未签约当前支付方式"), 10000);
        (tab.binding.placeholder.getVisibility() == View.VISIBLE ? tab.binding.go : tab.binding.switchPay).performClick();
        AppHost.waitFor("pay channels", () -> AppHost.top() instanceof InterconnectionUsePay
                && ((InterconnectionUsePay) AppHost.top()).binding.card.getChildCount() > 0, 10000);
        AdapterCardItemBinding.bind(((InterconnectionUsePay) AppHost.top()).binding.card.getChildAt(0)).open.performClick();
        PayCardPathTest.handedOver("alipays:");
        assertTrue(RideQRCodePathTest.dialogShowing("是否已经签约成功").contains("是否已经签约成功"));

        // Hefei opens through its certify info page.
        ((InterconnectionUsePay) AppHost.top()).leftClick();
        AppHost.waitFor("back on the tab", () -> AppHost.top() instanceof Start, 10000);
        row(switchCityDialog(tab), 1).open.performClick();
        AppHost.waitFor("hefei channel", () -> AppHost.top() instanceof InterconnectionUsePay
                && ((InterconnectionUsePay) AppHost.top()).binding.card.getChildCount() > 0, 10000);
        AdapterCardItemBinding.bind(((InterconnectionUsePay) AppHost.top()).binding.card.getChildAt(0)).open.performClick();
        AppHost.waitFor("certify info page", () -> AppHost.top() instanceof BindOtherCityCerInfo, 10000);
        tab.popTo(Start.class);

        // Hangzhou, whose contract the seed signed: its code comes from Alipay Inside, not installed here.
        row(switchCityDialog(tab), 5).getRoot().performClick();
        AppHost.waitFor("alipay inside answer", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && RideQRCodePathTest.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("错误码"), 15000);
        assertTrue(RideQRCodePathTest.dialogShowing("错误码").contains("错误码: 8000, 错误信息: 生成乘车码，失败，请重试。"));

        // The native ride history, from a signed link: the home city's tab with the user's rides.
        String page = "/app/itps/rideHistory";
        String sign = RideQRCodePathTest.md5(new StringBuilder("page=" + page).reverse().toString());
        AppHost.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("wzgd://open?page=" + Uri.encode(page) + "&sign=" + sign)));
        AppHost.waitFor("ride history", () -> AppHost.top() instanceof RideHistoryList
                && ((RideHistoryList) AppHost.top()).binding.tablayout.getTabCount() > 0, 15000);
        RideHistoryList list = (RideHistoryList) AppHost.top();
        assertEquals("温州", list.binding.tablayout.getTabAt(0).getText());
        RideHistoryPathTest.firstTab(list);
        AppHost.waitFor("the user's rides", () -> PayCardPathTest.shown(list.getView(), "2026-12-03 09:20:00", false) != null, 10000);
        // An opened city's tab: the user's rides there, from the gateway's across-city orders.
        assertEquals("杭州", list.binding.tablayout.getTabAt(1).getText());
        list.binding.tablayout.getTabAt(1).select();
        AppHost.waitFor("the rides in Hangzhou", () -> PayCardPathTest.shown(list.getView(), "龙翔桥", false) != null, 10000);
    }
}
