/*
 * Looks up the profile guid for one wb_id and passes the server's reply to an AgoraHydraManager.
 * After construction and SetparamsData, execute runs the POST inside doInBackground, so the
 * listener's SetLogintime and handleResponse run on the worker thread. Unlike the create task, it
 * sends no metadata header, and on a non-200 status it forwards the error body instead of an empty
 * string.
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
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;

public class AgoraGetAccountForWBID extends AsyncTask<String, Void, String>
{
    AgoraHydraManager listener;
    HashMap<String,String> Parm;
	String wbid, platformId, blowfishKey;

	AgoraGetAccountForWBID(AgoraHydraManager listener)
	{
		this.listener = listener;
	}
	
	void SetparamsData(String wbid,String platformId, String blowfishKey)
	{
		this.wbid = wbid;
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
	}
	// Send the collected data to the server
	void sendHTTPCallUsingBody()
	{
		try
		{
			String urlString = "https://game.hydra.example/" + platformId + "/profile/get_by_wb_id";
			
			URL url = new URL(urlString);
			HttpsURLConnection conn = (HttpsURLConnection)url.openConnection();
			// For wbid "abc" the body is ["abc",["guid"]]: the id followed by a one-element list
			// naming "guid".
			String bodyString = "[\"" + wbid + "\",[\"guid\"]]";
			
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
			
			if(conn.getResponseCode() == HttpsURLConnection.HTTP_OK)
			{
				// getDate reads the response Date header as milliseconds since the epoch, or 0 if
				// the header is absent; it is recorded before the body is read.
				long date = conn.getDate();
				listener.SetLogintime(date);
				Log.i("Wbnet", "Downloader success");
				byte[] data = convertInputStreamToByteArray(conn.getInputStream());
				String response = new String(data);

				listener.handleResponse(response, true);
				Log.i("Wbnet", "Downloader success");
			}
			else
			{
				// getErrorStream may return null when the server sent no error body, which makes
				// the read below fail and the IOException branch report the failure.
				byte[] data = convertInputStreamToByteArray(conn.getErrorStream());
				String response = new String(data);

				Log.i("Wbnet", "Downloader fail");
				listener.handleResponse(response, false);
				Log.i("Wbnet", "Downloader fail");
			}
		}
		catch(MalformedURLException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			// Also reached when the body or error stream can't be read; the listener then gets a
			// failure with an empty string.
			e.printStackTrace();
			listener.handleResponse("", false);
		}
	}
	
	/**
	 * Reads to end of stream one byte at a time through a buffer and returns the bytes; the stream
	 * is not closed here.
	 */
	public static byte[] convertInputStreamToByteArray(InputStream is) throws IOException
	{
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
