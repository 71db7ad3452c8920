/*
 * Back-dates two log files in the external cache dir, one by 365 days and one by a day, then only
 * constructs a LogManager: the construction must delete the year-old file by its modification time
 * and keep yesterday's.
 */
package com.dorvavik.fastLink.comm.log;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LogManagerTest {
    @Test
    public void logsOlderThanAWeekAreDeletedWhateverTheYear() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getExternalCacheDir();
        File lastYear = new File(dir, "log_last_year.log");
        File yesterday = new File(dir, "log_yesterday.log");
        long now = System.currentTimeMillis();
        assertTrue(lastYear.createNewFile() && lastYear.setLastModified(now - TimeUnit.DAYS.toMillis(365)));
        assertTrue(yesterday.createNewFile() && yesterday.setLastModified(now - TimeUnit.DAYS.toMillis(1)));

        // The instance is discarded; the cleanup is the constructor's own work.
        new LogManager();
        assertFalse(lastYear.exists());
        assertTrue(yesterday.exists());
    }
}
