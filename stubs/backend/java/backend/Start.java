// Backend stand-in: sign-in, guest entry and the course home.
package backend;

import static backend.Backend.*;

import java.util.Iterator;
import org.json.JSONObject;

class Start {
    /** POST /api/user/login {"email","password"}: a new token, the user, the course the user saved (else the user's own) and the app settings; verified accounts only. */
    static JSONObject login(Req r) throws Exception {
        String email = r.body().optString("email").trim().toLowerCase(), pw = r.body().optString("password");
        if (email.isEmpty() || pw.isEmpty()) throw new Fail(422, "Email and password are required");
        JSONObject u = find(seed.getJSONArray("users"), "email", email);
        if (u == null || !u.getString("password").equals(pw)) throw new Fail(401, "Invalid email or password");
        if (!"1".equals(u.optString("verified"))) throw new Fail(403, "Please verify your mobile number with the OTP first");
        return session(newToken(u), u, course(Account.stored(u).getString("course_id")));
    }

    /** POST /api/guest/login: token "default", the first course and the app settings. */
    static JSONObject guest(Req r) throws Exception {
        return session("default", guest, seed.getJSONArray("courses").getJSONObject(0));
    }

    static JSONObject session(String token, JSONObject u, JSONObject course) throws Exception {
        return new JSONObject().put("token", token).put("user_id", String.valueOf(u.get("user_id"))).put("user_type", u.getString("user_type"))
                .put("course", brief(course)).put("settings", seed.getJSONObject("settings"));
    }

    /** GET /api/coursedetails/{course_id}?token=: the course's keys (not its subjects) and the user's type. */
    static JSONObject courseDetails(Req r) throws Exception {
        JSONObject u = r.user(), c = course(r.seg(2)), out = new JSONObject();
        for (Iterator<String> k = c.keys(); k.hasNext(); ) {
            String n = k.next();
            if (!n.equals("subjects")) out.put(n, c.get(n));
        }
        return new JSONObject().put("courses", out).put("user_type", u.getString("user_type")).put("paid_user", u.getString("paid_user"));
    }

    static JSONObject brief(JSONObject c) throws Exception {
        return new JSONObject().put("course_id", c.getString("course_id")).put("course_name", c.getString("course_name")).put("course_image", c.getString("course_image"));
    }
}
