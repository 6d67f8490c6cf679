package com.obtelin.wbnet;

/**
 * Background task that looks up the WBID of the account an authentication ticket belongs to.
 */
public class AmsLookupWBID extends AmsAuthenticate
{
	AmsLookupWBID(WsdlManager listener)
	{
		super(listener);
		operation = "LookupWbid";
	}

	/** Same fields as the authentication, with the ticket sent as the console ticket. */
	@Override
	void SetparamsData(String consoleTicket, String realm, String consoleId, String wbemail, String password, String title, String uniqueId)
	{
		super.SetparamsData(consoleTicket, realm, consoleId, wbemail, password, title, uniqueId);
		// This is written after the superclass call, so the key holds the ticket whatever the
		// superclass stored there.
		Parm.put("consoleTicket", consoleTicket);
	}
}
