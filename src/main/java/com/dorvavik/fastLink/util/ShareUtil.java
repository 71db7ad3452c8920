/*
 * Sends one file through the system share chooser as a content URI.
 */
package com.dorvavik.fastLink.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 通过系统分享发送文件
 */
public class ShareUtil {

    public static void file(Context context, String path) {
        // The authority must match a FileProvider declared as the package name plus .fileprovider,
        // and its paths must cover the file.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the app that receives the share read the URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "分享文件"));
    }
}
