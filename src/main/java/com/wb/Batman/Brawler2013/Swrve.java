/*
 * Keeps the static state for a Swrve integration: an initialized flag, the Activity passed to
 * SetApplicationContext, and a one-shot flag that lets only the first caught exception be logged.
 * Init sets the initialized flag, which IsSwrveInit then reports. All state is static, so every
 * caller shares it.
 */
package com.wb.Batman.Brawler2013;

import android.app.Activity;

import java.lang.reflect.Method;

/**
 * Integrates Swrve APIs to and from Unreal Engine 3.
 */
class Swrve
{
	static boolean					SwrveIntialized = false;
	/**
	 * Once true it stays true, so later exceptions in this class go unlogged.
	 */
	static boolean					ExceptionMessageThrown = false;
	/**
	 * Stored as given, with no null check.
	 */
	static Activity 				ApplicationContext;
	static Class					SwrveClass;
	static Method 					Method_StartSession;
	static Method 					Method_EndSession;
	static Method 					Method_OnAppBecomeActive; 
	static Method 					Method_OnSaveEvent;
	static Method 					Method_TalkEvent;
	static Method 					Method_OnFlushEvents;
	static Method 					Method_OnUserUpdate;
	static Method 					Method_OnPurchase;
	static Method 					Method_OnBuyIn;
	static Method 					Method_OnCurrencyGiven;
	static Method 					Method_OnEvent;
	static Method 					Method_Close;
	static Method 					Method_GetUserResources;
	static Method 					Method_GetUserResourcesDiff;
	static Method 					Method_GetUserResourcesComplete;
	static Method 					Method_GetUserResourcesDiffComplete;
	
	public 
	static boolean IsSwrveInit()
	{
		return SwrveIntialized;
	}	
	
	public static
	void SetApplicationContext(Activity ApplicationActivity)
	{
		ApplicationContext = ApplicationActivity;
	}
	
	/**
	 * Function to initialize Swrve
	 */
	public
	static void Init()
	{
		try
		{
			SwrveIntialized = true;
		} 
		catch (Exception e)
		{
			if ( !ExceptionMessageThrown )
			{
				ExceptionMessageThrown = true;
				Logger.LogOut("EXCEPTION thrown in UE3JavaSwrve init");
			}
		}
	}	
}
