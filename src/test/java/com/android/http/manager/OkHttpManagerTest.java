/*
 * Checks how requests built by the app's Retrofit services are rewritten before they leave, with
 * no network: an interceptor added last records the outgoing request in sSent and answers with an
 * empty JSON body. Two tests compare the recorded URL and headers. The third sets the SERVER
 * property, so the interceptor proceeds to a local server that echoes the path and query back. The
 * client is built once for the class, and the property is cleared before each test.
 */
package com.android.http.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.android.http.model.ResultModel;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.dormeza.wzmetro.ckfw.bean.AppPackageInfoModel;
import org.dormeza.wzmetro.ckfw.network.fileNet.FileService;
import org.dormeza.wzmetro.ckfw.network.innerNet.InnerApiService;
import org.dormeza.wzmetro.ckfw.network.thirdNet.ThirdService;
import org.junit.BeforeClass;
import org.junit.Test;

public class OkHttpManagerTest {

    /**
     * Static and volatile because the interceptor writes it on the request thread while the test
     * reads it after blockingFirst.
     */
    private static volatile Request sSent;

    @org.junit.Before
    public void noSetting() {
        // Other test classes in this JVM point the app at their own server.
        System.clearProperty(OkHttpManager.SERVER);
    }

    @BeforeClass
    public static void setUpClient() {
        // As Net sets it up; without the setting the last interceptor answers instead of the
        // network, recording the request that would leave.
        RetrofitManager.getInstance()
                .setBaseUrl("https://app.transit.example:6443")
                .setOkHttpClient(OkHttpManager.getInstance().addInterceptor(chain -> {
                    sSent = chain.request();
                    // The call goes on to the network only when the property is set.
                    if (System.getProperty(OkHttpManager.SERVER) != null) {
                        return chain.proceed(chain.request());
                    }
                    // A canned 200 response with body {}, enough for the services to produce a
                    // result.
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK")
                            .body(ResponseBody.create(MediaType.get("application/json"), "{}")).build();
                }).build());
    }

    private static <T> T service(Class<T> service) {
        // Makes a new service proxy on each call, all sharing the one client set in setUpClient.
        return RetrofitManager.getInstance().getRetrofit().create(service);
    }

    @Test
    public void domainHeaderPicksHost() {
        service(ThirdService.class).getWxUserInfo("tok", "oid").blockingFirst();
        // The request leaves for the weixin host, with the query built from the arguments and no
        // domain header, so the header is consumed before sending.
        assertEquals("https://api.weixin.qq.com/sns/userinfo?access_token=tok&openid=oid", sSent.url().toString());
        assertNull(sSent.header("domain"));
    }

    @Test
    public void domainPathGoesBeforeRequestPath() {
        service(FileService.class).downloadFile("https://appts.metro.example:6443/res/", "h5/dist.zip").blockingFirst();
        // The base path /res/ passed to downloadFile stays in front of the request path
        // h5/dist.zip.
        assertEquals("https://appts.metro.example:6443/res/h5/dist.zip", sSent.url().toString());
    }

    @Test
    public void settingSendsToLocalServer() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            // The reply echoes the request path as msg and the raw query as versionNo, so the
            // assertions see exactly what was sent.
            byte[] body = ("{\"code\":200,\"msg\":\"" + exchange.getRequestURI().getPath()
                    + "\",\"data\":{\"versionNo\":\"" + query + "\"}}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty(OkHttpManager.SERVER, "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            ResultModel<AppPackageInfoModel> result = service(InnerApiService.class).checkVersion("android").blockingFirst();
            assertEquals(200, result.getCode().intValue());
            assertEquals("/inner-service/package/getNewPackageInfo", result.getMsg());
            // checkVersion("android") is sent as the query type=android.
            assertEquals("type=android", result.getData().getVersionNo());
        } finally {
            // Cleared in finally, so a failed assertion does not leave later tests sending to a
            // stopped server.
            System.clearProperty(OkHttpManager.SERVER);
            server.stop(0);
        }
    }
}
