package com.wb.Batman.Brawler2013;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

/**
 * This class is used by the downloader to download asset files.
 */
public class UE3JavaFileDownloader extends DownloaderService {
    
    // You must use the public key belonging to your publisher account
    public static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";
    // You should also modify this salt
    public static final byte[] SALT = new byte[] { 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0 };
    
    /**
     * Each time the downloader framework creates this service, the app's download counter goes up
     * by one.
     */
    public UE3JavaFileDownloader() {
    	UE3JavaApp.IncrementDownloadsCounter();
    }
    
    @Override
    public String getPublicKey() {
        // Returned to the downloader service, which uses it when checking the app's license.
        return BASE64_PUBLIC_KEY;
    }
    
    @Override
    public byte[] getSALT() {
        // The same array is returned each time, so changes made to it by a caller are seen by
        // later calls.
        return SALT;
    }
    
    @Override
    public String getAlarmReceiverClassName() {
        // Tells the downloader which receiver class handles its alarms.
        return UE3JavaDownloaderAlarmReceiver.class.getName();
    }
}
