/*
 * Drives InnerFullWebPresenter only through RxBus. Each test posts a CommandHandlerEvent, drains
 * the main looper, and reads the last ExecuteCommandResult or GotoSchemaPage that the
 * subscriptions from setUp collected. A routed command is checked by its GotoSchemaPage URL.
 * Failures are checked by searching the Gson form of the result's web model for the fail callback
 * name and a message for the kind of failure. setUp and tearDown pair the presenter's init and
 * destroy with subscribing and disposing.
 */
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
 * A page command "namespace.method" reaches the handler's method of that name; an unknown
 * namespace or method, or an error in the handler's method, answers the page's fail callback.
 */
@RunWith(RobolectricTestRunner.class)
public class InnerFullWebPresenterTest {
    /**
     * Holds both bus subscriptions so tearDown can drop them together. Without dispose, they would
     * keep adding to this instance's list while later tests post events.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final List<Object> events = new ArrayList<>();
    private InnerFullWebPresenter presenter;

    @Before
    public void setUp() {
        presenter = new InnerFullWebPresenter();
        presenter.initPresenterData();
        // The subscriptions exist before any command is posted, so no answer is missed.
        disposables.add(RxBus.get().toObservable(WebEvent.ExecuteCommandResult.class).subscribe(events::add));
        disposables.add(RxBus.get().toObservable(CommonEvent.GotoSchemaPage.class).subscribe(events::add));
    }

    @After
    public void tearDown() {
        disposables.dispose();
        presenter.onDestroy();
    }

    /** The last answer to the command (pages left open by other tests may answer it too). */
    private Object send(String command, String data) {
        return send(new SerializableMap<>(), command, data);
    }

    private Object send(SerializableMap<String, String> params, String command, String data) {
        // Clears earlier answers so the element returned belongs to this command. If nothing
        // answered, events.get(-1) throws IndexOutOfBoundsException.
        events.clear();
        RxBus.get().post(new WebEvent.CommandHandlerEvent(params, command, data));
        // Runs the work queued on the main looper, so answers posted from it are collected before
        // the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        return events.get(events.size() - 1);
    }

    private static String json(Object result) {
        // Serialises only the web result model, so assertions search its fields as JSON text.
        // Passing a GotoSchemaPage here fails the cast.
        return new Gson().toJson(((WebEvent.ExecuteCommandResult) result).getWebResultModel());
    }

    @Test
    public void commandRunsTheNamedHandlerMethod() {
        Object page = send("wzmtr.common.launchApp", "{\"data\":{\"schema\":\"demo://open\"}}");
        // The command's data.schema value comes back unchanged as the URL of the schema-page
        // event.
        assertEquals("demo://open", ((CommonEvent.GotoSchemaPage) page).getUrl());
    }

    @Test
    public void unknownCommandOrHandlerErrorAnswersFailCallback() {
        String callback = "{\"callback\":{\"success\":\"ok\",\"fail\":\"onFail\"}}";
        // The same callback JSON is used for every case. Each answer must name the fail callback
        // and carry the message for its failure kind.
        String method = json(send("wzmtr.common.noSuchMethod", callback));
        assertTrue(method, method.contains("\"fail\":\"onFail\"") && method.contains("无法执行的方法"));
        String namespace = json(send("wzmtr.nope.getUserInfo", callback));
        assertTrue(namespace, namespace.contains("\"fail\":\"onFail\"") && namespace.contains("没有找到对应的命令"));
        // A page opened without app info: the handler's method fails reading the app id.
        String error = json(send(null, "wzmtr.user.getUserInfo", callback));
        // On a handler error only the fail name is expected, so the success key must be absent
        // from the JSON.
        assertTrue(error, error.contains("\"fail\":\"onFail\"") && !error.contains("\"success\""));
    }
}
