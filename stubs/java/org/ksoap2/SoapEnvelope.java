// Stand-in for the ksoap2-android client library (no registry serves it here), written from its
// callers in src/main/java: only the members the app uses exist.
package org.ksoap2;

import org.kxml2.kdom.Element;

/** SOAP 1.1 envelope contents: the header elements and the body object to send. */
public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    public final int version;
    /** Elements written inside soap:Header. */
    public Element[] headerOut;
    /** Object written inside soap:Body. */
    public Object bodyOut;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
