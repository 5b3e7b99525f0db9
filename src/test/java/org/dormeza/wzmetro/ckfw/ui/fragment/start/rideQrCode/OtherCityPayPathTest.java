/*
 * Covers opening another city's pay channel and the forms it uses. The first test logs in and
 * opens the pay page for a city with empty user data. It picks the first channel, submits the
 * prefilled certify form and checks that signing is handed out and reported unsigned. It then
 * checks that the ride history shows a tab for that city with its rides. The other two tests check
 * the forms' own validation: the ID number, and the bank card the Ningbo form needs before it
 * posts one completion event.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.android.common.bus.RxBus;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.disposables.Disposable;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.app.AppHost;
import org.dormeza.wzmetro.ckfw.bean.common.CommonEvent;
import org.dormeza.wzmetro.ckfw.bean.enums.CityType;
import org.dormeza.wzmetro.ckfw.databinding.AdapterCardItemBinding;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.Start;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode.rideHistory.RideHistoryList;
import org.dormeza.wzmetro.ckfw.ui.fragment.web.WebPagesPathTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The tall h2000dp screen lets long pages lay out their views without scrolling.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OtherCityPayPathTest {

    @Test
    public void otherCityCardOpensSigningHandsOverToAlipayAndItsHistoryListsTheCardsRides() throws Exception {
        Start start = PayCardPathTest.loggedIn();
        // Page event 2 switches Start to the ride code tab. The peek stores that fragment in the
        // array for later use.
        RxBus.get().post(new CommonEvent.PageEvent(2));
        RideQRCode[] tab = new RideQRCode[1];
        AppHost.waitFor("ride code tab", () -> start.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RideQRCode && ((RideQRCode) f).binding != null)
                .peek(f -> tab[0] = (RideQRCode) f).count() > 0, 10000);
        // The pay page of a city not opened yet, with the arguments the ride code tab gives it.
        InterconnectionUsePay pay = new InterconnectionUsePay();
        Bundle bundle = new Bundle();
        // Hefei's org id with an empty user id gives the page a city the user has not opened.
        bundle.putString("orgId", CityType.HFMTR.getValue());
        bundle.putString("userId", "");
        pay.setArguments(bundle);
        tab[0].start(pay);
        // The identity check makes sure this exact page instance is on top before its channel list
        // is read.
        AppHost.waitFor("alipay channel", () -> AppHost.top() == pay && pay.binding.card.getChildCount() > 0, 10000);
        AdapterCardItemBinding row = AdapterCardItemBinding.bind(pay.binding.card.getChildAt(0));
        assertEquals("支付宝", row.text.getText().toString());
        assertEquals(View.VISIBLE, row.open.getVisibility());
        row.open.performClick();
        AppHost.waitFor("certify info page", () -> AppHost.top() instanceof BindOtherCityCerInfo
                && ((BindOtherCityCerInfo) AppHost.top()).binding != null, 10000);
        BindOtherCityCerInfo info = (BindOtherCityCerInfo) AppHost.top();
        // The ID field is filled by the page itself, so the wait ends when it shows the seeded
        // user's number.
        AppHost.waitFor("certify info", () -> "330302199001011235".equals(info.binding.idCard.getText().toString()), 10000);
        info.binding.checkbox.setChecked(true);
        info.binding.submit.performClick();
        // The card is opened and its agreement is handed to Alipay, which is absent: it stays unsigned.
        PayCardPathTest.handedOver("alipays://platformapi/startapp?appId=60000157&sign_params=");
        // The main looper's clock moves three seconds ahead so work posted with a delay up to that
        // long runs before the prompt is expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AppHost.waitFor("signed prompt", () -> ShadowDialog.getLatestDialog().isShowing()
                && PayCardPathTest.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是否已经签约成功", false) != null, 10000);
        // Confirming the "是否已经签约成功" prompt makes the app check the contract, which still reads
        // unsigned.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        AppHost.waitFor("unsigned", () -> "未签约".equals(ShadowToast.getTextOfLatestToast()), 10000);

        RideHistoryList list = RideHistoryPathTest.open(start);
        // The opened city's tab (beside the home city's): its page lists the rides of the Hefei card.
        TabLayout.Tab[] hf = new TabLayout.Tab[1];
        // count() == 1 requires exactly one tab with Hefei's name, so a missing or repeated tab
        // keeps the wait going.
        AppHost.waitFor("opened city tab", () -> IntStream.range(0, list.binding.tablayout.getTabCount())
                .mapToObj(list.binding.tablayout::getTabAt).filter(t -> CityType.HFMTR.getName().contentEquals(t.getText()))
                .peek(t -> hf[0] = t).count() == 1, 10000);
        hf[0].select();
        // Both a station and a ride time must be on screen before the rides count as listed.
        AppHost.waitFor("the card's rides", () -> PayCardPathTest.shown(list.getView(), "大东门", false) != null
                && PayCardPathTest.shown(list.getView(), "2026-12-06 17:45:00", false) != null, 10000);
    }

    @Test
    public void bindInterconnectionInfoChecksTheIdNumber() throws Exception {
        Start start = WebPagesPathTest.start();
        BindInterconnectionInfo page = new BindInterconnectionInfo();
        start.start(page);
        AppHost.waitFor("page", () -> AppHost.top() == page && page.binding != null, 10000);
        page.binding.name.setText("张三");
        page.binding.phone.setText("13800000000");
        page.binding.idCard.setText("330302199001011234");
        // This number is rejected with the wrong-ID toast. The same number ending in 5 is accepted
        // in the Ningbo test.
        page.binding.submit.performClick();
        AppHost.waitFor("id check", () -> "请输入正确的身份证".equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    @Test
    public void ningboCertificateFormHandsOnTheBankCard() throws Exception {
        Start start = WebPagesPathTest.start();
        List<CommonEvent.UserCerInfoCompleteEvent> events = new ArrayList<>();
        // The subscription starts before either submit, so any completion event posted by the page
        // is recorded.
        Disposable subscription = RxBus.get().toObservable(CommonEvent.UserCerInfoCompleteEvent.class).subscribe(events::add);
        BindOtherCityCerInfo page = new BindOtherCityCerInfo();
        Bundle bundle = new Bundle();
        bundle.putString("orgId", CityType.NBMTR.getValue());
        page.setArguments(bundle);
        start.start(page);
        AppHost.waitFor("page", () -> AppHost.top() == page && page.binding != null, 10000);
        page.binding.checkbox.setChecked(true);
        page.binding.name.setText("张三");
        page.binding.phone.setText("13800000000");
        page.binding.idCard.setText("330302199001011235");
        page.binding.submit.performClick();
        // The first submit has no bank card and stops at the toast. It must post no event, which
        // the size check below confirms.
        AppHost.waitFor("card check", () -> "请输入银行卡号".equals(ShadowToast.getTextOfLatestToast()), 10000);
        page.binding.bankCard.setText("6222000000000000");
        page.binding.submit.performClick();
        // Disposing before the asserts stops later events from changing the count. Exactly one
        // event carries the card number typed in.
        subscription.dispose();
        assertEquals(1, events.size());
        assertEquals("6222000000000000", events.get(0).getAccountNumber());
    }
}
