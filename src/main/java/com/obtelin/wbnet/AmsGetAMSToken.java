/*
 * Obtains an authentication token through a SOAP call on a background thread and hands it to a
 * WsdlManager. SetparamsData fills Parm with four credential fields before execute. doInBackground
 * then builds the request text with envelope11 and posts it with sendHTTPCallUsingBody to a live
 * or staging address picked by WBNetUtils.useLiveEnv. On a 200 reply it extracts the token with
 * unenvelope11. A 200 reply, an error status and an I/O failure each end in one handleResponse
 * call, with success true only for a non-empty extracted token. If SetparamsData is skipped,
 * ValidationInfo goes out with no children.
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
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class AmsGetAMSToken extends AsyncTask<String, Void, String> {
    WsdlManager listener;
    /**
     * Maps each prefixed element name to its text. envelope11 writes the entries in HashMap
     * iteration order, which need not match the order SetparamsData put them in.
     */
    HashMap<String, String> Parm;
    String password;
    String realm;
    String title;
    String wbEmail;

    AmsGetAMSToken(WsdlManager listener) {
        this.Parm = new HashMap<String, String>();
        this.listener = listener;
    }

    /**
     * Writes the same four keys each time, so a second call overwrites the earlier values instead
     * of adding more elements.
     */
    void SetparamsData(String realm, String title, String email, String password) {
        this.Parm.put("tns2:Product", title);
        this.Parm.put("tns2:Identity", email);
        this.Parm.put("tns2:Realm", realm);
        this.Parm.put("tns2:Secret", password);
    }

    // Builds the SOAP 1.1 request envelope with the entries of Parm as ValidationInfo children.
    String envelope11() {
        DocumentBuilderFactory dBuilderFactory = DocumentBuilderFactory.newInstance();
        // Stays empty when the parser or transformer cannot be created or the transform fails, and
        // sendHTTPCallUsingBody then posts no body.
        String Result = "";
        try {
            DocumentBuilder dBuilder = dBuilderFactory.newDocumentBuilder();
            Document Doc = dBuilder.newDocument();
            // Names are created with their prefixes as plain names rather than through
            // createElementNS. The xmlns attributes set below are what bind those prefixes once
            // the text is serialized.
            Element Env = Doc.createElement("soap:Envelope");
            Doc.appendChild(Env);
            Env.setAttribute("xmlns:soap", "http://schemas.xmlsoap.org/soap/envelope/");
            Env.setAttribute("xmlns:xsl", "http://www.w3.org/1999/XSL/Transform");
            Env.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
            Env.setAttribute("xml:xs", "http://www.w3.org/2001/XMLSchema");
            Env.setAttribute("xmlns:tns1", "http://www.wbie.com/wbnet/contracts/authentication");
            Env.setAttribute("xmlns:tns2", "http://www.wbie.com/wbnet/data/authentication");
            Env.setAttribute("xsl:version", "1.0");
            Element Body = Doc.createElement("soap:Body");
            Env.appendChild(Body);
            // The resulting nesting is Envelope, Body, AuthenticateViaCredentials, ValidationInfo,
            // then one element per Parm entry.
            Element External = Doc.createElement("tns1:AuthenticateViaCredentials");
            Body.appendChild(External);
            Element Soap = Doc.createElement("tns1:ValidationInfo");
            External.appendChild(Soap);
            Iterator<Map.Entry<String, String>> it = this.Parm.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> item = it.next();
                Object key = item.getKey();
                Object value = item.getValue();
                Element m_obj = Doc.createElement(key.toString());
                // Each key and value must be non-null: toString on null throws a
                // NullPointerException that none of the catches here handle.
                m_obj.appendChild(Doc.createTextNode(value.toString()));
                Soap.appendChild(m_obj);
            }
            TransformerFactory tranFactory = TransformerFactory.newInstance();
            try {
                Transformer aTransformer = tranFactory.newTransformer();
                // The transformer writes UTF-8 bytes, and bo.toString() decodes them with the
                // platform default charset, which is UTF-8 on Android.
                aTransformer.setOutputProperty("encoding", "UTF-8");
                ByteArrayOutputStream bo = new ByteArrayOutputStream();
                aTransformer.transform(new DOMSource(Doc), new StreamResult(bo));
                Result = bo.toString();
            } catch (TransformerConfigurationException e) {
                e.printStackTrace();
            } catch (TransformerException e) {
                e.printStackTrace();
            }
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
        return Result;
    }

    @Override
    protected String doInBackground(String... strings) {
        String envelope = envelope11();
        String address = WBNetUtils.useLiveEnv ? "https://token-prod.example/TokenService/AuthenticatorService.svc" : "https://token-staging.example/TokenService/AuthenticatorService.svc";
        // The SOAPAction header is sent verbatim and ends in the same operation name as the body
        // element, AuthenticateViaCredentials.
        sendHTTPCallUsingBody(envelope, "http://www.wbie.com/wbnet/contracts/authentication/IAuthenticationValidationContract/AuthenticateViaCredentials", address);
        // Returns null every time; the caller learns the outcome only through
        // listener.handleResponse.
        return null;
    }

    protected void onPostExecute(Long result) {
    }

    void sendHTTPCallUsingBody(String operationXMLString, String SOAPAction, String address) {
        try {
            URL url = new URL(address);
            HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
            connection.setRequestProperty("SOAPAction", SOAPAction);
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            // Counts the UTF-8 bytes that are written, not the chars.
            byte[] body = operationXMLString.getBytes("UTF-8");
            connection.setRequestProperty("Content-Length", String.valueOf(body.length));
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("Host", url.getHost());
            connection.setRequestMethod("POST");
            // Allows ten seconds each to connect and to read. A timeout raises an IOException,
            // which is reported below as an empty failure.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // With an empty envelope no body is written, and getResponseCode then sends the POST
            // without one.
            if (operationXMLString.length() > 0) {
                OutputStream wr = connection.getOutputStream();
                wr.write(body);
                wr.flush();
                wr.close();
            }
            // Sends the request if it has not been sent yet and blocks until the status line
            // arrives.
            int responseCode = connection.getResponseCode();
            Log.i("Wbnet", Integer.toString(responseCode));
            if (responseCode == HttpsURLConnection.HTTP_OK) {
                Log.i("Wbnet", "Downloader success ams get ams token ");
                // An empty string, from a response that can't be read or lacks an
                // AuthenticationToken, is reported as a failure.
                String response = unenvelope11(connection.getInputStream());
                this.listener.handleResponse(response, response.length() > 0);
                Log.i("Wbnet", "Downloader success amas get ams token ");
                return;
            }
            // On a non-200 status the error body goes to the listener with success false. If there
            // is no error body, getErrorStream returns null, the read throws, and the IOException
            // branch reports an empty failure instead.
            String errorResponse = new String(convertInputStreamToByteArray(connection.getErrorStream()));
            this.listener.handleResponse(errorResponse, false);
            Log.i("Wbnet", errorResponse);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            this.listener.handleResponse("", false);
        } catch (IOException e) {
            e.printStackTrace();
            this.listener.handleResponse("", false);
        }
    }

    /**
     * Copies the stream byte by byte until read returns -1 and returns all the bytes without
     * closing the stream. The caller decodes the result with the platform default charset.
     */
    public static byte[] convertInputStreamToByteArray(InputStream inputStream) throws IOException {
        BufferedInputStream bis = new BufferedInputStream(inputStream);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        for (int result = bis.read(); result != -1; result = bis.read()) {
            buf.write(result);
        }
        return buf.toByteArray();
    }

    public void Success(String Result) {
    }

    public void Fail() {
    }

    // Extracts the text of the first a:AuthenticationToken element from the SOAP response.
    public String unenvelope11(InputStream response) {
        DocumentBuilderFactory dBuilderFactory = DocumentBuilderFactory.newInstance();
        try {
            // With DOCTYPE declarations refused, a reply that contains one fails to parse and
            // yields an empty answer rather than having its DTD processed.
            dBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            // parser does not support this feature
        }
        String answer = "";
        try {
            DocumentBuilder dBuilder = dBuilderFactory.newDocumentBuilder();
            // Parse errors and read failures land in the catches below, leaving the answer empty.
            Document Doc = dBuilder.parse(response);
            Element Soap = Doc.getDocumentElement();
            WBNetUtils.log(Soap.getNodeName());
            // Matches the literal prefixed tag name, so a response using a different prefix for
            // the same namespace yields no match and an empty answer.
            Element external = (Element) Soap.getElementsByTagName("a:AuthenticationToken").item(0);
            // The token is the element's first child text node; a missing or empty element leaves
            // the answer empty.
            if (external != null && external.getFirstChild() != null)
                answer = external.getFirstChild().getNodeValue();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return answer;
    }
}
