// Backend stand-in, issue 2: sign-in, guest entry and the course home.
package backend;

import static backend.Backend.*;

import java.util.Iterator;
import org.json.JSONObject;

class Start {
    /** POST /api/user/login {"email","password"}: a new token, the user, the user's course and the app settings. */
    static JSONObject login(Req r) throws Exception {
        String email = r.body().optString("email").trim().toLowerCase(), pw = r.body().optString("password");
        if (email.isEmpty() || pw.isEmpty()) throw new Fail(422, "Email and password are required");
        JSONObject u = find(seed.getJSONArray("users"), "email", email);
        if (u == null || !u.getString("password").equals(pw)) throw new Fail(401, "Invalid email or password");
        JSONObject o = new JSONObject().put("token", newToken(u)).put("user_id", String.valueOf(u.get("user_id")));
        for (String k : new String[] {"first_name", "last_name", "email", "mobile", "user_type", "paid_user"}) o.put(k, u.getString(k));
        return o.put("course", brief(course(u.getString("course_id")))).put("settings", seed.getJSONObject("settings"));
    }

    /** POST /api/guest/login {"course_id"?}: token "default", the course (default the first) and the app settings. */
    static JSONObject guest(Req r) throws Exception {
        String id = r.body().optString("course_id");
        JSONObject c = id.isEmpty() ? seed.getJSONArray("courses").getJSONObject(0) : course(id);
        return new JSONObject().put("token", "default").put("user_id", "").put("user_type", guest.getString("user_type"))
                .put("paid_user", guest.getString("paid_user")).put("course", brief(c)).put("settings", seed.getJSONObject("settings"));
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

    /** GET /api/course/subject?course_id=&token=: the course's subjects. */
    static JSONObject subjects(Req r) throws Exception {
        r.user();
        return new JSONObject().put("subjects", course(r.query("course_id")).getJSONArray("subjects"));
    }

    static JSONObject brief(JSONObject c) throws Exception {
        return new JSONObject().put("course_id", c.getString("course_id")).put("course_name", c.getString("course_name")).put("course_image", c.getString("course_image"));
    }
}
