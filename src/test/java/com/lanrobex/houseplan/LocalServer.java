/*
 * Test helpers: serve binds a loopback HTTP server on the fixed port 8765, so each test must stop
 * it before the next one starts; waitFor drives the Robolectric main looper while background work
 * finishes.
 */
package com.lanrobex.houseplan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.Callable;

/** For the tests: a server at the address that the app's settings name, and a wait for the app. */
public class LocalServer {

    /** Serves each path's body, and 404 for any other path. */
    public static HttpServer serve(Map<String, byte[]> files) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
        server.createContext("/", exchange -> {
            // The map is read on each request, so tests can add paths after the server has
            // started.
            byte[] body = files.get(exchange.getRequestURI().getPath());
            // A length of -1 tells the exchange there is no body.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    /** Runs the main looper until the condition holds, five seconds at most. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 500 rounds of an idle plus a 10 ms sleep; the final assertTrue fails the test if
        // the condition never held.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }
}
