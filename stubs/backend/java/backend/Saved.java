// Backend stand-in: what the user saved to refer later (questions bookmarked in submitted tests
// and quizzes, digest articles), job alerts, the daily digest and the user's transactions.
package backend;

import static backend.Backend.*;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

public class Saved {
    /** user_id -> (article id -> when it was saved), in saving order. */
    public static final Map<String, Map<String, String>> ARTICLES = new HashMap<>();

    /** GET /api/getReferLaterQuestions?token=: the questions bookmarked in the user's submitted tests. */
    static JSONObject questions(Req r) throws Exception { return details(saved(r.user(), false).values()); }

    /** GET /api/getReferredQuizQuestions?token=: the questions bookmarked in the user's submitted quizzes. */
    static JSONObject quizQuestions(Req r) throws Exception { return details(saved(r.user(), true).values()); }

    /** GET /api/getReferLaterAnswer/{id}?token=: a saved question (id from the lists above) with its answer. */
    static JSONObject answer(Req r) throws Exception {
        JSONObject u = r.user();
        JSONObject s = saved(u, false).get(r.seg(2));
        if (s == null) s = saved(u, true).get(r.seg(2));
        if (s == null) throw new Fail(404, "Question not saved");
        return new JSONObject().put("Details", s.get("question"));
    }

    /** The user's bookmarked questions, by record id "<test or quiz id>-<question id>", each with its seed question under "question". */
    static Map<String, JSONObject> saved(JSONObject u, boolean quiz) throws Exception {
        Map<String, JSONObject> out = new LinkedHashMap<>();
        for (JSONObject a : Tests.ATTEMPTS) {
            if (!a.getString("user_id").equals(Papers.uid(u))) continue;
            JSONObject t = Tests.test(a.getString("test_id"), a.optString("getstr"));
            JSONArray answers = a.getJSONArray("answers");
            for (int i = 0; quiz == t.has("quiz_id") && i < answers.length(); i++) {
                String q = answers.getJSONObject(i).getString("question_id"), id = Tests.id(t) + "-" + q;
                if (answers.getJSONObject(i).optBoolean("isaddedafter") && !out.containsKey(id))
                    out.put(id, new JSONObject().put("id", id).put("user_id", Papers.uid(u)).put("question_id", q).put("status", "1").put("added_on", a.optString("submitted_at"))
                            .put("closed_on", JSONObject.NULL).put("is_weekly", "daily".equals(t.optString("type")) ? "1" : "0")
                            .put("question", find(t.getJSONArray("questions"), "question_id", q)));
            }
        }
        return out;
    }

    static JSONObject details(Iterable<JSONObject> records) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject o : records) {
            JSONObject record = new JSONObject(o.toString());
            record.remove("question");
            out.put(record);
        }
        return new JSONObject().put("Details", out);
    }

    /** POST /api/referLaterDailyDigest/{id}?token=: saves the digest article for the user. */
    static JSONObject saveArticle(Req r) throws Exception {
        JSONObject u = r.user();
        if (find(seed.getJSONArray("digests"), "id", r.seg(2)) == null) throw new Fail(404, "Article not found");
        Map<String, String> mine = ARTICLES.computeIfAbsent(Papers.uid(u), k -> new LinkedHashMap<>());
        if (mine.putIfAbsent(r.seg(2), now()) != null) return new JSONObject().put("msg", "Article already saved");
        return new JSONObject().put("msg", "Article saved to refer later");
    }

    /** GET /api/getReferLaterDailyDigest?token=: the articles the user saved, with their fields. */
    static JSONObject articles(Req r) throws Exception {
        JSONObject u = r.user();
        JSONArray out = new JSONArray();
        int n = 0;
        for (Map.Entry<String, String> e : ARTICLES.getOrDefault(Papers.uid(u), Map.of()).entrySet()) {
            JSONObject d = find(seed.getJSONArray("digests"), "id", e.getKey()), o = new JSONObject().put("id", String.valueOf(++n)).put("user_id", Papers.uid(u))
                    .put("question_id", JSONObject.NULL).put("status", "1").put("added_on", e.getValue()).put("closed_on", JSONObject.NULL).put("is_weekly", "0").put("articleId", e.getKey());
            for (String k : new String[] {"title", "description", "url", "icon", "image", "created_at", "updated_at"}) o.put(k, d.get(k));
            out.put(o);
        }
        return new JSONObject().put("Details", out);
    }

    /** GET /api/jobalerts?token=: every job alert. */
    static JSONObject jobAlerts(Req r) throws Exception {
        r.user();
        return new JSONObject().put("jobalerts", seed.getJSONArray("job_alerts"));
    }

    /** GET /api/jobalerts/{id}?token=: one job alert. */
    static JSONObject jobAlert(Req r) throws Exception { return new JSONObject().put("jobalert", item(r, "job_alerts")); }

    /** GET /api/dailydigest?token=: every digest article. */
    static JSONObject digests(Req r) throws Exception {
        r.user();
        return new JSONObject().put("dailydigest", seed.getJSONArray("digests"));
    }

    /** GET /api/dailydigest/{id}?token=: one digest article. */
    static JSONObject digest(Req r) throws Exception { return new JSONObject().put("article", item(r, "digests")); }

    static JSONObject item(Req r, String section) throws Exception {
        r.user();
        JSONObject o = find(seed.getJSONArray(section), "id", r.seg(2));
        if (o == null) throw new Fail(404, "Not found");
        return o;
    }

    /** GET /api/user/transactions?token=: a debit of its price in credits for each test the user bought (Papers.PURCHASES). */
    static JSONObject transactions(Req r) throws Exception {
        JSONArray out = new JSONArray();
        for (Map.Entry<String, String> p : Papers.PURCHASES.getOrDefault(Papers.uid(r.user()), Map.of()).entrySet()) {
            JSONObject t = Tests.test(p.getKey(), null);
            out.put(new JSONObject().put("transaction_type", "Debit").put("amount", t.optString("credits")).put("remarks", "Bought " + t.getString("test_name"))
                    .put("created_at", p.getValue()));
        }
        return new JSONObject().put("transactions", out);
    }
}
