package com.wb.Batman.Brawler2013;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the downloader's alarms and starts the expansion download service again.
 */
public class UE3JavaDownloaderAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // This starts the same service as UE3JavaApp.onCreate, so the download resumes without the
        // activity.
        context.startService(new Intent(context, UE3JavaFileDownloader.class));
    }
}
