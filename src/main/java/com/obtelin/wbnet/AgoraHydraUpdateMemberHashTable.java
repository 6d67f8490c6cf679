/*
 * Writes a set of attributes for one member under a profile and reports the reply to an
 * AgoraHydraManager. After SetparamsData, doInBackground serialises attributeDictionary into a
 * JSON object and nests it under the member key next to wb_id. It then adds a Blowfish-encoded
 * metadata header and POSTs the result to the update endpoint. A 200 hands the body to
 * handleResponse as success, and everything runs on the worker thread.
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
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class AgoraHydraUpdateMemberHashTable extends AsyncTask<String, Void, String>
{
    AgoraHydraManager listener;
    String wbid, agoraGUID, platformId, blowfishKey, member;
    /**
     * Only String and Integer values reach the request; values of any other type are left out.
     */
    HashMap<String, Object> attributeDictionary;
	ArrayList<String> members;
	AgoraHydraUpdateMemberHashTable(AgoraHydraManager listener)
	{
		this.listener = listener;
	}
	
	void SetparamsData(String member, String wbid, String agoraGUID, String platformId, String blowfishKey, HashMap<String, Object> attributeDictionary)
	{
		this.member = member;
		this.wbid = wbid;
		this.agoraGUID = agoraGUID;
		this.platformId = platformId;
		this.blowfishKey = blowfishKey;
		this.attributeDictionary = attributeDictionary;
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
			String urlString = "https://game.hydra.example/" + platformId + "/profile/update";
			// Accumulates the comma-separated key:value pairs, and attributeCount decides whether
			// a separator goes before the next one.
			String hashString = "";
			int attributeCount = 0;
			Set<Map.Entry<String, Object>> entries = attributeDictionary.entrySet();
			Iterator<Map.Entry<String, Object>> iter = entries.iterator();
			// Follows HashMap iteration order, so the order of pairs in the body isn't fixed. For
			// {"level":3,"name":"x","flag":true} the result holds "level":3 and "name":"x"; the
			// Boolean is skipped because neither branch matches it.
			while(iter.hasNext())
			{
				Map.Entry<String, Object> entry = iter.next();
				Object key = entry.getKey();
				Object val = entry.getValue();
				String attributeString = null;
				// Keys and String values are quoted as JSON strings, so quotes inside them stay text.
				if( val instanceof String )
					attributeString = JSONObject.quote(key.toString()) + ":" + JSONObject.quote((String)val);
				else if( val instanceof Integer )
					attributeString = JSONObject.quote(key.toString()) + ":" + String.valueOf(val);
				// A skipped value leaves attributeString null, so it adds no pair and doesn't
				// advance the count.
				if( attributeString != null )
				{
					if( attributeCount != 0 )
						hashString += "," + attributeString;
					else
						hashString = attributeString;
					attributeCount++;
				}
			}
			
			URL url = new URL(urlString);
			HttpsURLConnection conn = (HttpsURLConnection)url.openConnection();

			// With guid G, wbid W and member M this is
			// ["G",{"wb_id":"W","M":{"level":3,"name":"x"}}]; an empty dictionary gives "M":{}.
			String bodyString = "[\"" + agoraGUID + "\",{\"wb_id\":\"" + wbid + "\",\"" + member + "\":{" + hashString + "}}]";
			Map<String, String> data = new HashMap<>();
			data.put("wb_id", wbid);
			// The metadata header encodes only wb_id with the caller's key, the same as the header
			// on the create request.
			String encryptedHeader = Blowfish.encodeValue(data, blowfishKey);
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
			
			int responseCode = conn.getResponseCode();
			if(responseCode == HttpsURLConnection.HTTP_OK)
			{
				Log.i("Wbnet", "Downloader success");
				byte[] body = convertInputStreamToByteArray(conn.getInputStream());
				String response = new String(body);

				listener.handleResponse(response, true);
			}
			else
			{
				Log.i("Wbnet", "Downloader fail");
				// Failure is reported with an empty body, as are the exceptions below.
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
