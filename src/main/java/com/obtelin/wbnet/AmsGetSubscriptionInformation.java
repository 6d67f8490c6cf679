package com.obtelin.wbnet;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Background task that reads the subscription of an authenticated account. The listener gets a
 * HashMap with AccountId, SubscriptionId and WbidAccountId, on failure too, where they are null.
 */
public class AmsGetSubscriptionInformation extends AmsAuthenticate
{
	HashMap<String, String> subscription = new HashMap<String, String>();

	AmsGetSubscriptionInformation(WsdlManager listener)
	{
		super(listener);
		operation = "GetSubscriptionInformation";
	}

	void SetparamsData(String realm, String title, String uniqueId, String email, String authTicket)
	{
		Parm.put("realm", realm);
		Parm.put("title", title);
		Parm.put("uniqueId", uniqueId);
		Parm.put("wbEmail", email);
		Parm.put("authenticationTicket", authTicket);
	}

	/** Keeps each child element of the result under its own name. */
	@Override
	public String unenvelope11(InputStream is)
	{
		try
		{
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is).getDocumentElement();
			// Only the first result element is read. Without one, the map stays empty and all
			// three values are null.
			Node result = root.getElementsByTagName(operation + "Result").item(0);
			for (Node field = result == null ? null : result.getFirstChild(); field != null; field = field.getNextSibling())
			{
				// This skips the text and whitespace nodes between fields. A repeated field name
				// keeps its last value.
				if (field.getNodeType() == Node.ELEMENT_NODE)
					subscription.put(field.getNodeName(), field.getTextContent());
			}
		}
		catch (ParserConfigurationException | SAXException | IOException e)
		{
			// A document that fails to parse adds nothing to the map, and the listener still gets
			// the map.
			e.printStackTrace();
		}
		// This text is not used, because deliver passes the map instead.
		return "";
	}

	@Override
	void deliver(String response, boolean isSuccess)
	{
		listener.handleResponse(subscription, isSuccess);
	}
}
