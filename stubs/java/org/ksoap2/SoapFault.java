// Stand-in for the ksoap2-android client library (no registry serves it here), written from its
// callers in src/main/java: only the members the app uses exist.
package org.ksoap2;

import java.io.IOException;

/** A soap:Fault answer; thrown by HttpTransportSE.call, so callers' IOException handlers catch it. */
public class SoapFault extends IOException {
    private static final long serialVersionUID = 1L;
    public final String faultcode;
    public final String faultstring;

    public SoapFault(String faultcode, String faultstring) {
        super(faultcode + ": " + faultstring);
        this.faultcode = faultcode;
        this.faultstring = faultstring;
    }
}
