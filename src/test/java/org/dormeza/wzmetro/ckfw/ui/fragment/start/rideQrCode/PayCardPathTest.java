/*
 * Drives the pay-channel flows of the app end to end under Robolectric. It launches the app and
 * signs a user in, or registers one, through Login, using the SMS code that the test backend
 * records. It then reaches the UsePay channel list from the person centre tab or from the ride
 * code tab. The helpers chain together: signIn returns Start, usePay opens UsePay from it, bind
 * adds a card through BindCard and the bank web page, and row and rows read the card list back as
 * text. signIn sets the static activity field, which bind and the first test later use to press
 * back, so a sign-in must come first.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.common.bus.RxBus;

import java.time.Duration;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.app.AppHost;
import org.dormeza.wzmetro.ckfw.app.MainActivity;
import org.dormeza.wzmetro.ckfw.bean.PersonCenterEvent;
import org.dormeza.wzmetro.ckfw.bean.common.CommonEvent;
import org.dormeza.wzmetro.ckfw.databinding.AdapterCardItemBinding;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.Start;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.login.Login;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.PersonCenter;
import org.dormeza.wzmetro.ckfw.ui.fragment.web.InternalWeb;
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PayCardPathTest {

    /**
     * Set anew by each signIn, so it holds the activity of the latest launch; bind and the first
     * test press back on it.
     */
    static MainActivity activity;

    /** Launches the app and logs the seeded user in through the Login page with an SMS code. */
    static Start loggedIn() throws Exception {
        // The fixed phone with register false logs in an account the backend already knows.
        return signIn("13800000000", false);
    }

    /** Launches the app and registers a new user with the phone through the Login page. */
    public static Start registered(String phone) throws Exception {
        return signIn(phone, true);
    }

    /**
     * Posts the login event, optionally switches Login to registering, requests an SMS code and
     * reads it from the backend, then submits with the agreement box ticked. It returns the Start
     * captured before login, which is the same page that is back on top afterwards.
     */
    private static Start signIn(String phone, boolean register) throws Exception {
        activity = AppHost.launch();
        AppHost.agreeProtocol();
        AppHost.waitFor("Start", () -> AppHost.top() instanceof Start, 10000);
        // The latest dialog left by the launch is closed so that later clicks reach the pages
        // behind it.
        ShadowDialog.getLatestDialog().dismiss();
        Start start = (Start) AppHost.top();
        RxBus.get().post(new PersonCenterEvent.GoUserLoginPage());
        // Waiting for a non-null binding as well means the views exist before the next lines use
        // them.
        AppHost.waitFor("login", () -> AppHost.top() instanceof Login && ((Login) AppHost.top()).binding != null, 10000);
        Login login = (Login) AppHost.top();
        if (register) {
            // The register switch is pressed before the phone is typed, so the code request is
            // made in register mode.
            login.binding.register.performClick();
        }
        login.binding.phoneInput.setText(phone);
        login.binding.getCode.performClick();
        BackendServer backend = AppHost.backend();
        // The code exists only once the backend has handled the getCode request; this wait allows
        // up to 30 s for it.
        AppHost.waitFor("sms", () -> backend.lastCode(phone) != null, 30000);
        login.binding.codeInput.setText(backend.lastCode(phone));
        login.binding.checkbox.setChecked(true);
        login.binding.submit.performClick();
        // Login counts as done only when the is_login preference is true and Start is on top
        // again.
        AppHost.waitFor("signed in", () -> SharedPreferencesUtils.get(0, "is_login", false) && AppHost.top() instanceof Start, 10000);
        return start;
    }

    /** Opens the pay channels page from the person centre tab. */
    static UsePay usePay(Start start) throws Exception {
        RxBus.get().post(new CommonEvent.PageEvent(4));
        // The one-element array lets the lambda hand out the fragment it matched; peek stores each
        // match, so with several matches the last one wins.
        PersonCenter[] pc = new PersonCenter[1];
        AppHost.waitFor("person centre", () -> start.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PersonCenter && ((PersonCenter) f).binding != null)
                .peek(f -> pc[0] = (PersonCenter) f).count() > 0, 10000);
        pc[0].binding.payInfo.getRoot().performClick();
        AppHost.waitFor("use pay", () -> AppHost.top() instanceof UsePay && ((UsePay) AppHost.top()).binding != null, 10000);
        UsePay usePay = (UsePay) AppHost.top();
        // Rows are read from the RecyclerView's laid-out children, so the helpers that read the
        // list need at least one child to be shown first.
        AppHost.waitFor("channels", () -> usePay.binding.card.getChildCount() > 0, 10000);
        return usePay;
    }

    /** Fills BindCard for the holder and card, submits, leaves the bank page and answers its prompt. */
    static void bind(UsePay usePay, String cardNo) throws Exception {
        usePay.binding.add.performClick();
        AppHost.waitFor("bind card", () -> AppHost.top() instanceof BindCard && ((BindCard) AppHost.top()).binding != null, 10000);
        BindCard bind = (BindCard) AppHost.top();
        // A certificate type is picked through the dialog only when the form has none preset.
        if (bind.binding.select.getCertifyTypeModel() == null) {
            bind.binding.select.performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        }
        bind.binding.name.setText("李四");
        // The phone comes from the user_phone preference so that it matches the signed-in user.
        bind.binding.phone.setText(SharedPreferencesUtils.get(0, "user_phone", ""));
        bind.binding.certifyNumber.setText("110101199003071233");
        bind.binding.bankNumber.setText(cardNo);
        bind.binding.checkbox.setChecked(true);
        bind.binding.submit.performClick();
        AppHost.waitFor("bank page", () -> AppHost.top() instanceof InternalWeb, 10000);
        // Back from the bank web page returns to BindCard, which then asks whether signing
        // succeeded.
        activity.onBackPressed();
        AppHost.waitFor("signed prompt", () -> AppHost.top() == bind && shown(bind.getView(), "是否已签约成功", false) != null, 10000);
        // The wait comes before cancelling so that the list fetched next is not the copy held for
        // 2 s.
        cardListAged();
        // With listening set to true, only the clickable text is matched, not another shown view
        // with the same text.
        shown(bind.getView(), "取消", true).performClick();
        AppHost.waitFor("card list", () -> AppHost.top() == usePay, 10000);
    }

    /** Lets the card list the app holds for 2 s grow old, as a user's pace does, before it is asked for again. */
    static void cardListAged() throws InterruptedException {
        long start = System.currentTimeMillis();
        // Polls the wall clock and passes once more than 2000 ms have gone by since the call.
        AppHost.waitFor("the held card list to age", () -> System.currentTimeMillis() - start > 2000, 1000);
    }

    /** The shown view with the given text (one that listens for clicks, if asked), or null. */
    public static View shown(View view, String text, boolean listening) {
        // A match needs equal text, every ancestor visible (isShown) and, when listening is set, a
        // click listener.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()
                && (view.hasOnClickListeners() || !listening)) {
            return view;
        }
        // Depth-first in child order, returning the first match; a view that is not a ViewGroup
        // skips the loop and yields null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text, listening);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The row of the card list whose text starts with the given text. */
    static View row(UsePay usePay, String text) {
        RecyclerView rv = usePay.binding.card;
        for (int i = 0; i < rv.getChildCount(); i++) {
            // startsWith lets a bank name alone pick a row such as "bank   0007". A miss throws
            // with the whole list in its message.
            if (AdapterCardItemBinding.bind(rv.getChildAt(i)).text.getText().toString().startsWith(text)) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + rows(usePay));
    }

    /** The rows of the card list as "text" plus "*" where the check (default channel) shows. */
    static String rows(UsePay usePay) {
        StringBuilder sb = new StringBuilder();
        RecyclerView rv = usePay.binding.card;
        for (int i = 0; i < rv.getChildCount(); i++) {
            AdapterCardItemBinding row = AdapterCardItemBinding.bind(rv.getChildAt(i));
            // Each row becomes its text, then "*" when the check is visible, then ";". For
            // example, two channels followed by a default card give "A   ;B   ;C   0007*;".
            sb.append(row.text.getText()).append(row.check.getVisibility() == View.VISIBLE ? "*" : "").append(";");
        }
        return sb.toString();
    }

    @Test
    public void bindTwoCardsThenMakeTheSecondTheDefaultAndUnbindTheFirst() throws Exception {
        // A fresh phone means no cards exist yet, so only the three channel rows are listed.
        UsePay usePay = usePay(registered("13700000901"));
        assertTrue(rows(usePay).startsWith("支付宝代付   ;腾讯微信委托代付   ;数字人民币   "));
        bind(usePay, "6222020000000007");
        // The first bound card becomes the default and gets the star.
        AppHost.waitFor("first card, the default", () -> rows(usePay).endsWith("工商银行   0007*;"), 10000);
        bind(usePay, "6228480000000007");
        // Both card numbers end in 0007, so the rows differ only by bank name.
        AppHost.waitFor("second card", () -> rows(usePay).endsWith("工商银行   0007*;农业银行   0007;"), 10000);

        row(usePay, "农业银行").performClick();
        AppHost.waitFor("card detail", () -> AppHost.top() instanceof PayCardDetail && ((PayCardDetail) AppHost.top()).binding != null, 10000);
        PayCardDetail detail = (PayCardDetail) AppHost.top();
        // The detail page masks all but the last four digits.
        assertEquals("**** **** **** 0007", detail.binding.account.getText().toString());
        assertEquals("农业银行", detail.binding.type.getText().toString());
        detail.binding.setMaster.performClick();
        // The held list is aged before confirming, so the list shown after going back is fetched
        // again.
        cardListAged();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        AppHost.waitFor("set as default", () -> !ShadowDialog.getLatestDialog().isShowing(), 10000);
        activity.onBackPressed();
        // The star has to move from the first card to the second.
        AppHost.waitFor("new default", () -> AppHost.top() == usePay
                && rows(usePay).endsWith("工商银行   0007;农业银行   0007*;"), 10000);

        row(usePay, "工商银行").performClick();
        AppHost.waitFor("card detail", () -> AppHost.top() instanceof PayCardDetail && ((PayCardDetail) AppHost.top()).binding != null, 10000);
        ((PayCardDetail) AppHost.top()).binding.unbind.performClick();
        cardListAged();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        // Unbinding the card that is not the default leaves the second card as the only card and
        // still the default.
        AppHost.waitFor("unbound", () -> AppHost.top() == usePay && !rows(usePay).contains("工商银行") && rows(usePay).endsWith("农业银行   0007*;"), 10000);
    }

    /** The next activity the app started, once one with the given link starts. */
    public static Intent handedOver(String linkStart) throws Exception {
        Intent[] view = new Intent[1];
        // Each poll takes the next started intent from the queue, so intents with other links are
        // used up and skipped until one matches.
        AppHost.waitFor("hand-over to " + linkStart, () -> (view[0] = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null && view[0].getDataString().startsWith(linkStart), 10000);
        assertEquals(Intent.ACTION_VIEW, view[0].getAction());
        return view[0];
    }

    @Test
    public void theAlipayWeChatAndECnyChannelsHandOverToTheirAppsAndNothingIsSigned() throws Exception {
        UsePay usePay = usePay(registered("13700000903"));
        AdapterCardItemBinding.bind(row(usePay, "支付宝代付")).open.performClick();
        // The Alipay link has to carry the signing parameters.
        assertTrue(handedOver("alipays://platformapi/startapp?appId=60000157").getDataString().contains("&sign_params=app_id%3D"));
        AdapterCardItemBinding.bind(row(usePay, "数字人民币")).open.performClick();
        handedOver("dcep://uniwallet/startApp?contract_code=");
        AdapterCardItemBinding.bind(row(usePay, "腾讯微信委托代付")).open.performClick();
        // The WeChat SDK gets the entrust page request and finds no WeChat.
        AppHost.waitFor("WeChat request", () -> ShadowLog.getLogs().stream()
                .anyMatch(l -> l.msg.startsWith("sendReq failed for wechat app")), 10000);
        // Back from the pay apps: the signed prompt asks, the list is fetched again, nothing signed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // After the looper has idled 3 s, the tab asks whether signing succeeded.
        AppHost.waitFor("signed prompt", () -> shown(usePay.getView(), "是否已签约成功", false) != null, 10000);
        shown(usePay.getView(), "取消", true).performClick();
        // Cancelling refetches the list, and it comes back with only the three channels.
        AppHost.waitFor("card list", () -> usePay.binding.card.getChildCount() == 3, 10000);
        assertEquals("支付宝代付   ;腾讯微信委托代付   ;数字人民币   ;", rows(usePay));
    }

    @Test
    public void fromTheRideCodeTabACardThatCannotBeBoundIsRefused() throws Exception {
        Start start = loggedIn();
        // PageEvent 2 shows the ride code tab, whose switchPayMode button opens UsePay.
        RxBus.get().post(new CommonEvent.PageEvent(2));
        RideQRCode[] tab = new RideQRCode[1];
        AppHost.waitFor("ride code tab", () -> start.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RideQRCode && ((RideQRCode) f).binding != null)
                .peek(f -> tab[0] = (RideQRCode) f).count() > 0, 10000);
        tab[0].binding.switchPayMode.performClick();
        AppHost.waitFor("use pay", () -> AppHost.top() instanceof UsePay && ((UsePay) AppHost.top()).binding != null, 10000);
        UsePay usePay = (UsePay) AppHost.top();
        usePay.binding.add.performClick();
        AppHost.waitFor("bind card", () -> AppHost.top() instanceof BindCard && ((BindCard) AppHost.top()).binding != null, 10000);
        BindCard bind = (BindCard) AppHost.top();
        // Name, phone and certificate are not typed here; the test waits for the form to fill its
        // certificate data itself.
        AppHost.waitFor("certify info", () -> bind.binding.select.getCertifyTypeModel() != null, 10000);
        bind.binding.bankNumber.setText("6222020000000008");
        bind.binding.checkbox.setChecked(true);
        bind.binding.submit.performClick();
        // The refusal is shown as a toast, and the test checks that BindCard stays on top.
        AppHost.waitFor("refused", () -> "该卡暂时不能绑定".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(bind, AppHost.top());
    }
}
