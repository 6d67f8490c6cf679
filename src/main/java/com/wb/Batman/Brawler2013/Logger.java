/*
 * Writes debug-level lines to Android's log under the tag UE3, each stamped with the current time
 * in whole seconds. SuppressLogs turns off both plain messages and exception reports for the rest
 * of the process, since nothing here turns them back on.
 */
package com.wb.Batman.Brawler2013;

import android.util.Log;

class Logger 
{	
	private static final String TextTag = "UE3";
	
	private static boolean bAllowLogging = true;
	private static boolean bAllowExceptionLogging = true;
	
	//Suppress all logging, including exception reports.
	public
	static void SuppressLogs()
	{
		bAllowExceptionLogging = false;
		bAllowLogging = false;
	}
	
	public 
	static void LogOut(String InLog)
	{
		// Example: at 1234567 ms the line starts with "[1234] JavaLog: " because integer division
		// by 1000 drops the milliseconds.
		if ( bAllowLogging )
			Log.d(TextTag, "["+System.currentTimeMillis()/1000+"] JavaLog: "+ InLog);
	}
	public 
	static void LogOut(String InCat, String InLog)
	{
		if ( bAllowLogging )
			Log.d(TextTag, "["+System.currentTimeMillis()/1000+"] JavaLog: "+InCat+": "+ InLog);
	}
	
	public
	static void ReportException(String InException, Exception InActualError)
	{
		if( bAllowExceptionLogging )
			Log.d(TextTag, "["+System.currentTimeMillis()/1000+"] JavaLog: "+"EXCEPTION: "+InException+" : "+InActualError.getMessage() );
	}
	
	public
	static void ReportException(String InCat, String InException, Exception InActualError)
	{
		if( bAllowExceptionLogging )
			Log.d(TextTag, "["+System.currentTimeMillis()/1000+"] JavaLog: "+InCat+" EXCEPTION: "+InException+" : "+InActualError.getMessage() );
	}
}
