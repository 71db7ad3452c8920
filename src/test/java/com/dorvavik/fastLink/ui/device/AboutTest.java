/*
 * Opens the About screen through AboutPresenter and drives each control: the version label, the
 * analytics switch clicked on then off, the log button whose share chooser must carry the current
 * log file, and the privacy link. Before each test a fresh LogManager is put into its static
 * instance field, so the shared file is the one this test wrote.
 */
package com.dorvavik.fastLink.ui.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.dorvavik.fastLink.R;
import com.dorvavik.fastLink.Screens;
import com.dorvavik.fastLink.comm.log.LogManager;
import com.dorvavik.fastLink.manager.UmengManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.zalrilor.lib.ui.DispatcherActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AboutTest extends Screens {
    /** The log manager lives as long as the app's process: each test is a new one. */
    @Before
    public void newProcess() throws ReflectiveOperationException {
        Field instance = LogManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // set with a null target works because instance is static; the new LogManager replaces
        // whatever an earlier test left.
        instance.set(null, new LogManager());
    }

    @Test
    public void showsVersionSwitchesAnalyticsSharesLogAndOpensPrivacy() throws Exception {
        new AboutPresenter().start(app);
        DispatcherActivity about = next(DispatcherActivity.class);
        assertEquals("版本号：1.1.1", ((TextView) about.findViewById(R.id.version)).getText().toString());

        about.findViewById(R.id.umeng).performClick();
        assertTrue(UmengManager.isOnOff());
        about.findViewById(R.id.umeng).performClick();
        assertFalse(UmengManager.isOnOff());

        about.findViewById(R.id.log).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent in EXTRA_INTENT, and that intent's EXTRA_STREAM is
        // the Uri of the log; only its last path segment is compared with the file name.
        Uri log = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        File file = new File(LogManager.getInstance().getLogFilePath());
        assertEquals(file.getName(), log.getLastPathSegment());
        // The log must already hold text naming AboutPresenter when it is shared.
        assertTrue(new String(Files.readAllBytes(file.toPath())).contains("AboutPresenter"));

        about.findViewById(R.id.privacy).performClick();
        assertOpens("https://portal.example/msecret");
    }
}
