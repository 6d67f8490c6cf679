/*
 * Stand-in for the expansion-file downloader library's DownloaderService. Before downloading, the
 * real service asks the licence server whether this install may fetch its expansion files; that
 * server can't be had here, and its stand-in refuses every check, so nothing is ever downloaded.
 */
package com.google.android.vending.expansion.downloader.impl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public abstract class DownloaderService extends Service {
    private static final String TAG = "LVLDL";

    public abstract String getPublicKey();

    public abstract byte[] getSALT();

    public abstract String getAlarmReceiverClassName();

    @Override
    public IBinder onBind(Intent intent) {
        // Binding gives null here; the library's service returns its messenger's binder.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!checkLicence(getPublicKey(), getSALT())) {
            Log.w(TAG, "licence check refused: STATE_FAILED_UNLICENSED, nothing downloaded");
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    // The licence server's stand-in: it refuses every key and salt.
    private boolean checkLicence(String publicKey, byte[] salt) {
        return false;
    }
}
