/*
 * Builds the daily reminder notification. The title comes from a string resource, and the body
 * comes from one line of the bundled db/quotes.csv, picked by the day of the year. Both go into a
 * map that is passed to Logger.sendNotification with true as its flag. The worker reports success
 * once it reaches the end.
 */
package com.hk.cm.service;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.hk.cm.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.audio.Logger;

import kotlin.sequences.SequencesKt;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class ReminderWorker extends Worker {

    public static final Companion Companion = new Companion(null);

    private final Context context;

    public ReminderWorker(Context context, WorkerParameters params) {
        super(context, params);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(params, "params");
        this.context = context;
    }

    @Override
    public Result doWork() {
        String title;
        String content;
        String message;
        Map<String,String> attrs = new HashMap<String, String>();
        title = context.getString(R.string.reminder_notification_title);
        attrs.put("title", title);

        // Calculate day offset
        int dayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // Days 45, 145 and 245 all give index 45, so only the first 100 lines (indexes 0 to 99)
        // are ever read, and they repeat through the year.
        int quoteIndex = dayOfYear % 100;

        // Read CSV from assets
        InputStream inputStream;
        try {
            inputStream = context.getAssets().open("db/quotes.csv");
        } catch (IOException e) {
            // A missing or unreadable asset stops the worker with an unchecked exception, before
            // any notification is sent.
            throw new RuntimeException(e);
        }
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, Charsets.UTF_8), 8192);
        try {
            // Reads lines lazily up to the chosen index; a file with fewer lines gives null, and
            // the body is then an empty string.
            String quoteLine = SequencesKt.elementAtOrNull(TextStreamsKt.lineSequence(bufferedReader), quoteIndex);
            List<String> parts;
            // The body is the second ';'-separated field of the quote line
            content = quoteLine == null || (parts = StringsKt.split(quoteLine, new String[]{";"}, false, 0)) == null
                    || (message = parts.get(1)) == null ? "" : message;
            attrs.put("body", content);
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                CloseableKt.closeFinally(bufferedReader, th);
            }
        }
        CloseableKt.closeFinally(bufferedReader, null);

        Logger.INSTANCE.sendNotification(context, attrs, true);
        return Result.success();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
