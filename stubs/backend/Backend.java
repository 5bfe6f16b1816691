// Stand-in for the app's backend: an in-memory server (JDK HttpServer and Gson) for every path the app calls, with placeholder web pages and media.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * The patient app's server, rebuilt from what the app sends and what it parses: accounts with
 * verification codes and bearer tokens, profile, doctors and services, health records, tasks and
 * notices, exercise plans and reports, and the assessment process. All state lives in memory.
 * <p>
 * Replies use the envelope {status, message, timestamp, data}. A missing or unknown token gets HTTP
 * 401, an expired one status 702, a token replaced by a newer sign-in status 701, a wrong code or
 * value HTTP 400 with status 400, and an unknown path HTTP 404. Verification codes and the seeded
 * doctor and service codes are written to the log (standard output and {@link #log()}).
 */
public final class Backend {
    private static final Gson GSON = new Gson(), ENVELOPE = new GsonBuilder().serializeNulls().create();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final long MINUTE = 60_000L, DAY = 86_400_000L;
    private static final String PROJECT = "FamilyDoctor";
    private static final List<String> LOG = Collections.synchronizedList(new ArrayList<String>());
    private static Backend running;

    private final HttpServer server;
    private final EcgSocket ecg;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Route> prefixed = new LinkedHashMap<>();
    private long seq = 1000;

    // Accounts and sign-in
    private final Map<String, User> accounts = new HashMap<>();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();
    private final Map<String, Token> tokens = new HashMap<>();
    private final Map<String, Token> refreshTokens = new HashMap<>();
    private final Map<String, Map<String, String>> devices = new HashMap<>();
    // Shared catalogues: doctors and service codes are seeded and logged at start
    private final Map<String, Doctor> doctors = new LinkedHashMap<>();
    private final Map<String, Service> services = new LinkedHashMap<>();
    private final List<Map<String, Object>> articles = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();

    // ---------------------------------------------------------------- start and stop

    /** Starts the server on a free port of this machine (once) and returns its base URL. */
    public static synchronized String start() throws IOException {
        return start(Integer.getInteger("backend.port", 0));
    }

    /** Starts the server on the given port (0: a free one) unless it runs already; returns its base URL. */
    public static synchronized String start(int port) throws IOException {
        if (running == null) {
            running = new Backend(port);
        }
        return running.baseUrl();
    }

    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running.ecg.close();
            running = null;
        }
    }

    /** The lines the server has logged, oldest first (verification codes among them). */
    public static List<String> log() {
        synchronized (LOG) {
            return new ArrayList<>(LOG);
        }
    }

    public static void main(String[] args) throws IOException {
        String url = start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 0));
        log("Backend running at " + url + " (Ctrl+C stops it)");
    }

    private Backend(int port) throws IOException {
        InetAddress host = System.getProperty("backend.host") != null
                ? InetAddress.getByName(System.getProperty("backend.host")) : InetAddress.getLoopbackAddress();
        server = HttpServer.create(new InetSocketAddress(host, port), 0);
        server.createContext("/", this::exchange);
        server.setExecutor(Executors.newFixedThreadPool(4, run -> {
            Thread t = new Thread(run, "backend-http");
            t.setDaemon(true);
            return t;
        }));
        ecg = new EcgSocket(host, this);
        seed();
        registerAccounts();
        registerProfile();
        registerHealth();
        registerExercise();
        registerAssessment();
        server.start();
        log("Backend listening on " + baseUrl() + ", ECG websocket on port " + ecg.port());
    }

    private String baseUrl() {
        InetSocketAddress a = server.getAddress();
        return "http://" + a.getAddress().getHostAddress() + ":" + a.getPort() + "/";
    }

    static void log(String line) {
        LOG.add(line);
        System.out.println("[backend] " + line);
    }

    // ---------------------------------------------------------------- requests and replies

    interface Handler {
        Object handle(Req r) throws IOException;
    }

    private static final class Route {
        final boolean open;
        final Handler handler;

        Route(boolean open, Handler handler) {
            this.open = open;
            this.handler = handler;
        }
    }

    /** A reply that is not an envelope: a web page or a media file. */
    private static final class Raw {
        final String type;
        final byte[] data;

        Raw(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    /** A refused request: HTTP code, envelope status and message. */
    static final class Fail extends RuntimeException {
        final int http, status;

        Fail(int http, int status, String message) {
            super(message);
            this.http = http;
            this.status = status;
        }
    }

    private static final class Upload {
        final String name;
        final byte[] data;

        Upload(String name, byte[] data) {
            this.name = name;
            this.data = data;
        }
    }

    /** One request: its parameters (query, form, multipart fields, top-level JSON values) and body. */
    static final class Req {
        String method, path, rest, base;
        final Map<String, String> p = new HashMap<>();
        final Map<String, List<Upload>> files = new HashMap<>();
        JsonElement body;
        User user;

        String s(String key) {
            String v = p.get(key);
            return v == null || v.trim().isEmpty() ? null : v.trim();
        }

        String need(String key) {
            String v = s(key);
            if (v == null) {
                throw bad(key + " is required");
            }
            return v;
        }

        long l(String key, long def) {
            String v = s(key);
            try {
                return v == null ? def : (long) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw bad(key + " is not a number: " + v);
            }
        }

        double d(String key) {
            try {
                return Double.parseDouble(need(key));
            } catch (NumberFormatException e) {
                throw bad(key + " is not a number: " + p.get(key));
            }
        }

        JsonObject obj() {
            if (body == null || !body.isJsonObject()) {
                throw bad("A JSON object body is required");
            }
            return body.getAsJsonObject();
        }
    }

    static Fail bad(String message) {
        return new Fail(400, 400, message);
    }

    private void on(String method, String path, Handler h) {
        put(method, path, new Route(false, h));
    }

    private void open(String method, String path, Handler h) {
        put(method, path, new Route(true, h));
    }

    private void put(String method, String path, Route route) {
        (path.endsWith("/") ? prefixed : routes).put(method + " " + path, route);
    }

    private void exchange(HttpExchange ex) throws IOException {
        int http = 200;
        byte[] out;
        String type = "application/json;charset=UTF-8";
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            r.path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            String host = ex.getRequestHeaders().getFirst("Host");
            r.base = "http://" + (host != null ? host : server.getAddress().getHostString() + ":" + server.getAddress().getPort()) + "/";
            Object result;
            if (r.path.startsWith("/patient-web/site")) {
                result = webPage(r.path);
            } else if (r.path.startsWith("/media/") && "GET".equals(r.method)) {
                result = media(r.path.substring("/media/".length()));
            } else {
                parse(ex, r);
                synchronized (this) {
                    result = dispatch(ex, r);
                }
            }
            if (result instanceof Raw) {
                type = ((Raw) result).type;
                out = ((Raw) result).data;
            } else {
                out = envelope(200, "success", result);
            }
        } catch (Fail f) {
            http = f.http;
            out = envelope(f.status, f.getMessage(), null);
        } catch (IllegalArgumentException | IllegalStateException | ClassCastException | UnsupportedOperationException e) {
            http = 400;
            out = envelope(400, "Malformed request: " + e.getMessage(), null);
        } catch (RuntimeException e) {
            log("Error on " + ex.getRequestURI() + ": " + e);
            http = 500;
            out = envelope(500, "Server error: " + e, null);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(http, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object dispatch(HttpExchange ex, Req r) throws IOException {
        Route route = routes.get(r.method + " " + r.path);
        if (route == null) {
            for (Map.Entry<String, Route> e : prefixed.entrySet()) {
                String key = e.getKey(), prefix = key.substring(key.indexOf(' ') + 1);
                if (key.startsWith(r.method + " ") && r.path.startsWith(prefix) && r.path.length() > prefix.length()) {
                    route = e.getValue();
                    r.rest = URLDecoder.decode(r.path.substring(prefix.length()), "UTF-8");
                    break;
                }
            }
        }
        if (route == null) {
            for (String key : routes.keySet()) {
                if (key.endsWith(" " + r.path)) {
                    throw new Fail(405, 405, r.method + " is not allowed on " + r.path);
                }
            }
            throw new Fail(404, 404, "Not found: " + r.path);
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        Token t = auth == null ? null : tokens.get(auth.trim().substring(auth.trim().lastIndexOf(' ') + 1));
        if (t != null && !t.revoked && t.expires > now()) {
            r.user = t.user;
        } else if (!route.open) {
            if (t == null) {
                throw new Fail(401, 401, "Unauthorized");
            }
            throw t.revoked ? new Fail(200, 701, "Your account has signed in on another device")
                    : new Fail(200, 702, "The access token has expired");
        }
        return route.handler.handle(r);
    }

    private static void parse(HttpExchange ex, Req r) throws IOException {
        form(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = readAll(ex.getRequestBody());
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase(Locale.ROOT);
        if (body.length == 0) {
            return;
        }
        if (ct.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(ex.getRequestHeaders().getFirst("Content-Type"));
            if (m.find()) {
                multipart(body, m.group(1), r);
            }
        } else if (ct.contains("x-www-form-urlencoded")) {
            form(new String(body, StandardCharsets.UTF_8), r.p);
        } else {
            try {
                r.body = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                throw bad("The body is not JSON");
            }
            if (r.body.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : r.body.getAsJsonObject().entrySet()) {
                    if (e.getValue().isJsonPrimitive()) {
                        r.p.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            }
        }
    }

    private static void form(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static void multipart(byte[] b, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(b, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int headEnd = indexOf(b, blank, start);
            int next = headEnd < 0 ? -1 : indexOf(b, delim, headEnd + 4);
            if (next < 0) {
                break;
            }
            String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(b, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = attr(head, "name"), file = attr(head, "filename");
            if (name != null && file == null) {
                r.p.put(name, new String(data, StandardCharsets.UTF_8));
            } else if (name != null) {
                List<Upload> list = r.files.get(name);
                if (list == null) {
                    r.files.put(name, list = new ArrayList<>());
                }
                list.add(new Upload(file, data));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("\\b" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] b, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= b.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (b[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static byte[] envelope(int status, String message, Object data) {
        JsonObject m = new JsonObject();
        m.addProperty("status", status);
        m.addProperty("message", message);
        m.addProperty("timestamp", now());
        m.add("data", GSON.toJsonTree(data));
        return ENVELOPE.toJson(m).getBytes(StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- small helpers

    static long now() {
        return System.currentTimeMillis();
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private String id() {
        return String.valueOf(++seq);
    }

    private static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    private static long dayStart(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(time));
    }

    private static Float num(JsonElement e) {
        return e != null && e.isJsonPrimitive() && !e.getAsString().trim().isEmpty() ? e.getAsFloat() : null;
    }

    private static JsonElement field(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? null : o.get(key);
    }

    /** Heart rates from whatever list the app sends: numbers, [time, rate] pairs or objects with a rate field. */
    private static List<Integer> heartRates(JsonElement e) {
        List<Integer> out = new ArrayList<>();
        if (e == null || e.isJsonNull()) {
            return out;
        }
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            if (a.size() == 2 && a.get(0).isJsonPrimitive() && a.get(0).getAsLong() > 1_000_000L) {
                out.add(a.get(1).getAsInt());
                return out;
            }
            for (JsonElement x : a) {
                out.addAll(heartRates(x));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) {
            out.add(e.getAsInt());
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                String k = f.getKey().toLowerCase(Locale.ROOT);
                if ((k.contains("heart") || k.equals("value") || k.equals("hr") || k.equals("bpm")) && f.getValue().isJsonPrimitive()) {
                    out.add(f.getValue().getAsInt());
                    break;
                }
            }
        }
        return out;
    }

    private static int average(List<Integer> values) {
        long sum = 0;
        for (int v : values) {
            sum += v;
        }
        return values.isEmpty() ? 0 : Math.round((float) sum / values.size());
    }

    // ---------------------------------------------------------------- state

    /** A patient; the non-transient fields are the app's UserEntity. */
    static final class User {
        String id, userType, name, mobile, email, photo, contact;
        long birthday, serviceExpire;
        double weight, height;
        int sex, authRemainingDays;
        transient String account, regionCode, planId, wechatOpenId, wechatName, wechatPhoto;
        transient long planCreated, remindConfirmed, disclaimerRefused;
        transient final List<String> doctors = new ArrayList<>();
        transient final TreeSet<Integer> contracts = new TreeSet<>();
        transient final Map<String, long[]> signings = new HashMap<>();
        transient final List<Map<String, Object>> activations = new ArrayList<>();
        transient final List<Notice> notices = new ArrayList<>();
        transient final List<FollowUp> followUps = new ArrayList<>();
        transient final List<MedPlan> medPlans = new ArrayList<>();
        transient final Map<String, Med> meds = new LinkedHashMap<>();
        transient final List<Rec> records = new ArrayList<>();
        transient final Map<String, Session> sessions = new LinkedHashMap<>();
        transient final Map<String, Map<String, Object>> groupConfirms = new LinkedHashMap<>();
        transient final Map<String, Integer> steps = new HashMap<>();
        transient final List<Map<String, String>> buyIntentions = new ArrayList<>();
        transient Process process;
        transient int ecgFrames, ecgHeartRate;

        int age() {
            if (birthday == 0) {
                return 50;
            }
            Calendar b = Calendar.getInstance(), n = Calendar.getInstance();
            b.setTimeInMillis(birthday);
            int age = n.get(Calendar.YEAR) - b.get(Calendar.YEAR);
            return n.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR) ? age - 1 : age;
        }

        boolean profileComplete() {
            return name != null && birthday != 0 && sex != 0 && height > 0 && weight > 0;
        }
    }

    private static final class Token {
        final User user;
        final String access, refresh;
        final long expires;
        boolean revoked;

        Token(User user, String access, String refresh, long expires) {
            this.user = user;
            this.access = access;
            this.refresh = refresh;
            this.expires = expires;
        }
    }

    /** The app's MyDoctorEntity, plus the code a patient links with. */
    static final class Doctor {
        String code, id, name, contact, org, photo;
        boolean attending;
        // The plans this doctor prescribes begin the warm-up with an AR action.
        transient boolean arActions;
    }

    static final class Service {
        String name, code;
        int serviceDate;
        long conversionStart, conversionStop;
        String usedBy;
    }

    /** The app's NoticeItemEntity. */
    static final class Notice {
        String id, consumerId, title, content, producerId, producerPhoto, route;
        long createdTime, lastModifiedTime;
        int type, terminal;
        boolean isRead, isPopup;
    }

    static final class FollowUp {
        String id, name, doctorId;
        long created;
        final List<Object[]> items = new ArrayList<>(); // {itemId, category, done}
    }

    static final class MedPlan {
        String id, name, medicationId;
        double dosageValue;
        int dosageUnit;
        int[] minutes;
        long created;
    }

    /** The app's MedicationTaskEntity. */
    static final class Med {
        long alarmTime, takeTime, punchTime;
        boolean done;
        String id, name, reason, medicationId;
        double dosageValue;
        int dosageUnit;
    }

    /** One indicator reading. */
    static final class Rec {
        String id, source, followupItemId, exerciseId;
        int category;
        List<Float> values;
        long recordTime;
        boolean manual;
        List<String> images = new ArrayList<>();
    }

    /** One exercise session: created when today's plan is handed out, filled by the commits. */
    static final class Session {
        String id;
        long created, baseTime, endTime, effectiveTime, calorie;
        boolean committed, crash;
        int completed, lower, upper, alarm, targetLow;
        Integer exitReason, borg;
        Double dyspnea;
        JsonObject data, score, feedback;
        List<long[]> heartRates = new ArrayList<>();
        List<String> incomplete = new ArrayList<>();
        final List<Rec> indicators = new ArrayList<>();
        final Map<String, String> safety = new HashMap<>();
    }

    /** One assessment process (the "in-group" evaluation). */
    static final class Process {
        long id, created, started;
        int evaluationType;
        boolean ended;
        final Map<Long, Object> done = new LinkedHashMap<>();
        final Map<String, Object> results = new LinkedHashMap<>();
    }

    // ---------------------------------------------------------------- seeded catalogues

    private void seed() {
        String[][] ds = {{"Dr. Ana Ruiz", "City Rehabilitation Centre", "+34 600 000 101"},
                {"Dr. Li Wei", "Heart and Lung Clinic", "+86 139 0000 0202"}};
        for (String[] d : ds) {
            Doctor doc = new Doctor();
            doc.id = id();
            doc.code = String.valueOf(100000 + RANDOM.nextInt(900000));
            doc.name = d[0];
            doc.org = d[1];
            doc.contact = d[2];
            doc.photo = "media/image/doctor-" + doc.id + ".png";
            doc.arActions = doctors.size() == 1;
            doctors.put(doc.code, doc);
            log("Doctor code " + doc.code + ": " + doc.name + " (" + doc.org + ")" + (doc.arActions ? ", prescribes AR actions" : ""));
        }
        Object[][] ss = {{"30-day rehabilitation service", 30, -DAY, 365 * DAY},
                {"90-day rehabilitation service", 90, -DAY, 365 * DAY},
                {"Trial service (not yet open)", 7, 30 * DAY, 60 * DAY},
                {"Service batch 2019 (closed)", 30, -400 * DAY, -30 * DAY},
                {"30-day rehabilitation service", 30, -DAY, 365 * DAY}, {"90-day rehabilitation service", 90, -DAY, 365 * DAY}};
        for (Object[] s : ss) {
            Service sv = new Service();
            sv.code = "SV" + hex(3).toUpperCase(Locale.ROOT);
            sv.name = (String) s[0];
            sv.serviceDate = (Integer) s[1];
            sv.conversionStart = dayStart(now()) + (Long) s[2];
            sv.conversionStop = dayStart(now()) + (Long) s[3];
            services.put(sv.code, sv);
            log("Service code " + sv.code + ": " + sv.name + ", usable " + day(sv.conversionStart) + " to " + day(sv.conversionStop));
        }
        String[] titles = {"Why exercise helps your heart", "Warming up safely", "Reading your heart rate zones", "Breathing exercises for recovery"};
        for (int i = 0; i < titles.length; i++) {
            articles.add(obj("id", id(), "title", titles[i], "date", dayStart(now()) - i * 7 * DAY,
                    "coverImage", "media/image/article-" + (i + 1) + ".png"));
        }
    }

    /** Seeded entries hold paths relative to the base URL; this makes them absolute for one request. */
    private static Object absolute(Object o, String base) {
        JsonElement e = GSON.toJsonTree(o);
        makeMediaPathsAbsolute(e, base);
        return e;
    }

    private static void makeMediaPathsAbsolute(JsonElement e, String base) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                JsonElement v = f.getValue();
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && v.getAsString().startsWith("media/")) {
                    f.setValue(new com.google.gson.JsonPrimitive(base + v.getAsString()));
                } else {
                    makeMediaPathsAbsolute(v, base);
                }
            }
        } else if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                makeMediaPathsAbsolute(x, base);
            }
        }
    }

    // ---------------------------------------------------------------- accounts

    private void registerAccounts() {
        open("POST", "/api/entrance/entrypoint/family", r -> {
            String project = r.need("appProjectCode");
            if (!PROJECT.equals(project)) {
                throw bad("Unknown project: " + project);
            }
            return obj("projectCode", project, "appVersion", r.s("appVersion"), "deviceType", r.s("deviceType"),
                    "apiUrl", r.base, "webUrl", r.base + "patient-web/site/");
        });
        open("GET", "/api/patient/sys/device/token", r -> {
            String token = r.s("deviceToken");
            if (token == null || !devices.containsKey(token)) {
                token = "dt" + hex(16);
            }
            devices.put(token, new HashMap<>(r.p));
            return obj("deviceToken", token, "refreshPrivacy", false, "privacyContent", "");
        });
        open("GET", "/api/patient/sys/app/update/checked", r -> {
            String mine = r.need("appVersion"), latest = System.getProperty("backend.latestVersion");
            boolean newer = latest != null && compareVersions(latest, mine) > 0;
            return obj("releaseVersion", newer ? latest : mine, "forceUpdate", newer && Boolean.getBoolean("backend.forceUpdate"),
                    "downloadUrl", newer ? r.base + "media/app/patient-" + latest + ".apk" : "",
                    "releaseNote", newer ? "Version " + latest + " is available (you have " + mine + ")." : "");
        });
        open("GET", "/patient/api/sys/stage", r -> obj("env", System.getProperty("backend.stage", "DEV"),
                "envConfig", obj("apiUrl", r.base, "accounts", accounts.size(), "devices", devices.size())));
        open("GET", "/api/patient/login/regionCode/list", r -> {
            List<Object> list = new ArrayList<>();
            for (String[] rc : REGIONS) {
                list.add(obj("region", rc[0], "regionCode", rc[1]));
            }
            return list;
        });
        open("GET", "/api/patient/login/verify/mobile", r -> sendCode(mobileAccount(r)));
        open("GET", "/api/patient/login/verify/email", r -> sendCode(emailAccount(r)));
        open("POST", "/api/patient/login/mobile", r -> {
            User u = signIn(mobileAccount(r), r.need("verifyCode"));
            u.mobile = r.need("mobile").replaceAll("\\D", "");
            u.regionCode = r.need("regionCode");
            return issue(u);
        });
        open("POST", "/api/patient/login/email", r -> {
            User u = signIn(emailAccount(r), r.need("verifyCode"));
            u.email = r.need("email").toLowerCase(Locale.ROOT);
            return issue(u);
        });
        open("POST", "/api/patient/login/onelogin", r -> {
            throw bad("One-click sign-in is not offered; sign in with a verification code");
        });
        open("GET", "/api/patient/login/token/refresh", r -> {
            Token t = refreshTokens.remove(r.need("refreshToken"));
            if (t == null || t.revoked) {
                throw new Fail(401, 401, "The refresh token is not valid; sign in again");
            }
            tokens.remove(t.access);
            return issue(t.user, false);
        });
        on("GET", "/patient/api/sys/route/v1", r -> routeEntity(r.user));
        on("GET", "/api/patient/sys/route", r -> routeEntity(r.user));
        on("POST", "/patient/api/user/type", r -> {
            String type = r.need("userType");
            if (!"1".equals(type) && !"2".equals(type)) {
                throw bad("userType must be 1 or 2");
            }
            r.user.userType = type;
            return null;
        });
        on("GET", "/patient/api/user/associateDoctor", r -> {
            Doctor d = doctor(r.need("doctorCode"));
            d.attending = r.user.doctors.contains(d.id);
            return absolute(d, r.base);
        });
        on("POST", "/api/patient/user/associateDoctor", r -> {
            Doctor d = doctor(r.need("doctorCode"));
            if (!r.user.doctors.contains(d.id)) {
                r.user.userType = r.user.userType == null ? "1" : r.user.userType;
                r.user.doctors.add(d.id);
                notify(r.user, 1, "Doctor linked", d.name + " (" + d.org + ") now looks after your rehabilitation.", null, d);
                if (r.user.doctors.size() == 1) {
                    prescribe(r.user, d);
                }
            }
            return null;
        });
        on("GET", "/patient/api/service/check/", r -> {
            Service s = service(r.rest);
            return obj("name", s.name, "code", s.code, "serviceDate", s.serviceDate, "conversionStart", s.conversionStart,
                    "conversionStop", s.conversionStop, "status", serviceStatus(s), "isUsable", serviceStatus(s) == 0
                            && now() >= s.conversionStart && now() <= s.conversionStop);
        });
        on("POST", "/patient/api/service/activation/", r -> {
            Service s = service(r.rest);
            if (serviceStatus(s) == 1) {
                throw bad("This service code has already been used");
            } else if (now() < s.conversionStart) {
                throw bad("This service code can be used from " + day(s.conversionStart));
            } else if (serviceStatus(s) == 2) {
                throw bad("This service code expired on " + day(s.conversionStop));
            }
            User u = r.user;
            s.usedBy = u.id;
            long from = Math.max(now(), u.serviceExpire);
            u.serviceExpire = from + s.serviceDate * DAY;
            u.remindConfirmed = 0;
            u.activations.add(obj("name", s.name, "serverDate", s.serviceDate, "expiredTime", u.serviceExpire,
                    "activationBy", u.id, "invitationCode", s.code, "userId", Long.parseLong(u.id), "id", Long.parseLong(id()),
                    "conversionStart", from));
            notify(u, 2, "Service activated", s.name + " runs until " + day(u.serviceExpire) + ".", null, null);
            Map<String, String> data = new HashMap<>();
            data.put("route", route(u));
            return data;
        });
    }

    private static final String[][] REGIONS = {{"China", "86"}, {"United States", "1"}, {"United Kingdom", "44"},
            {"Spain", "34"}, {"Germany", "49"}, {"France", "33"}, {"Mexico", "52"}};

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0,
                    i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static String mobileAccount(Req r) {
        String region = r.need("regionCode").replace("+", ""), mobile = r.need("mobile").replaceAll("\\D", "");
        if (mobile.length() < 5 || mobile.length() > 15) {
            throw bad("Not a valid mobile number: " + r.s("mobile"));
        }
        return "mobile:+" + region + " " + mobile;
    }

    private static String emailAccount(Req r) {
        String email = r.need("email").toLowerCase(Locale.ROOT);
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw bad("Not a valid email address: " + email);
        }
        return "email:" + email;
    }

    private Object sendCode(String account) {
        String code = String.format(Locale.ROOT, "%04d", RANDOM.nextInt(10_000));
        codes.put(account, new String[]{code, String.valueOf(now() + 5 * MINUTE)});
        log("Verification code for " + account.substring(account.indexOf(':') + 1) + ": " + code);
        return null;
    }

    private User signIn(String account, String code) {
        String[] sent = codes.get(account);
        if (sent == null || Long.parseLong(sent[1]) < now()) {
            throw bad("No valid verification code for this account; ask for a new one");
        }
        if (!sent[0].equals(code.trim())) {
            throw bad("The verification code is wrong");
        }
        codes.remove(account);
        User u = accounts.get(account);
        if (u == null) {
            u = new User();
            u.id = id();
            u.account = account;
            accounts.put(account, u);
            users.put(u.id, u);
            notify(u, 0, "Welcome", "Your account is ready. Link your doctor or activate a service to get your exercise plan.", null, null);
        }
        return u;
    }

    private Object issue(User u) {
        return issue(u, true);
    }

    /** New access and refresh tokens; a sign-in also revokes the user's earlier tokens. */
    private Object issue(User u, boolean signIn) {
        if (signIn) {
            for (Token t : tokens.values()) {
                if (t.user == u) {
                    t.revoked = true;
                }
            }
        }
        long ttl = Long.getLong("backend.tokenSeconds", 7200L);
        Token t = new Token(u, hex(20), hex(24), now() + ttl * 1000);
        tokens.put(t.access, t);
        refreshTokens.put(t.refresh, t);
        return obj("accessToken", t.access, "refreshToken", t.refresh, "tokenType", "Bearer", "expiresIn", ttl);
    }

    /** Where the user goes next, derived from what they have done so far. */
    private String route(User u) {
        if ("2".equals(u.userType)) {
            return (Integer) progress(u).get("next") >= 0 ? "/Assess/Progress" : "/Main/Home";
        }
        return u.doctors.isEmpty() ? "/Start/CorrelationDoctor" : "/Main/Home";
    }

    private Object routeEntity(User u) {
        return obj("route", route(u), "userInfo", userInfo(u));
    }

    private static Object userInfo(User u) {
        u.authRemainingDays = (int) Math.max(0, (u.serviceExpire - now() + DAY - 1) / DAY);
        return u;
    }

    private Doctor doctor(String code) {
        Doctor d = doctors.get(code.trim());
        if (d == null) {
            throw bad("No doctor has the code " + code);
        }
        return d;
    }

    private Service service(String code) {
        Service s = services.get(code == null ? "" : code.trim().toUpperCase(Locale.ROOT));
        if (s == null) {
            throw bad("No service has the code " + code);
        }
        return s;
    }

    /** 0: unused and not past its window, 1: used, 2: past its window. */
    private static int serviceStatus(Service s) {
        return s.usedBy != null ? 1 : now() > s.conversionStop ? 2 : 0;
    }

    private void notify(User u, int type, String title, String content, String route, Doctor from) {
        Notice n = new Notice();
        n.id = id();
        n.consumerId = u.id;
        n.createdTime = n.lastModifiedTime = now();
        n.type = type;
        n.title = title;
        n.content = content;
        n.route = route;
        n.terminal = 1;
        n.producerId = from == null ? "system" : from.id;
        n.producerPhoto = from == null ? null : from.photo;
        u.notices.add(0, n);
    }

    /** The doctor's prescription: an exercise plan, a follow-up task and a medication plan. */
    private void prescribe(User u, Doctor d) {
        u.planId = id();
        u.planCreated = now();
        FollowUp f = new FollowUp();
        f.id = id();
        f.name = "Weekly check-in";
        f.doctorId = d == null ? null : d.id;
        f.created = now();
        f.items.add(new Object[]{id(), 3, false});
        f.items.add(new Object[]{id(), 1, false});
        u.followUps.add(f);
        if (d != null) {
            MedPlan m = new MedPlan();
            m.id = id();
            m.name = "Bisoprolol 2.5 mg";
            m.medicationId = "MED-" + m.id;
            m.dosageValue = 1;
            m.dosageUnit = 1;
            m.minutes = new int[]{8 * 60, 20 * 60};
            m.created = now();
            u.medPlans.add(m);
        }
        notify(u, 3, "Your exercise prescription is ready", "Open the Sport tab to see today's plan.", "/Notice/PrescriptionDetail?id=" + u.planId, d);
    }

    // ---------------------------------------------------------------- profile

    private void registerProfile() {
        on("GET", "/api/patient/user/profile", r -> userInfo(r.user));
        on("POST", "/api/patient/user/update", r -> {
            User u = r.user;
            int changed = 0;
            if (r.s("name") != null) {
                u.name = r.s("name");
                changed++;
            }
            if (r.s("sex") != null) {
                u.sex = (int) r.l("sex", 0);
                if (u.sex < 0 || u.sex > 2) {
                    throw bad("sex must be 0, 1 or 2");
                }
                changed++;
            }
            if (r.s("birthday") != null) {
                u.birthday = r.l("birthday", 0);
                if (u.birthday > now()) {
                    throw bad("The birthday lies in the future");
                }
                changed++;
            }
            if (r.s("height") != null) {
                u.height = range(r.d("height"), 50, 250, "height");
                changed++;
            }
            if (r.s("weight") != null) {
                u.weight = range(r.d("weight"), 20, 300, "weight");
                addRecord(u, 1, Collections.singletonList((float) u.weight), now(), true, null, null, null);
                changed++;
            }
            if (r.p.containsKey("contact")) {
                u.contact = r.s("contact");
                changed++;
            }
            if (r.s("photo") != null) {
                u.photo = r.s("photo");
                changed++;
            }
            if (changed == 0) {
                throw bad("Nothing to update");
            }
            return userInfo(u);
        });
        on("POST", "/api/patient/user/photo/upload", r -> {
            List<String> urls = store(r, "image", "photo-" + r.user.id);
            if (urls.isEmpty()) {
                throw bad("The image part is missing");
            }
            r.user.photo = urls.get(0);
            return obj("url", urls.get(0));
        });
        on("GET", "/api/patient/user/doctor/list", r -> {
            List<Object> list = new ArrayList<>();
            for (Doctor d : doctors.values()) {
                if (r.user.doctors.contains(d.id)) {
                    d.attending = r.user.doctors.get(0).equals(d.id);
                    list.add(absolute(d, r.base));
                }
            }
            return list;
        });
        on("GET", "/patient/api/service", r -> {
            User u = r.user;
            List<Object> history = new ArrayList<>(u.activations);
            Collections.reverse(history);
            return obj("currentServer", obj("expiredDate", u.serviceExpire,
                    "serverBalance", (int) Math.max(0, (u.serviceExpire - now() + DAY - 1) / DAY)), "history", history);
        });
        on("GET", "/patient/api/service/time", r -> {
            User u = r.user;
            int total = 0;
            List<Object> history = new ArrayList<>();
            for (Map<String, Object> a : u.activations) {
                total += (Integer) a.get("serverDate");
                history.add(obj("day", a.get("serverDate"), "createTime", a.get("conversionStart")));
            }
            int balance = (int) Math.max(0, (u.serviceExpire - now()) / DAY);
            return obj("userId", u.id, "total", total, "used", Math.max(0, total - balance), "refund", 0, "balance", balance, "history", history);
        });
        on("POST", "/patient/api/service/remind/confirm", r -> {
            r.user.remindConfirmed = now();
            return null;
        });
        on("GET", "/patient/api/user/expired/check", r -> obj("service", serviceNotice(r.user), "serviceExpire", r.user.serviceExpire));
        on("GET", "/api/patient/user/education/list", r -> absolute(articles, r.base));
        on("POST", "/api/patient/wechat/bind", r -> {
            JsonObject b = r.obj();
            if (field(b, "openId") == null) {
                throw bad("openId is required");
            }
            r.user.wechatOpenId = b.get("openId").getAsString();
            r.user.wechatName = field(b, "nickname") == null ? null : b.get("nickname").getAsString();
            r.user.wechatPhoto = field(b, "headimgurl") == null ? null : b.get("headimgurl").getAsString();
            return null;
        });
        on("POST", "/api/patient/wechat/bind/remove", r -> {
            if (r.user.wechatOpenId == null) {
                throw bad("No WeChat account is bound");
            }
            r.user.wechatOpenId = r.user.wechatName = r.user.wechatPhoto = null;
            return null;
        });
        on("GET", "/api/patient/wechat/bind/status", r -> obj("status", r.user.wechatOpenId == null ? 0 : 1,
                "nickname", r.user.wechatName, "headimgurl", r.user.wechatPhoto));
        on("PUT", "/global-console/api/steps/", r -> {
            User u = users.get(r.rest);
            if (u == null) {
                throw new Fail(404, 404, "No patient " + r.rest);
            }
            int n = 0;
            for (Map.Entry<String, JsonElement> e : r.obj().entrySet()) {
                u.steps.put(e.getKey(), e.getValue().getAsInt());
                n++;
            }
            return n;
        });
    }

    private static double range(double v, double min, double max, String what) {
        if (v < min || v > max) {
            throw bad(what + " must lie between " + min + " and " + max);
        }
        return v;
    }

    /** Keeps uploaded files and returns the URLs they are served under. */
    private List<String> store(Req r, String part, String prefix) {
        List<String> urls = new ArrayList<>();
        List<Upload> list = r.files.get(part);
        if (list != null) {
            for (Upload up : list) {
                String ext = up.name.contains(".") ? up.name.substring(up.name.lastIndexOf('.')) : ".jpg";
                String name = "upload/" + prefix + "-" + id() + ext;
                uploads.put(name, up.data);
                urls.add(r.base + "media/" + name);
            }
        }
        return urls;
    }

    /** The service notice of the home page: none, about to end (type 1) or ended/never started (type 2). */
    private static Object serviceNotice(User u) {
        if (!"1".equals(u.userType)) {
            return null;
        }
        if (u.serviceExpire == 0) {
            return obj("title", "Activate a service to start your rehabilitation", "type", 2);
        } else if (u.serviceExpire < now()) {
            return obj("title", "Your service ended on " + day(u.serviceExpire), "type", 2);
        } else if (u.serviceExpire - now() < 7 * DAY && u.remindConfirmed < u.serviceExpire - 7 * DAY) {
            return obj("title", "Your service ends on " + day(u.serviceExpire), "type", 1);
        }
        return null;
    }

    // ---------------------------------------------------------------- health: home, records, tasks, notices

    /** Indicator catalogue: category -> name, stage, then {value name, unit, decimals, min, max} per value. */
    private static final Map<Integer, Object[]> CATEGORIES = new LinkedHashMap<>();

    static {
        Object[] weight = {"kg", 1, 20f, 300f};
        Object[] sys = {"mmHg", 0, 50f, 260f}, dia = {"mmHg", 0, 30f, 160f}, bg = {"mmol/L", 1, 1f, 35f}, spo2 = {"%", 0, 50f, 100f};
        cat(1, "Weight", 0, new Object[]{"Weight", weight});
        cat(3, "Blood pressure", 0, new Object[]{"Systolic", sys}, new Object[]{"Diastolic", dia});
        cat(6, "Blood glucose", 0, new Object[]{"Blood glucose", bg});
        cat(18, "Blood oxygen", 0, new Object[]{"SpO2", spo2});
        cat(60, "Resting heart rate", 0, new Object[]{"Heart rate", new Object[]{"bpm", 0, 30f, 220f}});
        int[][] sport = {{12, 3, 0}, {13, 3, 1}, {14, 3, 2}, {16, 6, 0}, {70, 6, 1}, {17, 6, 2}, {30, 18, 0}, {32, 18, 1}, {31, 18, 2}};
        String[] stage = {" before exercise", " during exercise", " after exercise"};
        for (int[] s : sport) {
            Object[] base = CATEGORIES.get(s[1]);
            CATEGORIES.put(s[0], new Object[]{base[0] + stage[s[2]], s[2], base[2]});
        }
    }

    private static void cat(int category, String name, int stage, Object[]... values) {
        CATEGORIES.put(category, new Object[]{name, stage, values});
    }

    private static Object[][] valueDefs(int category) {
        Object[] c = CATEGORIES.get(category);
        if (c == null) {
            throw bad("Unknown indicator category " + category);
        }
        return (Object[][]) c[2];
    }

    /** HIGH, LOW or NORMAL for one value of a category. */
    private static String level(int category, int index, float v) {
        int base = baseCategory(category);
        float[][] limits = base == 3 ? (index == 0 ? new float[][]{{90, 140}} : new float[][]{{60, 90}})
                : base == 6 ? new float[][]{{3.9f, 7.8f}} : base == 18 ? new float[][]{{95, 101}}
                : base == 60 ? new float[][]{{50, 100}} : null;
        if (limits == null) {
            return "NORMAL";
        }
        return v < limits[0][0] ? "LOW" : v >= limits[0][1] ? "HIGH" : "NORMAL";
    }

    private static int baseCategory(int c) {
        return c == 12 || c == 13 || c == 14 ? 3 : c == 16 || c == 70 || c == 17 ? 6 : c == 30 || c == 31 || c == 32 ? 18 : c;
    }

    private Rec addRecord(User u, int category, List<Float> values, long time, boolean manual, String source,
                          String followupItemId, List<String> images) {
        Object[][] defs = valueDefs(category);
        if (values.size() != defs.length) {
            throw bad(CATEGORIES.get(category)[0] + " takes " + defs.length + " value(s), got " + values.size());
        }
        for (int i = 0; i < defs.length; i++) {
            Object[] unit = (Object[]) defs[i][1];
            if (values.get(i) == null || values.get(i) < (Float) unit[2] || values.get(i) > (Float) unit[3]) {
                throw bad(defs[i][0] + " must lie between " + unit[2] + " and " + unit[3] + " " + unit[0]);
            }
        }
        Rec rec = new Rec();
        rec.id = id();
        rec.category = category;
        rec.values = new ArrayList<>(values);
        rec.recordTime = time > 0 ? time : now();
        rec.manual = manual;
        rec.source = source;
        rec.followupItemId = followupItemId;
        if (images != null) {
            rec.images.addAll(images);
        }
        u.records.add(rec);
        if (followupItemId != null) {
            for (FollowUp f : u.followUps) {
                for (Object[] item : f.items) {
                    if (item[0].equals(followupItemId)) {
                        item[2] = true;
                    }
                }
            }
        }
        return rec;
    }

    /** The app's RecordIndexValueEntity for one reading. */
    private static Object recordEntity(Rec rec) {
        List<Object> status = new ArrayList<>();
        for (int i = 0; i < rec.values.size(); i++) {
            String level = level(rec.category, i, rec.values.get(i));
            status.add(obj("status", level, "displayColor", "HIGH".equals(level) ? "#E20000" : "LOW".equals(level) ? "#FFB215" : "#2BB673"));
        }
        return obj("showDelete", rec.manual, "manual", rec.manual, "sourceEquipment", rec.source, "recordTime", rec.recordTime,
                "withImages", rec.images, "valueIds", Collections.singletonList(rec.id), "values", rec.values, "valueStatus", status);
    }

    private static Rec newest(User u, int category) {
        Rec best = null;
        for (Rec rec : u.records) {
            if (rec.category == category && (best == null || rec.recordTime >= best.recordTime)) {
                best = rec;
            }
        }
        return best;
    }

    /** The app's HealthyDataEntity for one category. */
    private static Object healthyData(User u, int category) {
        Object[] c = CATEGORIES.get(category);
        List<Object> infos = new ArrayList<>();
        for (Object[] def : (Object[][]) c[2]) {
            Object[] unit = (Object[]) def[1];
            Object constraint = obj("min", unit[2], "max", unit[3]);
            infos.add(obj("valueName", def[0], "unit", unit[0], "valueType", unit[1], "constraint", constraint, "inputConstraint", constraint));
        }
        Rec rec = newest(u, category);
        String state = "No data yet";
        if (rec != null) {
            state = "Normal";
            for (int i = 0; i < rec.values.size(); i++) {
                String level = level(category, i, rec.values.get(i));
                state = "NORMAL".equals(level) ? state : "HIGH".equals(level) ? "High" : "Low";
            }
        }
        return obj("category", category, "style", infos.size(), "stage", c[1], "name", c[0], "stateText", state,
                "canUploadImage", true, "newestValue", rec == null ? null : recordEntity(rec), "valueInfos", infos);
    }

    private void registerHealth() {
        on("GET", "/api/features", r -> {
            List<String> features = new ArrayList<>(Arrays.asList("exercise", "healthData", "notice"));
            if ("2".equals(r.user.userType)) {
                features.add("assessment");
            }
            if (!r.user.doctors.isEmpty()) {
                features.add("followup");
            }
            if (!r.user.medPlans.isEmpty()) {
                features.add("medication");
            }
            return features;
        });
        on("GET", "/api/patient/health/home", r -> {
            long begin = r.l("beginTime", dayStart(now()) - 6 * DAY), end = r.l("endTime", begin + 7 * DAY);
            if (end <= begin) {
                throw bad("endTime must follow beginTime");
            }
            return home(r.user, begin, end, r.base);
        });
        on("GET", "/api/patient/task/count", r -> {
            int open = 0;
            for (Map<String, Object> t : tasks(r.user)) {
                open += Boolean.TRUE.equals(t.get("open")) ? 1 : 0;
            }
            return open;
        });
        on("GET", "/api/patient/task/list", r -> {
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> t : tasks(r.user)) {
                if (Boolean.TRUE.equals(t.remove("open"))) {
                    t.put("icon", r.base + t.get("icon"));
                    all.add(t);
                }
            }
            return page(all, r);
        });
        on("POST", "/api/patient/health/group/confirm", r -> {
            Map<String, Object> g = r.user.groupConfirms.remove(r.need("id"));
            if (g == null) {
                throw bad("Nothing to confirm with id " + r.s("id"));
            }
            notify(r.user, 1, "Rehabilitation group", Boolean.parseBoolean(r.need("confirm"))
                    ? "You joined the group: " + g.get("desc") : "You declined: " + g.get("desc"), null, null);
            return null;
        });
        on("GET", "/api/patient/notice/list", r -> absolute(page(new ArrayList<Object>(r.user.notices), r), r.base));
        on("PUT", "/api/patient/notice/read", r -> {
            String id = r.need("id");
            for (Notice n : r.user.notices) {
                if (n.id.equals(id)) {
                    n.isRead = true;
                    n.lastModifiedTime = now();
                    return null;
                }
            }
            throw bad("No notice with id " + id);
        });
        on("PUT", "/api/patient/notice/readAll", r -> {
            int n = 0;
            for (Notice notice : r.user.notices) {
                n += notice.isRead ? 0 : 1;
                notice.isRead = true;
            }
            return n;
        });
        on("GET", "/api/patient/health/indicator/list", r -> {
            List<Object> list = new ArrayList<>();
            String wanted = r.s("categories");
            if (wanted == null) {
                for (int c : new int[]{1, 3, 6, 18, 60}) {
                    list.add(healthyData(r.user, c));
                }
            } else {
                for (String c : wanted.split("[,|\\s]+")) {
                    if (!c.matches("\\d+")) {
                        throw bad("Not a category: " + c);
                    }
                    valueDefs(Integer.parseInt(c));
                    list.add(healthyData(r.user, Integer.parseInt(c)));
                }
            }
            return list;
        });
        on("GET", "/api/patient/health/indicator/detail", r -> {
            int category = (int) r.l("category", -1);
            valueDefs(category);
            List<Rec> recs = new ArrayList<>();
            for (Rec rec : r.user.records) {
                if (rec.category == category) {
                    recs.add(rec);
                }
            }
            Collections.sort(recs, (a, b) -> Long.compare(b.recordTime, a.recordTime));
            List<Object> list = new ArrayList<>();
            for (Rec rec : recs) {
                list.add(recordEntity(rec));
            }
            return list;
        });
        on("POST", "/api/patient/health/indicator/save", r -> {
            int category = (int) r.l("category", -1);
            JsonElement newest;
            try {
                newest = JsonParser.parseString(r.need("newestValue"));
            } catch (RuntimeException e) {
                throw bad("newestValue is not JSON");
            }
            List<Float> values = new ArrayList<>();
            long time = now();
            if (newest.isJsonArray()) {
                List<Integer> rates = heartRates(newest);
                if (rates.isEmpty()) {
                    throw bad("No heart rate in newestValue");
                }
                values.add((float) average(rates));
            } else if (newest.isJsonObject() && field(newest.getAsJsonObject(), "values") != null) {
                for (JsonElement v : newest.getAsJsonObject().getAsJsonArray("values")) {
                    values.add(num(v));
                }
                JsonElement t = field(newest.getAsJsonObject(), "recordTime");
                time = t == null ? now() : t.getAsLong();
            } else {
                throw bad("newestValue holds no values");
            }
            Rec rec = addRecord(r.user, category, values, time, "true".equals(r.s("manual")),
                    r.s("sourceEquipment"), r.s("followupItemId"), store(r, "withImages", "record-" + r.user.id));
            return recordEntity(rec);
        });
        on("POST", "/api/patient/health/indicator/batchsave", r -> {
            JsonObject b = r.obj();
            JsonElement list = field(b, "indicators"), t = field(b, "recordProduceTime");
            if (list == null || list.getAsJsonArray().size() == 0) {
                throw bad("indicators are required");
            }
            int n = 0;
            for (JsonElement e : list.getAsJsonArray()) {
                List<Float> values = new ArrayList<>();
                for (JsonElement v : e.getAsJsonObject().getAsJsonArray("values")) {
                    values.add(num(v));
                }
                addRecord(r.user, e.getAsJsonObject().get("category").getAsInt(), values, t == null ? now() : t.getAsLong(), true, null, null, null);
                n++;
            }
            return n;
        });
        on("POST", "/api/patient/health/indicator/delete/values", r -> {
            JsonElement ids = field(r.obj(), "ids");
            if (ids == null || !ids.isJsonArray()) {
                throw bad("ids are required");
            }
            List<String> wanted = new ArrayList<>();
            for (JsonElement e : ids.getAsJsonArray()) {
                wanted.add(e.getAsString());
            }
            int n = 0;
            for (Iterator<Rec> it = r.user.records.iterator(); it.hasNext(); ) {
                Rec rec = it.next();
                if (wanted.contains(rec.id)) {
                    if (!rec.manual) {
                        throw bad("Readings from a device can't be deleted");
                    }
                    it.remove();
                    n++;
                }
            }
            if (n == 0) {
                throw bad("No reading with the ids " + wanted);
            }
            return n;
        });
        on("GET", "/api/patient/task/followup/", r -> {
            for (FollowUp f : r.user.followUps) {
                if (f.id.equals(r.rest)) {
                    List<Object> list = new ArrayList<>();
                    for (Object[] item : f.items) {
                        if (!(Boolean) item[2]) {
                            int c = (Integer) item[1];
                            list.add(obj("id", item[0], "followupItemId", item[0], "name", CATEGORIES.get(c)[0], "type", 3,
                                    "userIndicatorSdkDto", healthyData(r.user, c)));
                        }
                    }
                    return list;
                }
            }
            throw bad("No follow-up task " + r.rest);
        });
        on("GET", "/api/patient/task/medication/entry/list", r -> {
            MedPlan plan = medPlan(r.user, r.need("id"));
            String date = r.s("date");
            long day;
            try {
                day = date == null ? dayStart(now()) : date.matches("\\d{9,}") ? dayStart(Long.parseLong(date))
                        : new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(date).getTime();
            } catch (ParseException e) {
                throw bad("date must be yyyy-MM-dd: " + date);
            }
            return meds(r.user, plan, day);
        });
        on("GET", "/api/patient/task/medication/detail/", r -> med(r.user, r.rest));
        on("PUT", "/api/patient/task/medication/punch", r -> {
            Med m = med(r.user, r.need("id"));
            m.done = Boolean.parseBoolean(r.need("done"));
            if (m.done) {
                m.dosageValue = r.s("dosageValue") == null ? m.dosageValue : r.d("dosageValue");
                m.takeTime = r.l("takeTime", now());
                m.reason = null;
            } else {
                m.reason = r.need("reason");
                m.takeTime = m.alarmTime;
            }
            m.punchTime = now();
            return m;
        });
    }

    private static List<Object> page(List<?> all, Req r) {
        int size = (int) r.l("pageSize", 20), number = (int) r.l("pageNumber", 0);
        int from = Math.min(all.size(), Math.max(0, number) * Math.max(1, size));
        return new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + Math.max(1, size))));
    }

    /** The app's DoctorTaskEntity list (with an "open" flag): follow-ups and today's medication. */
    private List<Map<String, Object>> tasks(User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (FollowUp f : u.followUps) {
            boolean open = false;
            for (Object[] item : f.items) {
                open |= !(Boolean) item[2];
            }
            list.add(obj("id", f.id, "icon", "media/image/task-followup.png", "title", f.name, "createdTime", String.valueOf(f.created),
                    "route", "/Main/FollowupTask?followupId=" + f.id + "&followupName=" + f.name.replace(' ', '+'), "open", open));
        }
        for (MedPlan m : u.medPlans) {
            boolean open = false;
            for (Med med : meds(u, m, dayStart(now()))) {
                open |= !med.done && med.punchTime == 0;
            }
            list.add(obj("id", m.id, "icon", "media/image/task-medication.png", "title", "Take " + m.name, "createdTime",
                    String.valueOf(m.created), "route", "/Medication/Task?id=" + m.id + "&date=" + day(now()), "open", open));
        }
        Collections.sort(list, (a, b) -> ((String) b.get("createdTime")).compareTo((String) a.get("createdTime")));
        return list;
    }

    private static MedPlan medPlan(User u, String id) {
        for (MedPlan m : u.medPlans) {
            if (m.id.equals(id)) {
                return m;
            }
        }
        throw bad("No medication plan " + id);
    }

    /** The doses of one plan on one day, made when first asked for. */
    private static List<Med> meds(User u, MedPlan plan, long day) {
        List<Med> list = new ArrayList<>();
        for (int i = 0; i < plan.minutes.length; i++) {
            String id = plan.id + "-" + day(day).replace("-", "") + "-" + i;
            Med m = u.meds.get(id);
            if (m == null) {
                m = new Med();
                m.id = id;
                m.name = plan.name;
                m.medicationId = plan.medicationId;
                m.dosageValue = plan.dosageValue;
                m.dosageUnit = plan.dosageUnit;
                m.alarmTime = m.takeTime = day + plan.minutes[i] * MINUTE;
                u.meds.put(id, m);
            }
            list.add(m);
        }
        return list;
    }

    private static Med med(User u, String id) {
        String[] parts = id == null ? new String[0] : id.split("-");
        if (parts.length == 3) {
            for (MedPlan m : u.medPlans) {
                if (m.id.equals(parts[0])) {
                    try {
                        meds(u, m, new SimpleDateFormat("yyyyMMdd", Locale.ROOT).parse(parts[1]).getTime());
                    } catch (ParseException ignored) {
                        // not a dose id
                    }
                }
            }
        }
        Med m = u.meds.get(id);
        if (m == null) {
            throw bad("No medication entry " + id);
        }
        return m;
    }

    /** The app's MainSportEntity for the week [begin, end). */
    private Object home(User u, long begin, long end, String base) {
        boolean prescribed = u.planId != null;
        int[] goal = dayGoal(u);
        List<Object> week = new ArrayList<>();
        long weekSeconds = 0;
        int days = (int) Math.max(1, Math.min(31, (end - begin + DAY / 2) / DAY));
        for (int i = 0; i < days; i++) {
            long from = begin + i * DAY, seconds = 0, calorie = 0;
            for (Session s : u.sessions.values()) {
                if (s.committed && s.endTime >= from && s.endTime < from + DAY) {
                    seconds += s.effectiveTime / 1000;
                    calorie += s.calorie;
                }
            }
            weekSeconds += seconds;
            week.add(obj("dayNum", i + 1, "today", now() >= from && now() < from + DAY,
                    "progress", (int) Math.min(100, seconds * 100 / (goal[2] * 60L)), "effectiveTime", (int) (seconds / 60),
                    "effectiveTimeSeconds", (int) seconds, "calorie", calorie, "dayBeginTime", from));
        }
        int weekMin = goal[2] * 5, weekMax = goal[3] * 7, unread = 0, open = 0;
        for (Notice n : u.notices) {
            unread += n.isRead ? 0 : 1;
        }
        for (Map<String, Object> t : tasks(u)) {
            open += Boolean.TRUE.equals(t.get("open")) ? 1 : 0;
        }
        Doctor main = mainDoctor(u);
        return absolute(obj("prescriptionState", prescribed ? 1 : "2".equals(u.userType) ? 0 : -1, "haveRecipe", prescribed,
                "messageNumber", unread, "taskCount", open,
                "stageTitle", prescribed ? "Week " + (1 + (now() - u.planCreated) / (7 * DAY)) + " of your programme" : null,
                "dayGoal", obj("targetHeartRateMin", goal[0], "targetHeartRateMax", goal[1], "targetMinutesMin", goal[2], "targetMinutesMax", goal[3]),
                "weekGoal", obj("targetMinutesMin", weekMin, "targetMinutesMax", weekMax),
                "myTrainPictureUrl", "media/image/my-training.png",
                "recipeInfo", prescribed ? obj("prescriptionId", u.planId, "pictureUrl", "media/image/prescription.png",
                        "title", main != null ? "Prescription by " + main.name : "Your exercise prescription",
                        "description", goal[2] + "-" + goal[3] + " minutes a day at " + goal[0] + "-" + goal[1] + " bpm",
                        "time", u.planCreated, "sysCreate", main == null) : null,
                "healthIntroduceImages", new ArrayList<>(), "educationArticles", articles, "weekSport", week,
                "acquirePrescriptionRoute", prescribed ? null : "2".equals(u.userType) ? "/Assess/Progress" : "/Start/CorrelationDoctor",
                "finishStatus", weekSeconds >= weekMin * 60L ? 1 : end < now() ? 2 : 0,
                "mainDoctorId", main == null ? null : main.id, "serviceExpire", u.serviceExpire,
                "groupConfirm", new ArrayList<>(u.groupConfirms.values())), base);
    }

    private Doctor mainDoctor(User u) {
        for (Doctor d : doctors.values()) {
            if (!u.doctors.isEmpty() && d.id.equals(u.doctors.get(0))) {
                return d;
            }
        }
        return null;
    }

    /** Target heart rate (Karvonen when a resting rate is known) and daily minutes: {low, high, minMinutes, maxMinutes}. */
    private static int[] dayGoal(User u) {
        int max = 220 - u.age();
        Rec rest = newest(u, 60);
        int low, high;
        if (rest != null) {
            float r = rest.values.get(0);
            low = Math.round(r + 0.4f * (max - r));
            high = Math.round(r + 0.6f * (max - r));
        } else {
            low = Math.round(max * 0.5f);
            high = Math.round(max * 0.7f);
        }
        Object walk = u.process == null ? null : u.process.results.get("walkPercent");
        int minutes = walk != null && (Integer) walk < 50 ? 15 : 20;
        return new int[]{low, high, minutes, minutes * 2, max};
    }

    // ---------------------------------------------------------------- exercise

    private static final String[][] STAGES = {{"WARM_UP", "Warm-up", "March in place", "5"},
            {"AEROBIC", "Aerobic exercise", "Step-ups", "0"}, {"STRETCHING", "Stretching", "Calf stretch", "5"}};
    private static final List<String> EXIT_REASONS = Arrays.asList("I feel tired", "I feel unwell", "I have no time", "Another reason");

    private void registerExercise() {
        on("GET", "/api/patient/exercise/start/sport", r -> {
            User u = r.user;
            if (u.planId == null) {
                throw bad("There is no exercise prescription yet");
            } else if (serviceNotice(u) != null && (Integer) ((Map<?, ?>) serviceNotice(u)).get("type") == 2) {
                throw bad("Activate a service to continue exercising");
            }
            long zero = r.l("zeroTime", dayStart(now()));
            Session open = null, crashed = null;
            long todayMs = 0;
            for (Session s : u.sessions.values()) {
                if (!s.committed && s.created >= zero) {
                    open = s;
                }
                if (s.committed && s.endTime >= zero) {
                    todayMs += s.effectiveTime;
                    crashed = s.crash ? s : null;
                }
            }
            if (open == null) {
                open = new Session();
                open.id = id();
                open.created = now();
                u.sessions.put(open.id, open);
            }
            return plan(u, open, crashed, todayMs, Boolean.parseBoolean(r.s("alternativeBorgScale")), r.base);
        });
        on("POST", "/api/patient/exercise/safety/indicators/commit", r -> {
            Session s = session(r.user, r.need("exerciseId"));
            Map<String, String> tags = new HashMap<>();
            if (r.s("tag") != null) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(r.s("tag")).getAsJsonObject().entrySet()) {
                    tags.put(e.getKey(), e.getValue().isJsonNull() ? "" : e.getValue().getAsString());
                }
            }
            s.safety.putAll(tags);
            return safety(tags);
        });
        on("POST", "/api/patient/exercise/indicators/commit", r -> {
            Session s = session(r.user, r.need("exerciseId"));
            int stage = (int) r.l("stage", 1), code = (int) r.l("category", 0);
            int[][] byStage = {{12, 13, 14}, {16, 70, 17}, {30, 32, 31}};
            if (code < 1 || code > 3 || stage < 0 || stage > 2) {
                throw bad("category must be 1 (blood pressure), 2 (glucose) or 3 (oxygen) and stage 0 to 2");
            }
            List<Float> values = new ArrayList<>();
            for (String v : r.need("values").split(",")) {
                try {
                    values.add(Float.parseFloat(v.trim()));
                } catch (NumberFormatException e) {
                    throw bad("values must be numbers separated by commas");
                }
            }
            Rec rec = addRecord(r.user, byStage[code - 1][stage], values, now(), r.s("sourceEquipment") == null,
                    r.s("sourceEquipment"), null, store(r, "images", "exercise-" + s.id));
            rec.exerciseId = s.id;
            s.indicators.add(rec);
            return recordEntity(rec);
        });
        on("POST", "/api/patient/exercise/data/commit", r -> {
            JsonObject b = r.obj();
            Session s = session(r.user, r.need("exerciseId"));
            JsonElement d = field(b, "exerciseData");
            if (d == null || !d.isJsonObject()) {
                throw bad("exerciseData is required");
            }
            commit(s, d.getAsJsonObject(), field(b, "isCrash") != null && b.get("isCrash").getAsBoolean());
            List<Object> incomplete = new ArrayList<>();
            for (String id : s.incomplete) {
                incomplete.add(obj("id", id, "name", actionName(id)));
            }
            return obj("exerciseId", s.id, "incompleteActions", incomplete,
                    "actionDifficulties", Arrays.asList(obj("key", "0", "value", "Other"), obj("key", "1", "value", "Too easy"), obj("key", "2", "value", "Too hard")),
                    "questionnaire", feedbackQuestionnaire());
        });
        on("POST", "/api/patient/exercise/dyspnea/commit", r -> {
            Session s = session(r.user, r.need("exerciseId"));
            double score = r.d("score");
            if (score != 0.5 && (score != Math.rint(score) || score < 0 || score > 10)) {
                throw bad("The dyspnea score must be 0, 0.5 or a whole number up to 10");
            }
            s.dyspnea = score;
            return null;
        });
        on("POST", "/api/patient/exercise/borg/commit", r -> {
            Session s = session(r.user, r.need("exerciseId"));
            s.borg = borg(r);
            return null;
        });
        on("POST", "/api/patient/exercise/questionnaire/commit", r -> {
            JsonObject b = r.obj();
            Session s = session(r.user, r.need("exerciseId"));
            JsonElement q = field(b, "questionnaire"), tag = q != null && q.isJsonObject() ? field(q.getAsJsonObject(), "tag") : null;
            Map<String, String> answers = new LinkedHashMap<>();
            if (tag != null) {
                for (Map.Entry<String, JsonElement> e : tag.getAsJsonObject().entrySet()) {
                    answers.put(e.getKey(), feedbackAnswer(e.getKey(), e.getValue().getAsString()));
                }
            }
            s.feedback = b;
            log("Feedback from patient " + r.user.id + " on exercise " + s.id + ": " + answers);
            return null;
        });
        on("GET", "/api/patient/exercise/sport/detail", r -> {
            String id = r.s("exerciseId") != null ? r.s("exerciseId") : r.need("id");
            Session s = session(r.user, id);
            if (!s.committed) {
                throw bad("Exercise " + id + " has no data yet");
            }
            return report(r.user, s, r.base);
        });
        on("GET", "/api/patient/practice/websocket/endpoint/ecg", r -> {
            String host = r.base.substring("http://".length(), r.base.length() - 1);
            host = host.contains(":") ? host.substring(0, host.lastIndexOf(':')) : host;
            return "ws://" + host + ":" + ecg.port() + "/ecg/" + r.user.id;
        });
    }

    /**
     * The questions after a session: the symptoms felt, where option "5" is pain, and with pain where it
     * hurt and how strong it was (a score of 1 to 10 on the "slide"). Options are valued from "1" on.
     */
    private static final String[][] FEEDBACK = {
            {"Symptoms", "checkbox", "Did you have any of these during the session?", "Shortness of breath", "Dizziness",
                    "Chest tightness", "Palpitations", "Pain"},
            {"PainPosition", "radio", "Where did it hurt?", "Chest", "Back", "Shoulder", "Knee", "Leg", "Somewhere else"},
            {"PainScore", "input", "How strong was the pain? (1 slight, 10 worst)"}};

    private static Object feedbackQuestionnaire() {
        List<Object> questions = new ArrayList<>();
        for (String[] q : FEEDBACK) {
            List<Object> options = new ArrayList<>();
            for (int i = 3; i < q.length; i++) {
                options.add(obj("text", q[i], "value", String.valueOf(i - 2)));
            }
            questions.add(obj("id", questions.size() + 1, "keyword", q[0], "title", q[2], "type", q[1], "style", q.length == 3 ? "slide" : null,
                    "required", false, "options", q.length == 3 ? Collections.singletonList(range("Pain", 1, 10, 1)) : options));
        }
        return obj("id", 1, "title", "How was your session?", "questions", questions);
    }

    /** An answer to a question after a session, as the texts of the options picked (several on the checkbox) or the score. */
    private static String feedbackAnswer(String keyword, String value) {
        for (String[] q : FEEDBACK) {
            if (q[0].equals(keyword)) {
                List<String> texts = new ArrayList<>();
                for (String v : "checkbox".equals(q[1]) ? value.split(",") : new String[]{value}) {
                    int n;
                    try {
                        n = Integer.parseInt(v);
                    } catch (NumberFormatException e) {
                        n = 0;
                    }
                    if (n < 1 || n > (q.length == 3 ? 10 : q.length - 3)) {
                        throw bad(value + " is no answer to \"" + q[2] + "\"");
                    }
                    texts.add(q.length == 3 ? v : q[n + 2]);
                }
                return String.join(", ", texts);
            }
        }
        throw bad("No question " + keyword + " after a session");
    }

    private static Session session(User u, String id) {
        Session s = u.sessions.get(id);
        if (s == null) {
            throw bad("No exercise " + id);
        }
        return s;
    }

    private static String actionName(String videoId) {
        for (String[] stage : STAGES) {
            if (("v-" + stage[0]).equals(videoId)) {
                return stage[2];
            }
        }
        return videoId;
    }

    /** Borg rating: 0-10 on the alternative scale, 6-20 otherwise. */
    private static int borg(Req r) {
        boolean alternative = Boolean.parseBoolean(r.s("alternativeBorgScale"));
        int score = (int) r.l("borg", -1), min = alternative ? 0 : 6, max = alternative ? 10 : 20;
        if (score < min || score > max) {
            throw bad("The Borg score must lie between " + min + " and " + max);
        }
        return score;
    }

    private static Object borgScale(boolean alternative) {
        List<Object> degrees = new ArrayList<>();
        String[] words = {"Nothing at all", "Very, very light", "Very light", "Light", "Moderate", "Somewhat hard", "Hard", "Hard", "Very hard", "Very hard", "Maximal"};
        for (int i = alternative ? 0 : 6; i <= (alternative ? 10 : 20); i++) {
            String word = alternative ? words[i] : words[(i - 6) * 10 / 14];
            degrees.add(obj("degree", i, "description", word, "explanation", "Rate how hard the exercise felt: " + word.toLowerCase(Locale.ROOT)));
        }
        return obj("rpeType", alternative ? 1 : 2, "title", "Rating of perceived exertion", "question", "How hard did the exercise feel?", "degrees", degrees);
    }

    /** Safety check of the readings sent before or during exercise: blood pressure, oxygen and glucose. */
    private static Object safety(Map<String, String> tags) {
        List<String> problems = new ArrayList<>();
        for (Map.Entry<String, String> e : tags.entrySet()) {
            String key = e.getKey();
            List<Float> values = new ArrayList<>();
            for (String v : e.getValue().split("[,/\\s]+")) {
                try {
                    values.add(Float.parseFloat(v));
                } catch (NumberFormatException ignored) {
                    // an answer that is not a reading
                }
            }
            if (values.isEmpty()) {
                continue;
            }
            if (key.contains("BloodPressure") && values.size() >= 2) {
                float sys = Math.max(values.get(0), values.get(1)), dia = Math.min(values.get(0), values.get(1));
                if (sys >= 180 || dia >= 110) {
                    problems.add("blood pressure " + Math.round(sys) + "/" + Math.round(dia) + " mmHg is too high");
                } else if (sys < 90) {
                    problems.add("blood pressure " + Math.round(sys) + "/" + Math.round(dia) + " mmHg is too low");
                }
            } else if (key.contains("SpO2") && values.get(0) < 90) {
                problems.add("blood oxygen " + Math.round(values.get(0)) + "% is too low");
            } else if (key.contains("BloodSugar") && (values.get(0) < 3.9f || values.get(0) > 16.7f)) {
                problems.add("blood glucose " + values.get(0) + " mmol/L is out of the safe range");
            }
        }
        if (problems.isEmpty()) {
            return obj("canExercise", true);
        }
        return obj("canExercise", false, "alertData", obj("title", "Please don't exercise now",
                "content", "Your " + String.join(", ", problems) + ". Rest and contact your doctor if this persists.",
                "buttons", Arrays.asList(obj("buttonText", "Close", "buttonStyle", 3, "operationType", 1),
                        obj("buttonText", "Back to home", "buttonStyle", 1, "operationType", 2, "operation", "/Main/Home"))));
    }

    /** Today's plan (the app's ResultExerciseDomain), made from the prescription and the user's records. */
    private Object plan(User u, Session s, Session crashed, long todayMs, boolean alternativeBorg, String base) {
        int[] goal = dayGoal(u);
        s.lower = goal[0];
        s.upper = goal[1];
        s.alarm = goal[4];
        s.targetLow = goal[2];
        List<Object> rounds = new ArrayList<>(), videos = new ArrayList<>(), audios = new ArrayList<>(), roundsDisplay = new ArrayList<>(),
                actionsDisplay = new ArrayList<>(), details = new ArrayList<>();
        int total = 0;
        boolean ar = mainDoctor(u) != null && mainDoctor(u).arActions;
        for (int i = 0; i < STAGES.length; i++) {
            String[] st = STAGES[i];
            int minutes = "0".equals(st[3]) ? goal[2] : Integer.parseInt(st[3]);
            total += minutes;
            String videoId = "v-" + st[0], cover = "media/image/" + videoId + ".png";
            videos.add(obj("id", videoId, "name", st[2], "videoType", st[0], "lastModifiedTime", u.planCreated,
                    "videoUrl", "media/video/" + videoId + ".mp4", "coverUrl", cover, "duration", 30,
                    "introduction", Collections.singletonList(obj("title", "Key points", "content", "Keep a steady pace and breathe evenly.")), "value", 0));
            List<Object> views = new ArrayList<>();
            if (i == 0) {
                views.add(transition("start", "SPORTSTART", 5, "Get ready"));
            }
            views.add(transition(st[0] + "-prepare", "ROUNDPREPARE", 5, st[1]));
            List<Object> actions = new ArrayList<>(), cues = new ArrayList<>();
            if (i == 0 && ar) {
                // Hands brought together in front of the front camera score, for half a minute (value in ms).
                videos.add(obj("id", "v-AR", "name", "Clap your hands", "videoType", st[0], "lastModifiedTime", u.planCreated,
                        "videoUrl", "media/video/v-AR.mp4", "coverUrl", "media/image/v-AR.png", "duration", 30, "introduction",
                        Collections.singletonList(obj("title", "Key points", "content", "Stand back until the camera sees you from head to feet.")), "value", 0));
                views.add(obj("viewId", "AR-clap", "viewType", "ARACTION", "viewName", "Clap your hands", "actionId", "v-AR",
                        "needIntervention", true, "viewDetail", obj("videoId", "v-AR", "playType", "TIME", "value", 30_000, "groupId", st[0],
                                "isEnableArAction", true, "arAction", obj("skeletonHit", Collections.singletonList(obj("skeletonA", obj("id", 9),
                                        "skeletonB", obj("id", 10), "score", 5, "hitAudio", 0, "hitAnimation", 1)),
                                        "skeletonLineShow", Collections.singletonList(obj("startSkeleton", 9, "endSkeleton", 10))))));
                actions.add(obj("id", "v-AR", "name", "Clap your hands", "coverImageUrl", "media/image/v-AR.png"));
                // The video after it opens with a spoken cue, at 0 ms of its timer.
                audios.add(obj("id", "a-" + st[0], "audioType", st[0], "lastModifiedTime", u.planCreated, "duration", 1000,
                        "priority", 1, "audioUrl", "media/audio/a-" + st[0] + ".mp3"));
                cues.add(obj("audioPlayType", "TIME", "audioDetail", Collections.singletonList(obj("audioId", "a-" + st[0], "propertyValue", 0))));
            }
            Map<String, Object> video = obj("viewId", st[0] + "-video", "viewType", "VIDEO", "viewName", st[2], "actionId", videoId,
                    "needIntervention", !"STRETCHING".equals(st[0]), "viewDetail", obj("videoId", videoId, "playType", "TIME",
                            "value", minutes * MINUTE, "groupId", st[0], "sufficeTime", minutes * 30_000, "audios", cues.isEmpty() ? null : cues));
            views.add(video);
            views.add(transition(st[0] + "-end", i < STAGES.length - 1 ? "ROUNDTRANSITION" : "REST", 10, "Well done"));
            rounds.add(obj("roundId", st[0], "displayName", st[1], "information", minutes + " minutes", "fitnessViews", views,
                    "needLoop", false, "skipQuestionnaireId", "skip"));
            actions.add(obj("id", videoId, "name", st[2], "coverImageUrl", cover));
            roundsDisplay.addAll(actions);
            actionsDisplay.add(obj("typeName", st[1], "roundId", st[0], "actions", actions));
            details.add(obj("roundId", st[0], "duration", minutes, "description", "AEROBIC".equals(st[0])
                    ? "Target heart rate " + goal[0] + "-" + goal[1] + " bpm" : "Easy pace"));
        }
        List<Object> answers = new ArrayList<>();
        for (String a : new String[]{"Too hard", "Pain or discomfort", "No time", "Another reason"}) {
            answers.add(obj("answerId", String.valueOf(answers.size() + 1), "title", a, "type", answers.size() < 3 ? null : "textarea"));
        }
        Object skip = obj("questionnaireId", "skip", "title", "Why did you skip this exercise?", "items", Collections.singletonList(
                obj("questionId", "skip-reason", "title", "Why did you skip this exercise?", "widget", "radio", "required", false,
                        "answers", answers)));
        Map<String, Object> breakpoint = null;
        if (crashed != null && crashed.data != null) {
            JsonElement seq = field(field(crashed.data, "sequence") == null ? null : crashed.data.getAsJsonObject("sequence"), "operationSequence");
            if (seq != null && seq.isJsonArray() && seq.getAsJsonArray().size() > 0) {
                JsonObject last = seq.getAsJsonArray().get(seq.getAsJsonArray().size() - 1).getAsJsonObject();
                breakpoint = obj("roundId", field(last, "roundId") == null ? null : last.get("roundId").getAsString(),
                        "viewId", field(last, "viewId") == null ? null : last.get("viewId").getAsString(),
                        "actionId", field(last, "actionId") == null ? null : last.get("actionId").getAsString());
            }
        }
        boolean firstTime = true, hbp = false;
        Session last = null;
        for (Session x : u.sessions.values()) {
            firstTime &= !x.committed;
            last = x.committed && (last == null || x.endTime >= last.endTime) ? x : last;
        }
        Rec bp = newest(u, 3);
        hbp = bp != null && bp.values.get(0) >= 140;
        Map<String, Object> exercise = obj("title", "Today's exercise", "name", "Cardiac rehabilitation", "description",
                total + " minutes: warm-up, aerobic exercise and stretching.", "coverUrl", "media/image/exercise-cover.png",
                "effectiveTime", todayMs, "effectiveTimeTargetLower", goal[2] * MINUTE, "effectiveTimeTargetHigher", goal[3] * MINUTE,
                "exerciseGoals", new ArrayList<>(), "rounds", rounds, "roundsDisplay", roundsDisplay, "actionsDisplay", actionsDisplay);
        return absolute(obj("exerciseId", s.id, "exerciseDetail", obj("exercise", exercise,
                        "videoMetas", obj("name", "videos", "videos", videos), "audioMetas", obj("name", "audios", "audios", audios),
                        "questionnaireMetas", obj("name", "skip", "questionnaires", Collections.singletonList(skip))),
                "dyspnea", "2".equals(u.userType) ? obj("title", "Breathlessness", "question", "How short of breath are you?", "degrees",
                        Arrays.asList(obj("degree", "0", "description", "Nothing at all"), obj("degree", "0.5", "description", "Very, very slight"),
                                obj("degree", "1", "description", "Very slight"), obj("degree", "2", "description", "Slight"),
                                obj("degree", "3", "description", "Moderate"), obj("degree", "4", "description", "Somewhat severe"),
                                obj("degree", "5", "description", "Severe"), obj("degree", "7", "description", "Very severe"),
                                obj("degree", "9", "description", "Very, very severe"), obj("degree", "10", "description", "Maximal"))) : null,
                "borg", borgScale(alternativeBorg), "sportTimeDto", obj("totalDuration", total, "sportTimeDetailDtoList", details),
                "wear", last != null && last.heartRates.isEmpty(), "haveHbp", hbp, "achieveTodayGoal", todayMs >= goal[2] * MINUTE,
                "safetyIndicator", safetyQuestionnaire(hbp),
                "guideVideo", obj("imageUrl", "media/image/guide.png", "videoUrl", "media/video/guide.mp4"),
                "breakpoint", breakpoint, "targetHeartRate", obj("lower", goal[0], "upper", goal[1], "alarm", goal[4]),
                "warmUpTargetHeartRate", obj("duration", 300, "heartRate", goal[0] - 10), "exitReason", EXIT_REASONS,
                "covidStreamer", "2".equals(u.userType), "safetyInstructions", obj("isFirst", firstTime,
                        "fullText", Arrays.asList("Stop at once if you feel chest pain, dizziness or severe breathlessness.",
                                "Keep your heart rate within " + goal[0] + "-" + goal[1] + " bpm."),
                        "subText", Collections.singletonList("Stop if you feel unwell."))), base);
    }

    /** The readings asked before a session: blood pressure (required with high blood pressure) and blood oxygen. */
    private static Object safetyQuestionnaire(boolean hbp) {
        return obj("id", 1, "name", "safety", "title", "Before you start", "questions", Arrays.asList(
                obj("keyword", "BeforeBloodPressure", "title", "Blood pressure", "type", "input", "style", "autoIncrementWheel", "required", hbp,
                        "options", Arrays.asList(range("Systolic", 60, 250, 120), range("Diastolic", 30, 150, 80))),
                obj("keyword", "BeforeSpO2", "title", "Blood oxygen", "type", "input", "required", false,
                        "options", Collections.singletonList(range("Blood oxygen", 70, 100, 97)))));
    }

    private static Object range(String text, int min, int max, int value) {
        return obj("text", text, "optionRange", obj("min", min, "max", max, "step", 1, "defaultValue", value));
    }

    private static Object transition(String id, String type, int seconds, String title) {
        return obj("viewId", id, "viewType", "TRANSITION", "viewName", title, "viewDetail",
                obj("transitionType", type, "duration", seconds, "title", title, "btnText", "Start"));
    }

    private static void commit(Session s, JsonObject d, boolean crash) {
        s.data = d;
        s.crash = crash;
        s.committed = true;
        s.baseTime = field(d, "baseTime") == null ? s.created : d.get("baseTime").getAsLong();
        s.endTime = field(d, "endTime") == null || d.get("endTime").getAsLong() == 0 ? now() : d.get("endTime").getAsLong();
        s.effectiveTime = field(d, "effectiveTime") == null ? 0 : d.get("effectiveTime").getAsLong();
        s.calorie = field(d, "calorie") == null ? 0 : d.get("calorie").getAsLong();
        s.completed = field(d, "completed") == null ? 0 : d.get("completed").getAsInt();
        s.exitReason = field(d, "exitReason") == null ? null : d.get("exitReason").getAsInt();
        s.score = field(d, "score") == null ? null : d.getAsJsonObject("score");
        JsonObject seq = field(d, "sequence") == null ? null : d.getAsJsonObject("sequence");
        JsonElement hr = field(seq, "heartRateSequence"), inc = field(seq, "incompleteIds");
        s.heartRates.clear();
        if (hr != null) {
            for (JsonElement p : hr.getAsJsonArray()) {
                s.heartRates.add(new long[]{p.getAsJsonArray().get(0).getAsLong(), p.getAsJsonArray().get(1).getAsLong()});
            }
        }
        s.incomplete.clear();
        if (inc != null) {
            for (JsonElement id : inc.getAsJsonArray()) {
                s.incomplete.add(id.getAsString());
            }
        }
    }

    /** The session report (the app's SingleSportEntity), computed from the committed data. */
    private Object report(User u, Session s, String base) {
        long[] zones = new long[4]; // lower, normal, upper, alarm (ms)
        int max = 0, min = 0, sum = 0;
        List<Integer> curve = new ArrayList<>();
        for (int i = 0; i < s.heartRates.size(); i++) {
            long[] p = s.heartRates.get(i);
            int hr = (int) p[1];
            long span = i + 1 < s.heartRates.size() ? s.heartRates.get(i + 1)[0] - p[0] : 1000;
            zones[hr < s.lower ? 0 : hr <= s.upper ? 1 : hr <= s.alarm ? 2 : 3] += Math.max(0, span);
            max = Math.max(max, hr);
            min = min == 0 ? hr : Math.min(min, hr);
            sum += hr;
            curve.add(hr);
        }
        long monitored = zones[0] + zones[1] + zones[2] + zones[3];
        long today = 0, week = 0;
        TreeSet<String> days = new TreeSet<>();
        for (Session x : u.sessions.values()) {
            if (x.committed) {
                days.add(day(x.endTime));
                today += dayStart(x.endTime) == dayStart(s.endTime) ? x.effectiveTime : 0;
                week += x.endTime > s.endTime - 7 * DAY && x.endTime <= s.endTime ? x.effectiveTime : 0;
            }
        }
        String[] labels = {"Below target", "In target", "Above target", "Over the limit"}, colors = {"#C0C3CE", "#5EB78B", "#FFB215", "#FF4444"};
        List<Object> stats = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            stats.add(obj("value", String.format(Locale.ROOT, "%02d:%02d", zones[i] / 60000, zones[i] / 1000 % 60),
                    "percent", monitored == 0 ? 0f : zones[i] * 100f / monitored, "description", labels[i], "descColor", colors[i]));
        }
        List<Object> incomplete = new ArrayList<>();
        for (String id : s.incomplete) {
            incomplete.add(obj("id", id, "name", actionName(id), "coverUrl", "media/image/" + id + ".png",
                    "videoUrl", "media/video/" + id + ".mp4", "reason", "Not finished"));
        }
        List<Object> feedback = new ArrayList<>();
        JsonElement elements = field(s.feedback, "actionElements");
        if (elements != null) {
            for (JsonElement e : elements.getAsJsonArray()) {
                feedback.add(e);
            }
        }
        long target = s.targetLow * MINUTE;
        Integer total = s.score != null && field(s.score, "total") != null ? s.score.get("total").getAsInt()
                : (int) Math.min(100, target == 0 ? 0 : s.effectiveTime * 100 / target);
        String suggestion = zones[3] > 0 ? "Your heart rate went over the safe limit; slow down next time."
                : zones[2] > zones[1] ? "You often trained above your target; take it a little easier."
                : zones[0] > zones[1] ? "Your heart rate stayed mostly below target; you can push a little harder."
                : "Well done, you trained in your target zone.";
        return absolute(obj("days", days.size(), "exerciseDuration", (int) Math.max(0, (s.endTime - s.baseTime) / 1000),
                "exerciseMonitorDuration", (int) (monitored / 1000), "username", u.name, "userPhoto", u.photo,
                "exerciseStartTime", s.baseTime, "exerciseEndTime", s.endTime, "suggestion", suggestion, "effectiveDuration", (int) s.effectiveTime,
                "heartRateStatistic", obj("monitorDuration", (int) monitored, "alarmDuration", (int) zones[3], "lowerDuration", (int) zones[0],
                        "normalDuration", (int) zones[1], "upperDuration", (int) zones[2]),
                "statisticData", stats, "curve", curve.isEmpty() ? null : obj("xmin", 0, "xmax", (int) (monitored / 1000),
                        "ymin", Math.max(0, min - 10), "ymax", max + 10, "curveData", curve, "targetHRMin", s.lower, "targetHRMax", s.upper),
                "afterExerciseEducation", obj("title", "Cooling down after exercise", "videoUrl", "media/video/after-exercise.mp4"),
                "targetCompletionRate", target == 0 ? 0f : Math.min(1f, (float) s.effectiveTime / target),
                "todayExerciseDuration", (int) today, "todayTargetDuration", (int) target, "incompleteVideos", incomplete,
                "feedback", feedback, "finishWeekTask", week >= target * 5,
                "score", obj("total", total, "full", 100, "grade", Math.max(1, (total + 19) / 20)),
                "exitReason", s.exitReason == null || s.exitReason < 0 || s.exitReason >= EXIT_REASONS.size() ? null : EXIT_REASONS.get(s.exitReason),
                "exerciseId", Long.parseLong(s.id), "maxHR", max, "minHR", min, "averageHR", curve.isEmpty() ? 0 : sum / curve.size(),
                "calorie", s.calorie == 0 ? null : (float) s.calorie,
                "shareText", "I trained " + (s.effectiveTime / MINUTE) + " minutes today, " + days.size() + " day(s) in all.",
                "targetHRMax", s.upper, "targetHRMin", s.lower, "alarmDuration", (int) zones[3]), base);
    }

    // ---------------------------------------------------------------- assessment

    /** The assessment items, in the order they are done: id, key, name, action type, resource, milliseconds. */
    private static final Object[][] ITEMS = {{101L, "QuietHeartRate", "Resting heart rate", "RHR", 901L, 60_000},
            {103L, "1MSTST", "One-minute sit-to-stand test", "1MSTST", 903L, 60_000},
            {102L, "6MWT", "Six-minute walk test", "6MWT", 902L, 360_000}};
    private static final String[] SYMPTOMS = {"Chest pain", "Dizziness", "Leg pain", "Shortness of breath", "Palpitations"};

    private void registerAssessment() {
        on("GET", "/api/patient/evaluation/action/contract/signed", r -> new ArrayList<>(r.user.contracts));
        on("POST", "/api/patient/evaluation/action/contract/sign", r -> {
            int type = (int) r.l("type", 0);
            if (type < 1 || type > 3) {
                throw bad("type must be 1 (informed consent), 2 (disclaimer) or 3 (exercise disclaimer)");
            }
            r.user.contracts.add(type);
            return null;
        });
        on("GET", "/api/patient/evaluation/questionnaire/disclaimer", r -> obj("title", "Disclaimer",
                "subTitle", "Before you start, read the disclaimer and confirm that your doctor agrees with exercise training.",
                "signed", r.user.contracts.contains(2)));
        on("POST", "/api/patient/evaluation/questionnaire/disclaimer/feedback", r -> {
            r.user.disclaimerRefused = now();
            r.user.contracts.remove(2);
            return null;
        });
        on("POST", "/api/patient/evaluation/action/disclaimer/signing-information", r -> signing(r, "disclaimer", 2));
        on("POST", "/api/patient/evaluation/action/informed-consent/signing-information", r -> signing(r, "consent", 1));
        on("GET", "/api/patient/process/intogroup/progress", r -> progress(r.user));
        on("POST", "/api/patient/process/start", r -> {
            User u = r.user;
            Process p = new Process();
            p.id = Long.parseLong(id());
            p.created = now();
            p.evaluationType = (int) r.l("evaluationType", 1);
            u.process = p;
            return obj("id", String.valueOf(p.id), "userId", u.id, "evaluationType", p.evaluationType, "questionnaireType", 1,
                    "evaluationStatus", 0, "processStatus", 1, "currentProcessStage", 1, "operation", 0, "createBy", u.id,
                    "updateName", u.name == null);
        });
        on("GET", "/api/patient/evaluation/action/reset", r -> {
            if (r.user.process != null) {
                r.user.process.done.clear();
                r.user.process.results.clear();
                r.user.process.ended = false;
            }
            return null;
        });
        on("GET", "/api/patient/evaluation/action/firstEvaluation", r -> assessment(r.user, null, r.base));
        on("GET", "/api/patient/evaluation/action/singleEvaluation", r -> assessment(r.user, r.l("assessmentId", -1), r.base));
        on("POST", "/api/patient/evaluation/action/startEvaluation", r -> {
            long id = r.l("assessmentProcessId", -1);
            // The app's bundled resting heart rate test has id 0 and belongs to no process.
            if (id != 0) {
                process(r.user, id).started = now();
            }
            return null;
        });
        on("POST", "/api/patient/evaluation/action/data/commit", r -> {
            JsonObject b = r.obj();
            Process p = process(r.user, field(b, "assessmentProcessId") == null ? -1 : b.get("assessmentProcessId").getAsLong());
            JsonElement details = field(b, "assessmentDataDetails");
            if (details == null || !details.isJsonArray() || details.getAsJsonArray().size() == 0) {
                throw bad("assessmentDataDetails are required");
            }
            for (JsonElement e : details.getAsJsonArray()) {
                JsonObject item = e.getAsJsonObject();
                long itemId = field(item, "assessmentId") == null ? -1 : item.get("assessmentId").getAsLong();
                item(itemId);
                List<Integer> rates = heartRates(field(item, "heartRates"));
                boolean manual = field(item, "manualHeartRate") != null && item.get("manualHeartRate").getAsBoolean();
                JsonElement types = field(item, "dataType");
                if (types != null && types.toString().contains("heartRate") && rates.isEmpty() && !manual) {
                    throw new Fail(200, 706, "No heart rate was recorded; check the heart rate device and repeat this test");
                }
                if (!rates.isEmpty() && itemId == 101L) {
                    addRecord(r.user, 60, Collections.singletonList((float) average(rates)), now(), false, "assessment", null, null);
                }
                p.done.put(itemId, item);
            }
            return next(r.user, p);
        });
        on("POST", "/api/patient/evaluation/action/walk/indicators/commit", r -> indicators(r, "walk"));
        on("POST", "/api/patient/evaluation/action/sts/indicators/commit", r -> indicators(r, "sts"));
        on("POST", "/api/patient/evaluation/action/walk/data/commit", r -> testData(r, "walk"));
        on("POST", "/api/patient/evaluation/action/sts/data/commit", r -> testData(r, "sts"));
        on("POST", "/api/patient/evaluation/action/borg/commit", r -> testBorg(r, "walk"));
        on("POST", "/api/patient/evaluation/action/sts/borg/commit", r -> testBorg(r, "sts"));
        on("POST", "/api/patient/evaluation/action/walk/commit", r -> {
            JsonObject b = r.obj();
            Process p = process(r.user, b.get("assessmentProcessId").getAsLong());
            JsonElement distance = field(b, "distance");
            if (distance == null || distance.getAsLong() < 0 || distance.getAsLong() > 1500) {
                throw bad("The walked distance must lie between 0 and 1500 metres");
            }
            testResult(r.user, p, "walk", b);
            User u = r.user;
            double predicted = u.sex == 2 ? 2.11 * u.height - 2.29 * u.weight - 5.78 * u.age() + 667
                    : 7.57 * u.height - 5.02 * u.age() - 1.76 * u.weight - 309;
            int percent = predicted > 0 && u.height > 0 ? (int) Math.round(distance.getAsLong() * 100 / predicted) : 0;
            p.results.put("walkDistance", distance.getAsLong());
            p.results.put("walkPercent", percent);
            p.done.put(102L, b);
            next(u, p);
            return obj("assessmentProcessId", p.id, "distance", distance.getAsLong(), "predictedDistance", Math.round(predicted), "percent", percent);
        });
        on("POST", "/api/patient/evaluation/action/sts/commit", r -> {
            JsonObject b = r.obj();
            Process p = process(r.user, b.get("assessmentProcessId").getAsLong());
            testResult(r.user, p, "sts", b);
            p.done.put(103L, b);
            return next(r.user, p);
        });
        on("GET", "/api/patient/buy/country", r -> {
            List<String> list = new ArrayList<>();
            for (String[] rc : REGIONS) {
                list.add(rc[0]);
            }
            return list;
        });
        on("POST", "/api/patient/buy/add/intention", r -> {
            Map<String, String> intention = new HashMap<>(r.p);
            r.need("country");
            r.need("contact");
            intention.put("time", String.valueOf(now()));
            r.user.buyIntentions.add(intention);
            log("Purchase intention from patient " + r.user.id + ": " + intention);
            return null;
        });
    }

    private static Object signing(Req r, String what, int contract) {
        long start = r.l("startTime", -1), end = r.l("endTime", -1);
        if (start <= 0 || end < start) {
            throw bad("startTime and endTime must be times with endTime not before startTime");
        }
        r.user.signings.put(what, new long[]{start, end});
        r.user.contracts.add(contract);
        return null;
    }

    /** The in-group steps for the assessment path, with the index of the next one (-1 when all are done). */
    private Map<String, Object> progress(User u) {
        boolean ended = u.process != null && u.process.ended, signed = u.contracts.contains(2);
        int[] status = {u.profileComplete() ? 1 : 0, signed ? 1 : 0, ended ? 1 : signed ? 0 : 2};
        String[][] steps = {{"Personal information", "/Assess/PerfectUserInfo"}, {"Disclaimer", "/Assess/Disclaimer"},
                {"Physical assessment", "/Assess/Prepare"}};
        List<Object> list = new ArrayList<>();
        int next = -1;
        for (int i = 0; i < steps.length; i++) {
            list.add(obj("name", steps[i][0], "route", steps[i][1], "status", status[i], "canRedo", i == 0,
                    "notice", status[i] == 2 ? "Sign the disclaimer first" : null));
            if (next < 0 && status[i] != 1) {
                next = i;
            }
        }
        return obj("next", next, "description", "Complete these steps to receive your exercise prescription.", "steps", list);
    }

    private static Process process(User u, long id) {
        if (u.process == null || (id > 0 && u.process.id != id)) {
            throw bad("No assessment process " + id + "; start one first");
        }
        return u.process;
    }

    private static Object[] item(long id) {
        for (Object[] item : ITEMS) {
            if ((Long) item[0] == id) {
                return item;
            }
        }
        throw bad("No assessment item " + id);
    }

    /** The next item to do, or the end of the process (which makes the prescription). */
    private Object next(User u, Process p) {
        for (Object[] item : ITEMS) {
            if (!p.done.containsKey(item[0])) {
                return obj("nextAssessmentId", item[0], "isEnd", false);
            }
        }
        if (!p.ended) {
            p.ended = true;
            if (u.planId == null) {
                prescribe(u, mainDoctor(u));
            }
            String gid = id();
            u.groupConfirms.put(gid, obj("id", gid, "desc", "the rehabilitation group of your assessment " + p.id));
            notify(u, 4, "Assessment finished", "Your assessment report is ready.", "/Common/Web?url=/patient-web/site/#/healthReport?id=" + p.id, null);
        }
        return obj("nextAssessmentId", 0, "isEnd", true);
    }

    /** The app's AssessEntity for the current process: all items, or the one asked for. */
    private Object assessment(User u, Long only, String base) {
        if (u.process == null) {
            u.process = new Process();
            u.process.id = Long.parseLong(id());
            u.process.created = now();
            u.process.evaluationType = 1;
        }
        Process p = u.process;
        if (only != null) {
            item(only);
        }
        List<Object> items = new ArrayList<>(), resources = new ArrayList<>(), questionnaires = new ArrayList<>();
        Object next = 0L;
        for (Object[] item : ITEMS) {
            if (only != null && !only.equals(item[0])) {
                continue;
            }
            boolean done = p.done.containsKey(item[0]);
            if (!done && Long.valueOf(0L).equals(next)) {
                next = item[0];
            }
            List<Object> views = new ArrayList<>();
            boolean walk = "6MWT".equals(item[3]), sts = "1MSTST".equals(item[3]);
            String prefix = walk ? "6mwt_" : "";
            if (walk) {
                // Spoken instructions and the readings taken before the walk.
                views.add(obj("viewType", "6mwt_audio", "sourceId", 904L, "playType", "none", "playValue", 0, "viewDetail",
                        obj("content", "Walk back and forth along a flat corridor as far as you can in six minutes. You may slow down or rest.",
                                "indicators", obj("sbp", reading("Systolic pressure", "mmHg", 0, 90, 140, 300),
                                        "dbp", reading("Diastolic pressure", "mmHg", 0, 60, 90, 150),
                                        "bloodSugar", reading("Blood glucose", "mmol/L", 1, 3.9f, 7.8f, 33.3f),
                                        "oxygen", reading("Blood oxygen", "%", 0, 95, 100, 100)))));
            }
            if (sts) {
                // The guide video waits on its button, which takes the readings before the test.
                views.add(obj("viewType", "video", "sourceId", 906L, "playType", "none", "playValue", 0, "viewName", item[2],
                        "timerType", 1, "stayLastFrame", true, "viewOperations",
                        Collections.singletonList(obj("title", "Start", "operation", "next", "operationType", "all"))));
            } else {
                views.add(obj("viewType", prefix + "transition", "playValue", 5000, "viewName", item[2], "timerType", 0));
            }
            views.add(obj("viewType", prefix + "video", "sourceId", item[4], "playType", "time", "playValue", item[5],
                    "viewName", item[2], "timerType", sts ? 3 : 1, "stayLastFrame", !sts, "assessmentSpecification", "heartRate"));
            if (sts) {
                views.add(obj("viewType", "questionnaire", "sourceId", 905L, "playType", "none", "timerType", 0));
                Map<String, Object> count = obj("id", "sitUpCount", "title", "How many times did you stand up?", "keyword", "sitUpCount",
                        "type", "radio", "style", "autoIncrementWheel", "required", true,
                        "optionRange", obj("min", 0, "max", 80, "step", 1, "defaultValue", 20));
                questionnaires.add(obj("id", 905L, "name", "Sit-to-stand count", "title", item[2], "questions", Collections.singletonList(count)));
            }
            if (sts || walk) {
                String guide = sts ? "media/video/assess-1MSTST-guide.mp4" : "media/audio/assess-6MWT-guide.mp3";
                resources.add(obj("id", sts ? 906L : 904L, "name", item[2] + " guide", "type", 1, "category", 1, "lastModifiedTime", p.created,
                        "resourceUrl", guide, "videoUrl", guide, "purpose", "assessment", "description", item[2]));
            }
            items.add(obj("id", item[0], "key", item[1], "name", item[2], "displayName", item[2], "assessmentActionType", item[3],
                    "coverUrl", "media/image/assess-" + item[1] + ".png", "expectedDuration", item[5], "hasAssessed", done,
                    "dataSubmissionTypes", Collections.singletonList("heartRate"), "assessmentViews", views));
            resources.add(obj("id", item[4], "name", item[2], "type", 2, "category", 3, "duration", item[5], "lastModifiedTime", p.created,
                    "coverUrl", "media/image/assess-" + item[1] + ".png", "resourceUrl", "media/video/assess-" + item[1] + ".mp4",
                    "videoUrl", "media/video/assess-" + item[1] + ".mp4", "purpose", "assessment", "description", item[2]));
        }
        return absolute(obj("id", p.id, "userId", Long.parseLong(u.id), "nextAssessmentId", next, "userType", u.userType,
                "assessmentGoals", new ArrayList<>(), "assessmentItems", items, "questionnaires", questionnaires,
                "assessmentProcessPreparation", obj("title", "Physical assessment", "assessmentsBrief",
                        "Three short tests: resting heart rate, sit-to-stand and a six-minute walk.", "needHeartRate", true,
                        "guideVideo", obj("imageUrl", "media/image/assess-guide.png", "videoUrl", "media/video/assess-guide.mp4")),
                "headView", obj("viewType", "video", "sourceId", 901L, "viewId", 1L, "playType", "time", "playValue", 10_000),
                "multimediaResources", resources), base);
    }

    /** How the app asks for one reading: its name, unit, decimals (0, 1), normal range and the largest value it takes. */
    private static Object reading(String name, String unit, int decimals, float low, float high, float most) {
        return obj("valueName", name, "unit", unit, "valueType", decimals, "constraint", obj("min", low, "max", high),
                "inputConstraint", obj("min", 0, "max", most));
    }

    /** Readings taken before a walk or sit-to-stand test; too-high values stop the test. */
    private Object indicators(Req r, String test) {
        JsonObject b = r.obj();
        Process p = process(r.user, field(b, "assessmentProcessId") == null ? -1 : b.get("assessmentProcessId").getAsLong());
        Map<String, String> tags = new HashMap<>();
        JsonElement bp = field(b, "bloodPressure"), sugar = field(b, "bloodSugar"), oxygen = field(b, "oxygen");
        if (bp != null && bp.getAsJsonArray().size() == 2) {
            List<Float> v = Arrays.asList(bp.getAsJsonArray().get(0).getAsFloat(), bp.getAsJsonArray().get(1).getAsFloat());
            addRecord(r.user, 3, v, now(), true, test + " test", null, null);
            tags.put("BeforeBloodPressure", v.get(0) + "," + v.get(1));
        }
        if (sugar != null) {
            addRecord(r.user, 6, Collections.singletonList(sugar.getAsFloat()), now(), true, test + " test", null, null);
            tags.put("BeforeBloodSugar", sugar.getAsString());
        }
        if (oxygen != null) {
            addRecord(r.user, 18, Collections.singletonList(oxygen.getAsFloat()), now(), true, test + " test", null, null);
            tags.put("BeforeSpO2", oxygen.getAsString());
        }
        p.results.put(test + "Before", tags);
        return safety(tags);
    }

    /** The heart rates of a walk or sit-to-stand test; answered with the Borg scale to rate it. */
    private Object testData(Req r, String test) {
        JsonObject b = r.obj();
        Process p = process(r.user, field(b, "assessmentProcessId") == null ? -1 : b.get("assessmentProcessId").getAsLong());
        JsonObject details = field(b, "assessmentDataDetails") == null ? null : b.getAsJsonObject("assessmentDataDetails");
        List<Integer> rates = heartRates(field(details, "heartRates"));
        p.results.put(test + "HeartRate", obj("average", average(rates), "max", rates.isEmpty() ? 0 : Collections.max(rates),
                "duration", field(details, "duration") == null ? 0 : details.get("duration").getAsLong()));
        if (field(b, "pressUpsCount") != null) {
            int count = b.get("pressUpsCount").getAsInt();
            if (count < 0 || count > 100) {
                throw bad("pressUpsCount must lie between 0 and 100");
            }
            p.results.put("stsCount", count);
        }
        return borgScale(true);
    }

    private Object testBorg(Req r, String test) {
        Process p = process(r.user, r.l("assessmentProcessId", -1));
        p.results.put(test + "Borg", borg(r));
        List<Object> symptoms = new ArrayList<>();
        for (int i = 0; i < SYMPTOMS.length; i++) {
            symptoms.add(obj("symptomId", i + 1, "name", SYMPTOMS[i], "isChecked", false));
        }
        return symptoms;
    }

    private void testResult(User u, Process p, String test, JsonObject b) {
        JsonElement symptoms = field(b, "symptomList"), ind = field(b, "indicators");
        List<String> names = new ArrayList<>();
        if (symptoms != null) {
            for (JsonElement s : symptoms.getAsJsonArray()) {
                int i = s.getAsInt();
                if (i < 1 || i > SYMPTOMS.length) {
                    throw bad("Unknown symptom " + i);
                }
                names.add(SYMPTOMS[i - 1]);
            }
        }
        if (field(b, "otherSymptom") != null) {
            names.add(b.get("otherSymptom").getAsString());
        }
        p.results.put(test + "Symptoms", names);
        if (ind != null && ind.isJsonObject()) {
            JsonElement bp = field(ind.getAsJsonObject(), "bloodPressure"), oxygen = field(ind.getAsJsonObject(), "oxygen");
            if (bp != null && bp.getAsJsonArray().size() == 2) {
                addRecord(u, 3, Arrays.asList(bp.getAsJsonArray().get(0).getAsFloat(), bp.getAsJsonArray().get(1).getAsFloat()),
                        now(), true, test + " test", null, null);
            }
            if (oxygen != null) {
                addRecord(u, 18, Collections.singletonList(oxygen.getAsFloat()), now(), true, test + " test", null, null);
            }
        }
    }

    // ---------------------------------------------------------------- web pages and media

    private static Raw webPage(String path) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Patient web</title></head>"
                + "<body style=\"font-family:sans-serif;background:#F5F6FA;color:#2A2B2F\"><h2>Patient web</h2>"
                + "<p>Placeholder page of the stand-in server for " + path.replace("<", "&lt;") + "</p></body></html>";
        return new Raw("text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private Raw media(String name) throws IOException {
        byte[] uploaded;
        synchronized (this) {
            uploaded = uploads.get(name);
        }
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "";
        if (uploaded != null) {
            return new Raw(ext.equals("png") ? "image/png" : "image/jpeg", uploaded);
        }
        if (ext.equals("png") || ext.equals("jpg") || ext.equals("jpeg")) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int rgb = 0x404040 | (name.hashCode() & 0x7F7F7F);
            for (int x = 0; x < 64; x++) {
                for (int y = 0; y < 64; y++) {
                    img.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return new Raw("image/png", out.toByteArray());
        }
        if (ext.equals("mp3") || ext.equals("wav")) {
            return new Raw("audio/wav", silence());
        }
        String kind = ext.equals("mp4") ? "video/mp4" : ext.equals("apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        return new Raw(kind, ("placeholder " + name).getBytes(StandardCharsets.UTF_8));
    }

    /** One second of silence as 8 kHz 8-bit mono WAV. */
    private static byte[] silence() {
        int n = 8000;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int[] header = {0x46464952, 36 + n, 0x45564157, 0x20746d66, 16, 0x00010001, 8000, 8000, 0x00080001, 0x61746164, n};
        for (int v : header) {
            out.write(v);
            out.write(v >> 8);
            out.write(v >> 16);
            out.write(v >> 24);
        }
        for (int i = 0; i < n; i++) {
            out.write(128);
        }
        return out.toByteArray();
    }

    /** ECG frames sent by the app over the websocket: counted per patient, last heart rate kept. */
    synchronized void ecgFrame(String userId, String text) {
        User u = users.get(userId);
        if (u == null) {
            return;
        }
        u.ecgFrames++;
        try {
            JsonObject o = JsonParser.parseString(text).getAsJsonObject();
            JsonObject frame = field(o, "ECG") == null ? null : o.getAsJsonObject("ECG");
            if (frame != null && field(frame, "heartRate") != null) {
                u.ecgHeartRate = frame.get("heartRate").getAsInt();
            }
        } catch (RuntimeException ignored) {
            // a message that is not a data frame, such as the device information
        }
    }

    synchronized void ecgEnded(String userId) {
        User u = users.get(userId);
        log("ECG stream of patient " + userId + " closed: " + u.ecgFrames + " frame(s), last heart rate " + u.ecgHeartRate);
    }

    synchronized boolean knows(String userId) {
        return users.containsKey(userId);
    }

    /** A small websocket endpoint (RFC 6455) that takes the app's ECG stream at ws://host:port/ecg/{patientId}. */
    static final class EcgSocket {
        private final ServerSocket socket;
        private final Backend backend;

        EcgSocket(InetAddress host, Backend backend) throws IOException {
            this.backend = backend;
            socket = new ServerSocket(0, 50, host);
            Thread t = new Thread(this::accept, "backend-ecg");
            t.setDaemon(true);
            t.start();
        }

        int port() {
            return socket.getLocalPort();
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }

        private void accept() {
            while (!socket.isClosed()) {
                try {
                    Socket s = socket.accept();
                    Thread t = new Thread(() -> serve(s), "backend-ecg-client");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }

        private void serve(Socket s) {
            try (Socket client = s) {
                InputStream in = client.getInputStream();
                OutputStream out = client.getOutputStream();
                ByteArrayOutputStream head = new ByteArrayOutputStream();
                while (!head.toString("ISO-8859-1").endsWith("\r\n\r\n")) {
                    int b = in.read();
                    if (b < 0) {
                        return;
                    }
                    head.write(b);
                }
                String request = head.toString("ISO-8859-1");
                Matcher path = Pattern.compile("^GET /ecg/([^\\s?]+)").matcher(request);
                Matcher key = Pattern.compile("(?im)^Sec-WebSocket-Key:\\s*(\\S+)").matcher(request);
                if (!path.find() || !key.find() || !backend.knows(path.group(1))) {
                    out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    return;
                }
                byte[] digest = MessageDigest.getInstance("SHA-1").digest(
                        (key.group(1) + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1));
                out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                        + Base64.getEncoder().encodeToString(digest) + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                ByteArrayOutputStream message = new ByteArrayOutputStream();
                while (true) {
                    int b0 = in.read(), b1 = in.read();
                    if (b0 < 0 || b1 < 0) {
                        return;
                    }
                    long len = b1 & 0x7F;
                    if (len == 126) {
                        len = (in.read() << 8) | in.read();
                    } else if (len == 127) {
                        len = 0;
                        for (int i = 0; i < 8; i++) {
                            len = (len << 8) | in.read();
                        }
                    }
                    byte[] mask = new byte[4], data = new byte[(int) len];
                    if ((b1 & 0x80) != 0) {
                        readFully(in, mask);
                    }
                    readFully(in, data);
                    for (int i = 0; (b1 & 0x80) != 0 && i < data.length; i++) {
                        data[i] ^= mask[i % 4];
                    }
                    int op = b0 & 0x0F;
                    if (op == 9 && data.length < 126) {
                        out.write(new byte[]{(byte) 0x8A, (byte) data.length});
                        out.write(data);
                    } else if (op == 0 || op == 1) {
                        message.write(data);
                        if ((b0 & 0x80) != 0) {
                            backend.ecgFrame(path.group(1), message.toString("UTF-8"));
                            message.reset();
                        }
                    }
                    if (op == 8) {
                        backend.ecgEnded(path.group(1));
                        out.write(new byte[]{(byte) 0x88, 0});
                        return;
                    }
                }
            } catch (IOException | GeneralSecurityException e) {
                // the connection ended
            }
        }

        private static void readFully(InputStream in, byte[] into) throws IOException {
            for (int n = 0, r; n < into.length; n += r) {
                if ((r = in.read(into, n, into.length - n)) < 0) {
                    throw new IOException("Stream ended");
                }
            }
        }
    }
}
