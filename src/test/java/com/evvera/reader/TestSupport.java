package com.evvera.reader;

import android.os.Looper;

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
}
