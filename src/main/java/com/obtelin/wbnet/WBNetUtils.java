package com.obtelin.wbnet;

import android.util.Log;

public class WBNetUtils
{
	/** Tag prefixed to every log line */
	private static final String TextTag = "WBNet";

	/** Enables logging */
	private static boolean loggingEnabled = true;

	static boolean useLiveEnv = false;
	
	/** 
	 * Changes the logging state
	 * 
	 * @param State New state of loggingEnabled
	 */
	public static void setLoggingEnabled(boolean State) 
	{
		loggingEnabled = State;
	}

	/**
	 * Logs at debug level under the tag "UE3", with TextTag as a prefix on the message.
	 */
	public static void log(String InLog)
	{
	    if (loggingEnabled) 
		{
			Log.d("UE3", "[" + TextTag + "]: " + InLog);
	    }
	}
	
	/**
	 * Only stores the flag and logs it; whether another part of the code reads it is not shown
	 * here.
	 */
	public static void enableLiveEnvironment (boolean enable)
    {
        useLiveEnv = enable;
        log ("live environment enabled: " + enable);
    }
}
