/*
 * Builds a SOAP 1.1 call in the tempuri.org namespace with a header carrying UserID and PassWord
 * elements, sends it over HTTP to the URL given at construction, and maps the reply's respCode,
 * respMessage and respData properties into a Response. Each call builds its own envelope and
 * transport, and the instance keeps only the URL.
 */
package cn.brirador.securityli.data;

import cn.brirador.frame.utils.WALog;
import cn.brirador.mwsentry.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;
import org.xmlpull.v1.XmlPullParserException;

/**
 * WebService工具类
 * 
 */
public class SecurityWebService {

	private String url;

	public SecurityWebService(String url) {
		this.url = url;
	}

	public Response getWebservice(String MethodName, String[] arrays) {

		SoapObject rpc = new SoapObject("http://tempuri.org/", MethodName);
		if (arrays != null && arrays.length > 0) {
			// arrays holds name/value pairs one after the other
			for (int i = 0; i < arrays.length; i++) {
				// The index moves twice per pass, so {"a","1","b","2"} adds a=1 and b=2; the array
				// needs an even length.
				rpc.addProperty(arrays[i], arrays[++i]);
			}
		}
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		Element[] header = new Element[1];
		header[0] = new Element().createElement("http://tempuri.org/",
				"TLHeader");

		Element athentication = new Element().createElement(
				"http://tempuri.org/", "UserID");
		athentication.addChild(Node.TEXT, "tlUser");
		header[0].addChild(Node.ELEMENT, athentication);

		Element password = new Element().createElement("http://tempuri.org/",
				"PassWord");
		password.addChild(Node.TEXT, "YOUR_PASSWORD");
		header[0].addChild(Node.ELEMENT, password);

		// One TLHeader element holds both credentials, while bodyOut and setOutputSoapObject below
		// both point at rpc.
		envelope.headerOut = header;
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		HttpTransportSE ht;
		try {
			// The timeout is in milliseconds, so 80000 allows 80 seconds.
			ht = new HttpTransportSE(url, 80000);
			WALog.e("debug", "铜梁安检URL:" + url);
			ht.getServiceConnection();
			ht.debug = true;

			try {
				envelope.setOutputSoapObject(rpc);
				String soapaction = "http://tempuri.org/" + MethodName;
				List<HeaderProperty> headerPropertyArrayList = new ArrayList<HeaderProperty>();
				// Asks the server to close the connection after this reply.
				headerPropertyArrayList.add(new HeaderProperty("Connection",
						"close"));
				ht.call(soapaction, envelope, headerPropertyArrayList);
				rpc = (SoapObject) envelope.getResponse();
				Response response = new Response();

				// Each field is read in its own try, so a missing property becomes an empty string
				// without losing the others.
				try {
					response.setCode(rpc.getProperty("respCode").toString());
				} catch (Exception e) {
					response.setCode("");
				}
				try {

					response.setMessage(rpc.getProperty("respMessage")
							.toString());
				} catch (Exception e) {
					response.setMessage("");
				}
				try {
					response.setData(rpc.getProperty("respData").toString());
				} catch (Exception e) {
					response.setData("");
				}
				return response;
			} catch (IOException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// Reached only after an IOException or XmlPullParserException, so callers get null rather
		// than a Response.
		return null;
	}
}
