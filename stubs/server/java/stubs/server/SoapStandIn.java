// Stand-in for the app's SOAP web services (the .asmx services it calls), which are not here.
package stubs.server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * A SOAP 1.1 / HTTP GET server on 127.0.0.1 that answers each method name with the text
 * registered for it and records every request.
 *
 * <ul>
 * <li>SOAP POST (any path): the method is the local name of the first element in soap:Body, the
 * parameters are that element's child elements (local name -&gt; text, null for xsi:nil). The
 * answer is {@code <NameResponse xmlns="NS"><NameResult>text</NameResult></NameResponse>} with
 * NS the namespace of the request's method element. An RPC/encoded call (its method element
 * carries soap:encodingStyle, as Axis clients send) is answered the Axis way, with the result in
 * {@code <NameReturn>} instead of {@code <NameResult>}.</li>
 * <li>GET (any path): the method is the last path segment, the parameters come from the query
 * string, and the answer is the text itself.</li>
 * <li>{@code ${Param}} in a reply is replaced by that request's parameter Param ("" if absent).</li>
 * <li>A method with no reply gets a soap:Fault with HTTP 500.</li>
 * </ul>
 * It holds no data of its own: every answer comes from {@link #reply} / {@link #replyXml}.
 */
public final class SoapStandIn {
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    private static final Pattern PARAM = Pattern.compile("\\$\\{([^}]*)\\}");

    /** One recorded request. */
    public static final class Request {
        /** Method name (SOAP body element local name, or last path segment for GET). */
        public final String method;
        /** Parameters in request order; a value is null for an xsi:nil parameter. */
        public final Map<String, String> params;
        /** HTTP request headers, names as received. */
        public final Map<String, List<String>> headers;
        /** Request path, e.g. /PhoneWebService.asmx. */
        public final String path;
        /** "GET" or "POST". */
        public final String httpMethod;
        /** The raw request body (the whole SOAP envelope for a POST). */
        public final String body;

        Request(String method, Map<String, String> params, Map<String, List<String>> headers,
                String path, String httpMethod, String body) {
            this.method = method;
            this.params = Collections.unmodifiableMap(params);
            this.headers = Collections.unmodifiableMap(headers);
            this.path = path;
            this.httpMethod = httpMethod;
            this.body = body;
        }

        /** The parameter's value, or null. */
        public String param(String name) {
            return params.get(name);
        }

        /** The first value of an HTTP header (name case-insensitive), or null. */
        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }

        /** One line; long parameter values (e.g. Base64 images) are shortened. */
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(httpMethod).append(' ').append(path).append(' ')
                    .append(method).append(" {");
            String sep = "";
            for (Map.Entry<String, String> e : params.entrySet()) {
                String v = e.getValue();
                if (v != null && v.length() > 120) {
                    v = v.substring(0, 120) + "...(" + v.length() + " chars)";
                }
                sb.append(sep).append(e.getKey()).append('=').append(v);
                sep = ", ";
            }
            return sb.append('}').toString().replace('\n', ' ').replace('\r', ' ');
        }
    }

    private static final class Reply {
        final String text;
        final boolean xml;

        Reply(String text, boolean xml) {
            this.text = text;
            this.xml = xml;
        }
    }

    private final int firstPort;
    private final Map<String, Reply> replies = new ConcurrentHashMap<String, Reply>();
    private final List<Request> log = new CopyOnWriteArrayList<Request>();
    private final List<HttpServer> servers = new CopyOnWriteArrayList<HttpServer>();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "SoapStandIn");
        t.setDaemon(true);
        return t;
    });
    private HttpServer primary;
    private volatile boolean printRequests;

    /** A server on a free port (once started). */
    public SoapStandIn() {
        this(0);
    }

    /** A server on the given port, 0 for a free one (once started). */
    public SoapStandIn(int port) {
        this.firstPort = port;
    }

    /** Binds the port given to the constructor and starts serving; a second call does nothing. */
    public synchronized SoapStandIn start() throws IOException {
        if (primary == null) {
            primary = bind(firstPort);
        }
        return this;
    }

    /**
     * Also serves on another port (0 = a free one) with the same replies and request log;
     * returns the bound port.
     */
    public synchronized int listen(int port) throws IOException {
        return bind(port).getAddress().getPort();
    }

    private HttpServer bind(int port) throws IOException {
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.createContext("/", this::handle);
        s.setExecutor(pool);
        s.start();
        servers.add(s);
        return s;
    }

    /** Stops serving on all ports; start() may be called again. */
    public synchronized void stop() {
        for (HttpServer s : servers) {
            s.stop(0);
        }
        servers.clear();
        primary = null;
    }

    /** The port bound by start(). */
    public synchronized int port() {
        if (primary == null) {
            throw new IllegalStateException("not started");
        }
        return primary.getAddress().getPort();
    }

    /** http://127.0.0.1:PORT/ for the port bound by start(). */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Answers method with this text (XML-escaped inside NameResult for SOAP). */
    public SoapStandIn reply(String method, String text) {
        replies.put(method, new Reply(text, false));
        return this;
    }

    /**
     * Answers method with this XML fragment placed unescaped inside NameResult, for callers that
     * read a structured result, e.g. {@code <respCode>200</respCode><respMessage/>...}.
     * Parameter values substituted for ${Param} are XML-escaped.
     */
    public SoapStandIn replyXml(String method, String xml) {
        replies.put(method, new Reply(xml, true));
        return this;
    }

    /** Removes all replies and forgets all recorded requests. */
    public void reset() {
        replies.clear();
        log.clear();
    }

    /** All requests so far, oldest first. */
    public List<Request> requests() {
        return new ArrayList<Request>(log);
    }

    /** The requests for this method so far, oldest first. */
    public List<Request> requests(String method) {
        List<Request> out = new ArrayList<Request>();
        for (Request r : log) {
            if (r.method.equals(method)) {
                out.add(r);
            }
        }
        return out;
    }

    /** The latest request for this method, or null. */
    public Request last(String method) {
        List<Request> rs = requests(method);
        return rs.isEmpty() ? null : rs.get(rs.size() - 1);
    }

    /**
     * The latest request for this method, waiting up to millis for one to arrive;
     * throws AssertionError if none came.
     */
    public Request await(String method, long millis) {
        long end = System.currentTimeMillis() + millis;
        synchronized (log) {
            while (true) {
                Request r = last(method);
                if (r != null) {
                    return r;
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    throw new AssertionError("no request for " + method + " within " + millis
                            + " ms; requests: " + log);
                }
                try {
                    log.wait(left);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new AssertionError("interrupted waiting for " + method);
                }
            }
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            Map<String, String> params = new LinkedHashMap<String, String>();
            String method;
            String ns = "";
            boolean rpc = false;
            boolean soap = "POST".equals(ex.getRequestMethod()) && body.trim().startsWith("<");
            if (soap) {
                Element call = soapCall(body);
                if (call == null) {
                    send(ex, 500, fault("soap:Client", "no element in soap:Body"));
                    return;
                }
                method = call.getLocalName();
                ns = call.getNamespaceURI() == null ? "" : call.getNamespaceURI();
                rpc = call.hasAttributeNS(ENV, "encodingStyle");
                for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
                    if (n instanceof Element) {
                        Element e = (Element) n;
                        boolean nil = "true".equals(e.getAttributeNS(XSI, "nil"));
                        params.put(e.getLocalName(), nil ? null : e.getTextContent());
                    }
                }
            } else {
                method = path.substring(path.lastIndexOf('/') + 1);
                parseQuery(ex.getRequestURI().getRawQuery(), params);
                if ("POST".equals(ex.getRequestMethod())) {
                    parseQuery(body, params); // form-encoded POST
                }
            }
            Map<String, List<String>> headers = new TreeMap<String, List<String>>(String.CASE_INSENSITIVE_ORDER);
            headers.putAll(ex.getRequestHeaders());
            Request req = new Request(method, params, headers, path, ex.getRequestMethod(), body);
            synchronized (log) {
                log.add(req);
                log.notifyAll();
            }
            if (printRequests) {
                System.out.println(req);
            }

            Reply reply = replies.get(method);
            if (reply == null) {
                send(ex, 500, fault("soap:Client", "no reply registered for method " + method));
            } else if (!soap) {
                send(ex, 200, fill(reply.text, params, false));
            } else {
                String result = reply.xml ? fill(reply.text, params, true) : escape(fill(reply.text, params, false));
                String part = method + (rpc ? "Return" : "Result");
                send(ex, 200, envelope("<" + method + "Response xmlns=\"" + escape(ns) + "\"><" + part + ">"
                        + result + "</" + part + "></" + method + "Response>"));
            }
        } catch (Exception e) {
            send(ex, 500, fault("soap:Server", String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private static Element soapCall(String xml) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Document d = f.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        for (Node b = d.getDocumentElement().getFirstChild(); b != null; b = b.getNextSibling()) {
            if (b instanceof Element && "Body".equals(b.getLocalName())) {
                for (Node n = b.getFirstChild(); n != null; n = n.getNextSibling()) {
                    if (n instanceof Element) {
                        return (Element) n;
                    }
                }
            }
        }
        return null;
    }

    private static void parseQuery(String q, Map<String, String> params) throws UnsupportedEncodingException {
        if (q == null || q.isEmpty()) {
            return;
        }
        for (String pair : q.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static String fill(String text, Map<String, String> params, boolean escapeValues) {
        Matcher m = PARAM.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String v = params.get(m.group(1));
            v = v == null ? "" : v;
            m.appendReplacement(sb, Matcher.quoteReplacement(escapeValues ? escape(v) : v));
        }
        return m.appendTail(sb).toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String envelope(String body) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV
                + "\" xmlns:xsi=\"" + XSI + "\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>"
                + body + "</soap:Body></soap:Envelope>";
    }

    private static String fault(String code, String text) {
        return envelope("<soap:Fault><faultcode>" + code + "</faultcode><faultstring>" + escape(text)
                + "</faultstring></soap:Fault>");
    }

    private static void send(HttpExchange ex, int status, String text) throws IOException {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        // the server closes a connection whose request asked for it; saying so keeps the client from
        // sending its next request on that closed connection
        if ("close".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Connection"))) {
            ex.getResponseHeaders().set("Connection", "close");
        }
        ex.sendResponseHeaders(status, b.length);
        OutputStream os = ex.getResponseBody();
        os.write(b);
        os.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Registers every file in dir as a reply: file name = method name (an optional .txt is
     * dropped; a .xml file is a structured reply, see {@link #replyXml}).
     */
    public SoapStandIn loadReplies(File dir) throws IOException {
        for (File f : dir.listFiles()) {
            if (!f.isFile()) {
                continue;
            }
            String name = f.getName();
            String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            if (name.endsWith(".xml")) {
                replyXml(name.substring(0, name.length() - 4), text);
            } else {
                reply(name.endsWith(".txt") ? name.substring(0, name.length() - 4) : name, text);
            }
        }
        return this;
    }

    /**
     * Usage: SoapStandIn REPLY_DIR [PORT [EXTRA_PORT...]]. Each file in REPLY_DIR is a reply:
     * file name = method name (an optional .txt is dropped; a .xml file is a structured reply,
     * see {@link #replyXml}). Prints the URL, then one line per request.
     */
    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: SoapStandIn REPLY_DIR [PORT [EXTRA_PORT...]]");
            System.exit(2);
        }
        SoapStandIn s = new SoapStandIn(args.length > 1 ? Integer.parseInt(args[1]) : 0);
        if (!new File(args[0]).isDirectory()) {
            System.err.println("not a folder: " + args[0]);
            System.exit(2);
        }
        s.loadReplies(new File(args[0]));
        s.printRequests = true;
        s.start();
        System.out.println(s.url());
        for (int i = 2; i < args.length; i++) {
            System.out.println("http://127.0.0.1:" + s.listen(Integer.parseInt(args[i])) + "/");
        }
    }
}
