// Backend stand-in: previous papers, daily tests, question bank, quizzes, exam pattern, and the share links of every list.
package backend;

import static backend.Backend.*;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONObject;

class Lists {
    /** "type/id" -> times shared. */
    static final Map<String, Integer> SHARES = new HashMap<>();
    /** share type -> {seed section, id key, success message}. */
    static final Map<String, String[]> SHARE = Map.of(
            "test", new String[] {"tests", "test_id", "Test shared successfully"},
            "quiz", new String[] {"quizzes", "quiz_id", "Quiz shared successfully"},
            "jobalert", new String[] {"job_alerts", "id", "Job alert shared successfully"},
            "article", new String[] {"digests", "id", "Article shared successfully"});

    /** GET /api/previouspapers?course_id=&token=: the course's previous papers with the user's attempts; is_manual "1" for a plain-text paper. */
    static JSONObject previousPapers(Req r) throws Exception { return tests(r, "previous"); }

    /** GET /api/dailytests?course_id=&token=: the course's daily tests with the user's attempts. */
    static JSONObject dailyTests(Req r) throws Exception { return tests(r, "daily"); }

    static JSONObject tests(Req r, String type) throws Exception {
        JSONObject u = r.user(), c = course(r.query("course_id"));
        JSONArray out = new JSONArray();
        for (JSONObject t : of("tests", c, type)) {
            String id = t.getString("test_id");
            out.put(new JSONObject().put("test_id", id).put("test_name", t.getString("test_name")).put("course_image", c.getString("course_image"))
                    .put("no_of_questions", t.getJSONArray("questions").length()).put("duration", t.getString("duration"))
                    .put("attempts", Papers.attempts(u, id)).put("ad_reward_status", rewarded(u, id)).put("is_manual", t.optString("is_manual", "0")));
        }
        return new JSONObject().put("tests", out);
    }

    /** GET /api/questionbank?course_id=&question_bank_sets=&token=: the course's question-bank sets when it has them ("1"), else its job posts. */
    static JSONObject questionBank(Req r) throws Exception {
        r.user();
        JSONArray out = new JSONArray();
        for (JSONObject t : of("tests", course(r.query("course_id")), "1".equals(r.query("question_bank_sets")) ? "questionbank" : "jobpost"))
            out.put(new JSONObject().put("job_post_id", t.getString("test_id")).put("job_post_name", t.getString("test_name")));
        return new JSONObject().put("jobpost", out);
    }

    /** GET /api/quizzes?course_id=&token=: the course's quizzes; is_manual "1" for a plain-text quiz. */
    static JSONObject quizzes(Req r) throws Exception {
        JSONObject u = r.user();
        JSONArray out = new JSONArray();
        for (JSONObject q : of("quizzes", course(r.query("course_id")), null))
            out.put(new JSONObject().put("quiz_id", q.getString("quiz_id")).put("quiz_name", q.getString("quiz_name"))
                    .put("no_of_questions", q.getJSONArray("questions").length()).put("duration", q.getString("duration")).put("ad_reward_status", rewarded(u, q.getString("quiz_id")))
                    .put("is_manual", q.optString("is_manual", "0")));
        return new JSONObject().put("quizzes", out);
    }

    /** GET /api/exampattern?course_id=&token=: the course's exam pattern. */
    static JSONObject examPattern(Req r) throws Exception {
        r.user();
        return new JSONObject().put("exam_pattern", course(r.query("course_id")).getString("exam_pattern"));
    }

    /** GET /api/user/share/{id}?type=test|quiz|jobalert|article&token=: a link to the item, counting the shares. */
    static JSONObject share(Req r) throws Exception {
        JSONObject u = r.user();
        String[] s = SHARE.get(r.query("type"));
        if (s == null) return new JSONObject().put("msg", "Unknown share type");
        if (find(seed.getJSONArray(s[0]), s[1], r.seg(3)) == null) throw new Fail(404, "Nothing to share");
        int n = SHARES.merge(r.query("type") + "/" + r.seg(3), 1, Integer::sum);
        return new JSONObject().put("msg", s[2]).put("shareCount", n)
                .put("share_link", "https://courses.example/share/" + r.query("type") + "/" + r.seg(3) + "?ref=" + u.get("user_id"));
    }

    /** 1 when the user has earned the reward for the item (Results.REWARDS), which opens it whatever its place. */
    static int rewarded(JSONObject u, String id) {
        return Results.REWARDS.getOrDefault(Papers.uid(u), Set.of()).contains(id) ? 1 : 0;
    }

    /** The section's entries of the course, of the type (any when null). */
    static List<JSONObject> of(String section, JSONObject c, String type) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = seed.getJSONArray(section);
        for (int i = 0; i < a.length(); i++) {
            JSONObject t = a.getJSONObject(i);
            if (t.getString("course_id").equals(c.getString("course_id")) && (type == null || type.equals(t.optString("type")))) out.add(t);
        }
        return out;
    }
}
