package com.s4u;

import android.os.Looper;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in in this JVM on one port, which the app reads through UIHelper's setting, and runs
 * the main looper while an answer is on its way.
 */
public final class TestBackend {

    private static final int PORT = freePort();
    private static BackendServer server;

    static {
        System.setProperty("s4u.server", "http://127.0.0.1:" + PORT);
    }

    private TestBackend() {
    }

    /** A fresh stand-in, seeded anew, for each test. */
    public static BackendServer start() {
        stop();
        server = BackendServer.start(PORT);
        return server;
    }

    public static void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Runs the main looper until the condition holds; requests run on Rx's io threads. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int freePort() {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
