// Backend stand-in: mock/revision test lists, schedule & syllabus, and the purchase of tests
// (a billing stand-in: it answers unpaid unless a test sets `paid`).
package backend;

import static backend.Backend.*;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

public class Papers {
    /** Billing stand-in: false answers every purchase unpaid. Only test code may set it. */
    public static boolean paid;
    /** user_id -> (test id bought -> when), in buying order. */
    public static final Map<String, Map<String, String>> PURCHASES = new HashMap<>();

    /** GET /api/modelpapersv1?course_id=&token=&is_revision=: the course's mock (0) or revision (1) tests with the user's lock state and attempts. */
    static JSONObject list(Req r) throws Exception {
        JSONObject u = r.user(), c = course(r.query("course_id"));
        boolean rev = "1".equals(r.query("is_revision"));
        JSONArray tests = new JSONArray();
        int locked = 0, unreleased = 0, credits = 0;
        StringBuilder soon = new StringBuilder();
        for (JSONObject t : tests(c.getString("course_id"), rev)) {
            String id = t.getString("test_id"), pay = unlocked(u, t) ? "1" : "0", on = enabled(t);
            if (pay.equals("0")) { locked++; if (credits == 0) credits = t.optInt("credits"); }
            if (on.equals("0")) { unreleased++; soon.append("<p>").append(t.getString("test_name")).append(": ").append(t.getString("live_on")).append("</p>"); }
            tests.put(new JSONObject().put("test_id", id).put("test_name", t.getString("test_name")).put("course_image", c.getString("course_image"))
                    .put("no_of_questions", t.getString("no_of_questions")).put("duration", t.getString("duration")).put("is_enabled", on)
                    .put("live_on", t.getString("live_on")).put("payment_status", pay).put("attempts", attempts(u, id)));
        }
        int balance = u.optInt("credits");
        return new JSONObject().put("product_id", c.getString("product_id")).put("total_tests", String.valueOf(tests.length()))
                .put("credits_for_each_test", credits).put("tests_to_buy_on_credits", credits > 0 ? Math.min(locked, balance / credits) : 0)
                .put("unreleased_tests_count", unreleased).put("enable_single_test_buy_app", locked > 0 ? "1" : "0")
                .put("popup_is_enable", unreleased > 0 ? "1" : "0").put("popup_message", "<h3>Coming soon</h3>" + soon)
                .put("buy_status", locked == 0 ? "1" : "0").put("credit_balance", balance).put("test_type", rev ? "Revision" : "Mock")
                .put("review_type", "1").put("tests", tests).put("msg", "No tests for this course yet");
    }

    /** GET /api/syllabus?course_id=&token=: every test of the course with its schedule and syllabus. */
    static JSONObject syllabus(Req r) throws Exception {
        r.user();
        JSONArray out = new JSONArray();
        for (boolean rev : new boolean[] {false, true})
            for (JSONObject t : tests(course(r.query("course_id")).getString("course_id"), rev))
                out.put(new JSONObject().put("test_id", t.getString("test_id")).put("test_name", t.getString("test_name")).put("no_of_questions", t.getString("no_of_questions"))
                        .put("duration", t.getString("duration")).put("syllabus", t.getString("syllabus")).put("is_enabled", enabled(t)).put("live_on", t.getString("live_on")));
        return new JSONObject().put("tests", out).put("msg", "No tests for this course yet");
    }

    /** POST /api/buyproduct?token= {"test_id" ("-1": every locked test of the kind), "course_id", "is_revision"}: buys through the billing stand-in. */
    static JSONObject buy(Req r) throws Exception {
        JSONObject u = r.user(), b = r.body();
        List<String> ids = new ArrayList<>();
        for (JSONObject t : tests(course(b.optString("course_id")).getString("course_id"), "1".equals(b.optString("is_revision"))))
            if (!unlocked(u, t) && (b.optString("test_id").equals("-1") || b.optString("test_id").equals(t.getString("test_id")))) ids.add(t.getString("test_id"));
        if (ids.isEmpty()) throw new Fail(404, "Nothing to buy");
        if (!paid) return new JSONObject().put("payment_status", "0").put("msg", "Payment not completed. The test stays locked.");
        for (String id : ids) PURCHASES.computeIfAbsent(uid(u), k -> new LinkedHashMap<>()).put(id, now());
        return new JSONObject().put("payment_status", "1").put("msg", "Payment successful. " + ids.size() + " test(s) unlocked.");
    }

    static List<JSONObject> tests(String course, boolean rev) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = seed.getJSONArray("tests");
        for (int i = 0; i < a.length(); i++) {
            JSONObject t = a.getJSONObject(i);
            if (t.optString("course_id").equals(course) && t.optString("is_revision").equals(rev ? "1" : "0")) out.add(t);
        }
        return out;
    }

    static String uid(JSONObject u) { return String.valueOf(u.opt("user_id")); }

    static boolean unlocked(JSONObject u, JSONObject t) {
        return !"1".equals(t.optString("paid")) || PURCHASES.getOrDefault(uid(u), Map.of()).containsKey(t.optString("test_id"));
    }

    /** "1" once the test's live_on day (dd MMM yyyy) has come. */
    static String enabled(JSONObject t) throws Exception {
        return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).parse(t.getString("live_on")).after(new Date()) ? "0" : "1";
    }

    /** The user's submitted attempts of the test (kept by Tests). */
    static int attempts(JSONObject u, String test) {
        int n = 0;
        for (JSONObject a : Tests.ATTEMPTS) if (a.optString("user_id").equals(uid(u)) && a.optString("test_id").equals(test)) n++;
        return n;
    }
}
