// Stand-in for the app's backend (the *.example hosts), which cannot be had: HTTPS on 127.0.0.1, answers computed from seed.json, the request and in-memory state.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import org.json.JSONArray;
import org.json.JSONObject;

public class Backend {
    public interface Handler { JSONObject handle(Req r) throws Exception; }

    /** Ends a request with this status and {"message": ...}. */
    @SuppressWarnings("serial")
    public static class Fail extends RuntimeException {
        final int status;
        public Fail(int status, String message) { super(message); this.status = status; }
    }

    static JSONObject seed, guest;                               // guest: the user behind token "default"
    static final Map<String, JSONObject> tokens = new HashMap<>(); // sign-in token -> seed user
    private static final List<Object[]> routes = new ArrayList<>(); // {method, pattern segments, handler}

    static {
        // start and home
        route("POST", "/api/user/login", Start::login);
        route("POST", "/api/guest/login", Start::guest);
        route("GET", "/api/coursedetails/*", Start::courseDetails);

        // settings, FAQ, registration
        route("GET", "/api/course", Account::courses);
        route("GET", "/api/getusersettings", Account::getSettings);
        route("POST", "/api/usersettings", Account::saveSettings);
        route("POST", "/api/pushnotificationtoken", Account::pushToken);
        route("POST", "/api/guest/tokens", Account::guestToken);
        route("POST", "/api/user/register", Account::register);
        route("POST", "/api/user/verifyOtp", Account::verifyOtp);

        // test lists, syllabus, purchase
        route("GET", "/api/modelpapersv1", Papers::list);
        route("GET", "/api/syllabus", Papers::syllabus);
        route("POST", "/api/buyproduct", Papers::buy);

        // taking a test
        route("GET", "/api/testdetails/*", Tests::details);
        route("GET", "/api/dailytestdetails/*", Tests::details);
        route("GET", "/api/jobpostdetails/*", Tests::jobPost);
        route("GET", "/api/testquestions/*", Tests::questions);
        route("POST", "/api/submittest", Tests::submit);
        route("POST", "/api/questionabuse", Tests::report);

        // results
        route("GET", "/api/testperformance", Results::performance);
        route("POST", "/api/user/rewards", Results::rewards);

        // other lists
        route("GET", "/api/previouspapers", Lists::previousPapers);
        route("GET", "/api/dailytests", Lists::dailyTests);
        route("GET", "/api/questionbank", Lists::questionBank);
        route("GET", "/api/quizzes", Lists::quizzes);
        route("GET", "/api/exampattern", Lists::examPattern);
        route("GET", "/api/user/share/*", Lists::share);

        // saved questions, alerts, digests, transactions
        route("GET", "/api/getReferLaterQuestions", Saved::questions);
        route("GET", "/api/getReferredQuizQuestions", Saved::quizQuestions);
        route("GET", "/api/getReferLaterAnswer/*", Saved::answer);
        route("GET", "/api/getReferLaterDailyDigest", Saved::articles);
        route("POST", "/api/referLaterDailyDigest/*", Saved::saveArticle);
        route("GET", "/api/jobalerts", Saved::jobAlerts);
        route("GET", "/api/jobalerts/*", Saved::jobAlert);
        route("GET", "/api/dailydigest", Saved::digests);
        route("GET", "/api/dailydigest/*", Saved::digest);
        route("GET", "/api/user/transactions", Saved::transactions);

    }

    static void route(String method, String pattern, Handler h) { routes.add(new Object[] {method, segs(pattern), h}); }

