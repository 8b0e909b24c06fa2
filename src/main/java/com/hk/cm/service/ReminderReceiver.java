/*
 * Enqueues a one-time ReminderWorker under the unique name CHANTING_REMINDER for every broadcast
 * it gets; the intent's action and extras are not read.
 */
package com.hk.cm.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkManager;

import kotlin.jvm.internal.Intrinsics;

public final class ReminderReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        // Asks for expedited execution, and runs as ordinary work once the app's expedited quota
        // is used up.
        OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(ReminderWorker.class).
                setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST).build();
        // REPLACE cancels any pending or running job with the same name, so repeated broadcasts
        // leave one reminder job queued.
        WorkManager.getInstance(context).enqueueUniqueWork(
                "CHANTING_REMINDER", ExistingWorkPolicy.REPLACE, work);
    }
}
