// A stand-in for the product's REST server (its real server can't be had here): a small working
// server on the JDK's com.sun.net.httpserver and Gson that serves every endpoint of the app's
// ApiService, the place rating (landing/info), the comment pages of places and trips, the trip
// picture, the story pages of cms.example and the pictures the data names, all on 127.0.0.1. The
// app reaches it through a hosts file that maps www.travelguide.example and cms.example there.
//
// Use: TravelGuideServer.start() (port 80; idempotent) and TravelGuideServer.stop(); or run main,
// optionally with a port number as the first argument.
package com.telletec.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TravelGuideServer {

    public static final int DEFAULT_PORT = 80;
    /** data.json, next to this file in the test source root stubs/server. */
    private static final String DATA_RESOURCE = "com/telletec/stub/data.json";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static TravelGuideServer current;
    /** While true the server drops every request unanswered, as an unreachable server would. */
    private static volatile boolean down;

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final int port;
    private final Map<String, byte[]> pictures = new HashMap<>();
    private volatile boolean log;

    private TravelGuideServer(HttpServer http, ExecutorService pool, Store store, int port) {
        this.http = http;
        this.pool = pool;
        this.store = store;
        this.port = port;
    }

    /** Starts the server on 127.0.0.1 port 80, or returns the one already running. */
    public static TravelGuideServer start() {
        return start(DEFAULT_PORT);
    }

    /**
     * Starts the server on 127.0.0.1 at the given port with fresh data, or returns the one this
     * JVM (this class loader) already runs. If another instance already holds the port, returns a
     * handle that serves nothing (isServing() false): that instance answers instead.
     */
    public static synchronized TravelGuideServer start(int port) {
        if (current != null) {
            return current;
        }
        Store store = new Store(loadData());
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(
                    System.getProperty("travelguide.address", "127.0.0.1")), port), 64);
        } catch (BindException e) {
            return new TravelGuideServer(null, null, store, port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot open port " + port, e);
        }
        ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "travelguide-server");
            t.setDaemon(true);
            return t;
        });
        TravelGuideServer server = new TravelGuideServer(http, pool, store, port);
        http.createContext("/", server::handle);
        http.setExecutor(pool);
        http.start();
        current = server;
        return server;
    }

    /** Stops the running server, if this JVM runs one; its data is dropped. */
    public static synchronized void stop() {
        if (current != null) {
            current.http.stop(0);
            current.pool.shutdownNow();
            current = null;
        }
    }

    /** Whether this handle's server listens (false when another instance held the port). */
    public boolean isServing() {
        return http != null;
    }

    public int getPort() {
        return port;
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        TravelGuideServer server = start(port);
        if (!server.isServing()) {
            System.err.println("Port " + port + " is already in use.");
            System.exit(1);
        }
        server.log = true;
        System.out.println("Serving on http://127.0.0.1:" + port + "/ (Ctrl-C to stop)");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- data file

    /** Reads data.json from the class path, else from -Dtravelguide.data, else from stubs/server. */
    static Data loadData() {
        try {
            InputStream in = TravelGuideServer.class.getClassLoader().getResourceAsStream(DATA_RESOURCE);
            if (in == null) {
                in = Files.newInputStream(dataFile().toPath());
            }
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return GSON.fromJson(r, Data.class);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + DATA_RESOURCE, e);
        }
    }

    private static File dataFile() {
        String property = System.getProperty("travelguide.data");
        if (property != null) {
            return new File(property);
        }
        // Maven runs from the project root; walk up from the working directory to find it.
        for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File f = new File(dir, "stubs/server/" + DATA_RESOURCE);
            if (f.isFile()) {
                return f;
            }
        }
        throw new IllegalStateException("cannot find stubs/server/" + DATA_RESOURCE
                + " (set -Dtravelguide.data=<path>)");
    }

    // ---------------------------------------------------------------- HTTP

    /** An answer: status, content type and bytes. */
    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(int status, Object o) {
            return new Reply(status, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
        }

        static Reply text(String s) {
            return new Reply(200, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }

        static Reply html(int status, String s) {
            return new Reply(status, "text/html; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }

        static Reply png(byte[] b) {
            return new Reply(200, "image/png", b);
        }
    }

    /** A request as the routes read it. */
    private static final class Request {
        String method;
        List<String> path;
        Map<String, String> query;
        byte[] body;
        String contentType;
        String acceptLanguage;
    }

    /** Makes the server unreachable (true) or reachable again, for the app's error paths. */
    public static void setDown(boolean isDown) {
        down = isDown;
    }

    private void handle(HttpExchange ex) throws IOException {
        if (down) {
            ex.close();
            return;
        }
        Reply reply;
        Request req = new Request();
        try {
            URI uri = ex.getRequestURI();
            req.method = ex.getRequestMethod();
            req.path = Store.splitPath(uri.getRawPath());
            for (int i = 0; i < req.path.size(); i++) {
                req.path.set(i, decode(req.path.get(i)));
            }
            req.query = parseForm(uri.getRawQuery());
            req.body = readAll(ex.getRequestBody());
            req.contentType = ex.getRequestHeaders().getFirst("Content-Type");
            req.acceptLanguage = ex.getRequestHeaders().getFirst("Accept-Language");
            reply = route(req);
        } catch (Store.ApiError e) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("success", false);
            m.put("error", e.getMessage());
            boolean page = req.path != null && !req.path.isEmpty()
                    && (req.path.get(req.path.size() - 1).equals("commenthtml") || req.path.get(0).equals("thailandiloveu"));
            reply = page ? Reply.html(e.status, Store.page("Error", "<p>" + e.getMessage() + "</p>"))
                    : Reply.json(e.status, m);
        } catch (RuntimeException e) {
            e.printStackTrace();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("success", false);
            m.put("error", String.valueOf(e));
            reply = Reply.json(500, m);
        }
        if (log) {
            System.out.println(req.method + " " + ex.getRequestURI() + " -> " + reply.status);
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException | IllegalArgumentException e) {
            return s;
        }
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return m;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            m.put(key, value);
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void method(Request req, String... allowed) {
        if (!Arrays.asList(allowed).contains(req.method)) {
            throw new Store.ApiError(405, req.method + " not allowed here");
        }
    }

    private static int id(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw new Store.ApiError(404, "no such id " + s);
        }
    }

    private static int intParam(Map<String, String> q, String key, int missing) {
        String v = q.get(key);
        if (v == null || v.isEmpty()) {
            return missing;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new Store.ApiError(400, key + " must be a whole number");
        }
    }

    private static Double doubleParam(Map<String, String> q, String key) {
        String v = q.get(key);
        if (v == null || v.isEmpty()) {
            return null;
        }
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw new Store.ApiError(400, key + " must be a number");
        }
    }

    private static Store.ListQuery listQuery(Map<String, String> q) {
        Store.ListQuery l = new Store.ListQuery();
        l.q = q.get("q");
        l.p = intParam(q, "p", 0);
        l.c = intParam(q, "c", 0);
        l.s = intParam(q, "s", 0);
        l.m = intParam(q, "m", 0);
        l.o = intParam(q, "o", 0);
        l.t = q.containsKey("t") && !q.get("t").isEmpty() ? intParam(q, "t", 0) : null;
        l.a = q.containsKey("a") ? q.get("a") : "none";
        l.lat = doubleParam(q, "lat");
        l.lng = doubleParam(q, "lng");
        return l;
    }

    /** The language of a page without one in its path: ?lang=, else Accept-Language, else Thai. */
    private String pageLanguage(Request req) {
        String lang = req.query.get("lang");
        if (lang == null && req.acceptLanguage != null && req.acceptLanguage.length() >= 2) {
            lang = req.acceptLanguage.substring(0, 2).toLowerCase(Locale.ROOT);
        }
        return "en".equals(lang) ? "en" : "th";
    }

    private Reply route(Request req) {
        List<String> p = req.path;
        if (p.isEmpty()) {
            return Reply.html(200, Store.page("Travel guide", "<h1>Travel guide</h1>"));
        }
        switch (p.get(0)) {
            case "images":
                return picture(req);
            case "uploads": {
                method(req, "GET");
                if (p.size() != 2) {
                    throw new Store.ApiError(404, "no such upload");
                }
                Store.Upload up;
                synchronized (store) {
                    up = store.upload(p.get(1));
                }
                return new Reply(200, up.type.startsWith("image/") && !up.type.equals("image/*") ? up.type
                        : (up.bytes.length > 1 && (up.bytes[0] & 0xff) == 0x89 ? "image/png" : "image/jpeg"), up.bytes);
            }
            case "thailandiloveu": {
                method(req, "GET");
                if (p.size() != 2 || !p.get(1).equals("story.php")) {
                    throw new Store.ApiError(404, "no such page");
                }
                synchronized (store) {
                    return Reply.html(200, store.storyPage(id(req.query.get("sid")), pageLanguage(req)));
                }
            }
            case "landing": {
                method(req, "GET");
                synchronized (store) {
                    return Reply.text(store.rating(intParam(req.query, "id", -1)));
                }
            }
            case "info": {
                method(req, "GET", "POST");
                synchronized (store) {
                    return Reply.text(store.rate(intParam(req.query, "id", -1), req.query.get("rating")));
                }
            }
            case "link": {
                method(req, "GET");
                synchronized (store) {
                    return Reply.html(200, store.linkPage(req.query.get("page"), req.query.get("id")));
                }
            }
            case "about":
            case "web":
                method(req, "GET");
                return Reply.html(200, Store.page("Travel guide",
                        "<h1>Travel guide</h1><p>" + String.join("/", p) + "</p>"));
            case "api":
                if (p.size() >= 2) {
                    return api(req, p);
                }
                break;
            default:
                break;
        }
        throw new Store.ApiError(404, "no such path /" + String.join("/", p));
    }

    private Reply picture(Request req) {
        method(req, "GET");
        List<String> p = req.path;
        if (p.size() != 2 || !p.get(1).endsWith(".png") || p.get(1).length() <= 4) {
            throw new Store.ApiError(404, "no such picture");
        }
        String name = p.get(1).substring(0, p.get(1).length() - 4);
        synchronized (pictures) {
            return Reply.png(pictures.computeIfAbsent(name, Png::solid));
        }
    }

    private Reply api(Request req, List<String> p) {
        String first = p.get(1);
        Map<String, String> q = req.query;
        synchronized (store) {
            switch (first) {
                case "user":
                    if (p.size() == 3 && p.get(2).equals("facebooklogin")) {
                        method(req, "POST");
                        Map<String, String> form = new HashMap<>(q);
                        form.putAll(parseForm(new String(req.body, StandardCharsets.UTF_8)));
                        Object r = store.login(form.get("token"));
                        return Reply.json(Boolean.TRUE.equals(((Map<?, ?>) r).get("success")) ? 200 : 400, r);
                    }
                    break;
                case "getcity": {
                    method(req, "GET");
                    Double lat = doubleParam(q, "lat");
                    Double lng = doubleParam(q, "lng");
                    if (lat == null || lng == null) {
                        throw new Store.ApiError(400, "lat and lng are needed");
                    }
                    String lang = q.containsKey("lang") ? store.lang(q.get("lang")) : "th";
                    return Reply.json(200, store.checkCity(lat, lng, lang));
                }
                case "pin":
                    if (p.size() == 2) {
                        method(req, "POST");
                        Multipart mp = Multipart.parse(req);
                        return Reply.json(200, store.createPin(mp.fields, mp.image));
                    }
                    if (p.size() == 3) {
                        method(req, "POST", "DELETE");
                        if (req.method.equals("DELETE")) {
                            return Reply.json(200, store.deletePin(id(p.get(2)), q.get("token")));
                        }
                        Multipart mp = Multipart.parse(req);
                        return Reply.json(200, store.editPin(id(p.get(2)), mp.fields, mp.image));
                    }
                    break;
                case "trip":
                    if (p.size() == 2) {
                        method(req, "POST");
                        return Reply.json(200, store.saveTrip(q.get("token"), q.get("name"), q.get("description"),
                                q.get("cost"), q.get("places"), q.get("password")));
                    }
                    if (p.size() == 3) {
                        method(req, "POST", "DELETE");
                        if (req.method.equals("DELETE")) {
                            return Reply.json(200, store.deleteTrip(id(p.get(2)), q.get("token")));
                        }
                        return Reply.json(200, store.editTrip(id(p.get(2)), q.get("token"), q.get("name"),
                                q.get("description"), q.get("cost"), q.get("places"), q.get("password")));
                    }
                    break;
                case "place":
                    if (p.size() == 4 && p.get(3).equals("commenthtml")) {
                        method(req, "GET", "POST");
                        return Reply.html(200, store.commentPage("place", id(p.get(2)), q.get("token"),
                                pageLanguage(req), postedComment(req)));
                    }
                    break;
                default:
                    return languageApi(req, store.lang(first), p.subList(2, p.size()));
            }
        }
        throw new Store.ApiError(404, "no such path /" + String.join("/", p));
    }

    private static String postedComment(Request req) {
        if (!req.method.equals("POST")) {
            return null;
        }
        String text = parseForm(new String(req.body, StandardCharsets.UTF_8)).get("text");
        return text == null ? "" : text;
    }

    /** api/{lang}/... */
    private Reply languageApi(Request req, String lang, List<String> r) {
        Map<String, String> q = req.query;
        String what = r.isEmpty() ? "" : r.get(0);
        if (r.size() == 1) {
            switch (what) {
                case "app":
                    method(req, "GET");
                    return Reply.json(200, store.app(lang));
                case "searchplace":
                    method(req, "GET");
                    return Reply.json(200, store.searchPlaces(lang, listQuery(q), q.get("token")));
                case "place":
                    method(req, "GET");
                    return Reply.json(200, store.places(lang, listQuery(q)));
                case "story":
                    method(req, "GET");
                    return Reply.json(200, store.stories(lang, listQuery(q)));
                case "event":
                case "promotion": {
                    method(req, "GET");
                    Store.ListQuery l = listQuery(q);
                    return Reply.json(200, store.items(lang, what, l.t, l.o));
                }
                case "pin":
                    method(req, "GET");
                    return Reply.json(200, store.myPins(lang, q.get("token")));
                case "trip":
                    method(req, "GET");
                    return Reply.json(200, store.myTrips(lang, q.get("token")));
                default:
                    break;
            }
        } else if (r.size() == 2) {
            method(req, "GET");
            switch (what) {
                case "index":
                    if (r.get(1).equals("trip")) {
                        Store.ListQuery l = listQuery(q);
                        return Reply.json(200, store.tripIndex(lang, q.get("token"), l.o, l.t));
                    }
                    break;
                case "place":
                    return Reply.json(200, r.get(1).equals("recommend")
                            ? store.recommendedPlaces(lang, listQuery(q)) : store.placeDetail(lang, id(r.get(1))));
                case "story":
                    return Reply.json(200, r.get(1).equals("recommend")
                            ? store.recommendedStories(lang, listQuery(q)) : store.storyDetail(lang, id(r.get(1))));
                case "event":
                case "promotion":
                    return Reply.json(200, store.itemDetail(lang, what, id(r.get(1))));
                case "trip":
                    return Reply.json(200, store.tripDetail(lang, id(r.get(1))));
                default:
                    break;
            }
        } else if (r.size() == 3) {
            if (what.equals("place") && r.get(2).equals("product")) {
                method(req, "GET");
                return Reply.json(200, store.placeProducts(lang, id(r.get(1))));
            }
            if (what.equals("trip") && r.get(2).equals("commenthtml")) {
                method(req, "GET", "POST");
                return Reply.html(200, store.commentPage("trip", id(r.get(1)), q.get("token"), lang, postedComment(req)));
            }
            if (what.equals("trip") && r.get(2).equals("saveimage")) {
                method(req, "GET");
                return Reply.png(store.tripImage(id(r.get(1))));
            }
        }
        throw new Store.ApiError(404, "no such path api/" + lang + "/" + String.join("/", r));
    }

    /** A multipart/form-data (or url-encoded) body: its text fields and its "image" file part. */
    private static final class Multipart {
        final Map<String, String> fields = new HashMap<>();
        Store.Upload image;

        static Multipart parse(Request req) {
            Multipart mp = new Multipart();
            String type = req.contentType == null ? "" : req.contentType;
            int b = type.indexOf("boundary=");
            if (!type.toLowerCase(Locale.ROOT).startsWith("multipart/") || b < 0) {
                mp.fields.putAll(parseForm(new String(req.body, StandardCharsets.UTF_8)));
                return mp;
            }
            String boundary = type.substring(b + "boundary=".length()).split(";")[0].trim();
            if (boundary.startsWith("\"") && boundary.endsWith("\"") && boundary.length() > 1) {
                boundary = boundary.substring(1, boundary.length() - 1);
            }
            byte[] body = req.body;
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delimiter, 0);
            while (pos >= 0) {
                int start = pos + delimiter.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break;
                }
                if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') {
                    start += 2;
                }
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headerEnd < 0) {
                    throw new Store.ApiError(400, "bad multipart body");
                }
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                int contentStart = headerEnd + 4;
                int end = indexOf(body, next, contentStart);
                if (end < 0) {
                    throw new Store.ApiError(400, "bad multipart body");
                }
                byte[] content = Arrays.copyOfRange(body, contentStart, end);
                String name = null;
                String filename = null;
                String partType = "application/octet-stream";
                for (String h : headers.split("\r\n")) {
                    String lower = h.toLowerCase(Locale.ROOT);
                    if (lower.startsWith("content-disposition:")) {
                        name = attribute(h, "name");
                        filename = attribute(h, "filename");
                    } else if (lower.startsWith("content-type:")) {
                        partType = h.substring(h.indexOf(':') + 1).trim();
                    }
                }
                if (name != null) {
                    if (filename != null) {
                        if (name.equals("image") && content.length > 0) {
                            mp.image = new Store.Upload(content, partType);
                        }
                    } else {
                        mp.fields.put(name, new String(content, StandardCharsets.UTF_8));
                    }
                }
                pos = end + 2;
            }
            return mp;
        }

        private static String attribute(String header, String key) {
            for (String part : header.split(";")) {
                String t = part.trim();
                if (t.startsWith(key + "=")) {
                    String v = t.substring(key.length() + 1);
                    return v.startsWith("\"") && v.endsWith("\"") && v.length() > 1 ? v.substring(1, v.length() - 1) : v;
                }
            }
            return null;
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) {
                    if (hay[i + j] != needle[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }
}
