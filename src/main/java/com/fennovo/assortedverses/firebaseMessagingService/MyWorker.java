/*
 * A WorkManager worker whose doWork does nothing and reports success at once, so any request that
 * enqueues it completes immediately.
 */
package com.fennovo.assortedverses.firebaseMessagingService;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class MyWorker extends Worker {
    public MyWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        return Result.success();
    }
}
