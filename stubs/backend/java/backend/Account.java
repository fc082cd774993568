// Backend stand-in: course list, user settings, push tokens, registration and OTP.
package backend;

import static backend.Backend.*;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

public class Account {
    public static final Map<String, JSONObject> settings = new HashMap<>(); // user_id -> stored settings (sign-in answers their course)
    public static final Map<String, JSONObject> pushTokens = new HashMap<>(); // user_id, or "guest:"+uuid -> token body
    static final Map<String, Integer> otps = new HashMap<>();        // user_id -> code sent at registration

    /** The code the stand-in "sent" to this user, or null (tests read it in place of an SMS). */
    public static Integer otp(String userId) {
        synchronized (Backend.class) { return otps.get(userId); }
    }

    /** GET /api/course?token=: every course, in seed order. */
    static JSONObject courses(Req r) throws Exception {
        r.user();
        JSONArray all = seed.getJSONArray("courses"), out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject c = all.getJSONObject(i), o = Start.brief(c);
            out.put(o.put("is_enable_question_bank", c.getString("is_enable_question_bank")));
        }
        return new JSONObject().put("courses", out);
    }

    /** The user's stored settings, or the defaults (the user's course, switches off, the first spinner values). */
    static JSONObject stored(JSONObject u) throws Exception {
        String id = String.valueOf(u.get("user_id"));
        JSONObject s = settings.get(id);
        if (s == null) s = new JSONObject().put("user_id", id).put("course_id", u.optString("course_id")).put("sound_enabled", "0").put("repititive", "0")
                .put("time_based", "0").put("time_per_questions", "1").put("default_no_of_questions", "10").put("default_duartion", "10");
        return s;
    }

    /** GET /api/getusersettings?token=: switches as "1"/"0", as the screen compares them. */
    static JSONObject getSettings(Req r) throws Exception {
        return new JSONObject().put("Settings", stored(r.user()));
    }

    /** POST /api/usersettings?token=: stores the body; the reply's switches are "1"/"0", as in getusersettings. */
    static JSONObject saveSettings(Req r) throws Exception {
        JSONObject b = r.body(), s = stored(r.user()), out = new JSONObject();
        s.put("course_id", b.getString("course_id")).put("default_duartion", b.getString("total_time")).put("default_no_of_questions", b.getString("no_of_questions"));
        if (b.has("time_per_questions")) s.put("time_per_questions", b.getString("time_per_questions"));
        for (String k : new String[] {"sound_enabled", "repititive", "time_based"}) {
            s.put(k, b.getInt(k) == 1 ? "1" : "0");
            out.put(k, s.getString(k));
        }
        settings.put(s.getString("user_id"), s);
        for (String k : new String[] {"user_id", "course_id", "time_per_questions", "default_no_of_questions", "default_duartion"}) out.put(k, s.get(k));
        return new JSONObject().put("Settings", out);
    }

    /** POST /api/pushnotificationtoken?token=: a signed-in user's push token. */
    static JSONObject pushToken(Req r) throws Exception {
        pushTokens.put(String.valueOf(r.user().get("user_id")), r.body());
        return new JSONObject().put("message", "Token saved").put("token", r.body());
    }

    /** POST /api/guest/tokens: a guest device's push token, keyed by its uuid. */
    static JSONObject guestToken(Req r) throws Exception {
        pushTokens.put("guest:" + r.body().optString("uuid"), r.body());
        return new JSONObject().put("message", "Token saved").put("token", r.body());
    }

    /** POST /api/user/register {"first_name","email","mobile","password","course_id"}: a new user, and an OTP "sent" to the mobile. */
    static JSONObject register(Req r) throws Exception {
        JSONObject b = r.body();
        String email = b.optString("email").trim().toLowerCase();
        for (String k : new String[] {"first_name", "email", "mobile", "password"})
            if (b.optString(k).trim().isEmpty()) throw new Fail(422, "Name, email, mobile and password are required");
        JSONArray users = seed.getJSONArray("users");
        if (find(users, "email", email) != null) throw new Fail(422, "This email is already registered");
        String course = b.optString("course_id").isEmpty() ? seed.getJSONArray("courses").getJSONObject(0).getString("course_id") : course(b.getString("course_id")).getString("course_id");
        int id = 0;
        for (int i = 0; i < users.length(); i++) id = Math.max(id, Integer.parseInt(String.valueOf(users.getJSONObject(i).get("user_id"))));
        String uid = String.valueOf(id + 1);
        users.put(new JSONObject().put("user_id", uid).put("first_name", b.getString("first_name")).put("last_name", "").put("email", email)
                .put("mobile", b.getString("mobile")).put("password", b.getString("password")).put("user_type", "F").put("paid_user", "0")
                .put("course_id", course).put("verified", "0"));
        int code = 1000 + new SecureRandom().nextInt(9000);
        otps.put(uid, code);
        System.out.println("backend: SMS to " + b.getString("mobile") + ": your OTP is " + code);
        return new JSONObject().put("user_id", uid).put("message", "OTP sent to " + b.getString("mobile"));
    }

    /**
     * POST /api/user/verifyOtp {"otp":int,"user_id":int}: checks the code issued at registration. A refusal is a
     * status "error" with its message: OTP shows the reply's text, while an HTTP error would leave it only a null message.
     */
    static JSONObject verifyOtp(Req r) throws Exception {
        String uid = r.body().optString("user_id");
        Integer code = otps.get(uid);
        if (code == null || code != r.body().optInt("otp", -1)) return new JSONObject().put("status", "error").put("message", "Invalid OTP");
        otps.remove(uid);
        find(seed.getJSONArray("users"), "user_id", uid).put("verified", "1");
        return new JSONObject().put("status", "success").put("message", "Mobile number verified").put("user_id", uid);
    }
}
