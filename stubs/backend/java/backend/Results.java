// Backend stand-in: an earlier attempt's figures and questions, and the reward claimed on the result screen.
package backend;

import static backend.Backend.*;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONObject;

public class Results {
    /** user_id -> ids of the tests whose reward was claimed. */
    public static final Map<String, Set<String>> REWARDS = new HashMap<>();

    /** The user's latest stored attempt (Tests.ATTEMPTS) of the test. */
    static JSONObject latest(JSONObject u, String test) {
        for (int i = Tests.ATTEMPTS.size() - 1; i >= 0; i--) {
            JSONObject a = Tests.ATTEMPTS.get(i);
            if (a.optString("user_id").equals(Papers.uid(u)) && a.optString("test_id").equals(test)) return a;
        }
        throw new Fail(404, "No test results found");
    }

    /**
     * GET /api/testperformance?test_id=&token= (daily tests add &is_weekly=): the user's latest attempt of the test, its figures as
     * scored on submission and each question with its key and the option chosen ("" unanswered).
     */
    static JSONObject performance(Req r) throws Exception {
        JSONObject a = latest(r.user(), String.valueOf(r.query("test_id"))), perf = a.getJSONObject("performance"), d = perf.getJSONObject("Performance Details");
        JSONObject t = Tests.test(a.getString("test_id"), a.optString("getstr"));
        JSONArray answers = a.getJSONArray("answers"), qs = new JSONArray();
        for (int i = 0; i < answers.length(); i++) {
            JSONObject ans = answers.getJSONObject(i);
            qs.put(new JSONObject(find(t.getJSONArray("questions"), "question_id", ans.getString("question_id")).toString())
                    .put("test_id", a.getString("test_id")).put("option_selected", ans.getString("option_selected")));
        }
        return new JSONObject().put("test_name", t.optString("test_name", t.optString("quiz_name"))).put("questions", qs)
                .put("userperformancedetails", new JSONObject().put("score", d.getDouble("marks_secured")).put("total_marks", perf.get("total_test_marks"))
                        .put("attempted", perf.get("attempted")).put("total_questions", perf.get("total_questions")).put("correct", d.get("no_of_correct"))
                        .put("incorrect", d.get("no_of_incorrect")).put("unanswered", d.get("no_of_unanswered")).put("accuracy", perf.get("accuracy"))
                        .put("time_taken", d.get("time_taken")));
    }

    /** POST /api/user/rewards?token= {"test_id","is_weekly"?}: the reward for a test the user completed, once per test. */
    static JSONObject rewards(Req r) throws Exception {
        if (!r.body().has("test_id")) throw new Fail(422, "test_id is required");
        JSONObject u = r.user(), a = latest(u, r.body().getString("test_id"));
        String id = a.getString("test_id"), name = Tests.test(id, a.optString("getstr")).optString("test_name");
        boolean first = REWARDS.computeIfAbsent(Papers.uid(u), k -> new HashSet<>()).add(id);
        return new JSONObject().put("msg", first ? "Reward earned for completing " + name : "Reward already claimed for " + name);
    }
}
