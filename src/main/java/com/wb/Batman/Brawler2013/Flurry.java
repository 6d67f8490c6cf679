package com.wb.Batman.Brawler2013;

import android.app.Activity;

import java.lang.reflect.Method;

/**
 * Integrates Flurry APIs to and from Unreal Engine 3.
 */
class Flurry
{
	/**
	 * Set only after every method lookup succeeds, so true means all the reflected methods below
	 * are non-null.
	 */
	static boolean					FlurryIntialized = false;
	/**
	 * Shared by every method in this class, so after the first failure later exceptions of any
	 * kind are swallowed without a log line.
	 */
	static boolean					ExceptionMessageThrown = false;
	static Activity 				ApplicationContext;
	static Class					FlurryClass;
	static Method 					Method_StartSession;	
	static Method 					Method_EndSession; 
	static Method 					Method_Event;
	/**
	 * Never assigned in Init, so it stays null.
	 */
	static Method 					Method_EventParamArray;
	static Method 					Method_setUseHttps;
	
	public 
	static boolean IsFlurryInit()
	{
		return FlurryIntialized;
	}	
	
	public static
	void SetApplicationContext(Activity ApplicationActivity)
	{
		ApplicationContext = ApplicationActivity;
	}
	
	/**
	 * Function to initialize Flurry
	 */
	public
	static void Init()
	{
		
		// The Flurry library is reached by reflection so the app still runs when that class is
		// absent; any lookup failure leaves FlurryIntialized false.
		try
		{
			// load the class and look up methods we use
			FlurryClass = Class.forName("com.flurry.android.FlurryAgent");
			Method_StartSession = FlurryClass.getDeclaredMethod("onStartSession", Activity.class, String.class);
			Method_EndSession = FlurryClass.getDeclaredMethod("onEndSession");
			Method_Event = FlurryClass.getDeclaredMethod("logEvent", String.class);
			Method_setUseHttps = FlurryClass.getDeclaredMethod("setUseHttps", boolean.class);
			FlurryIntialized = true;
		} 
		catch (Exception e)
		{
			if ( !ExceptionMessageThrown )
			{
				ExceptionMessageThrown = true;
				Logger.LogOut("EXCEPTION thrown in UE3JavaFlurry init");
			}
		}
	}	
	
	/**
	 * Function to start new session with Flurry
	 * 
	 * @param ApiKey Flurry api key.
	 */
	public static
	void StartSession(String ApiKey)
	{
		// Runs even if Init failed; the null method then throws and is caught below, so the call
		// quietly does nothing.
		try {
			Logger.LogOut("Success Start Session");
			Method_StartSession.invoke(null, ApplicationContext, ApiKey);
		
		} catch (Exception e) {

			if ( !ExceptionMessageThrown )
			{
				ExceptionMessageThrown = true;
				Logger.LogOut("EXCEPTION thrown in UE3JavaFlurry startsession");
			}
		}
	}
	
	/**
	 * Function to tag end of session with Flurry
	 */
	public static
	void EndSession()
	{
		try {
			Logger.LogOut("Success End Session");
			// The first argument to invoke is the receiver, which a static method ignores; with no
			// further arguments this matches the no-argument onEndSession lookup.
			Method_EndSession.invoke(ApplicationContext);
			
		} catch (Exception e) {

			if ( !ExceptionMessageThrown )
			{
				ExceptionMessageThrown = true;
				Logger.LogOut("EXCEPTION thrown in UE3JavaFlurry");
			}
		}
	}


	/**
	 * Function to log custom events on Flurry
	 * 
	 * @param Log  Name of the event to log.
	 */
	public
	static void LogEvent(String Log)
	{
		try
		{
			// A null receiver is used because the looked-up method is called as static.
			Method_Event.invoke(null, Log);
			
			Logger.LogOut("Success End Log");
		}
		catch (Exception e)
		{
			if ( !ExceptionMessageThrown )
			{
				ExceptionMessageThrown = true;
				Logger.LogOut("EXCEPTION thrown in UE3JavaFlurry LogEvent");
			}
		}
	}

	/**
	 * Function to make Flurry send its reports over HTTPS
	 * 
	 * @param useHttps True to use HTTPS.
	 */
	public static
	void SetUseHttps(boolean useHttps)
	{
		try
		{
			Method_setUseHttps.invoke(null, useHttps); 
			Logger.LogOut("Success End  Session millis");
		}
		catch (Exception e)
		{
		    if ( !ExceptionMessageThrown )
		    {
		        ExceptionMessageThrown = true;
		        Logger.LogOut("EXCEPTION thrown in UE3JavaFlurry SetUseHttps");
		    }
		}
	}
}
