// Stand-in for the app's API server (and the HigherLogic API), which can't be had: an HTTPS server
// on localhost that keeps its state in memory, loaded from a JSON data file. JDK classes only.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * One server per JVM. Tests: {@code StubServer.start(8443, "stubs/stubserver/sample-data.json")},
 * {@code StubServer.stop()}, {@code StubServer.received()}, {@code StubServer.magicLinkCode(email)},
 * {@code StubServer.state()} for changes made "on the server side" (new announcement, changed session).
 */
public final class StubServer {

    /** A request as the server received it. */
    public static final class Received {
        public final String method, path, query, body, authorization;
        Received(String method, String path, String query, String body, String authorization) {
            this.method = method; this.path = path; this.query = query; this.body = body; this.authorization = authorization;
        }
        @Override public String toString() { return method + " " + path + (query == null ? "" : "?" + query); }
    }

    /** Thrown by a route to answer with an error status and {"message": ...} (or a given body). */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final Object body;
        Fail(int status, String message) { this(status, Json.map("message", message)); }
        Fail(int status, Object body) { super(String.valueOf(body)); this.status = status; this.body = body; }
    }

    /** A raw (non-JSON) answer, e.g. an uploaded image. */
    static final class Raw {
        final int status; final byte[] bytes; final String type;
        Raw(int status, byte[] bytes, String type) { this.status = status; this.bytes = bytes; this.type = type; }
    }

    interface Handler { Object handle(Req r) throws Exception; }

    /** The request as the routes see it. Paths under /api have that prefix removed. */
    static final class Req {
        String method, path, rawQuery;
        String[] groups;
        Map<String, String> query = new LinkedHashMap<>();
        Map<String, List<String>> headers;
        byte[] raw;
        Object body;
        State.Account user;

        String g(int i) { return groups[i]; }
        long gl(int i) {
            try { return Long.parseLong(groups[i]); } catch (NumberFormatException e) { throw new Fail(404, "not found"); }
        }
        String q(String k) { return query.get(k); }
        Long ql(String k) { return Json.num(query.get(k)); }
        Map<String, Object> b() { return Json.obj(body); }
        /** A whole-number member of the body; answers 400 when it is missing. */
        long bl(String k) {
            Long v = Json.num(b().get(k));
            if (v == null) throw new Fail(400, k + " is required");
            return v;
        }
        String header(String k) {
            for (Map.Entry<String, List<String>> e : headers.entrySet())
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(k) && !e.getValue().isEmpty()) return e.getValue().get(0);
            return null;
        }
        /** The signed-in account; answers 401 when there is none. */
        State.Account me() {
            if (user == null) throw new Fail(401, "authorization required");
            return user;
        }
    }

    private static final class Route {
        final String method; final Pattern pattern; final Handler handler;
        Route(String method, Pattern pattern, Handler handler) { this.method = method; this.pattern = pattern; this.handler = handler; }
    }

    private static final String RUNNING = "stubserver.running";
    private static StubServer current;

    private final List<Route> routes = new ArrayList<>();
    private final List<Received> log = new CopyOnWriteArrayList<>();
    private final List<HttpsServer> servers = new ArrayList<>();
    private ExecutorService executor;
    private FileChannel lockChannel;
    private FileLock lock;
    final State state;
    final int port;

    private StubServer(int port, State state) {
        this.port = port;
        this.state = state;
        state.server = this;
        AccountRoutes.register(this);
        ContentRoutes.register(this);
        SocialRoutes.register(this);
        AppointmentRoutes.register(this);
    }

    /** Adds a route; "{}" in the path matches one path segment, a final "**" the rest of the path. */
    void route(String method, String path, Handler h) {
        String rx = Pattern.quote(path).replace("{}", "\\E([^/]+)\\Q").replace("**", "\\E(.*)\\Q");
        routes.add(new Route(method, Pattern.compile(rx, Pattern.CASE_INSENSITIVE), h));
    }

    /** The API root the app uses, e.g. https://localhost:8443/api. */
    String apiRoot() { return "https://localhost:" + port + "/api"; }

    // ---------------------------------------------------------------- test / helper API

    /** Starts the server on the port with the state from dataFile; stops one already running in this JVM. */
    public static synchronized StubServer start(int port, String dataFile) {
        if (current != null) stop();
        // A server started through another class loader (another Robolectric sandbox) is stopped too.
        Object other = System.getProperties().get(RUNNING);
        if (other instanceof Runnable) ((Runnable) other).run();
        try {
            StubServer s = new StubServer(port, State.load(new String(Files.readAllBytes(new File(dataFile).toPath()), StandardCharsets.UTF_8)));
            s.open();
            current = s;
            System.getProperties().put(RUNNING, (Runnable) s::close);
            return s;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException("stub server failed to start: " + e, e);
        }
    }

    public static synchronized void stop() {
        if (current == null) return;
        current.close();
        System.getProperties().remove(RUNNING);
        current = null;
    }

    public static synchronized boolean isRunning() { return current != null; }

    /** Every request received since start (or the last clearReceived). */
    public static List<Received> received() { return current == null ? new ArrayList<>() : new ArrayList<>(current.log); }

    public static void clearReceived() { if (current != null) current.log.clear(); }

    /** The last magic-link code the server issued for this address (Generate or Profile/Email), or null. */
    public static String magicLinkCode(String email) { return current == null ? null : current.state.lastCode(email); }

    /** The running server's state, for changes a test makes on the server side. */
    public static State state() { return current == null ? null : current.state; }

    /** Starts the server alone: StubServer <dataFile> [port]. */
    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: java -cp target/classes stubserver.StubServer <data.json> [port]");
            System.exit(2);
        }
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8443;
        start(port, args[0]);
        System.out.println("stub server listening on https://localhost:" + port + "/api (Ctrl-C stops it)");
        Runtime.getRuntime().addShutdownHook(new Thread(StubServer::stop));
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTPS

    private void open() throws Exception {
        // One server at a time per port on this machine: wait for another JVM's server to stop.
        File lockFile = new File(System.getProperty("java.io.tmpdir"), "stubserver-" + port + ".lock");
        lockChannel = new RandomAccessFile(lockFile, "rw").getChannel();
        for (int tries = 0; (lock = lockChannel.tryLock()) == null; tries++) {
            if (tries > 1200) throw new IllegalStateException("port " + port + " stays in use");
            Thread.sleep(500);
        }
        SSLContext ssl = sslContext();
        ssl.createSSLEngine(); // sets up JSSE's statics now, before a Robolectric app may put Conscrypt first among the providers
        executor = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        bind(port, ssl, true);
        int hlPort = Integer.getInteger("stubserver.hlPort", 443);
        if (hlPort > 0 && hlPort != port) bind(hlPort, ssl, false);
    }

    private void bind(int p, SSLContext ssl, boolean required) throws Exception {
        try {
            HttpsServer s = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), p), 50);
            s.setHttpsConfigurator(new HttpsConfigurator(ssl));
            s.createContext("/", this::exchange);
            s.setExecutor(executor);
            s.start();
            servers.add(s);
        } catch (java.io.IOException e) {
            if (required) throw e;
            System.err.println("stubserver: HigherLogic port " + p + " not available (" + e.getMessage() + ")");
        }
    }

    private synchronized void close() {
        for (HttpsServer s : servers) s.stop(0);
        servers.clear();
        if (executor != null) executor.shutdownNow();
        try {
            if (lock != null) lock.release();
            if (lockChannel != null) lockChannel.close();
        } catch (Exception ignore) {
            // the lock goes with the channel
        }
    }

    private static SSLContext sslContext() throws Exception {
        File dir = new File(System.getProperty("stubserver.certDir", "target/stubserver"));
        File ks = new File(dir, "keystore.p12");
        if (!ks.exists()) {
            String script = System.getProperty("stubserver.certScript", "stubs/stubserver/make-certs.sh");
            Process p = new ProcessBuilder("bash", script, dir.getPath()).inheritIO().start();
            if (p.waitFor() != 0 || !ks.exists()) throw new IllegalStateException("could not make " + ks + " with " + script);
        }
        char[] pw = System.getProperty("stubserver.certPassword", "changeit").toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(ks)) { store.load(in, pw); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, pw);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    // ---------------------------------------------------------------- dispatch

    private void exchange(HttpExchange ex) {
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod().toUpperCase(Locale.US);
            String fullPath = ex.getRequestURI().getRawPath();
            r.rawQuery = ex.getRequestURI().getRawQuery();
            r.headers = ex.getRequestHeaders();
            try (InputStream in = ex.getRequestBody()) { r.raw = readAll(in); }
            String text = new String(r.raw, StandardCharsets.UTF_8);
            log.add(new Received(r.method, fullPath, r.rawQuery, text, r.header("Authorization")));
            if (r.rawQuery != null) {
                for (String kv : r.rawQuery.split("&")) {
                    int eq = kv.indexOf('=');
                    if (eq < 0) r.query.put(dec(kv), "");
                    else r.query.put(dec(kv.substring(0, eq)), dec(kv.substring(eq + 1)));
                }
            }
            String path = URLDecoder.decode(fullPath.replace("+", "%2B"), "UTF-8");
            r.path = path.regionMatches(true, 0, "/api/", 0, 5) ? path.substring(4) : path;
            Object result;
            try {
                String ct = r.header("Content-Type");
                if (ct != null && ct.contains("json") && !text.isBlank()) r.body = Json.parse(text);
                result = dispatch(r);
            } catch (Fail f) {
                send(ex, f.status, f.body);
                return;
            } catch (IllegalArgumentException e) {
                send(ex, 400, Json.map("message", e.getMessage()));
                return;
            }
            if (result instanceof Raw) {
                Raw raw = (Raw) result;
                ex.getResponseHeaders().set("Content-Type", raw.type);
                ex.sendResponseHeaders(raw.status, raw.bytes.length == 0 ? -1 : raw.bytes.length);
                try (OutputStream out = ex.getResponseBody()) { out.write(raw.bytes); }
            } else {
                send(ex, 200, result);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try { send(ex, 500, Json.map("message", String.valueOf(t))); } catch (Exception ignore) { /* connection gone */ }
        } finally {
            ex.close();
        }
    }

    private Object dispatch(Req r) throws Exception {
        boolean pathMatched = false;
        for (Route rt : routes) {
            Matcher m = rt.pattern.matcher(r.path);
            if (!m.matches()) continue;
            pathMatched = true;
            if (!rt.method.equals(r.method)) continue;
            r.groups = new String[m.groupCount() + 1];
            for (int i = 0; i <= m.groupCount(); i++) r.groups[i] = m.group(i);
            synchronized (state) {
                r.user = state.userForToken(r.header("Authorization"));
                return rt.handler.handle(r);
            }
        }
        throw new Fail(pathMatched ? 405 : 404, "no route for " + r.method + " " + r.path);
    }

    private static void send(HttpExchange ex, int status, Object body) throws java.io.IOException {
        byte[] bytes = Json.write(body == null ? Json.map() : body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    private static String dec(String s) {
        try { return URLDecoder.decode(s, "UTF-8"); } catch (Exception e) { return s; }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
