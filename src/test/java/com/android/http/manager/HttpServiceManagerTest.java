/*
 * Runs FileHttpHelper.downloadFile end to end under Robolectric against a local HTTP server that
 * serves a 20000-byte file at /res/h5/dist.zip. setUp points OkHttpManager at that server through
 * the SERVER system property and installs a client. download records each callback into mEvents
 * and waits for an end event, and the tests check the order of events and the written file.
 * tearDown clears the property so other test classes reach their own server.
 */
package com.android.http.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.android.http.callback.FileDownLoadCallback;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.dormeza.wzmetro.ckfw.network.fileNet.FileHttpHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class HttpServiceManagerTest {

    private HttpServer mServer;
    private final List<String> mEvents = new ArrayList<>();
    /**
     * Read by the wait loop in download and set by the end callbacks, which may run on another
     * thread.
     */
    private volatile boolean mEnded;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the server
        // address.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/res/h5/dist.zip", exchange -> {
            // A fixed length sends Content-Length: 20000, the value the test expects back in
            // onPrepare.
            exchange.sendResponseHeaders(200, 20000);
            exchange.getResponseBody().write(new byte[20000]);
            exchange.close();
        });
        mServer.start();
        // With the property set, requests go to this server instead of the host given to
        // downloadFile, yet the request path /res/h5/... must still match the context above.
        System.setProperty(OkHttpManager.SERVER, "http://127.0.0.1:" + mServer.getAddress().getPort());
        RetrofitManager.getInstance()
                .setBaseUrl("https://app.transit.example:6443")
                .setOkHttpClient(OkHttpManager.getInstance().build());
    }

    @After
    public void tearDown() {
        System.clearProperty(OkHttpManager.SERVER);
        mServer.stop(0);
    }

    private void download(String path, File file) throws InterruptedException {
        new FileHttpHelper().downloadFile("https://appts.metro.example:6443/res/", path, file.getPath(), new FileDownLoadCallback<ResponseBody>() {
            @Override
            public void onPrepare(long contentLength) {
                mEvents.add("prepare " + contentLength);
            }

            @Override
            public void onProgress(int progress) {
                // Progress must be reported on the main thread.
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                mEvents.add("progress " + progress);
            }

            @Override
            public void onDownloadComplete() {
                mEvents.add("complete");
                mEnded = true;
            }

            @Override
            public void onFailure(String msg) {
                mEvents.add("failure");
                mEnded = true;
            }
        });
        // Waits up to 500 × 10 ms = 5 s; idling the paused main looper on each pass runs callbacks
        // posted to it, and without that, progress and completion would never arrive.
        for (int i = 0; i < 500 && !mEnded; i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void downloadWritesFileWithProgress() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dist.zip");
        download("h5/dist.zip", file);
        assertEquals("prepare 20000", mEvents.get(0));
        // Progress must reach 100 just before complete; earlier steps are not checked.
        assertEquals("progress 100", mEvents.get(mEvents.size() - 2));
        assertEquals("complete", mEvents.get(mEvents.size() - 1));
        assertEquals(20000, file.length());
    }

    @Test
    public void missingFileFails() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "none.zip");
        // The server has no handler for this path, so it answers 404, and the download must fail
        // without creating the file.
        download("h5/none.zip", file);
        // failure must be the only event, with no prepare or progress before it.
        assertEquals(List.of("failure"), mEvents);
        assertFalse(file.exists());
    }
}
