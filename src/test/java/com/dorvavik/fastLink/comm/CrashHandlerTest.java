/*
 * Puts a recording handler in as the default, lets CrashHandler.init install itself over it, then
 * crashes a new thread; the test passes only if CrashHandler hands the exception on to the handler
 * that was there before. The finally block puts the JVM-wide default back so later tests run with
 * it.
 */
package com.dorvavik.fastLink.comm;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
    @Test
    public void uncaughtExceptionReachesTheHandlerBefore() throws Exception {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> seen = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> seen.add(e));
        try {
            CrashHandler.init(RuntimeEnvironment.getApplication());
            Thread thread = new Thread(() -> {
                throw new IllegalStateException("crash");
            });
            thread.start();
            // join returns only after the thread has died, and the uncaught handler runs on that
            // thread before it dies, so seen is filled when it is read.
            thread.join();
            assertEquals("crash", seen.get(0).getMessage());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
