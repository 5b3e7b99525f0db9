package org.dormeza.wzmetro.ckfw.mqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.android.common.bus.RxBus;

import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.dormeza.wzmetro.ckfw.bean.PersonCenterEvent;
import org.dormeza.wzmetro.ckfw.bean.common.CommonEvent;
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * Through Debian's mosquitto (build/mqtt-broker.sh): the app logs in with its client id and the
 * id reversed, and a message published to its topic becomes the app's events.
 */
@RunWith(RobolectricTestRunner.class)
public class MqttServiceTest {

    private static final String CLIENT_ID = "cid4711abc";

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
    public void orderMessageFromBrokerRefreshesUserAndOpensJourneyDetails() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        broker = new ProcessBuilder("sh", "build/mqtt-broker.sh", "" + port, CLIENT_ID, "server")
                .inheritIO().start();
        waitForPort(port);
        System.setProperty("ckfw.mqtt", "tcp://127.0.0.1:" + port);
        SharedPreferencesUtils.put(0, "user_phone", "13800000000");

        // What Android does for MqttAndroidClient's bindService: hand over Paho's service binder.
        Application app = RuntimeEnvironment.getApplication();
        org.eclipse.paho.android.service.MqttService paho =
                Robolectric.buildService(org.eclipse.paho.android.service.MqttService.class).create().get();
        Intent bind = new Intent().setClassName(app, paho.getClass().getName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, paho.getClass()), paho.onBind(bind));

        List<Object> events = new CopyOnWriteArrayList<>();
        RxBus.get().toObservable(PersonCenterEvent.ItpsGetUserInfoEvent.class).subscribe(events::add);
        RxBus.get().toObservable(CommonEvent.GoNewWebPageEvent.class).subscribe(events::add);
        service = Robolectric.buildService(MqttService.class, new Intent().putExtra("clientId", CLIENT_ID))
                .create().startCommand(0, 1);

        // Retained (-r), so the broker hands it over whenever the app's subscription arrives.
        String extras = "{\"Status\":280,\"OrderCode\":\"A1\"}";
        Process pub = new ProcessBuilder("mosquitto_pub", "-h", "127.0.0.1", "-p", "" + port,
                "-u", "server", "-P", "revres", "-r", "-t", "v1/devices/me/attributes",
                "-m", "{\"busType\":\"order\",\"alias\":[\"13800000000\"],\"extras\":" + extras + "}")
                .inheritIO().start();
        assertEquals(0, pub.waitFor());

        long end = System.currentTimeMillis() + 20000;
        while (events.size() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(2, events.size());
        assertTrue(((PersonCenterEvent.ItpsGetUserInfoEvent) events.get(0)).isForce());
        assertEquals("/journeyRecordDetails?status=3&find=" + URLEncoder.encode(extras, "UTF-8"),
                ((CommonEvent.GoNewWebPageEvent) events.get(1)).getUrl());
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
