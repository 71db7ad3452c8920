/*
 * Checks the splash: the launcher intent names MainActivity, which finishes and opens the login
 * DispatcherActivity once its own splashDelayMillis of looper time pass, and which opens nothing
 * when it is left and destroyed before then.
 */
package com.dorvavik.fastLink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.renrivia.fastlink.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.zalrilor.lib.ui.DispatcherActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends Screens {
    @Test
    public void launcherOpensSplashThenLogin() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity splash = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Idling exactly splashDelayMillis makes the posted hand-off due, so the wait follows any
        // change to the delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(splash.splashDelayMillis));

        assertTrue(splash.isFinishing());
        DispatcherActivity login = next(DispatcherActivity.class);
        assertNotNull(login.findViewById(R.id.protocol_check));
    }

    @Test
    public void splashLeftBeforeTheDelayOpensNothing() {
        ActivityController<MainActivity> splash = Robolectric.buildActivity(MainActivity.class).setup();
        splash.get().finish();
        // The whole teardown runs before the delay; if the pending hand-off outlived destroy, it
        // would start the next screen and the null check below would fail.
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(splash.get().splashDelayMillis));

        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
