// Stand-in for the ksoap2-android client library (no registry serves it here), written from its
// callers in src/main/java: only the members the app uses exist.
package org.ksoap2;

/** One extra HTTP request header sent by HttpTransportSE.call. */
public class HeaderProperty {
    private final String key;
    private final String value;

    public HeaderProperty(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
