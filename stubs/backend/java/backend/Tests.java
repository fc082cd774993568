// Backend stand-in: a test's details and questions, the scoring of a submitted run, and reports on questions.
package backend;

import static backend.Backend.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

public class Tests {
    /**
     * Submitted runs, oldest first: {"user_id","test_id","getstr","answers":[{"question_id","option_selected" ("" unanswered),
     * "isaddedafter" (bookmarked),"isreported","report"}],"performance": the reply to the submission,"submitted_at"}.
     */
    public static final List<JSONObject> ATTEMPTS = new ArrayList<>();
    /** Reports on questions: {"user_id","question_id","remarks"}, oldest first. */
    public static final List<JSONObject> REPORTS = new ArrayList<>();

    /** The test (or, for getstr "quiz" or when no test has the id, the quiz) with the id. */
    static JSONObject test(String id, String getstr) throws Exception {
        JSONObject t = "quiz".equals(getstr) ? null : find(seed.getJSONArray("tests"), "test_id", id);
        if (t == null) t = find(seed.getJSONArray("quizzes"), "quiz_id", id);
        if (t == null) throw new Fail(404, "Test not found");
        return t;
    }

    static String id(JSONObject t) throws Exception { return t.has("test_id") ? t.getString("test_id") : t.getString("quiz_id"); }

    /** GET /api/testdetails/{id}?token= and /api/dailytestdetails/{id}: the test's settings and instructions from its marking rules. */
    static JSONObject details(Req r) throws Exception {
        r.user();
        JSONObject t = test(r.seg(2), null);
        JSONArray qs = t.getJSONArray("questions");
        String options = "4", neg = "1".equals(t.optString("is_negative")) ? t.getString("neg_mark_wrong_ans") : "0";
        for (int i = 0; i < qs.length(); i++) if (!qs.getJSONObject(i).getString("optionE").isEmpty()) options = "5";
        String instructions = "<p>" + qs.length() + " questions, " + t.getString("duration") + " minutes.</p><p>Each right answer gives "
                + t.optString("marks_per_question", "1") + " mark(s); each wrong answer takes " + neg + ".</p>";
        return new JSONObject().put("tests", new JSONObject().put("test_id", id(t)).put("test_name", t.optString("test_name", t.optString("quiz_name")))
                .put("course_id", t.getString("course_id")).put("authority_id", t.optString("authority_id")).put("instructions", instructions)
                .put("no_of_questions", String.valueOf(qs.length())).put("no_of_options", options).put("duration", t.getString("duration"))
                .put("is_mock", "1".equals(t.optString("is_revision")) ? "0" : "1").put("is_repetitive", t.optString("is_repetitive", "0"))
                .put("is_negative", t.optString("is_negative", "0")).put("neg_mark_wrong_ans", t.optString("neg_mark_wrong_ans", "0"))
                .put("neg_mark_unanswered", t.optString("neg_mark_unanswered", "0")));
    }

    /** GET /api/jobpostdetails/{id}?token=: a question-bank set as one job post, and its questions per subject. */
    static JSONObject jobPost(Req r) throws Exception {
        r.user();
        JSONObject t = test(r.seg(2), null);
        JSONArray qs = t.getJSONArray("questions"), courseSubjects = course(t.getString("course_id")).getJSONArray("subjects"), subjects = new JSONArray();
        int minutes = Integer.parseInt(t.getString("duration"));
        for (int i = 0; i < courseSubjects.length(); i++) {
            int n = 0;
            for (int j = 0; j < qs.length(); j++) if (qs.getJSONObject(j).getString("subject_id").equals(courseSubjects.getJSONObject(i).getString("subject_id"))) n++;
            if (n > 0) subjects.put(new JSONObject().put("subject_id", courseSubjects.getJSONObject(i).getString("subject_id"))
                    .put("subject_name", courseSubjects.getJSONObject(i).getString("subject_name")).put("no_of_questions", String.valueOf(n))
                    .put("duration", String.valueOf(minutes * n / qs.length())));
        }
        JSONObject post = new JSONObject().put("job_post_id", id(t)).put("job_post_name", t.getString("test_name")).put("subjectcount", String.valueOf(subjects.length()))
                .put("questioncount", String.valueOf(qs.length())).put("duration", t.getString("duration"));
        return new JSONObject().put("jobpost", new JSONArray().put(post)).put("subjects", subjects);
    }

