/*
 * Sends a refresh-token grant to the token endpoint in an AsyncTask and passes the status and body
 * to FireTeamManager.parseConnectionResult on the background thread. Creating the task marks the
 * manager as refreshing before execute() runs the POST in doInBackground. The endpoint, Host
 * header and client credentials depend on WBNetUtils.useLiveEnv. The body carries the manager's
 * cachedRefreshToken, which must be set before execute(), and all results travel through the
 * manager callback rather than the task result.
 */
package com.obtelin.wbnet;

import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class FireTeamRefreshToken extends AsyncTask<String, Void, String> {
	FireTeamManager listener;
	String token;
	String emailOptIn;
	String  age;
	
	public void Success(String result)
	{
		
		
	}
	public void Fail()
	{
		
		
	}
	/**
	 * Sets the manager's flag at construction, so it is already set when the answer arrives.
	 */
	FireTeamRefreshToken(FireTeamManager listener) {
		

		
		this.listener = listener ;
		listener.refreshingToken = true;
		
	}
	void SetparamsData(String token , String emailOptIn , String age )
	{
		
		
		
	}
	
	@Override
	protected String doInBackground(String... params) {
		
		
		
		
			// Runs on the background thread; params are not read, and the request is built from
			// the manager's fields.
			sendHTTPCallUsingBody();
		return null;

	}

	protected void onPostExecute(Long result) {
		
		
	}

	final static HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
	public boolean verify(String hostname, SSLSession session) {
	return true;
	}
	};
	
	void sendHTTPCallUsingBody() {

	HttpsURLConnection	conn = null;
	
    String  urlString  ;
	if (WBNetUtils.useLiveEnv) {
		
		urlString = "https://auth-prod.service.example/auth/token";
		
	}else {
		urlString = "https://auth-staging.service.example/auth/token";
		
	}
	
	try {
        URL url = new URL(urlString);
        if (url.getProtocol().toLowerCase().equals("https")) {
        	
        	
        HttpsURLConnection https = (HttpsURLConnection) url
        		.openConnection();
        conn = https;
        
        } 
        
        else
        {
		
        
         conn = (HttpsURLConnection) url
                .openConnection();
        }
        
    String credString ;
    
    if (WBNetUtils.useLiveEnv) {
		
    	
    	credString = "YOUR_LIVE_CLIENT_ID:YOUR_LIVE_CLIENT_SECRET";
    }else {
    	credString = "YOUR_DEV_CLIENT_ID:YOUR_DEV_CLIENT_SECRET";
		
	}
    
   	
	// NO_WRAP keeps the encoded id:secret on one line; Base64.DEFAULT would end it with a newline
	// inside the header.
	String EncodedString = Base64.encodeToString(credString.getBytes("UTF-8")
			,Base64.NO_WRAP);

    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");			
    conn.setRequestProperty("Authorization", "Basic " + EncodedString);

    conn.setDoInput(true);
	conn.setDoOutput(true);
	conn.setRequestProperty("Host", (WBNetUtils.useLiveEnv) ? "auth-prod.service.example" : "auth-staging.service.example");
	// The token is percent-encoded, so characters such as '+' or '&' in it reach the server as they are.
	String urlParameters = "grant_type=refresh_token&refresh_token=" + URLEncoder.encode(listener.cachedRefreshToken, "UTF-8");
	conn.setRequestMethod("POST");
	

	if (urlParameters.length() > 0)
    {
       

		OutputStream wr = conn.getOutputStream();
		wr.write(urlParameters.getBytes());
		
		wr.flush();
		wr.close();
    }
	
	int responseCode = conn.getResponseCode();

    
    // Only status 200 reads the normal stream; every other status, other 2xx codes included, reads
    // the error stream.
    if (responseCode == HttpsURLConnection.HTTP_OK) {
    	
			Log.i("Wbnet", "Downloader success refresh token ");
			
			byte[]  data = convertInputStreamToByteArray(conn.getInputStream());
			String response = new String(data);	
			
			Log.i("Wbnet", "Downloader success refresh token");
		
			
			
			// The manager parses the answer and starts its next request here, on this background
			// thread, before doInBackground returns.
			listener.parseConnectionResult(responseCode,response);
    	
    } else {
        
        // getErrorStream can be null when there is no body, and reading it then throws; the
        // IOException handler hands the manager status -1.
        byte[]  data = convertInputStreamToByteArray(conn.getErrorStream());
		String response = new String(data);	
		WBNetUtils.log(response);
    	
    	listener.parseConnectionResult(responseCode, response);
    	Log.i("Wbnet", "Downloader fail refresh token");

    }
    
    
	}
	
	 catch (MalformedURLException e) {
		e.printStackTrace();
	} catch (IOException e) {
		e.printStackTrace();
		// Status -1 with an empty body leads the manager to fail the running operation, because ""
		// is not parsed as a JSON object.
		listener.parseConnectionResult(-1, "");
	}
	
	
	
	

	}
	
	  

    /**
     * Converts the contents of an InputStream to a byte[].
     */
    public static byte[] convertInputStreamToByteArray(InputStream is)
            throws IOException {

        // Reads one byte at a time through the buffer until read() returns -1; the stream is not
        // closed here.
        BufferedInputStream bis = new BufferedInputStream(is);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int result = bis.read();
        while (result != -1) {
            byte b = (byte) result;
            buf.write(b);
            result = bis.read();
        }
        return buf.toByteArray();
    }

}
