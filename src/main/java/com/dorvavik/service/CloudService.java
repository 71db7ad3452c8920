/*
 * An Android service whose lifecycle drives the CloudServiceImpl singleton. onCreate initializes
 * it with the service context, onBind returns the singleton's binder to each client, and onDestroy
 * releases the stream and then ends the whole process.
 */
package com.dorvavik.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.dorvavik.util.Logger;

public class CloudService extends Service {
    public CloudService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        CloudServiceImpl.getInstance().init(this);
        Logger.debug("CloudService","cloud sdk service oncreate");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // getPackage is only set on intents with an explicit package; otherwise this logs null.
        Logger.debug("CloudService","binded packname : "+ intent.getPackage());
        return CloudServiceImpl.getInstance().getBinder();
    }

    @Override
    public void onDestroy() {
        CloudServiceImpl.getInstance().release();
        super.onDestroy();
        Logger.debug("CloudService","onDestroy");

        // Ends the entire process, so the singletons and native stream state do not carry over
        // into the next creation of the service.
        System.exit(0);

    }
}