    /**
     * GET /api/testquestions/{id}?getstr=&subject_id=&limit=&token=: the questions of the test (the quiz for getstr "quiz"; for a
     * question-bank practice without a test id, the set in subject_id; for a practice or a subject-wise test, its first limit ones), each
     * with is_referred "1" when the user bookmarked it in an earlier run. A paid test's questions only once the user bought it.
     */
    static JSONObject questions(Req r) throws Exception {
        String uid = Papers.uid(r.user()), id = r.seg(2).equals("null") ? r.query("subject_id") : r.seg(2), limit = r.query("limit");
        JSONObject t = test(id, r.query("getstr"));
        if (!Papers.unlocked(r.user(), t)) throw new Fail(402, "Payment required");
        JSONArray qs = t.getJSONArray("questions"), out = new JSONArray();
        int n = ("AllSubject".equals(r.query("getstr")) || "SubjectsWise".equals(r.query("getstr"))) && limit != null && limit.matches("\\d+") ? Integer.parseInt(limit) : qs.length();
        for (int i = 0; i < qs.length() && i < n; i++) {
            JSONObject q = new JSONObject(qs.getJSONObject(i).toString()).put("test_id", id(t)).put("is_referred", "0");
            for (JSONObject a : ATTEMPTS) {
                JSONObject ans = a.getString("user_id").equals(uid) ? find(a.getJSONArray("answers"), "question_id", q.getString("question_id")) : null;
                if (ans != null && ans.optBoolean("isaddedafter")) q.put("is_referred", "1");
            }
            out.put(q);
        }
        return new JSONObject().put("questions", out);
    }

    /**
     * POST /api/submittest?token= {"test_id" (or "subject_id"),"getstr","time_taken" (ms),"answers":[...]}: scores the answers by the
     * test's marks per question and negative marks (a multiple choice is right when its letters are the key's, in any order), stores
     * the attempt, and replies with the performance that ResultScreen reads. A paid test only once it is bought.
     */
    static JSONObject submit(Req r) throws Exception {
        JSONObject u = r.user(), b = r.body(), t = test(b.has("test_id") ? b.getString("test_id") : b.getString("subject_id"), b.optString("getstr"));
        if (!Papers.unlocked(u, t)) throw new Fail(402, "Payment required");
        JSONArray answers = b.getJSONArray("answers");
        boolean negative = "1".equals(t.optString("is_negative"));
        double marks = Double.parseDouble(t.optString("marks_per_question", "1")), wrongMark = negative ? Double.parseDouble(t.getString("neg_mark_wrong_ans")) : 0,
                blankMark = negative ? Double.parseDouble(t.getString("neg_mark_unanswered")) : 0;
        int correct = 0, wrong = 0, blank = 0;
        for (int i = 0; i < answers.length(); i++) {
            JSONObject a = answers.getJSONObject(i), q = find(t.getJSONArray("questions"), "question_id", a.getString("question_id"));
            if (q == null) throw new Fail(422, "Question " + a.get("question_id") + " is not in this test");
            String chosen = a.getString("option_selected");
            if (chosen.isEmpty()) blank++;
            else if (letters(chosen).equals(letters(q.getString("answer")))) correct++;
            else wrong++;
        }
        int total = answers.length(), attempted = correct + wrong;
        JSONObject perf = new JSONObject().put("Performance Details", new JSONObject().put("marks_secured", correct * marks - wrong * wrongMark - blank * blankMark)
                        .put("time_taken", String.valueOf(Long.parseLong(b.getString("time_taken")))).put("no_of_correct", correct)
                        .put("no_of_incorrect", wrong).put("no_of_unanswered", blank))
                .put("total_questions", String.valueOf(total)).put("attempted", String.valueOf(attempted))
                .put("accuracy", String.valueOf(attempted == 0 ? 0 : Math.round(correct * 100.0 / attempted)))
                .put("total_marks", num(total * marks)).put("total_test_marks", num(total * marks));
        ATTEMPTS.add(new JSONObject().put("user_id", Papers.uid(u)).put("test_id", id(t)).put("getstr", b.optString("getstr")).put("answers", answers).put("performance", perf)
                .put("submitted_at", now()));
        return perf;
    }

    /** POST /api/questionabuse {"user_id","question_id","remarks"}: stores a signed-up user's report on a question (the app sends its user id, no token). */
    static JSONObject report(Req r) throws Exception {
        JSONObject b = r.body();
        if (find(seed.getJSONArray("users"), "user_id", b.optString("user_id")) == null) throw new Fail(401, "Please sign in to report a question");
        if (b.optString("question_id").isEmpty() || b.optString("remarks").trim().isEmpty()) throw new Fail(422, "A question and a reason are required");
        REPORTS.add(new JSONObject().put("user_id", b.getString("user_id")).put("question_id", b.getString("question_id")).put("remarks", b.getString("remarks")));
        return new JSONObject().put("message", "Thank you, your report has been sent");
    }

    /** "c, a" and "A,C" alike: the letters, lower-case and sorted. */
    static List<String> letters(String s) {
        List<String> l = new ArrayList<>(Arrays.asList(s.toLowerCase().replace(" ", "").split(",")));
        l.sort(null);
        return l;
    }

    static String num(double d) { return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d); }
}
