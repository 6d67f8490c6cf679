/*
 * Stand-in for the Flurry analytics agent: the four static calls that Flurry.java looks up by
 * reflection. It sends nothing anywhere; it keeps what it is told so that it can be read back.
 */
package com.flurry.android;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class FlurryAgent {
    public static Activity sessionActivity;
    public static String apiKey;
    public static boolean sessionOpen;
    public static boolean useHttps;
    public static final List<String> events = new ArrayList<String>();

    private FlurryAgent() {
    }

    public static void onStartSession(Activity activity, String key) {
        sessionActivity = activity;
        apiKey = key;
        sessionOpen = true;
    }

    public static void onEndSession() {
        sessionOpen = false;
    }

    public static void logEvent(String event) {
        events.add(event);
    }

    public static void setUseHttps(boolean https) {
        useHttps = https;
    }
}
