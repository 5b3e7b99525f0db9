package org.dormeza.wzmetro.ckfw.presenter.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.common.bus.RxBus;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

import org.dormeza.wzmetro.ckfw.bean.common.CommonEvent;
import org.dormeza.wzmetro.ckfw.bean.common.SerializableMap;
import org.dormeza.wzmetro.ckfw.bean.common.WebEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A page command "namespace.method" reaches the handler's method of that name; an unknown method
 * answers the page's fail callback.
 */
@RunWith(RobolectricTestRunner.class)
public class InnerFullWebPresenterTest {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final List<Object> events = new ArrayList<>();
    private InnerFullWebPresenter presenter;

    @Before
    public void setUp() {
        presenter = new InnerFullWebPresenter();
        presenter.initPresenterData();
        disposables.add(RxBus.get().toObservable(WebEvent.ExecuteCommandResult.class).subscribe(events::add));
        disposables.add(RxBus.get().toObservable(CommonEvent.GotoSchemaPage.class).subscribe(events::add));
    }

    @After
    public void tearDown() {
        disposables.dispose();
        presenter.onDestroy();
    }

    private void send(String command, String data) {
        RxBus.get().post(new WebEvent.CommandHandlerEvent(new SerializableMap<>(), command, data));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void commandRunsTheNamedHandlerMethod() {
        send("wzmtr.common.launchApp", "{\"data\":{\"schema\":\"demo://open\"}}");
        assertEquals(1, events.size());
        assertEquals("demo://open", ((CommonEvent.GotoSchemaPage) events.get(0)).getUrl());
    }

    @Test
    public void unknownMethodAnswersFailCallback() {
        send("wzmtr.common.noSuchMethod", "{\"callback\":{\"success\":\"ok\",\"fail\":\"onFail\"}}");
        assertEquals(1, events.size());
        String json = new Gson().toJson(((WebEvent.ExecuteCommandResult) events.get(0)).getWebResultModel());
        assertTrue(json, json.contains("\"fail\":\"onFail\"") && json.contains("无法执行的方法"));
    }
}
