package stubserver;

// Stands in for the servers the app talks to and that can't be had here: the IPTV backend at
// vod-backend.example (HTTP on 80, HTTPS on 443), the update server at updates.example:8080, the
// speed-test server at speedtest.example and the public-IP lookup at ipinfo.io. The names are
// pointed at 127.0.0.1 by the JDK hosts file stubs/hosts. Every listener serves every path;
// Backend decides what a request gets. The HTTPS key is made by keytool during the build
// (target/stubserver.p12); the same file is the trust store of the test JVM.

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendServer {

    /** Set once this JVM listens, so a second class loader (a Robolectric sandbox) does not bind again. */
    private static final String RUNNING = "stubserver.running";
    private static final String KEYSTORE = System.getProperty("stubserver.keystore", "target/stubserver.p12");
    private static final char[] KEYSTORE_PASSWORD = "changeit".toCharArray();

    private static BackendServer instance;

    private final Backend backend = new Backend();

    private BackendServer() {
    }

    /** Starts the listeners on 127.0.0.1:80, 443 and 8080 unless this JVM already has them. */
    public static synchronized void start() throws IOException {
        if (instance != null || Boolean.getBoolean(RUNNING)) {
            return;
        }
        BackendServer server = new BackendServer();
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        for (int port : new int[]{80, 8080}) {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
            server.serve(http, pool, false);
        }
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        server.serve(https, pool, true);
        instance = server;
        System.setProperty(RUNNING, "true");
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stubserver: listening on 127.0.0.1:80, :443 and :8080");
        Thread.currentThread().join();
    }

    private void serve(HttpServer server, ExecutorService pool, boolean https) {
        server.setExecutor(pool);
        server.createContext("/", exchange -> {
            try {
                backend.handle(Call.read(exchange, https)).send(exchange);
            } catch (IOException e) {
                // the client went away, e.g. a speed test stopping its download
            } catch (RuntimeException e) {
                e.printStackTrace();
                Reply.text(500, String.valueOf(e)).send(exchange);
            } finally {
                exchange.close();
            }
        });
        server.start();
    }

    private static SSLContext tls() throws IOException {
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(in, KEYSTORE_PASSWORD);
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, KEYSTORE_PASSWORD);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            return context;
        } catch (IOException e) {
            throw new IOException("stubserver: no key store at " + KEYSTORE + " (made by the build)", e);
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /** One request: method, path, query and form parameters, a JSON body if one came. */
    static final class Call {
        final String method;
        final String path;
        final String base;
        final String remote;
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> form = new LinkedHashMap<>();
        final List<String> args = new ArrayList<>();
        String agent;
        byte[] body;
        JsonObject json;

        private Call(String method, String path, String base, String remote) {
            this.method = method;
            this.path = path;
            this.base = base;
            this.remote = remote;
        }

        static Call read(HttpExchange exchange, boolean https) throws IOException {
            String host = exchange.getRequestHeaders().getFirst("Host");
            if (host == null) {
                host = "127.0.0.1";
            }
            Call call = new Call(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                    (https ? "https://" : "http://") + host, exchange.getRemoteAddress().getAddress().getHostAddress());
            parse(exchange.getRequestURI().getRawQuery(), call.query);
            call.agent = exchange.getRequestHeaders().getFirst("User-Agent");
            call.body = exchange.getRequestBody().readAllBytes();
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            String text = new String(call.body, StandardCharsets.UTF_8);
            if (type.contains("json") && !text.isBlank()) {
                call.json = JsonParser.parseString(text).getAsJsonObject();
            } else if (type.contains("x-www-form-urlencoded")) {
                parse(text, call.form);
            }
            return call;
        }

        private static void parse(String raw, Map<String, String> into) {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        /** A query or form parameter. */
        String param(String name) {
            return query.containsKey(name) ? query.get(name) : form.get(name);
        }

        String arg(int index) {
            return args.get(index);
        }

        /** Matches the method and a path pattern whose "*" segments are kept in args. */
        boolean is(String method, String pattern) {
            String[] want = pattern.split("/");
            String[] have = path.split("/");
            if (!this.method.equals(method) || want.length != have.length) {
                return false;
            }
            List<String> found = new ArrayList<>();
            for (int i = 0; i < want.length; i++) {
                if (want[i].equals("*")) {
                    found.add(have[i]);
                } else if (!want[i].equals(have[i])) {
                    return false;
                }
            }
            args.clear();
            args.addAll(found);
            return true;
        }

        /** This request's address with another page number, keeping every other query parameter. */
        String withPage(int page) {
            Map<String, String> copy = new LinkedHashMap<>(query);
            copy.put("page", String.valueOf(page));
            StringBuilder url = new StringBuilder(base).append(path);
            char separator = '?';
            for (Map.Entry<String, String> e : copy.entrySet()) {
                url.append(separator).append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8))
                        .append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
                separator = '&';
            }
            return url.toString();
        }
    }

    /** An answer: status, type and a body, or a length of generated bytes (the speed-test file). */
    static final class Reply {
        final int code;
        final String type;
        final byte[] body;
        final long zeros;

        private Reply(int code, String type, byte[] body, long zeros) {
            this.code = code;
            this.type = type;
            this.body = body;
            this.zeros = zeros;
        }

        static Reply of(int code, String type, byte[] body) {
            return new Reply(code, type, body, 0);
        }

        static Reply text(int code, String text) {
            return of(code, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        static Reply zeros(long length) {
            return new Reply(200, "application/zip", new byte[0], length);
        }

        void send(HttpExchange exchange) throws IOException {
            exchange.getResponseHeaders().set("Content-Type", type);
            long length = zeros > 0 ? zeros : body.length;
            exchange.sendResponseHeaders(code, length == 0 ? -1 : length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
                byte[] block = new byte[64 * 1024];
                for (long left = zeros; left > 0; left -= block.length) {
                    out.write(block, 0, (int) Math.min(block.length, left));
                }
            }
        }
    }
}
