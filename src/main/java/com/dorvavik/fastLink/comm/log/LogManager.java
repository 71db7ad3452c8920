/*
 * Buffers formatted log lines in memory and appends them through IoUtil to a file in the external
 * cache directory. print queues a line and flushes once twenty are waiting, and write flushes on
 * demand. Both are synchronized on the one instance, so the buffer swap and the file append run
 * under that lock.
 */
package com.dorvavik.fastLink.comm.log;

import com.dorvavik.fastLink.comm.BaseApplication;
import com.dorvavik.fastLink.util.DateUtil;

import java.io.File;
import java.text.MessageFormat;
import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

public class LogManager {
    public static final String INFO = "I";
    public static final String DEBUG = "D";
    public static final String ERROR = "E";
    /**
     * Created when the class loads, so BaseApplication.instance has to be set before any logging
     * call.
     */
    private static LogManager instance = new LogManager();

    public static LogManager getInstance() {
        return instance;
    }

    private String logFilePath;
    private String cacheDir;
    private final int cacheCount = 20;
    /**
     * Files in the cache directory are deleted once they were last modified more than seven days
     * ago.
     */
    private final int cacheTime = 7;

    private LinkedList<String> logs = new LinkedList<>();

    public LogManager() {
        File dir = BaseApplication.instance.getExternalCacheDir();
        // Without an external cache directory the path stays null, so nothing is pruned and no
        // later write reaches a file.
        if (dir == null) {
            return;
        }

        cacheDir = dir.getAbsolutePath();

        // The date is read only once here, so a process that runs past midnight keeps appending to
        // the same file.
        this.logFilePath = MessageFormat.format(
                "{0}{1}log{2}.log",
                cacheDir,
                File.separator,
                DateUtil.formatYearAndDay(System.currentTimeMillis())
        );

        long now = System.currentTimeMillis();

        // This scan covers every file in the cache directory, not only log files.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                long time = file.lastModified();
                if (TimeUnit.MILLISECONDS.toDays(now - time) > cacheTime) {
                    file.delete();
                }
            }
        }
    }

    public String getLogFilePath() {
        return logFilePath;
    }

    public synchronized void write() {
        writeLog();
    }

    public synchronized void print(String type, String tag, String message) {
        String content = MessageFormat.format(
                "{0} {1}/{2}: {3}",
                DateUtil.formatLog(System.currentTimeMillis()),
                type,
                tag,
                message
        );
        logs.add(content);
        checkCache();
    }

    private void checkCache() {
        if (logs.size() >= cacheCount) {
            writeLog();
        }
    }

    private void writeLog() {
        // The buffer is replaced before writing, so a failed write drops those lines instead of
        // keeping them for the next flush.
        LinkedList<String> list = logs;
        logs = new LinkedList<>();
        IoUtil.write(list);
    }
}
