/*
 * Stand-in for the app's HTTP API server (the classic "?method=" API and the GraphQL endpoint),
 * which can't be had here. A small HTTPS server on 127.0.0.1 (JDK com.sun.net.httpserver) that keeps
 * its data in memory, seeded from seed.json beside this file, and computes each answer from the
 * request and that data (ApiState).
 *
 * The app sends every request over https to the host in its API host setting (UserSession,
 * KEY_SERVER): point that setting at apiHost(). GraphQL requests go to a fixed host; the app's mock
 * redirect rules (MockResponseStore) send them here: graphqlMockRules() gives one rule per query.
 * The server's certificate is self-signed, made on first start with the JDK's keytool; a client
 * trusts it through trustStore() (e.g. javax.net.ssl.trustStore, see trustThisServer()).
 * It also serves the seed's images (/simgs/, /tiles/) and the products' model files (/models/, made
 * from the product's asset data), so no image or model comes from an outside host.
 */
package com.elvozo.stub.api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ApiStubServer {

    private static final char[] PASSWORD = "standin".toCharArray();

    private final HttpsServer server;
    private final ApiState state;
    private final ExecutorService executor;

    private ApiStubServer(int port) throws Exception {
        state = new ApiState();
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        state.resolveLinks(baseUrl());
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "api-standin");
                t.setDaemon(true);
                return t;
            }
        });
        server.setExecutor(executor);
        server.start();
    }

    /** Starts on a free loopback port. */
    public static ApiStubServer start() {
        return start(0);
    }

    public static ApiStubServer start(int port) {
        try {
            return new ApiStubServer(port);
        } catch (Exception e) {
            throw new IllegalStateException("API stand-in did not start", e);
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** https://127.0.0.1:PORT */
    public String baseUrl() {
        return "https://127.0.0.1:" + port();
    }

    /** The value for the app's API host setting (UserSession.KEY_SERVER). */
    public String apiHost() {
        return "127.0.0.1:" + port() + "/api";
    }

    public ApiState state() {
        return state;
    }

    /**
     * One mock redirect rule per GraphQL query the stand-in answers, as the app's MockResponseStore
     * keeps them: [id, regex, url]. The URL names the query; the body is sent on unchanged.
     */
    public List<String[]> graphqlMockRules() {
        List<String[]> rules = new ArrayList<String[]>();
        for (String query : ApiState.GRAPHQL_QUERIES) {
            rules.add(new String[] {"gql-" + query, "https://[^/]+/graphql\\?query=" + query + "&.*",
                    baseUrl() + "/graphql?query=" + query});
        }
        return rules;
    }

    /** The trust store (PKCS12, password "standin") holding this server's certificate. */
    public static File trustStore() {
        return new File(keyDir(), "truststore.p12");
    }

    /** Makes this JVM's default trust (javax.net.ssl.trustStore) the stand-in's certificate. */
    public static void trustThisServer() {
        try {
            keyStore();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("javax.net.ssl.trustStore", trustStore().getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(PASSWORD));
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    // ---------------------------------------------------------------- request handling

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, List<String>> params = new LinkedHashMap<String, List<String>>();
            parseQuery(exchange.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(exchange.getRequestBody());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            String bodyText = new String(body, StandardCharsets.UTF_8);
            if (path.startsWith("/files/")) {
                byte[] file = state.file(path.substring("/files/".length()));
                send(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file, "application/octet-stream");
                return;
            }
            if (path.startsWith("/models/")) {
                byte[] model = state.model(path.substring("/models/".length()));
                send(exchange, model == null ? 404 : 200, model == null ? new byte[0] : model, "application/octet-stream");
                return;
            }
            if (path.startsWith("/simgs/") || path.startsWith("/tiles/")) {
                byte[] image = state.image(path);
                send(exchange, image == null ? 404 : 200, image == null ? new byte[0] : image, "image/png");
                return;
            }
            String answer;
            if (path.startsWith("/graphql")) {
                answer = state.graphql(first(params, "query"), bodyText);
            } else {
                if (contentType != null && contentType.startsWith("multipart/form-data")) {
                    parseMultipart(body, contentType, params);
                } else if (!bodyText.isEmpty() && !bodyText.trim().startsWith("{")) {
                    parseQuery(bodyText, params);
                }
                String user = exchange.getRequestHeaders().getFirst("X-ELVOZO-API-USER-NAME");
                answer = state.classic(first(params, "method"), params, user);
            }
            send(exchange, 200, answer.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (RuntimeException e) {
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    static String first(Map<String, List<String>> params, String name) {
        List<String> values = params.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    static void parseQuery(String query, Map<String, List<String>> params) {
        if (query == null) {
            return;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            List<String> values = params.get(key);
            if (values == null) {
                values = new ArrayList<String>();
                params.put(key, values);
            }
            values.add(value);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** Text parts of a multipart/form-data body become parameters; file parts are skipped. */
    private static void parseMultipart(byte[] body, String contentType, Map<String, List<String>> params) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = "--" + contentType.substring(b + "boundary=".length()).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!m.find() || headers.contains("filename=")) {
                continue;
            }
            String value = part.substring(headerEnd + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            List<String> values = params.get(m.group(1));
            if (values == null) {
                values = new ArrayList<String>();
                params.put(m.group(1), values);
            }
            values.add(new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- TLS

    /**
     * One folder per process, so runs side by side never mix one's key with another's trust store.
     */
    private static File keyDir() {
        return new File(System.getProperty("java.io.tmpdir"), "elvozo-api-standin-" + ProcessHandle.current().pid());
    }

    private static SSLContext sslContext() throws Exception {
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore(), PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    /** The server's key, made once with keytool (certificate for 127.0.0.1 and localhost). */
    private static synchronized KeyStore keyStore() throws Exception {
        File dir = keyDir();
        File keys = new File(dir, "server.p12");
        File cert = new File(dir, "server.cer");
        if (!keys.exists() || !trustStore().exists()) {
            dir.mkdirs();
            keys.delete();
            trustStore().delete();
            String keytool = new File(System.getProperty("java.home"), "bin/keytool").getAbsolutePath();
            String pass = new String(PASSWORD);
            run(keytool, "-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1,dns:localhost", "-storetype", "PKCS12",
                    "-keystore", keys.getAbsolutePath(), "-storepass", pass, "-keypass", pass);
            run(keytool, "-exportcert", "-alias", "standin", "-keystore", keys.getAbsolutePath(), "-storepass", pass,
                    "-file", cert.getAbsolutePath());
            run(keytool, "-importcert", "-noprompt", "-alias", "standin", "-file", cert.getAbsolutePath(),
                    "-storetype", "PKCS12", "-keystore", trustStore().getAbsolutePath(), "-storepass", pass);
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        InputStream in = new FileInputStream(keys);
        try {
            store.load(in, PASSWORD);
        } finally {
            in.close();
        }
        return store;
    }

    private static void run(String... command) throws Exception {
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(readAll(p.getInputStream()), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            throw new IllegalStateException(String.join(" ", command) + ": " + out);
        }
    }

    /** Starts on the given port (default 8443) and prints the URL and the app settings. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8443;
        ApiStubServer server = start(port);
        System.out.println("API stand-in: " + server.baseUrl());
        System.out.println("API host setting (KEY_SERVER): " + server.apiHost());
        System.out.println("Trust store: " + trustStore().getAbsolutePath() + " (PKCS12, password standin)");
        for (String[] rule : server.graphqlMockRules()) {
            System.out.println("GraphQL rule: " + rule[1] + " -> " + rule[2]);
        }
    }
}
