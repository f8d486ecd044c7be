/*
 * Runs HttpRequest end to end against a loopback HttpServer. The JVM http proxy properties route
 * every plain-http URL to that server, so the test URLs need no real host. The server records what
 * each path received, a callback stores the parsed Reply or a failure string in result, and await
 * pumps the main looper until one of them arrives. A last test round-trips JsonMapper on a nested
 * object.
 */
package com.zendanix.common.http.request;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.zendanix.common.json.ClassValue;
import com.zendanix.common.json.JsonField;
import com.zendanix.common.json.JsonMapper;
import com.zendanix.common.util.StringUtil;
import com.zendanix.share.AppTestBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The request pipeline as ServerApi drives it, against a loopback server reached through the JVM's http proxy. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpRequestTest {
    public static class Run {
        /**
         * The ID and TITLE keys match the items in the server's success reply.
         */
        @JsonField("ID") int id;
        @JsonField("TITLE") String title;
    }

    /** Shaped like the app's replies: code, message and a data list typed by @ClassValue. */
    public static class Reply {
        @ClassValue Class<?> type = Run.class;
        @JsonField("code") int code;
        @JsonField("message") String message;
        @JsonField("data") List<Run> data;
    }

    public static class Lap {
        @JsonField("RUN") Run run;
        @JsonField("SPLITS") List<Run> splits;
    }

    /** What every parser under share/api/response does. */
    static class ReplyParser implements ResponseParser<Reply> {
        @Override
        public Reply parse(String content) {
            // Fills a fresh Reply from the body text, with the key mapping taken from the field
            // annotations alone.
            return new JsonMapper().fillObjectFromString(new Reply(), content);
        }
    }

    private HttpServer server;
    /**
     * A concurrent map, since the server's handler thread writes to it while the test thread reads
     * it.
     */
    private final Map<String, String> received = new ConcurrentHashMap<>();
    private Object result;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Each entry is the Content-Type header, a newline, then the body, so one string check
            // covers both.
            received.put(path, exchange.getRequestHeaders().getFirst("Content-Type") + "\n"
                    + new String(exchange.getRequestBody().readAllBytes(), UTF_8));
            // Paths ending in /said get code 3 with a message and no data; all other paths get
            // code 0 and two runs.
            byte[] reply = (path.endsWith("/said") ? "{\"code\":3,\"message\":\"图片过多\"}"
                    : "{\"code\":0,\"message\":\"ok\",\"data\":[{\"ID\":7,\"TITLE\":\"晨跑\"},{\"ID\":8,\"TITLE\":\"夜跑\"}]}")
                    .getBytes(UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        // The JVM's default proxy selector reads these properties, so a request to any host
        // reaches this server as a proxy request, and getPath still sees the URL's path.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void stopServer() throws Exception {
        AppTestBase.forgetSingletons();
        // Cleared so that later tests in the same JVM connect directly again.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    private HttpRequest<Reply> request(String url) {
        HttpRequest<Reply> request = new HttpRequest<>(RuntimeEnvironment.getApplication(), url);
        request.setResponseParser(new ReplyParser());
        request.setCallback(new HttpCallback<Reply>() {
            @Override
            public void onSuccess(Reply response) {
                result = response;
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // A failure is stored as "code:message", a String, so a test's cast to Reply fails
                // loudly.
                result = errorCode + ":" + errorMessage;
            }
        });
        return request;
    }

    private Object await() throws InterruptedException {
        // Up to 500 rounds of 20 ms; it returns null if no callback ran within about ten seconds.
        for (int i = 0; i < 500 && result == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return result;
    }

    @Test
    public void aFormPostIsSentAndItsReplyMappedWithTheNestedList() throws Exception {
        // LinkedHashMap keeps insertion order, which the exact body string checked below depends
        // on.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("login_account", "runner");
        params.put("password", "123456");
        HttpRequest<Reply> login = request("http://api.sample.example/api/user/login");
        login.setPostData(StringUtil.toParamString(params));
        login.execute();

        Reply reply = (Reply) await();
        // Form posts go out URL-encoded as UTF-8, with the parameters in map order joined by &.
        assertEquals("application/x-www-form-urlencoded; charset=UTF-8\nlogin_account=runner&password=123456",
                received.get("/api/user/login"));
        assertEquals(0, reply.code);
        assertEquals(2, reply.data.size());
        assertEquals(7, reply.data.get(0).id);
        assertEquals("夜跑", reply.data.get(1).title);
    }

    @Test
    public void anUploadSendsOnePartPerEntryAndAnErrorBodyIsParsed() throws Exception {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("message", "雨中跑");
        // As ServerApi does: one IdentityHashMap key per picture, all named files[].
        Map<String, Bitmap> files = new IdentityHashMap<>();
        // new String makes two distinct keys with equal text; an ordinary HashMap would keep just
        // one of the pictures.
        files.put(new String("files[]"), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        files.put(new String("files[]"), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        HttpRequest<Reply> said = request("http://api.sample.example/api/app_center/said");
        said.setParams(params, files);
        said.execute();

        Reply reply = (Reply) await();
        // A non-zero code in a 200 reply still reaches onSuccess, so the error is read from the
        // parsed body.
        assertEquals(3, reply.code);
        assertEquals("图片过多", reply.message);
        String body = received.get("/api/app_center/said");
        assertTrue(body, body.startsWith("multipart/form-data; boundary="));
        assertTrue(body, body.contains("name=\"message\"\r\n\r\n雨中跑\r\n"));
        // Counts the file parts by splitting on their header: two matches give three pieces, hence
        // the minus one. Each part needs a filename and the image/jpeg type.
        assertEquals(2, body.split("name=\"files\\[\\]\"; filename=\"[^\"]+\"\r\nContent-Type: image/jpeg").length - 1);
    }

    @Test
    public void theMapperWritesANestedObjectAndANullListThatItReadsBack() {
        Lap lap = new Lap();
        lap.run = new Run();
        lap.run.id = 9;
        lap.run.title = "长跑";
        JsonMapper mapper = new JsonMapper();
        Lap back = mapper.fromJsonString(Lap.class, mapper.toJsonString(lap));
        assertEquals(9, back.run.id);
        assertEquals("长跑", back.run.title);
        // splits was never set, so the null list must read back as null rather than as an empty
        // list.
        assertNull(back.splits);
    }
}
