package com.obtelin.wbnet;

/**
 * Background task that asks AMS to send a password reset email; the answer's text is "1" when the
 * email went out.
 */
public class AmsResetPassword extends AmsAuthenticate
{
	AmsResetPassword(WsdlManager listener)
	{
		super(listener);
		operation = "ResetPassword";
	}

	/**
	 * Only the address is sent, with no password or ticket.
	 */
	void SetparamsData(String realm, String title, String uniqueId, String email)
	{
		Parm.put("realm", realm);
		Parm.put("title", title);
		Parm.put("uniqueId", uniqueId);
		Parm.put("wbEmail", email);
	}
}
