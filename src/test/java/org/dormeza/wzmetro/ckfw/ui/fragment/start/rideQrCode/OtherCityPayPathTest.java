package org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;

import com.android.common.bus.RxBus;

import org.dormeza.wzmetro.ckfw.app.AppHost;
import org.dormeza.wzmetro.ckfw.bean.common.CommonEvent;
import org.dormeza.wzmetro.ckfw.bean.enums.CityType;
import org.dormeza.wzmetro.ckfw.databinding.AdapterCardItemBinding;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.Start;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode.rideHistory.RideHistoryList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OtherCityPayPathTest {

    @Test
    public void otherCityCardOpensButSigningIsRefusedAndItsHistoryIsEmpty() throws Exception {
        Start start = PayCardPathTest.loggedIn();
        RxBus.get().post(new CommonEvent.PageEvent(2));
        RideQRCode[] tab = new RideQRCode[1];
        AppHost.waitFor("ride code tab", () -> start.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RideQRCode && ((RideQRCode) f).binding != null)
                .peek(f -> tab[0] = (RideQRCode) f).count() > 0, 10000);
        // The pay page of a city not opened yet, with the arguments the ride code tab gives it.
        InterconnectionUsePay pay = new InterconnectionUsePay();
        Bundle bundle = new Bundle();
        bundle.putString("orgId", CityType.HFMTR.getValue());
        bundle.putString("userId", "");
        pay.setArguments(bundle);
        tab[0].start(pay);
        AppHost.waitFor("alipay channel", () -> AppHost.top() == pay && pay.binding.card.getChildCount() > 0, 10000);
        AdapterCardItemBinding row = AdapterCardItemBinding.bind(pay.binding.card.getChildAt(0));
        assertEquals("支付宝", row.text.getText().toString());
        assertEquals(View.VISIBLE, row.open.getVisibility());
        row.open.performClick();
        AppHost.waitFor("certify info page", () -> AppHost.top() instanceof BindOtherCityCerInfo
                && ((BindOtherCityCerInfo) AppHost.top()).binding != null, 10000);
        BindOtherCityCerInfo info = (BindOtherCityCerInfo) AppHost.top();
        AppHost.waitFor("certify info", () -> "330302199001011235".equals(info.binding.idCard.getText().toString()), 10000);
        info.binding.checkbox.setChecked(true);
        info.binding.submit.performClick();
        // The card is opened, but the signing that would hand off to the payment app is refused.
        AppHost.waitFor("signing refused", () -> "支付宝签约不可用".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(info, AppHost.top());

        RideHistoryList list = RideHistoryPathTest.open(start);
        AppHost.waitFor("opened city tab", () -> list.binding.tablayout.getTabCount() == 1, 10000);
        assertEquals(CityType.HFMTR.getName(), list.binding.tablayout.getTabAt(0).getText());
        View page = RideHistoryPathTest.firstTab(list).getView();
        AppHost.waitFor("empty history", () -> PayCardPathTest.shown(page, "暂无数据", false) != null, 10000);
    }

    @Test
    public void bindInterconnectionInfoChecksTheIdNumber() throws Exception {
        AppHost.launch();
        AppHost.agreeProtocol();
        AppHost.waitFor("Start", () -> AppHost.top() instanceof Start, 10000);
        ShadowDialog.getLatestDialog().dismiss();
        BindInterconnectionInfo page = new BindInterconnectionInfo();
        ((Start) AppHost.top()).start(page);
        AppHost.waitFor("page", () -> AppHost.top() == page && page.binding != null, 10000);
        page.binding.name.setText("张三");
        page.binding.phone.setText("13800000000");
        page.binding.idCard.setText("330302199001011234");
        page.binding.submit.performClick();
        AppHost.waitFor("id check", () -> "请输入正确的身份证".equals(ShadowToast.getTextOfLatestToast()), 10000);
    }
}
