package com.wb.goog.batman.brawler2013;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
