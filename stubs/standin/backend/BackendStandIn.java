/*
 * Stands in for the Weltevia backend: the REST API that the app's Retrofit interface
 * (com.weltevia.android.factories.data.RawApiService) reaches at SkyfitApiEndpoint.url. A JDK HTTP
 * server on 127.0.0.1 with Gson; this class is the server and the router, the state is in State and
 * the endpoints are in the *Handlers classes, one per area. Paths are served from the root, so the
 * base URL is http://127.0.0.1:<port>/. Image and audio URLs in the answers point back at this
 * server ("media/..."), which serves a generated placeholder PNG and WAV for them (a class's
 * audio as silence of the class's length).
 *
 * Start: BackendStandIn.start(port) in-process (0 = a free port), or
 * java -cp <classes>:<gson> standin.backend.BackendStandIn <port>.
 */
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public final class BackendStandIn {

    /** One endpoint: computes its answer from the request and the state (null = 204, no body). */
    interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** A refused request: its HTTP status and a JSON body {"error": message}. */
    static final class ApiError extends RuntimeException {
        final int status;
        final JsonObject body = new JsonObject();

        ApiError(int status, String message) {
            super(message);
            this.status = status;
            body.addProperty("error", message);
        }
    }

    /** A non-JSON answer. */
    static final class Media {
        final String type;
        final byte[] bytes;

        Media(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** A 302 answer that sends the client on to location. */
    static final class Redirect {
        final String location;

        Redirect(String location) {
            this.location = location;
        }
    }

    /** The request as the handlers see it. */
    static final class Req {
        final String method;
        final Map<String, String> path = new HashMap<>();
        final Map<String, List<String>> query = new HashMap<>();
        final String base;
        final State state;
        private final HttpExchange ex;
        private final byte[] raw;
        private JsonObject body;

        Req(HttpExchange ex, State state) throws IOException {
            this.ex = ex;
            this.state = state;
            method = ex.getRequestMethod().toUpperCase();
            String host = ex.getRequestHeaders().getFirst("Host");
            base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort()) + "/";
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) {
                for (String pair : q.split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    String k = decode(eq < 0 ? pair : pair.substring(0, eq));
                    String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
                    List<String> values = query.get(k);
                    if (values == null) query.put(k, values = new ArrayList<>());
                    values.add(v);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = ex.getRequestBody()) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            }
            raw = out.toByteArray();
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        String rawQuery() {
            return ex.getRequestURI().getRawQuery();
        }

        String p(String name) {
            return path.get(name);
        }

        String q(String name) {
            List<String> v = query.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        List<String> qs(String name) {
            List<String> v = query.get(name);
            return v == null ? Collections.<String>emptyList() : v;
        }

        /** The JSON object body; an empty object when there is none. */
        JsonObject body() {
            if (body == null) {
                String text = new String(raw, StandardCharsets.UTF_8).trim();
                try {
                    JsonElement e = text.isEmpty() ? new JsonObject() : new JsonParser().parse(text);
                    if (!e.isJsonObject()) throw new ApiError(400, "The body must be a JSON object.");
                    body = e.getAsJsonObject();
                } catch (JsonSyntaxException e) {
                    throw new ApiError(400, "The body is not valid JSON.");
                }
            }
            return body;
        }

        /** A body value as text (numbers and booleans too), or null. */
        String str(String key) {
            JsonElement e = body().get(key);
            return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
        }

        /** The member whose secret is in the skyfitsecret header, or null. */
        State.User userOrNull() {
            return state.bySecret(header("skyfitsecret"));
        }

        /** The member whose secret is in the skyfitsecret header; 401 without one. */
        State.User user() {
            State.User u = userOrNull();
            if (u == null) throw new ApiError(401, "Sign in required.");
            return u;
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                return s;
            }
        }
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final int literals;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = pattern.split("/");
            int n = 0;
            for (String p : parts) if (!p.startsWith("{")) n++;
            this.literals = n;
            this.handler = handler;
        }

        boolean matches(String[] segs) {
            if (segs.length != parts.length) return false;
            for (int i = 0; i < segs.length; i++) {
                if (!parts[i].startsWith("{") && !parts[i].equals(segs[i])) return false;
            }
            return true;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static byte[] png;
    private static byte[] wav;

    private final State state;
    private final HttpServer server;
    private final ExecutorService pool;
    private final List<Route> routes = new ArrayList<>();

    private BackendStandIn(State state, int port) throws IOException {
        this.state = state;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::serve);
        on("GET", "media/image/{name}", r -> new Media("image/png", placeholderPng()));
        on("GET", "media/audio/{name}", r -> new Media("audio/wav", classAudio(r.state, r.p("name"))));
        on("GET", "media/upload/{name}", r -> {
            byte[] b = state.uploads.get(r.p("name"));
            if (b == null) throw new ApiError(404, "No such upload.");
            return new Media("image/jpeg", b);
        });
        AccountHandlers.register(this);
        CatalogueHandlers.register(this);
        LibraryHandlers.register(this);
        CommunityHandlers.register(this);
        ChallengeHandlers.register(this);
        SalesHandlers.register(this);
        CoachHandlers.register(this);
        ProgressHandlers.register(this);
    }

    /** Starts a stand-in with a fresh seeded state on 127.0.0.1:port (0 = a free port). */
    public static BackendStandIn start(int port) throws IOException {
        BackendStandIn s = new BackendStandIn(State.seeded(), port);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL for Retrofit (ends in '/'). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public State state() {
        return state;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        BackendStandIn s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Backend stand-in listening at " + s.baseUrl());
    }

    void on(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    private Object dispatch(Req req, String path) throws Exception {
        String[] segs = path.split("/");
        Route best = null;
        boolean pathKnown = false;
        for (Route r : routes) {
            if (!r.matches(segs)) continue;
            pathKnown = true;
            if (r.method.equals(req.method) && (best == null || r.literals > best.literals)) best = r;
        }
        if (best == null) throw new ApiError(pathKnown ? 405 : 404, pathKnown ? "Method not allowed." : "No such endpoint: " + path);
        for (int i = 0; i < segs.length; i++) {
            if (best.parts[i].startsWith("{")) req.path.put(best.parts[i].substring(1, best.parts[i].length() - 1), segs[i]);
        }
        synchronized (state) {
            return best.handler.handle(req);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Req req = new Req(ex, state);
            String path = ex.getRequestURI().getRawPath().replaceAll("^/+|/+$", "");
            Object result = dispatch(req, path);
            if (result instanceof Media) {
                type = ((Media) result).type;
                out = ((Media) result).bytes;
            } else if (result instanceof Redirect) {
                status = 302;
                ex.getResponseHeaders().set("Location", ((Redirect) result).location);
                out = null;
            } else if (result == null) {
                status = 204;
                out = null;
            } else {
                JsonElement json = result instanceof JsonElement ? (JsonElement) result : GSON.toJsonTree(result);
                out = GSON.toJson(expand(json, req.base)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (ApiError e) {
            status = e.status;
            out = GSON.toJson(e.body).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            status = 500;
            JsonObject err = new JsonObject();
            err.addProperty("error", String.valueOf(e));
            out = GSON.toJson(err).getBytes(StandardCharsets.UTF_8);
        }
        try {
            if (out == null) {
                ex.sendResponseHeaders(status, -1);
            } else {
                ex.getResponseHeaders().set("Content-Type", type);
                ex.sendResponseHeaders(status, out.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(out);
                }
            }
        } finally {
            ex.close();
        }
    }

    /** Turns the stand-in's own relative media paths into absolute URLs on this server. */
    static JsonElement expand(JsonElement e, String base) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) o.add(en.getKey(), expand(en.getValue(), base));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(expand(x, base));
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("media/")) {
            return new JsonPrimitive(base + e.getAsString());
        }
        return e;
    }

    /** One plain solid-colour 64x64 PNG for every image URL. */
    static synchronized byte[] placeholderPng() throws IOException {
        if (png == null) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int rgb = new Color(0x5B, 0x5F, 0x97).getRGB();
            for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            png = out.toByteArray();
        }
        return png;
    }

    /**
     * A class's audio ("<class id>-<file type>-<content>.wav") lasts as long as the class: silence
     * made on request, 1 kHz 8-bit mono PCM (one byte a millisecond). Other sounds are the placeholder.
     */
    static byte[] classAudio(State state, String name) {
        for (JsonObject c : state.classes.values()) {
            if (!name.startsWith(State.s(c, "id") + "-")) continue;
            ByteBuffer b = pcmWav(1000, 1, c.get("duration").getAsInt());
            while (b.hasRemaining()) b.put((byte) 0x80);
            return b.array();
        }
        return placeholderWav();
    }

    /** A mono PCM WAV of samples samples of bytes bytes each at rate Hz, its header written, its data to fill. */
    static ByteBuffer pcmWav(int rate, int bytes, int samples) {
        ByteBuffer b = ByteBuffer.allocate(44 + samples * bytes).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * bytes).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * bytes).putShort((short) bytes).putShort((short) (8 * bytes));
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * bytes);
        return b;
    }

    /** One second of a quiet 440 Hz tone, 8 kHz 16-bit mono PCM, for other audio URLs (a move's video). */
    static synchronized byte[] placeholderWav() {
        if (wav == null) {
            int rate = 8000, samples = rate;
            ByteBuffer b = pcmWav(rate, 2, samples);
            for (int i = 0; i < samples; i++) b.putShort((short) (3000 * Math.sin(2 * Math.PI * 440 * i / rate)));
            wav = b.array();
        }
        return wav;
    }
}
