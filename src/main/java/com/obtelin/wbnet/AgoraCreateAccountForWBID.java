/*
 * Builds its request from three values set through SetparamsData, so the caller must construct the
 * task with its AgoraHydraManager, call SetparamsData, then execute it. doInBackground performs
 * the whole exchange, so any handleResponse call happens on the worker thread, not the UI thread.
 * The JSON body and the Blowfish-encoded metadata header are both derived from the wb_id.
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
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * Background task that POSTs a profile-create request for one wb_id and forwards the body of a 200
 * response to the listener; non-200 and I/O failures reach it as a failure with an empty body.
 */
public class AgoraCreateAccountForWBID extends AsyncTask<String, Void, String>
{
    AgoraHydraManager listener;
    HashMap<String,String> Parm;
	String wbid, platformId, blowfishKey;

	AgoraCreateAccountForWBID(AgoraHydraManager listener)
	{
		this.listener = listener;
	}
	
	/**
	 * Must be called before execute; the three values are read only inside sendHTTPCallUsingBody.
	 */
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
			String urlString = "https://game.hydra.example/" + platformId + "/profile/create";
			// For wbid "abc" this gives [{"wb_id":"abc","platform_account_id":"abc"}], with the
			// same id filling both fields.
			String bodyString = "[{\"wb_id\":\"" + wbid + "\",\"platform_account_id\":\"" + wbid + "\"}]";
			Map<String, String> data = new HashMap<>();
			data.put("wb_id", wbid);
			// The header value is the map {wb_id} encoded with the caller's Blowfish key; no other
			// field goes into it.
			String encryptedHeader = Blowfish.encodeValue(data, blowfishKey);
			
			URL url = new URL(urlString);
			HttpsURLConnection conn = (HttpsURLConnection)url.openConnection();
			conn.setRequestProperty("x-hydra-metadata", encryptedHeader);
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
			
			// Only exactly 200 counts as success; other codes take the failure branch.
			if(conn.getResponseCode() == HttpsURLConnection.HTTP_OK)
			{
				Log.i("Wbnet", "Downloader success");
				
				
				// The whole body is read into memory and decoded with the platform default charset
				// before it is handed to the listener.
				byte[] body = convertInputStreamToByteArray(conn.getInputStream());
				String response = new String(body);

				Log.i("Wbnet", "Downloader success");
				listener.handleResponse(response, true);
			}
			else
			{
				Log.i("Wbnet", "Downloader fail");
				listener.handleResponse("", false);
			}
		}
		catch(MalformedURLException e)
		{
			// MalformedURLException is a subclass of IOException and is caught first, so a bad URL
			// is only printed and the listener gets no call.
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			listener.handleResponse("", false);
		}
	}
	
	/**
	 * Copies the stream byte by byte until read returns -1 (end of stream); an empty stream gives
	 * an empty array, and the stream is not closed here.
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
