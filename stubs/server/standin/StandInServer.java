package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's own server, which can't be had here: a small HTTPS server on localhost that speaks the
 * app's protocol (POST /preAppAndroid/&lt;endpoint&gt; with form fields; KEY_DATA is the hex of AES/CBC/NoPadding
 * over a HashMap's text, space padded; answers that the app decrypts go back encrypted the same way). Its state lives
 * in memory, seeded from stubs/standin-data.json, and every answer is computed from that state and the request.
 * The endpoints are registered by the *Endpoints classes beside this one, one per part of the app.
 */
public class StandInServer {

    /** One endpoint: gets the call and answers the reply body. */
    public interface Endpoint {
        String handle(Call call) throws Exception;
    }

    /** One request: its form fields, its decrypted KEY_DATA, the caller's address, and the server it reached. */
    public static class Call {
        public final StandInServer server;
        public final String endpoint;
        public final Map<String, String> form;
        public final Map<String, String> data;
        public final String ip;

        Call(StandInServer server, String endpoint, Map<String, String> form, String ip) throws Exception {
            this.server = server;
            this.endpoint = endpoint;
            this.form = form;
            this.ip = ip;
            String hex = form.get("KEY_DATA");
            this.data = hex == null || hex.isEmpty() ? new HashMap<String, String>() : parseMap(server.decrypt(hex));
        }

        /** The account whose user key came with the call, or null. */
        public JSONObject account() throws Exception {
            String key = form.get("KEY_USERKEY");
            JSONObject account = server.account();
            return key != null && key.equals(account.optString("key")) ? account : null;
        }

        /** Encrypted reply. */
        public String reply(JSONObject json) throws Exception {
            return server.encrypt(json.toString());
        }

        public String ok(JSONObject json) throws Exception {
            return reply(json.put("success", 1));
        }

        public String refuse(String error) throws Exception {
            return reply(new JSONObject().put("success", 0).put("error", error));
        }

        /** The app's time-out code, sent when the user key is unknown. */
        public String timeOut() throws Exception {
            return reply(new JSONObject().put("success", 2));
        }
    }

    public static final int PORT = 8443;
    public static final String DATA = "stubs/standin-data.json";

    public JSONObject state;
    public final String encKey;
    /** Every call received, "endpoint" then its decrypted data, for tests to read. */
    public final java.util.List<String> log = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private HttpsServer http;

    public StandInServer() throws Exception {
        reset();
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        SecureRandom random = new SecureRandom();
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 40; i++) key.append(chars.charAt(random.nextInt(chars.length())));
        encKey = key.toString();
        StartEndpoints.register(this);
        AccountEndpoints.register(this);
        RequestEndpoints.register(this);
        HistoryEndpoints.register(this);
        ReportEndpoints.register(this);
        ResellerEndpoints.register(this);
        ComplainEndpoints.register(this);
    }

    /** Goes back to the seed: the state of the data file, and no calls logged. */
    public synchronized void reset() throws Exception {
        state = new JSONObject(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8));
        log.clear();
    }

    public void on(String endpoint, Endpoint handler) {
        endpoints.put(endpoint, handler);
    }

    public JSONObject account() throws Exception {
        return state.getJSONObject("account");
    }

    public JSONArray list(String name) throws Exception {
        if (!state.has(name)) state.put(name, new JSONArray());
        return state.getJSONArray(name);
    }

    public StandInServer start() throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/localhost.p12")) {
            store.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        http = HttpsServer.create(new InetSocketAddress("localhost", PORT), 0);
        http.setHttpsConfigurator(new HttpsConfigurator(ssl));
        http.createContext("/preAppAndroid/", this::serve);
        http.start();
        return this;
    }

    public void stop() {
        if (http != null) http.stop(0);
    }

    private void serve(HttpExchange exchange) throws java.io.IOException {
        String name = exchange.getRequestURI().getPath().substring("/preAppAndroid/".length());
        String body;
        int status = 200;
        try {
            Endpoint endpoint = endpoints.get(name);
            if (endpoint == null) {
                status = 404;
                body = "no such endpoint";
            } else {
                Call call = new Call(this, name, parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)),
                        exchange.getRemoteAddress().getAddress().getHostAddress());
                synchronized (this) {
                    log.add(name + " " + call.data);
                    body = endpoint.handle(call);
                }
            }
        } catch (Exception e) {
            status = 500;
            body = e.toString();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    static Map<String, String> parseForm(String body) throws Exception {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }

    /** Reads the text of a Java HashMap, {K1=v1, K2=v2}: a new entry starts at ", " followed by an upper-case key. */
    static Map<String, String> parseMap(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        String inner = text.trim();
        if (inner.startsWith("{") && inner.endsWith("}")) inner = inner.substring(1, inner.length() - 1);
        if (inner.isEmpty()) return map;
        for (String entry : inner.split(", (?=[A-Z][A-Za-z0-9_]*=)")) {
            int eq = entry.indexOf('=');
            if (eq > 0) map.put(entry.substring(0, eq), entry.substring(eq + 1));
        }
        return map;
    }

    private Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(mode, new SecretKeySpec(encKey.substring(21, 37).getBytes(), "AES"),
                new IvParameterSpec(encKey.substring(5, 21).getBytes()));
        return cipher;
    }

    public String encrypt(String text) throws Exception {
        byte[] plain = text.getBytes(StandardCharsets.UTF_8);
        byte[] padded = new byte[(plain.length / 16 + 1) * 16];
        java.util.Arrays.fill(padded, (byte) ' ');
        System.arraycopy(plain, 0, padded, 0, plain.length);
        StringBuilder hex = new StringBuilder();
        for (byte b : cipher(Cipher.ENCRYPT_MODE).doFinal(padded)) hex.append(String.format("%02x", b & 0xff));
        return hex.toString();
    }

    public String decrypt(String hex) throws Exception {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(bytes), StandardCharsets.UTF_8).trim();
    }

    /** The time now as the app shows times, "yyyy-MM-dd HH:mm:ss". */
    public static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    /** The first object of the list whose key has the value, or null. */
    public static JSONObject find(JSONArray list, String key, String value) throws Exception {
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).optString(key).equals(value)) return list.getJSONObject(i);
        }
        return null;
    }
}
