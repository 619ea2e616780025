// Stand-in for the ksoap2-android client library (no registry serves it here), written from its
// callers in src/main/java: only the members the app uses exist.
package org.ksoap2.serialization;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/** Writes bodyOut (a SoapObject) as the request and reads the response back. */
public class SoapSerializationEnvelope extends SoapEnvelope {
    /** true: the method element declares its namespace as the default one, so its parameter
     *  elements carry no prefix and are in that namespace, as .NET services expect. */
    public boolean dotNet;
    private Object response;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The first child of the response element: SoapPrimitive for text, SoapObject otherwise. */
    public Object getResponse() {
        return response;
    }

    /** Writes the whole soap:Envelope (used by HttpTransportSE). */
    public void write(XmlSerializer xs) throws IOException {
        xs.setPrefix("i", XSI);
        xs.setPrefix("soap", ENV);
        xs.startTag(ENV, "Envelope");
        if (headerOut != null && headerOut.length > 0) {
            xs.startTag(ENV, "Header");
            for (Element e : headerOut) {
                e.write(xs);
            }
            xs.endTag(ENV, "Header");
        }
        xs.startTag(ENV, "Body");
        if (bodyOut != null) {
            writeObject(xs, (SoapObject) bodyOut);
        }
        xs.endTag(ENV, "Body");
        xs.endTag(ENV, "Envelope");
    }

    private void writeObject(XmlSerializer xs, SoapObject so) throws IOException {
        String ns = so.namespace == null ? "" : so.namespace;
        if (dotNet) {
            xs.setPrefix("", ns);
        }
        xs.startTag(ns, so.name);
        String childNs = dotNet ? ns : "";
        for (int i = 0; i < so.names.size(); i++) {
            Object v = so.values.get(i);
            if (v instanceof SoapObject) {
                writeObject(xs, (SoapObject) v);
                continue;
            }
            xs.startTag(childNs, so.names.get(i));
            if (v == null) {
                xs.attribute(XSI, "nil", "true");
            } else {
                xs.text(v.toString());
            }
            xs.endTag(childNs, so.names.get(i));
        }
        xs.endTag(ns, so.name);
    }

    /** Reads a response envelope (parser set to process namespaces); a soap:Fault throws SoapFault. */
    public void parse(XmlPullParser p) throws IOException, XmlPullParserException {
        response = null;
        p.nextTag();
        p.require(XmlPullParser.START_TAG, ENV, "Envelope");
        p.nextTag();
        if ("Header".equals(p.getName())) {
            skip(p);
            p.nextTag();
        }
        p.require(XmlPullParser.START_TAG, ENV, "Body");
        if (p.nextTag() != XmlPullParser.START_TAG) {
            return; // empty Body
        }
        if ("Fault".equals(p.getName())) {
            String code = null, text = null;
            while (p.nextTag() == XmlPullParser.START_TAG) {
                if ("faultcode".equals(p.getName())) {
                    code = p.nextText();
                } else if ("faultstring".equals(p.getName())) {
                    text = p.nextText();
                } else {
                    skip(p);
                }
            }
            throw new SoapFault(code, text);
        }
        // now on the ...Response element; its first child is the result
        if (p.nextTag() == XmlPullParser.START_TAG) {
            response = readValue(p);
        }
    }

    private static Object readValue(XmlPullParser p) throws IOException, XmlPullParserException {
        String ns = p.getNamespace(), name = p.getName();
        StringBuilder text = new StringBuilder();
        SoapObject so = null;
        while (true) {
            int ev = p.next();
            if (ev == XmlPullParser.END_TAG) {
                break;
            } else if (ev == XmlPullParser.TEXT || ev == XmlPullParser.CDSECT
                    || ev == XmlPullParser.ENTITY_REF) {
                text.append(p.getText());
            } else if (ev == XmlPullParser.START_TAG) {
                if (so == null) {
                    so = new SoapObject(ns, name);
                }
                String child = p.getName();
                so.addProperty(child, readValue(p));
            } else if (ev == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of document", p, null);
            }
        }
        if (so != null) {
            return so;
        }
        return text.length() == 0 ? new SoapObject(ns, name) : new SoapPrimitive(text.toString());
    }

    private static void skip(XmlPullParser p) throws IOException, XmlPullParserException {
        for (int depth = 1; depth > 0; ) {
            int ev = p.next();
            if (ev == XmlPullParser.START_TAG) {
                depth++;
            } else if (ev == XmlPullParser.END_TAG) {
                depth--;
            } else if (ev == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of document", p, null);
            }
        }
    }
}
