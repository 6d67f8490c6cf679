/*
 * Authenticates a WB account against a SOAP service and hands the outcome to a WsdlManager.
 * SetparamsData fills the Parm map. doInBackground then builds a SOAP 1.1 envelope from it with
 * envelope11, picks the live or development endpoint from WBNetUtils.useLiveEnv, and POSTs it in
 * sendHTTPCallUsingBody. A 200 reply is parsed by unenvelope11 for the operation's Result element.
 * Each branch, including the caught exceptions, reports through deliver on the worker thread.
 */
package com.obtelin.wbnet;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class AmsAuthenticate extends AsyncTask<String,Void,String>
{
    WsdlManager listener;
    /**
     * Maps element names to their text; each entry becomes one child element of the request, in
     * HashMap iteration order.
     */
    HashMap<String, String> Parm = new HashMap<String, String>();
	 String consoleTicket,realm,consoleId,wbEmail, password, title,uniqueId;
	/** The AMS operation: the request element, the SOAPAction's last part and, with "Result", the answer's element */
	String operation = "AuthenticateWbid";
	 
	AmsAuthenticate(WsdlManager listener)
	{
		this.listener = listener;
	}
	
	
	void SetparamsData(String consoleTicket, String realm,String consoleId,String wbemail, String password, String title, String uniqueId)
	{
		 // The consoleTicket argument is not read; this element always holds a single space.
		 Parm.put("consoleTicket", " ");
		 Parm.put("realm", realm);
		 Parm.put("consoleId", consoleId);
		 Parm.put("wbEmail", wbemail);
		 
		 // An empty password is sent as a single backtick character; a null password throws
		 // NullPointerException here.
		 Parm.put("password", (password.isEmpty() ? "`" : password) );
		 
		 Parm.put("title", title);
		 Parm.put("uniqueId", uniqueId);
	}
	  
	@Override
	protected String doInBackground(String... params) {
		  // The SOAPAction is the namespace path plus the operation name, so it matches the
		  // request element that envelope11 builds.
		  sendHTTPCallUsingBody(envelope11(), "http://www.auth-service.example/SE/AMS/" + operation, WBNetUtils.useLiveEnv ? "https://cls.auth-service.example/cls/wbauthentication.asmx" : "https://ams-devcentral.auth-service.example/cls/wbauthentication.asmx");
		return null;
	}
	
	protected void onPostExecute(Long result)
	{
		
	}  
	
	/**
	 * Builds an Envelope > Body > operation tree with one child per Parm entry and serialises it
	 * as UTF-8 with a Transformer. On a configuration or transform error it returns an empty
	 * string, and sendHTTPCallUsingBody then skips writing a body.
	 */
	String envelope11()
	{

		@SuppressWarnings("unused")
		Document doc;
		String result = "";
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	      DocumentBuilder builder;
	      try
	      {
	         builder = factory.newDocumentBuilder();
	         doc = builder.newDocument();
	         // The soap prefix is part of the literal element name and the namespaces are set as
	         // plain attributes, because the elements are created without namespace support.
	         Element root = doc.createElement("soap:Envelope"); // Create root node
	         doc.appendChild(root);

	         root.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
	         root.setAttribute("xmlns:xsd", "http://www.w3.org/2001/XMLSchema");
	         root.setAttribute("xmlns:soap", "http://schemas.xmlsoap.org/soap/envelope/");

	         Element Body = doc.createElement("soap:Body");
	       	 root.appendChild(Body);

	       	 // Create first child node
	       	 Element WbAuthenticationSvc = doc.createElement(operation);
	         WbAuthenticationSvc.setAttribute("xmlns", "http://www.auth-service.example/SE/AMS");
	         Set<Map.Entry<String, String>> entries = Parm.entrySet();
	         for (Iterator<Map.Entry<String, String>> iter = entries.iterator(); iter.hasNext(); )
	         {
	        	 Map.Entry<String, String> entry = (Map.Entry<String, String>) iter.next();
	        	 Object key = entry.getKey();
	        	 Object val = entry.getValue();
	        	 Element parms = doc.createElement(key.toString());
	       	 	 // Values go in as text nodes, so the Transformer escapes characters such as < and
	       	 	 // & on output.
	       	 	 parms.appendChild(doc.createTextNode(val.toString()));
	       	 	 WbAuthenticationSvc.appendChild(parms);
	         }
	         Body.appendChild(WbAuthenticationSvc);

	         // Output the XML

	         // set up a transformer
	         TransformerFactory tf = TransformerFactory.newInstance();
	         Transformer t;
			try
			{
				t = tf.newTransformer();
				t.setOutputProperty( OutputKeys.ENCODING, "UTF-8" );
		         ByteArrayOutputStream bos = new ByteArrayOutputStream();
		         t.transform(new DOMSource(doc), new StreamResult(bos));
		         result = bos.toString();
			}
			catch (TransformerConfigurationException e)
			{
				e.printStackTrace();
			}
			catch (TransformerException e)
			{
				e.printStackTrace();
			}                 
	      }
	      catch (ParserConfigurationException e1)
	      {
	         e1.printStackTrace();
	      }
	      return result;
	   }

	void sendHTTPCallUsingBody(String operationXMLString, String soapAction, String address)
	{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		String response = "";
		try
		{
	         URL url = new URL(address);

	         HttpURLConnection conn =(HttpURLConnection) url.openConnection();

	         // The body is encoded once up front so that Content-Length is the byte count, not the
	         // character count.
	         bos.write(operationXMLString.getBytes("UTF-8"));

	         conn.setRequestProperty("SOAPAction", soapAction);
	         conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
	         String length= String.valueOf(bos.size());			
	         conn.setRequestProperty("Content-Length", length);
	         conn.setDoInput(true);
	         conn.setDoOutput(true);
	         String Host = url.getHost();
	         conn.setRequestProperty("Host", Host);
	         conn.setRequestMethod("POST");
	         // Connect and read each time out after 10 seconds; a timeout surfaces as an
	         // IOException and a failed delivery.
	         conn.setConnectTimeout(10000);
	         conn.setReadTimeout(10000);

	         conn.getRequestProperties();
	           
	         if( operationXMLString.length() > 0 )
				{
					OutputStream wr = conn.getOutputStream();
					wr.write(bos.toByteArray());
					wr.flush();
					wr.close();
				}
	           
	           int responseCode =conn.getResponseCode();  // To Check for 200
	           conn.getResponseMessage();
	           if(responseCode == HttpURLConnection.HTTP_OK)
	           {
					Log.i("Wbnet", "Downloader success");
					// A result that can't be read is reported as a failure with an empty string.
					response = unenvelope11(conn.getInputStream());
					deliver(response == null ? "" : response, response != null);
				}
				else
				{
					// On an error status the raw error body is passed on without parsing.
					byte[] data = convertInputStreamToByteArray(conn.getErrorStream());
					response = new String(data);
					deliver(response, false);
					Log.i("Wbnet", "Downloader fail");
				}
		}
		catch (MalformedURLException e)
		{
			e.printStackTrace();
			// Both catch branches deliver an empty string, because response is assigned only after
			// the last call that can throw.
			deliver(response, false);
		} catch (IOException e)
		{
			e.printStackTrace();
			deliver(response, false);
		}
	}
	
	/** Hands the answer to the listener; a task whose result is not the answer's text overrides this. */
	void deliver(String response, boolean isSuccess)
	{
		listener.handleResponse(response, isSuccess);
	}

	 /**
	  * Reads to end of stream byte by byte and returns the bytes; the stream is not closed here.
	  */
	 public static byte[] convertInputStreamToByteArray(InputStream is) throws IOException
	  {
	      BufferedInputStream bis = new BufferedInputStream(is);
	      ByteArrayOutputStream buf = new ByteArrayOutputStream();
	      for (int result = bis.read(); result != -1; result = bis.read()) {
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
		
		/**
		 * Parses the SOAP reply and returns the text of the first AuthenticateWbidResult element,
		 * or null on a parse error or when the element is missing or empty.
		 */
		public String unenvelope11(InputStream is)
		{
			String result = null;
		    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		      DocumentBuilder builder;

		         try
				{
					builder = factory.newDocumentBuilder();
					// Don't resolve external entities from the server response
					builder.setEntityResolver(new EntityResolver()
					{
						@Override
						public InputSource resolveEntity(String publicId, String systemId)
						{
							return new InputSource(new StringReader(""));
						}
					});
					Document document = builder.parse(is);
			  		Element docRootElement = document.getDocumentElement();
			      	// The builder is not namespace-aware, so the match is on the literal tag name,
			      	// and a prefixed tag with the same local name would not match.
			      	Element Authenticate = (Element) docRootElement.getElementsByTagName(operation + "Result").item(0);
			      	// Only the first child's value is taken; if that child is an element rather
			      	// than text, getNodeValue returns null.
			      	if (Authenticate != null && Authenticate.getFirstChild() != null)
			      		result =  Authenticate.getFirstChild().getNodeValue();
				}
				catch (ParserConfigurationException e)
				{
					e.printStackTrace();
				}
				catch (SAXException e)
				{
					e.printStackTrace();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
		      return result;
		   }
		
}
