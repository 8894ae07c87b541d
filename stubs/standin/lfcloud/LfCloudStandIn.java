/*
 * Stands in for the LF cloud that the com.lf library reaches at C.getBASERURL(env) (setting
 * lf.api.baseurl): the developer licence check, which always refuses (no key is valid here), the
 * account login (account_mobile/mobile_login), the QR login onto a console (account/qr_login) and
 * the console status (assets/console_status). A JDK HTTP server on 127.0.0.1; answers come from
 * its own state: accounts, their sessions, and consoles (serial, Bluetooth MAC, model, online,
 * the account logged in on it).
 */
package standin.lfcloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONObject;

public final class LfCloudStandIn {

    /** An LF account. */
    public static final class Account {
        final String email, password, firstName, lastName;
        final int id, age;

        Account(int id, String email, String password, String firstName, String lastName, int age) {
            this.id = id;
            this.email = email;
            this.password = password;
            this.firstName = firstName;
            this.lastName = lastName;
            this.age = age;
        }
    }

    /** A console known to the cloud. */
    public static final class Console {
        final String bodySerial, bluetoothMac;
        final int modelId;
        boolean online;
        /** The account logged in on the console through a QR login, or null. */
        public String loggedInEmail;

        Console(String bodySerial, String bluetoothMac, int modelId, boolean online) {
            this.bodySerial = bodySerial;
            this.bluetoothMac = bluetoothMac;
            this.modelId = modelId;
            this.online = online;
        }
    }

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    /** oauth token -> account email. */
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, Console> consoles = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;

    private LfCloudStandIn(int port) throws IOException {
        accounts.put("runner@example.com", new Account(501, "runner@example.com", "console-pass", "Rita", "Runner", 34));
        consoles.put("DSC1001", new Console("DSC1001", "00:11:22:33:44:AA", 1, true));
        consoles.put("DSC1002", new Console("DSC1002", "00:11:22:33:44:BB", 2, false));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::serve);
    }

    /** Starts a stand-in with its seeded accounts and consoles on 127.0.0.1:port (0 = a free port). */
    public static LfCloudStandIn start(int port) throws IOException {
        LfCloudStandIn s = new LfCloudStandIn(port);
        s.server.start();
        return s;
    }

    /** The base URL for the setting lf.api.baseurl. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized Console console(String bodySerial) {
        return consoles.get(bodySerial);
    }

    public void stop() {
        server.stop(0);
    }

    private static final class Answer {
        int status = 200;
        JSONObject body = new JSONObject();
        String authorization;
    }

    private void serve(HttpExchange ex) throws IOException {
        Answer a = new Answer();
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            synchronized (this) {
                route(ex, path, a);
            }
        } catch (Exception e) {
            a.status = 500;
            a.body = new JSONObject(java.util.Collections.singletonMap("message", String.valueOf(e)));
        }
        byte[] out = a.body.toString().getBytes(StandardCharsets.UTF_8);
        if (a.authorization != null) ex.getResponseHeaders().set("Authorization", a.authorization);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(a.status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
        ex.close();
    }

    private void route(HttpExchange ex, String path, Answer a) throws Exception {
        String method = ex.getRequestMethod().toUpperCase();
        if (method.equals("POST") && path.equals("exerciser/api_developer/developer_service/validate_license")) {
            refuse(a, 401, "Invalid developer license");
        } else if (method.equals("POST") && path.equals("exerciser/api/account_mobile/mobile_login")) {
            JSONObject body = body(ex);
            Account acc = accounts.get(unbase64(body.optString("username")).toLowerCase());
            if (acc == null || !acc.password.equals(unbase64(body.optString("password")))) {
                refuse(a, 401, "Invalid email or password");
                return;
            }
            String token = token(), secret = token(), signature = token();
            sessions.put(token, acc.email);
            a.authorization = "oauth_signature=\"" + signature + "\",oauth_token=\"" + token + "\",oauth_token_secret=\"" + secret + "\"";
            a.body.put("userId", acc.id).put("emailAddress", acc.email).put("firstName", acc.firstName)
                    .put("lastName", acc.lastName).put("age", acc.age).put("uuid", "user-" + acc.id)
                    .put("consoleAccessToken", token).put("consoleSignature", signature).put("consoleTokenSecret", secret);
        } else if (method.equals("POST") && path.equals("exerciser/api/account/qr_login")) {
            String email = sessions.get(oauthValue(ex.getRequestHeaders().getFirst("Authorization"), "oauth_token"));
            if (email == null) {
                refuse(a, 401, "Not signed in");
                return;
            }
            JSONObject body = body(ex);
            Console c = find(body.optString("bodySerial", body.optString("loginQRCode", null)), body.optString("bluetoothMacAddress", null));
            if (c == null) {
                refuse(a, 500, "1002 Equipment not found");
            } else if (!c.online) {
                refuse(a, 500, "1030 Equipment is offline");
            } else {
                c.loggedInEmail = email;
                a.body.put("status", "loggedIn").put("bodySerial", c.bodySerial).put("modelId", c.modelId).put("emailAddress", email);
            }
        } else if (method.equals("GET") && path.equals("exerciser/api/assets/console_status")) {
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            Console c = find(q.get("bodySerial"), q.get("bluetoothMacAddress"));
            if (c == null) {
                refuse(a, 500, "1002 Equipment not found");
                return;
            }
            a.body.put("bodySerial", c.bodySerial).put("modelId", c.modelId).put("online", c.online);
        } else {
            refuse(a, 404, "No such service: " + path);
        }
    }

    private Console find(String serial, String mac) {
        for (Console c : consoles.values()) {
            if ((serial != null && c.bodySerial.equalsIgnoreCase(serial)) || (mac != null && c.bluetoothMac.equalsIgnoreCase(mac))) return c;
        }
        return null;
    }

    private static void refuse(Answer a, int status, String message) throws Exception {
        a.status = status;
        a.body = new JSONObject().put("message", message);
    }

    private String token() {
        byte[] b = new byte[12];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    private static String unbase64(String s) {
        try {
            return new String(Base64.getMimeDecoder().decode(s), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    private static String oauthValue(String header, String name) {
        if (header == null) return null;
        Matcher m = Pattern.compile(name + "=\"([^\"]*)\"").matcher(header);
        return m.find() ? m.group(1) : null;
    }

    private static JSONObject body(HttpExchange ex) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        String text = new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
        return text.isEmpty() ? new JSONObject() : new JSONObject(text);
    }

    private static Map<String, String> query(String raw) throws Exception {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return q;
    }
}
