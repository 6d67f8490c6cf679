/*
 * Fetches profiles for a list of members and hands the JSON reply to an AgoraHydraManager.
 * SetparamsData must supply the member list and agoraGUID before execute. doInBackground then
 * builds a JSON array from them, POSTs it and calls handleResponse from the worker thread. A
 * successful reply is also kept in the response field.
 */
package com.obtelin.wbnet;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;

public class AgoraHydraGetMembers extends AsyncTask<String, Void, String>
{
    AgoraHydraManager listener;
    HashMap<String,String> Parm;
	String wbid, agoraGUID, platformId, blowfishKey;
	ArrayList<String> members;
	/**
	 * Holds the body of the last 200 reply; it stays null until one arrives and is not set on
	 * failure.
	 */
	String response;
	AgoraHydraGetMembers(AgoraHydraManager listener)
	{
		this.listener = listener;
	}
	
	void SetparamsData(ArrayList<String> members, String wbid, String agoraGUID, String platformId, String blowfishKey)
	{
		this.members = members;
		this.wbid = wbid;
		this.agoraGUID = agoraGUID;
		this.platformId = platformId;
		this.blowfishKey = blowfishKey;
	}
	
	@Override
	protected String doInBackground(String... params) {
		sendHTTPCallUsingBody();
		return null;
	}
	
	protected void onPostExecute(Long result)
	{
		listener.handleResponse(response, true);
	}
	
	// Send the collected data to the server
	void sendHTTPCallUsingBody()
	{
		try
		{
			String urlString = "https://game.hydra.example/" + platformId + "/profile/get";
			// Collects the member ids as a JSON array preceded by a comma, so it can be appended
			// right after the guid; it stays empty when there are no members.
			String memberString = "";
			
			int memberCount = 0;
			for( int i = 0; i < members.size(); i++ )
			{
				// The first member opens the array and later ones append to it. For members a and
				// b this yields ,["a" and then ,["a","b", which the step below closes to
				// ,["a","b"].
				if( memberCount == 0 )
				{
					memberString = ",[\"" + members.get(i) + "\"";
				}
				else
				{
					memberString += ",\"" + members.get(i) + "\"";
				}
				memberCount++;
			}
			if( memberCount > 0 )
			{
				memberString += "]";
			}
			
			URL url = new URL(urlString);
			HttpsURLConnection conn = (HttpsURLConnection)url.openConnection();
			// With guid G the body is ["G",["a","b"]] for two members and just ["G"] for none.
			String bodyString = "[\"" + agoraGUID + "\"" + memberString + "]";
			conn.setRequestProperty("Accept", "application/json");
			conn.setRequestProperty("Content-Type", "application/json");
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);

			if( bodyString.length() > 0 )
			{
				OutputStream wr = conn.getOutputStream();
				wr.write(bodyString.getBytes());
				wr.flush();
				wr.close();
			}
			
			// On non-200 the listener gets a failure with an empty body.
			if(conn.getResponseCode() == HttpsURLConnection.HTTP_OK)
			{
				Log.i("Wbnet", "Downloader success");
				byte[] data = convertInputStreamToByteArray(conn.getInputStream());
				response = new String(data);

				listener.handleResponse(response, true);
				Log.i("Wbnet", "Downloader success");
			}
			else
			{
				Log.i("Wbnet", "Downloader fail");
				listener.handleResponse("", false);
			}
		}
		catch(MalformedURLException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			listener.handleResponse("", false);
		}
	}
	
	public static byte[] convertInputStreamToByteArray(InputStream is) throws IOException
	{
	    // Reads until read returns -1 and returns the bytes; the caller's stream is not closed
	    // here.
	    BufferedInputStream bis = new BufferedInputStream(is);
	    ByteArrayOutputStream buf = new ByteArrayOutputStream();
	    for (int result = bis.read(); result != -1; result = bis.read())
	    {
	        buf.write(result);
	    }
	    return buf.toByteArray();
	}
	
	public void Success(String result)
	{
		
	}
	
	public void Fail()
	{
		
	}
}
