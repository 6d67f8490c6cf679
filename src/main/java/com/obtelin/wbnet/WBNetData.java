/*
 * Holds user id, shared profiles, access and refresh tokens; clearCredentials resets each to
 * empty, with a new list.
 */
package com.obtelin.wbnet;

import java.util.ArrayList;

public class WBNetData {
	public String userId = "";
	public ArrayList<String> sharedProfiles = new ArrayList<String>(); 
	public String accessToken = "";
	public String refreshToken = "";
	
	public void clearCredentials()
	{
		userId = "";
		sharedProfiles = new ArrayList<String>();
		accessToken = "";
		refreshToken = "";
	}
}
