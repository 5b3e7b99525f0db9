/*
 * Walks person-centre paths of the app end to end under Robolectric against the stub
 * BackendServer. The paths cover SMS registration, password login, face-service cancelling,
 * feedback, appointments, nickname and avatar changes, account destruction, Alipay handoff and
 * token expiry. The helpers build on each other. personTab launches the app, accepts the protocol,
 * dismisses Start's dialog and switches to page 4. registered goes through Login's register tab
 * and cancels the certify prompt. smsCode taps a get-code button and waits for a fresh code. toast
 * waits for a given toast text. Every wait goes through AppHost.waitFor with a 10-second limit,
 * and each registering test uses its own phone number.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.routes.ARouter$$Group$$app;
import com.android.common.bus.RxBus;
import com.android.mvp.adapter.BaseViewHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.app.AppHost;
import org.dormeza.wzmetro.ckfw.bean.common.CommonEvent;
import org.dormeza.wzmetro.ckfw.databinding.AdapterAppointmentItemBinding;
import org.dormeza.wzmetro.ckfw.ui.component.view.loopview.LoopView;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.Start;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.login.Login;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.login.ValidatePhone;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.accountAndSecurity.AccountAndSecurity;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.appointment.Appointment;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.appointment.AppointmentList;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.appointment.SvrAppointment;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.feedback.Feedback;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.feedback.FeedbackDetail;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.feedback.FeedbackList;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.feedback.MyFeedBackList;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.settings.Settings;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.settings.changePassword.ChangePassword;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.settings.destroy.DestroyUser;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.settings.destroy.DestroyUserAgreement;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.settings.destroy.DestroyUserSelect;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.userInfomation.ChangeNiceName;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.userInfomation.UserInformation;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode.PayCardPathTest;
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PersonCenterPathTest {

    /** Launches the app and opens the person-centre tab (index 4) as the bottom bar does. */
    PersonCenter personTab() throws Exception {
        AppHost.launch();
        AppHost.agreeProtocol();
        AppHost.waitFor("Start", () -> AppHost.top() instanceof Start, 10000);
        // Dismisses the dialog Start shows first. Later getLatestDialog checks then refer to
        // dialogs the path itself opens. If no dialog had shown, this call would throw a
        // NullPointerException.
        ShadowDialog.getLatestDialog().dismiss();
        Start start = (Start) AppHost.top();
        // Waits until Start holds more than one child fragment before the page switch is posted.
        AppHost.waitFor("Start's tabs", () -> start.getChildFragmentManager().getFragments().size() > 1, 10000);
        RxBus.get().post(new CommonEvent.PageEvent(4));
        PersonCenter[] tab = new PersonCenter[1];
        // peek stores each matching PersonCenter in the one-element array, which the lambda can
        // write to. Because filter leaves the size unknown, count() has to walk the stream, so
        // peek runs. Only a tab whose binding is set counts, so the views exist when it is
        // returned.
        AppHost.waitFor("person centre tab", () -> start.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PersonCenter && ((PersonCenter) f).binding != null)
                .peek(f -> tab[0] = (PersonCenter) f).count() > 0, 10000);
        return tab[0];
    }

    /** Registers the phone through the login page's register tab with the SMS code. */
    PersonCenter registered(String phone) throws Exception {
        PersonCenter tab = personTab();
        // Opens Login from the tab. Its register tab is selected before the phone and code are
        // filled in.
        tab.binding.login.performClick();
        AppHost.waitFor("login", () -> AppHost.top() instanceof Login, 10000);
        Login login = (Login) AppHost.top();
        login.binding.register.performClick();
        login.binding.phoneInput.setText(phone);
        // The phone must be typed before smsCode runs, because smsCode waits for a code sent to
        // that number; otherwise the wait times out.
        login.binding.codeInput.setText(smsCode(login.binding.getCode, phone));
        login.binding.submit.performClick();
        // Registration is complete only when the login flag is stored and Start is back on top.
        AppHost.waitFor("registered", () -> SharedPreferencesUtils.get(0, "is_login", false)
                && AppHost.top() instanceof Start, 10000);
        // A new user is not certified: with interconnection open the app asks to certify first.
        AppHost.waitFor("certify prompt", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog()
                .isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.message) instanceof TextView
                && "还未实名认证".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString()), 10000);
        // Cancelling closes the certify prompt without certifying, leaving each test on Start with
        // the tab returned.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_button).performClick();
        return tab;
    }

    /** Taps the page's get-code button and returns the new code the backend sent. */
    static String smsCode(View getCode, String phone) throws Exception {
        BackendServer backend = AppHost.backend();
        // Remembers the previous code, which is null if none was sent, so a second request for the
        // same phone waits for a new value instead of returning the old one.
        String old = backend.lastCode(phone);
        getCode.performClick();
        // For example, if the old code is 123456, the wait passes only once lastCode returns a
        // non-null value other than 123456.
        AppHost.waitFor("sms", () -> backend.lastCode(phone) != null && !backend.lastCode(phone).equals(old), 10000);
        return backend.lastCode(phone);
    }

    static void toast(String text) throws InterruptedException {
        // Only the latest toast is compared, so an earlier toast with the same text still on
        // record passes at once.
        AppHost.waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    @Test
    public void aNewUserRegistersAndSeesTheirNameInThePersonCentre() throws Exception {
        PersonCenter tab = registered("13900000001");
        // The expected name ends in this phone's last four digits, 0001.
        AppHost.waitFor("name", () -> "用户0001".equals(tab.binding.username.getText().toString()), 10000);
    }

    @Test
    public void cancellingTheFaceServiceAsksOnlyForThat() throws Exception {
        PersonCenter tab = registered("13900000009");
        tab.binding.accountAndSecurity.getRoot().performClick();
        AppHost.waitFor("account and security", () -> AppHost.top() instanceof AccountAndSecurity, 10000);
        // Set before the tap so the face-cancel path sees a registered face.
        SharedPreferencesUtils.put(0, "face_register", true);
        // Counts dialogs still showing, so the assertion checks that the tap adds exactly one
        // showing dialog, whatever earlier dialogs remain.
        long before = ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count();
        ((AccountAndSecurity) AppHost.top()).binding.destroyFace.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
    }

    @Test
    public void aPasswordSetInAccountAndSecurityLogsInAfterLogout() throws Exception {
        PersonCenter tab = registered("13900000002");
        tab.binding.accountAndSecurity.getRoot().performClick();
        AppHost.waitFor("account and security", () -> AppHost.top() instanceof AccountAndSecurity, 10000);
        ((AccountAndSecurity) AppHost.top()).binding.resetPassword.performClick();
        AppHost.waitFor("change password", () -> AppHost.top() instanceof ChangePassword, 10000);
        ChangePassword change = (ChangePassword) AppHost.top();
        change.binding.submit.performClick();
        // Submitting with both fields empty must be refused with this toast before the matching
        // pair is entered.
        toast("密码不能为空");
        change.binding.psw.setText("metro2026");
        change.binding.cpsw.setText("metro2026");
        change.binding.submit.performClick();
        toast("修改成功");
        AppHost.waitFor("back", () -> AppHost.top() instanceof AccountAndSecurity, 10000);
        ((AccountAndSecurity) AppHost.top()).leftClick();

        tab.binding.setting.getRoot().performClick();
        AppHost.waitFor("settings", () -> AppHost.top() instanceof Settings, 10000);
        ((Settings) AppHost.top()).binding.logout.performClick();
        // Confirms the logout dialog. The tab's login layout turning visible shows the session
        // ended.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        AppHost.waitFor("logged out", () -> tab.binding.loginLayout.getVisibility() == View.VISIBLE, 10000);

        tab.binding.login.performClick();
        AppHost.waitFor("login", () -> AppHost.top() instanceof Login, 10000);
        Login login = (Login) AppHost.top();
        login.binding.switchLogin.performClick();
        // Password mode shows the password field in place of the code.
        assertTrue(login.binding.pswInput.isShown() && !login.binding.codeInput.isShown());
        login.binding.phoneInput.setText("13900000002");
        login.binding.pswInput.setText("metro2026");
        login.binding.checkbox.setChecked(true);
        login.binding.submit.performClick();
        AppHost.waitFor("validate phone", () -> AppHost.top() instanceof ValidatePhone, 10000);
        ValidatePhone validate = (ValidatePhone) AppHost.top();
        String code = smsCode(validate.binding.getCode, "13900000002");
        // Picks a code sure to differ from the real one: 000001 when the real code is 000000,
        // otherwise 000000. The wrong code must be refused before the real one is sent.
        validate.binding.codeInput.setText(code.equals("000000") ? "000001" : "000000");
        validate.binding.submit.performClick();
        toast("验证码错误或已过期");
        validate.binding.codeInput.setText(code);
        validate.binding.submit.performClick();
        AppHost.waitFor("logged in with the password", () -> SharedPreferencesUtils.get(0, "is_login", false)
                && AppHost.top() instanceof Start && tab.binding.userInfo.getVisibility() == View.VISIBLE, 10000);
        // The stored has_password flag must be set after the password login.
        assertTrue(SharedPreferencesUtils.get(0, "has_password", false));
    }

    @Test
    public void alipayLoginHandsOverToTheAlipayApp() throws Exception {
        personTab().binding.login.performClick();
        AppHost.waitFor("login", () -> AppHost.top() instanceof Login, 10000);
        Login login = (Login) AppHost.top();
        login.binding.checkbox.setChecked(true);
        login.binding.alipayLogin.performClick();
        // Reuses PayCardPathTest's handoff check with the Alipay start URL prefix.
        PayCardPathTest.handedOver("alipays://platformapi/startapp?appId=20000067&url=");
        // No Alipay app answers, so nobody is signed in.
        assertEquals(login, AppHost.top());
        assertFalse(SharedPreferencesUtils.get(0, "is_login", false));
    }

    @Test
    public void aFeedbackSubmittedOnTheRoutedPageIsListedInMyFeedback() throws Exception {
        registered("13900000003");
        // Loads the generated ARouter group "app" into a map. The feedback page is opened by the
        // class its route names, so the test follows the routed destination.
        Map<String, RouteMeta> atlas = new HashMap<>();
        new ARouter$$Group$$app().loadInto(atlas);
        RxBus.get().post(new CommonEvent.GoNewPageEvent((Class) atlas.get("/app/person/feedback").getDestination()));
        // The type text is filled in after the page opens, so the wait includes it before the type
        // is read.
        AppHost.waitFor("feedback", () -> AppHost.top() instanceof Feedback
                && ((Feedback) AppHost.top()).binding.type.getText().length() > 0, 10000);
        Feedback feedback = (Feedback) AppHost.top();
        assertEquals("乘车码问题", feedback.binding.type.getText().toString());
        feedback.binding.submit.performClick();
        // An empty submit must be refused with the please-input-content toast.
        toast(feedback.getString(R.string.please_input_content));
        feedback.binding.input.setText("进站闸机扫码后没有反应，等了很久");
        feedback.binding.submit.performClick();
        toast(feedback.getString(R.string.success));
        AppHost.waitFor("closed", () -> AppHost.top() instanceof Start, 10000);

        RxBus.get().post(new CommonEvent.GoNewPageEvent((Class) FeedbackList.class));
        AppHost.waitFor("feedback list", () -> AppHost.top() instanceof FeedbackList, 10000);
        // Collects views whose text matches the tab label, and the first match is tapped to open
        // the user's own list.
        ArrayList<View> mine = new ArrayList<>();
        ((FeedbackList) AppHost.top()).getView().findViewsWithText(mine, "我的", View.FIND_VIEWS_WITH_TEXT);
        mine.get(0).performClick();
        // Waits for more than two rows. Row 1 is then opened and must hold the content just
        // submitted with no reply yet.
        AppHost.waitFor("my feedback", () -> AppHost.top() instanceof MyFeedBackList
                && ((MyFeedBackList) AppHost.top()).binding.rv.getAdapter().getItemCount() > 2, 10000);
        RecyclerView rv = ((MyFeedBackList) AppHost.top()).binding.rv;
        // Measure and layout give the RecyclerView a 1080x1920 frame so it binds view holders.
        // Without layout, findViewHolderForAdapterPosition returns null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppHost.waitFor("detail", () -> AppHost.top() instanceof FeedbackDetail, 10000);
        assertEquals("进站闸机扫码后没有反应，等了很久", ((FeedbackDetail) AppHost.top()).binding.content.getText().toString());
        assertEquals("暂时还没有回复内容", ((FeedbackDetail) AppHost.top()).binding.reply.getText().toString());
    }

    /** Taps the confirm button of the dialog on top. */
    static boolean confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        // Returns true so it can sit inside a waitFor condition, clicking the latest dialog's
        // confirm button on each poll.
        return true;
    }

    @Test
    public void anAccessibilityAppointmentIsBookedAndListed() throws Exception {
        registered("13900000004");
        RxBus.get().post(new CommonEvent.GoNewPageEvent((Class) AppointmentList.class));
        AppHost.waitFor("appointment types", () -> AppHost.top() instanceof AppointmentList, 10000);
        AppointmentList list = (AppointmentList) AppHost.top();
        list.binding.item2.performClick();
        AppHost.waitFor("booking page", () -> AppHost.top() instanceof SvrAppointment, 10000);
        SvrAppointment svr = (SvrAppointment) AppHost.top();
        // Opening the booking page shows a warning dialog that is confirmed before the fields are
        // filled.
        AppHost.waitFor("luggage warning", () -> ShadowDialog.getLatestDialog().isShowing(), 10000);
        confirmDialog();
        svr.binding.name.setText("李四");
        svr.binding.submit.performClick();
        // A name alone is not enough: submitting without a phone must be refused with the
        // please-input-phone toast.
        toast(svr.getString(R.string.please_input_phone));
        svr.binding.phone.setText("13900000004");
        svr.binding.line.performClick();
        AppHost.waitFor("line", () -> confirmDialog() && "1".equals(svr.binding.line.getText().toString()), 10000);
        svr.binding.sta.performClick();
        AppHost.waitFor("station", () -> confirmDialog() && svr.binding.sta.getStaModel() != null, 10000);
        svr.binding.serviceTime.performClick();
        // A slot next year: the picker opens on today's first slot, which may have passed.
        ((LoopView) ShadowDialog.getLatestDialog().findViewById(R.id.year_loop)).setCurrentPosition(1);
        confirmDialog();
        svr.binding.remark.setText("轮椅出行，需要站内协助");
        svr.binding.submit.performClick();
        toast("预约成功");
        // A successful booking returns to the same AppointmentList instance.
        AppHost.waitFor("back to the types", () -> AppHost.top() == list, 10000);

        ArrayList<View> mine = new ArrayList<>();
        list.getView().findViewsWithText(mine, "我的", View.FIND_VIEWS_WITH_TEXT);
        mine.get(0).performClick();
        AppHost.waitFor("my appointments", () -> AppHost.top() instanceof Appointment
                && ((Appointment) AppHost.top()).binding.rv.getAdapter().getItemCount() == 1, 10000);
        RecyclerView rv = ((Appointment) AppHost.top()).binding.rv;
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        // Casts the view holder to the library's BaseViewHolder to read the row's binding.
        AdapterAppointmentItemBinding row = ((BaseViewHolder<AdapterAppointmentItemBinding>) rv.findViewHolderForAdapterPosition(0)).viewBinding;
        assertEquals("无障碍服务", row.title.getText().toString());
        assertEquals("火车站", row.staName.getText().toString());
    }

    @Test
    public void aChangedNicknameShowsInThePersonCentre() throws Exception {
        PersonCenter tab = registered("13900000005");
        tab.binding.information.getRoot().performClick();
        AppHost.waitFor("user information", () -> AppHost.top() instanceof UserInformation, 10000);
        ((UserInformation) AppHost.top()).binding.niceName.performClick();
        AppHost.waitFor("nickname page", () -> AppHost.top() instanceof ChangeNiceName, 10000);
        ChangeNiceName change = (ChangeNiceName) AppHost.top();
        change.binding.niceName.setText("");
        change.binding.submit.performClick();
        toast("昵称不能为空, 并且长度不能超过16个字");
        change.binding.niceName.setText("地铁通勤族");
        change.binding.submit.performClick();
        AppHost.waitFor("saved", () -> AppHost.top() instanceof UserInformation
                && "地铁通勤族".equals(((UserInformation) AppHost.top()).binding.niceName.getText().toString()), 10000);
        assertEquals("地铁通勤族", tab.binding.username.getText().toString());
    }

    @Test
    public void anAvatarPickedFromTheAlbumIsCompressedAndUploaded() throws Exception {
        PersonCenter tab = registered("13900000008");
        tab.binding.information.getRoot().performClick();
        AppHost.waitFor("user information", () -> AppHost.top() instanceof UserInformation, 10000);
        UserInformation info = (UserInformation) AppHost.top();
        File photo = new File(info.requireContext().getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a 64x64 PNG to the cache directory to serve as the picked album image.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(info.requireActivity().getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        info.binding.avatar.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.photo_album).performClick();
        ShadowActivity activity = shadowOf(info.requireActivity());
        // Robolectric records the activity started for a result. The pick must be an
        // ACTION_GET_CONTENT intent.
        Intent pick = activity.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Answers the pick with the PNG's file Uri, as the album app would.
        activity.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The upload is seen once the stored thumb path starts with avatar/.
        AppHost.waitFor("uploaded", () -> SharedPreferencesUtils.get(0, "user_photo_thumb", "").startsWith("avatar/"), 10000);
        // Fetches the stored path from the backend's /res/ endpoint. A JPEG content type shows the
        // PNG was re-encoded before upload.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("ckfw.server") + "/res/"
                + SharedPreferencesUtils.get(0, "user_photo_thumb", "")).openConnection();
        assertEquals("image/jpeg", c.getContentType());
    }

    @Test
    public void aDestroyedAccountIsLoggedOutAndCannotLogInAgain() throws Exception {
        PersonCenter tab = registered("13900000006");
        tab.binding.accountAndSecurity.getRoot().performClick();
        AppHost.waitFor("account and security", () -> AppHost.top() instanceof AccountAndSecurity, 10000);
        ((AccountAndSecurity) AppHost.top()).binding.destroyUser.performClick();
        AppHost.waitFor("notice", () -> AppHost.top() instanceof DestroyUserAgreement, 10000);
        ((DestroyUserAgreement) AppHost.top()).binding.submit.performClick();
        AppHost.waitFor("select", () -> AppHost.top() instanceof DestroyUserSelect, 10000);
        ((DestroyUserSelect) AppHost.top()).binding.phone.performClick();
        AppHost.waitFor("validate phone", () -> AppHost.top() instanceof ValidatePhone, 10000);
        ValidatePhone validate = (ValidatePhone) AppHost.top();
        // The destroy flow asks for the phone's SMS code before the destroy page opens.
        validate.binding.codeInput.setText(smsCode(validate.binding.getCode, "13900000006"));
        validate.binding.submit.performClick();
        AppHost.waitFor("destroy page", () -> AppHost.top() instanceof DestroyUser, 10000);
        DestroyUser destroy = (DestroyUser) AppHost.top();
        destroy.binding.submit.performClick();
        // A submit without a reason must be refused with this toast. The confirm dialog only
        // follows once a reason is given.
        toast("请填写注销理由");
        destroy.binding.input.setText("不再使用");
        destroy.binding.submit.performClick();
        confirmDialog();
        AppHost.waitFor("logged out", () -> AppHost.top() instanceof Start
                && tab.binding.loginLayout.getVisibility() == View.VISIBLE, 10000);
        // The stored login flag is cleared along with the visible logout.
        assertFalse(SharedPreferencesUtils.get(0, "is_login", false));

        tab.binding.login.performClick();
        AppHost.waitFor("login", () -> AppHost.top() instanceof Login, 10000);
        Login login = (Login) AppHost.top();
        login.binding.phoneInput.setText("13900000006");
        login.binding.codeInput.setText(smsCode(login.binding.getCode, "13900000006"));
        login.binding.checkbox.setChecked(true);
        login.binding.submit.performClick();
        // After destruction, the same phone and a fresh code are refused as unregistered.
        toast("该手机号未注册");
    }

    @Test
    public void anExpiredTokenLogsTheUserOutWithTheStartDialog() throws Exception {
        PersonCenter tab = registered("13900000007");
        // Keeps the current token to show that the out-of-app login below leaves local storage
        // untouched.
        String token = SharedPreferencesUtils.get(0, "authorization_token", "");
        // The same phone signs in elsewhere, which ends this install's session on the server.
        post("/user-service/user/code/send", "{\"phone\":\"13900000007\"}");
        post("/user-service/user/login", "{\"phoneNo\":\"13900000007\",\"type\":\"1\",\"code\":\""
                + AppHost.backend().lastCode("13900000007") + "\"}");
        // Nothing local has changed yet; only the poll below finds the session ended on the
        // server.
        assertEquals(token, SharedPreferencesUtils.get(0, "authorization_token", ""));
        // Posting PollingToken starts the token check. The expected outcome is the expired dialog,
        // the login layout shown, the login flag cleared and an empty stored token.
        RxBus.get().post(new CommonEvent.PollingToken());
        AppHost.waitFor("expired dialog", () -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog()
                .findViewById(R.id.confirm_button) != null && tab.binding.loginLayout.getVisibility() == View.VISIBLE, 10000);
        assertFalse(SharedPreferencesUtils.get(0, "is_login", false));
        assertEquals("", SharedPreferencesUtils.get(0, "authorization_token", ""));
    }

    /**
     * Posts JSON straight to the backend at the ckfw.server property, bypassing the app. For an
     * error status, getInputStream throws an IOException, which fails the test.
     */
    private static String post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("ckfw.server") + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
