/*
 * Starts a local JDK HttpServer that echoes each request's path and body, and points geturl at it
 * through a Context whose resources override only the url string. post() fires a search request,
 * then pumps the main looper until geturl's callback records an answer or about five seconds pass.
 * The callback prefixes its answer with whether it ran on the main looper. The two tests compare
 * that string with the server running and with it already stopped.
 */
package com.CYROMEX.Client.GCShopee.Utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Looper;

import com.CYROMEX.Client.GCShopee.R;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * geturl posts its params to the url setting and answers on the main thread, also when the server
 * is down. The url setting points at a free port here, so a server replacement on 3000 does not matter.
 */
@RunWith(RobolectricTestRunner.class)
public class geturlTest {
    String post(int port) throws Exception {
        // Wrapping the application context changes only R.string.url, and every other resource
        // still comes from the real Resources.
        Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public Resources getResources() {
                Resources r = super.getResources();
                return new Resources(r.getAssets(), r.getDisplayMetrics(), r.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        return id == R.string.url ? "http://127.0.0.1:" + port + "/" : super.getString(id);
                    }
                };
            }
        };
        // Captured locals must be effectively final, so the lambda writes into a one-element
        // array, where null means no answer yet.
        String[] got = new String[1];
        new geturl().getdata(context, s -> got[0] = (Looper.myLooper() == Looper.getMainLooper()) + ":" + s,
                Arrays.asList(new param("user_id", "7"), new param("keyword", "red shoe")), "search");
        // 200 rounds of 25 ms give up after about 5 seconds. Idling the main looper runs whatever
        // callback geturl posted there.
        for (int i = 0; i < 200 && got[0] == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return got[0];
    }

    HttpServer echo() throws Exception {
        // Port 0 lets the OS pick a free port, which is read back through getAddress().getPort().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // Echoing the path plus "?" and the raw body shows that the endpoint name is appended
            // to the url and that the params go form-encoded in the body.
            byte[] body = (ex.getRequestURI() + "?" + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        return server;
    }

    @Test
    public void postsTheFormAndAnswersOnTheMainThread() throws Exception {
        HttpServer server = echo();
        try {
            assertEquals("true:/search?user_id=7&keyword=red%20shoe", post(server.getAddress().getPort()));
        } finally {
            // stop(0) shuts the server at once, even when the assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void serverDownStillAnswers() throws Exception {
        HttpServer server = echo();
        // Once the server stops, nothing listens on that port, so the request fails. "true:"
        // expects an empty answer, still delivered on the main thread.
        server.stop(0);
        assertEquals("true:", post(server.getAddress().getPort()));
    }
}
