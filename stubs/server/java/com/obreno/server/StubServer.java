/* Stand-in for the app's server (can't be had): a small working replacement on the JDK's built-in HTTP server,
 * listening on 127.0.0.1 only. It starts from the seed data file (plain sample content), keeps its state in memory
 * and answers part A's "api/..." calls (see PartA) with the {"code","info","data"} envelope. It also serves the
 * images the data names (/img/<name>.png, generated solid-colour PNGs), uploaded files (/uploads/<file>), the app
 * update (/files/app.apk, with Range support) and simple detail pages (/page/<kind>/<tid>).
 * Run: java com.obreno.server.StubServer [port=8686] [seed=stubs/server/seed.json]; tests: StubServer.start(0, seed). */
package com.obreno.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {

    static final Gson GSON = new Gson();
    private static StubServer current;

    public final State state;
    /** path without the leading "/" (e.g. "api/Login") → handler */
    final Map<String, Api> routes = new HashMap<>();
    private final HttpServer http;
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();

    /** The server's whole state: the seed content (changed in place by writes) plus what the requests add. */
    public static class State {
        public final JsonObject data;
        public final Map<String, String> smsCodes = new ConcurrentHashMap<>();     // phone → last code sent
        public final Map<String, String> wxCodes = new ConcurrentHashMap<>();      // WeChat auth code → openId (none by default)
        public final Map<String, String> tokens = new ConcurrentHashMap<>();       // token → userId ("" = anonymous)
        final Map<String, String> deviceTokens = new ConcurrentHashMap<>();        // device → its current token
        public final Map<String, String> tokenHeaders = new ConcurrentHashMap<>(); // api path → "token" header of its last request
        public final Map<String, byte[]> uploads = new ConcurrentHashMap<>();      // file name → bytes
        public final byte[] apk = new byte[48 * 1024];
        private int seq = 2000;                                                    // new ids start above the seed's (u-1001)

        State(JsonObject data) {
            this.data = data;
            // The update file is 48 KiB of pseudo-random bytes from a fixed seed, so it is
            // identical on every start but is not a real Android package, even though it is sent
            // with the package-archive content type.
            new Random(7).nextBytes(apk);
        }

        public JsonArray list(String name) {
            return data.getAsJsonArray(name);
        }

        public JsonObject obj(String name) {
            return data.getAsJsonObject(name);
        }

        /** the element of list {@code name} whose {@code key} equals {@code value}, or null */
        public JsonObject find(String name, String key, String value) {
            for (JsonElement e : list(name)) {
                if (!value.isEmpty() && value.equals(s(e.getAsJsonObject(), key))) return e.getAsJsonObject();
            }
            return null;
        }

        synchronized String nextId(String prefix) {
            return prefix + (++seq);
        }
    }

    interface Api {
        JsonObject call(Req r) throws Exception;
    }

    /** A request: query string, JSON body and multipart text parts merged into {@code p}; file parts in {@code files}. */
    static class Req {
        final JsonObject p = new JsonObject();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        final HttpExchange ex;

        Req(HttpExchange ex, byte[] body) throws IOException {
            this.ex = ex;
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) {
                for (String kv : q.split("&")) {
                    int i = kv.indexOf('=');
                    if (i > 0) p.addProperty(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                }
            }
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.contains("multipart/")) {
                multipart(body, type);
            } else if (body.length > 0) {
                JsonElement json = new JsonParser().parse(new String(body, UTF_8));
                if (json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) p.add(e.getKey(), e.getValue());
                }
            }
        }

        private void multipart(byte[] body, String type) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
                int h = part.indexOf("\r\n\r\n");
                if (h < 0 || part.length() < h + 6) continue;
                String head = part.substring(0, h);
                byte[] content = part.substring(h + 4, part.length() - 2).getBytes(ISO_8859_1);
                String name = attr(head, "name"), file = attr(head, "filename");
                if (file != null) {
                    files.put(name, content);
                    fileNames.put(name, file);
                } else if (name != null) {
                    p.addProperty(name, new String(content, UTF_8));
                }
            }
        }

        private static String attr(String head, String key) {
            Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }

        String str(String key) {
            return s(p, key);
        }

        double num(String key) {
            String v = str(key);
            return v.isEmpty() ? 0 : Double.parseDouble(v);
        }

        int integer(String key, int def) {
            try {
                return Integer.parseInt(str(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        String header(String name) {
            String v = ex.getRequestHeaders().getFirst(name);
            return v == null ? "" : v;
        }
    }

    private StubServer(int port, File seed) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        String text = new String(Files.readAllBytes(seed.toPath()), UTF_8).replace("{host}", url());
        state = new State(new JsonParser().parse(text).getAsJsonObject());
        PartA.register(this);
        PartB.prepare(this);
        http.createContext("/", this::dispatch);
        http.start();
    }

    public static synchronized StubServer start(int port, File seed) throws IOException {
        current = new StubServer(port, seed);
        return current;
    }

    /** state of the server started last */
    public static State state() {
        return current.state;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** base URL, e.g. "http://127.0.0.1:8686/" (what the app's Constants.CURRENT_HOST[0] takes) */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8686,
                new File(args.length > 1 ? args[1] : "stubs/server/seed.json"));
        System.out.println("Stub server listening on " + s.url());
    }

    private void dispatch(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            Api api = routes.get(path);
            if (api != null) {
                state.tokenHeaders.put(path, String.valueOf(ex.getRequestHeaders().getFirst("token")));
                JsonObject reply = api.call(new Req(ex, readAll(ex.getRequestBody())));
                System.out.println("[stub] " + ex.getRequestMethod() + " /" + path + " -> " + reply.get("code") + " " + s(reply, "info"));
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(UTF_8));
            } else if (PartB.serve(this, ex, path)) {
                return;
            } else if (path.startsWith("img/")) {
                send(ex, 200, "image/png", images.computeIfAbsent(path, StubServer::png));
            } else if (path.startsWith("uploads/") && state.uploads.containsKey(path.substring(8))) {
                send(ex, 200, "image/" + (path.endsWith(".png") ? "png" : "jpeg"), state.uploads.get(path.substring(8)));
            } else if (path.equals("files/app.apk")) {
                sendRange(ex, state.apk);
            } else if (path.startsWith("page/") && PartA.page(state, path.substring(5)) != null) {
                send(ex, 200, "text/html; charset=utf-8", PartA.page(state, path.substring(5)).getBytes(UTF_8));
            } else {
                send(ex, 404, "text/plain", "Not found".getBytes(UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }

    /** the whole file, or the part a "Range: bytes=N-[M]" header asks for (206) */
    private static void sendRange(HttpExchange ex, byte[] file) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (range == null || !range.startsWith("bytes=")) {
            send(ex, 200, "application/vnd.android.package-archive", file);
            return;
        }
        // Only the single "bytes=first-[last]" form is read. HTTP also allows a suffix range such
        // as "bytes=-500" and a list of ranges; here both hit Integer.parseInt on text that is not
        // a number and end in the 500 reply from dispatch instead of a partial response.
        String[] se = range.substring(6).split("-", 2);
        int from = Integer.parseInt(se[0].trim());
        int to = se.length > 1 && !se[1].trim().isEmpty() ? Math.min(Integer.parseInt(se[1].trim()), file.length - 1) : file.length - 1;
        if (from > to) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + file.length);
            send(ex, 416, "text/plain", new byte[0]);
            return;
        }
        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + file.length);
        byte[] part = new byte[to - from + 1];
        System.arraycopy(file, from, part, 0, part.length);
        send(ex, 206, "application/vnd.android.package-archive", part);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** a 160×90 PNG of one colour derived from the name */
    static byte[] png(String name) {
        int w = 160, h = 90, rgb = (name.hashCode() & 0x7F7F7F) | 0x606060;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        try {
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
                d.write(raw.toByteArray());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(ISO_8859_1));
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes(ISO_8859_1));
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    // ---- small helpers shared by the handlers ----

    static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    static JsonObject ok(String info, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("info", info);
        if (data != null) o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    static JsonObject fail(int code, String info) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("info", info);
        return o;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