    /** Starts the server once per JVM (the marker is JVM-wide, so Robolectric sandboxes share one server). */
    public static synchronized void start() {
        if (System.getProperties().putIfAbsent("backend.started", "yes") != null) return;
        try {
            seed = new JSONObject(new String(Files.readAllBytes(Paths.get(System.getProperty("backend.seed", "stubs/backend/seed.json"))), StandardCharsets.UTF_8));
            guest = new JSONObject().put("user_id", "").put("user_type", "F").put("paid_user", "0");
            char[] pw = System.getProperty("javax.net.ssl.trustStorePassword", "").toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(Objects.requireNonNull(System.getProperty("javax.net.ssl.trustStore"), "-Djavax.net.ssl.trustStore is not set"))) { ks.load(in, pw); }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE"); // JDK's own, whatever providers a test installs
            kmf.init(ks, pw);
            SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer s = HttpsServer.create(new InetSocketAddress(System.getProperty("backend.addr", "127.0.0.1"), Integer.getInteger("backend.port", 443)), 0);
            s.setHttpsConfigurator(new HttpsConfigurator(ssl));
            s.setExecutor(Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "backend"); t.setDaemon(true); return t; }));
            s.createContext("/", Backend::serve);
            s.start();
            System.out.println("backend stand-in on " + s.getAddress());
        } catch (Exception e) {
            System.getProperties().remove("backend.started");
            throw new IllegalStateException("backend stand-in did not start: " + e, e);
        }
    }

    static void serve(HttpExchange x) {
        String method = x.getRequestMethod(), path = x.getRequestURI().getPath(), type = "application/json; charset=utf-8";
        int status = 200;
        byte[] out;
        try {
            if (method.equals("GET") && path.startsWith("/public/")) {
                out = png(path);
                type = "image/png";
            } else {
                Req r = new Req(path, x.getRequestURI().getRawQuery(), x.getRequestBody().readAllBytes());
                Handler h = null;
                for (Object[] rt : routes) if (rt[0].equals(method) && matches((String[]) rt[1], r.segs)) { h = (Handler) rt[2]; break; }
                if (h == null) throw new Fail(404, "Not found: " + method + " " + path);
                synchronized (Backend.class) { out = h.handle(r).toString().getBytes(StandardCharsets.UTF_8); }
            }
        } catch (Exception e) {
            if (!(e instanceof Fail)) e.printStackTrace(System.out);
            status = e instanceof Fail ? ((Fail) e).status : 500;
            out = ("{\"message\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}").getBytes(StandardCharsets.UTF_8);
        }
        System.out.println("backend: " + method + " " + x.getRequestURI() + " -> " + status);
        try {
            x.getResponseHeaders().set("Content-Type", type);
            x.sendResponseHeaders(status, out.length);
            x.getResponseBody().write(out);
        } catch (Exception e) {
            System.out.println("backend: reply failed: " + e);
        } finally {
            x.close();
        }
    }

    static String[] segs(String path) { return path.replaceFirst("^/", "").split("/", -1); }

    static boolean matches(String[] pattern, String[] segs) {
        if (pattern.length != segs.length) return false;
        for (int i = 0; i < segs.length; i++) if (!pattern[i].equals("*") && !pattern[i].equals(segs[i])) return false;
        return true;
    }

    /** A solid square in a colour that follows the path. */
    static byte[] png(String path) throws Exception {
        System.setProperty("java.awt.headless", "true");
        BufferedImage im = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x808080 | (path.hashCode() & 0x7f7f7f);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) im.setRGB(x, y, rgb);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ImageIO.write(im, "png", b);
        return b.toByteArray();
    }

    // ---- helpers for the handlers

    /** The element of a whose key has the value v (compared as strings), or null. */
    static JSONObject find(JSONArray a, String key, String v) throws Exception {
        for (int i = 0; i < a.length(); i++) if (String.valueOf(a.getJSONObject(i).opt(key)).equals(v)) return a.getJSONObject(i);
        return null;
    }

    static JSONObject course(String id) throws Exception {
        JSONObject c = find(seed.getJSONArray("courses"), "course_id", id);
        if (c == null) throw new Fail(404, "Course not found");
        return c;
    }

    /** The time now, as the app's dates read it (yyyy-MM-dd HH:mm:ss). */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String newToken(JSONObject user) {
        byte[] b = new byte[16];
        new SecureRandom().nextBytes(b);
        StringBuilder t = new StringBuilder();
        for (byte x : b) t.append(String.format("%02x", x));
        tokens.put(t.toString(), user);
        return t.toString();
    }

    public static class Req {
        public final String[] segs; // the path's segments, split at "/"; seg(i) reads one
        final Map<String, String> query = new HashMap<>();
        final byte[] raw;
        JSONObject body;

        Req(String path, String rawQuery, byte[] raw) {
            this.segs = segs(path);
            this.raw = raw;
            if (rawQuery != null) for (String p : rawQuery.split("&")) {
                String[] kv = p.split("=", 2);
                query.put(dec(kv[0]), kv.length > 1 ? dec(kv[1]) : "");
            }
        }

        static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

        /** Path segment i, without the leading slash: /api/coursedetails/1 has seg(2) "1"; "" past the end. */
        public String seg(int i) { return i < segs.length ? segs[i] : ""; }

        /** The URL-decoded query value, or null. */
        public String query(String name) { return query.get(name); }

        /** The JSON object body, or an empty object when there is none. */
        public JSONObject body() {
            if (body == null) {
                String s = new String(raw, StandardCharsets.UTF_8).trim();
                try { body = s.isEmpty() ? new JSONObject() : new JSONObject(s); } catch (Exception e) { throw new Fail(400, "Body is not a JSON object"); }
            }
            return body;
        }

        /** The user behind query param token: "default" is the guest, else a token from sign-in. */
        public JSONObject user() {
            String t = query("token");
            JSONObject u = "default".equals(t) ? guest : tokens.get(t);
            if (u == null) throw new Fail(400, "Invalid token");
            return u;
        }
    }
}
