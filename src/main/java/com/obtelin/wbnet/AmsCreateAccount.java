/*
 * Builds a CreateAccount request: the constructor names the operation, and SetparamsData fills the
 * inherited Parm map with the nineteen fields a new account needs, from realm and title through
 * console ticket and id.
 */
package com.obtelin.wbnet;

/**
 * Background task that sends a SOAP 1.1 CreateAccount request; the listener gets the answer's
 * text, or the error body on failure.
 */
public class AmsCreateAccount extends AmsAuthenticate
{
	AmsCreateAccount(WsdlManager listener)
	{
		super(listener);
		// Assigned after super(listener), so this name replaces anything the parent constructor
		// set.
		operation = "CreateAccount";
	}

	void SetparamsData(String realm, String title, String uniqueId, String email, String password,
			String firstName, String lastName, String dateOfBirth, String gender, String primaryLanguageCode,
			String phone, String mobile, String address, String countryCode, String city, String state,
			String zipCode, String consoleTicket, String consoleId)
	{
		Parm.put("realm", realm);
		Parm.put("title", title);
		Parm.put("uniqueId", uniqueId);
		// The email goes under the key wbEmail, as in the other AMS requests.
		Parm.put("wbEmail", email);
		Parm.put("password", password);
		Parm.put("firstName", firstName);
		Parm.put("lastName", lastName);
		Parm.put("dateOfBirth", dateOfBirth);
		Parm.put("gender", gender);
		Parm.put("primaryLanguageCode", primaryLanguageCode);
		Parm.put("phone", phone);
		Parm.put("mobile", mobile);
		Parm.put("address", address);
		Parm.put("countryCode", countryCode);
		Parm.put("city", city);
		Parm.put("state", state);
		Parm.put("zipCode", zipCode);
		Parm.put("consoleTicket", consoleTicket);
		Parm.put("consoleId", consoleId);
	}
}
