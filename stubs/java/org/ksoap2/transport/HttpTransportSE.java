// Stand-in for the ksoap2-android client library (no registry serves it here), written from its
// callers in src/main/java: only the members the app uses exist.
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/** SOAP 1.1 over HTTP POST with java.net.HttpURLConnection. */
public class HttpTransportSE {
    private final String url;
    private final int timeout;
    /** Set by the callers; this stand-in keeps no request/response dumps. */
    public boolean debug;

    /** @param timeout connect and read timeout in milliseconds */
    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    /** A new, not yet connected connection to the service URL (callers ignore it). */
    public HttpURLConnection getServiceConnection() throws IOException {
        return (HttpURLConnection) new URL(url).openConnection();
    }

    /**
     * Posts the envelope and parses the answer into it (see envelope.getResponse()).
     * A soap:Fault answer throws SoapFault; any other non-200 answer throws IOException.
     */
    public void call(String soapAction, SoapSerializationEnvelope envelope, List<HeaderProperty> headers)
            throws IOException, XmlPullParserException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        KXmlSerializer xs = new KXmlSerializer();
        xs.setOutput(out, "UTF-8");
        envelope.write(xs);
        xs.flush();
        byte[] body = out.toByteArray();

        HttpURLConnection c = getServiceConnection();
        c.setConnectTimeout(timeout);
        c.setReadTimeout(timeout);
        c.setDoOutput(true);
        c.setUseCaches(false);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
        c.setRequestProperty("SOAPAction", soapAction == null ? "\"\""
                : soapAction.startsWith("\"") ? soapAction : "\"" + soapAction + "\"");
        if (headers != null) {
            for (HeaderProperty h : headers) {
                c.setRequestProperty(h.getKey(), h.getValue());
            }
        }
        c.setFixedLengthStreamingMode(body.length);
        try {
            OutputStream os = c.getOutputStream();
            os.write(body);
            os.close();
            int status = c.getResponseCode();
            InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream();
            if (in == null) {
                throw new IOException("HTTP " + status + " from " + url);
            }
            try {
                XmlPullParser p = new KXmlParser();
                p.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
                p.setInput(in, null);
                try {
                    envelope.parse(p);
                } catch (SoapFault f) {
                    throw f;
                } catch (IOException | XmlPullParserException | RuntimeException e) {
                    if (status != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + status + " from " + url, e);
                    }
                    throw e;
                }
                if (status != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + status + " from " + url);
                }
            } finally {
                in.close();
            }
        } finally {
            c.disconnect();
        }
    }
}
