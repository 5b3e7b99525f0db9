package org.dormeza.wzmetro.ckfw.mqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.android.common.bus.RxBus;

import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.dormeza.wzmetro.ckfw.app.AppHost;
import org.dormeza.wzmetro.ckfw.bean.PersonCenterEvent;
import org.dormeza.wzmetro.ckfw.bean.common.CommonEvent;
import org.dormeza.wzmetro.ckfw.service.DemoIntentService;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.Start;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.login.Login;
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.BackendServer;

/**
 * From the app's start through Debian's mosquitto (build/mqtt-broker.sh): after login the push
 * client id is bound, MainActivity starts MqttService with it, and a message published to the
 * app's topic becomes the events its busType names.
 */
@RunWith(RobolectricTestRunner.class)
public class MqttServiceTest {

    private static final String PHONE = "13800000000";

    private Process broker;
    private ServiceController<MqttService> service;

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
        if (broker != null) {
            broker.destroy();
        }
        System.clearProperty("ckfw.mqtt");
    }

    @Test
    public void orderMessageAfterLoginRefreshesUserAndOpensJourneyDetails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer backend = AppHost.backend();
        AppHost.launch();
        AppHost.agreeProtocol();
        // Agreeing initializes the push SDK, which starts the app's push service with a client id;
        // Robolectric only records started services, so run it here.
        Intent push = nextStarted(DemoIntentService.class);
        String clientId = app.getSharedPreferences("push_stand_in", Context.MODE_PRIVATE).getString("client_id", null);
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        broker = new ProcessBuilder("/bin/sh", "build/mqtt-broker.sh", "" + port, clientId, "server").inheritIO().start();
        waitForPort(port);
        System.setProperty("ckfw.mqtt", "tcp://127.0.0.1:" + port);
        Robolectric.buildService(DemoIntentService.class, push).create().startCommand(0, 1);

        AppHost.waitFor("Start", () -> AppHost.top() instanceof Start, 10000);
        ShadowDialog.getLatestDialog().dismiss();
        RxBus.get().post(new PersonCenterEvent.GoUserLoginPage());
        AppHost.waitFor("login", () -> AppHost.top() instanceof Login, 10000);
        Login login = (Login) AppHost.top();
        login.binding.phoneInput.setText(PHONE);
        login.binding.getCode.performClick();
        AppHost.waitFor("sms", () -> backend.lastCode(PHONE) != null, 10000);
        login.binding.codeInput.setText(backend.lastCode(PHONE));
        login.binding.checkbox.setChecked(true);
        login.binding.submit.performClick();
        AppHost.waitFor("logged in", () -> SharedPreferencesUtils.get(0, "is_login", false), 10000);

        // The bound client id opens the MQTT channel: MainActivity starts MqttService, which
        // Robolectric records; what Android does for MqttAndroidClient's bindService is done too.
        Intent start = nextStarted(MqttService.class);
        assertEquals(clientId, start.getStringExtra("clientId"));
        org.eclipse.paho.android.service.MqttService paho =
                Robolectric.buildService(org.eclipse.paho.android.service.MqttService.class).create().get();
        Intent bind = new Intent().setClassName(app, paho.getClass().getName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, paho.getClass()), paho.onBind(bind));
        List<Object> events = new CopyOnWriteArrayList<>();
        RxBus.get().toObservable(PersonCenterEvent.ItpsGetUserInfoEvent.class).subscribe(events::add);
        RxBus.get().toObservable(CommonEvent.GoNewWebPageEvent.class).subscribe(events::add);
        service = Robolectric.buildService(MqttService.class, start).create().startCommand(0, 1);

        // Retained (-r), so the broker hands it over whenever the app's subscription arrives.
        String extras = "{\"Status\":280,\"OrderCode\":\"A1\"}";
        Process pub = new ProcessBuilder("/usr/bin/mosquitto_pub", "-h", "127.0.0.1", "-p", "" + port,
                "-u", "server", "-P", "revres", "-r", "-t", "v1/devices/me/attributes",
                "-m", "{\"busType\":\"order\",\"alias\":[\"" + PHONE + "\"],\"extras\":" + extras + "}")
                .inheritIO().start();
        assertEquals(0, pub.waitFor());

        String journey = "/journeyRecordDetails?status=3&find=" + URLEncoder.encode(extras, "UTF-8");
        // The app posts other user-info refreshes of its own after login: look for the pushed ones.
        AppHost.waitFor("pushed events", () -> events.stream().anyMatch(e -> e instanceof CommonEvent.GoNewWebPageEvent
                && journey.equals(((CommonEvent.GoNewWebPageEvent) e).getUrl())), 20000);
        assertTrue(events.stream().anyMatch(e -> e instanceof PersonCenterEvent.ItpsGetUserInfoEvent
                && ((PersonCenterEvent.ItpsGetUserInfoEvent) e).isForce()));
    }

    /** Waits for the app to start the given service and returns the intent it started it with. */
    private static Intent nextStarted(Class<?> type) throws InterruptedException {
        Intent[] found = new Intent[1];
        AppHost.waitFor(type.getSimpleName() + " started", () -> {
            Intent next;
            while (found[0] == null && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        }, 10000);
        return found[0];
    }

    private void waitForPort(int port) throws Exception {
        for (int i = 0; i < 100 && broker.isAlive(); i++) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                return;
            } catch (java.io.IOException e) {
                Thread.sleep(100);
            }
        }
        throw new AssertionError("mosquitto did not start on port " + port);
    }
}
