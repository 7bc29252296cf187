package com.evvera.reader;

import android.os.Looper;

import java.io.IOException;
import java.net.ServerSocket;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the screen tests: network answers come on io threads and land on the main looper. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Runs the main looper until done holds, for up to about 15 s of real time, then asserts it. */
    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 750 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    /** A loopback address with nothing listening on it: requests there fail at once. */
    public static String unreachableUrl() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
    }
}
