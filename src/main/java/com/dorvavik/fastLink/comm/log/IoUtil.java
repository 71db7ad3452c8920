/*
 * Appends a batch of lines to the log file that LogManager names, each one UTF-8 encoded and
 * followed by a newline. The file and its folders are created first when needed, and any exception
 * is printed, which loses the batch.
 */
package com.dorvavik.fastLink.comm.log;

import java.io.File;
import java.util.List;

import okio.BufferedSink;
import okio.Okio;

public class IoUtil {

    public static void write(List<String> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        try {
            File file = new File(LogManager.getInstance().getLogFilePath());
            if (exists(file)) {
                try (BufferedSink sink = Okio.buffer(Okio.appendingSink(file))) {
                    for (String str : list) {
                        sink.writeUtf8(str);
                        sink.writeUtf8("\n");
                    }
                }
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    private static boolean exists(File file) throws Exception {
        if (file.exists()) {
            return true;
        }

        // Returns true only when the file already existed or createNewFile made it; a path with no
        // parent folder returns false, and then nothing is written.
        File parent = file.getParentFile();
        if (parent == null) {
            return false;
        }

        if (!parent.exists()) {
            parent.mkdirs();
        }

        if (!file.exists()) {
            return file.createNewFile();
        }

        return false;
    }
}
