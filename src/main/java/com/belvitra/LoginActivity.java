/*
 * Activity that signs a user in, either with email and password or as a guest. Both paths call
 * signIn with a different URL and body. On success, the token, user, course and theme settings
 * from the reply are written into RelatedColorBean, which the other screens read later.
 * MainActivity then opens and this screen finishes. On failure, a toast shows the server's message
 * when the reply has one.
 */
package com.belvitra;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.belvitra.Bean.RelatedColorBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's start and the target of every session reset: signs the user in, or enters as a
 * guest (token "default"), stores what the other screens read, then opens MainActivity.
 */
public class LoginActivity extends AppCompatActivity {
    /**
     * Created in onCreate and used in the response callback to store the session.
     */
    RelatedColorBean relatedColorBean;
    EditText email, password;
    Button login, guest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        relatedColorBean = new RelatedColorBean(this);
        email = (EditText) findViewById(R.id.email);
        password = (EditText) findViewById(R.id.password);
        login = (Button) findViewById(R.id.login);
        guest = (Button) findViewById(R.id.guest);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("email", email.getText().toString());
                    jsonObject.put("password", password.getText().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Fields are sent as typed, without trimming or empty checks; the server decides
                // validity.
                signIn("https://testprep.example/api/user/login", jsonObject);
            }
        });
        guest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A guest sign-in sends an empty JSON object, so only the URL tells the two
                // requests apart.
                signIn("https://testprep.example/api/guest/login", new JSONObject());
            }
        });
    }

    /**
     * Posts the body, because Volley sends a POST for a non-null body. It expects one reply shape
     * for both user and guest sign-in.
     */
    private void signIn(String url, JSONObject body) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, body, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Both nested objects are fetched before anything is stored. A reply missing
                    // either one fails without touching the stored session.
                    JSONObject course = response.getJSONObject("course");
                    JSONObject settings = response.getJSONObject("settings");
                    // Values are stored one by one. A key missing later on throws after the
                    // earlier values are saved, and MainActivity is not opened.
                    relatedColorBean.setUsertoken(response.getString("token"));
                    relatedColorBean.setUser_id(response.getString("user_id"));
                    relatedColorBean.setUser_type(response.getString("user_type"));
                    relatedColorBean.setCourseId(course.getString("course_id"));
                    relatedColorBean.setCoursename(course.getString("course_name"));
                    relatedColorBean.setCourse_image(course.getString("course_image"));
                    relatedColorBean.setButtonPrimaryColor(settings.getString("ButtonPrimaryColor"));
                    relatedColorBean.setButtonSecondaryColor(settings.getString("ButtonSecondaryColor"));
                    relatedColorBean.setButtonOtherColor(settings.getString("ButtonOtherColor"));
                    relatedColorBean.setStatusBarColor(settings.getString("StatusBarColor"));
                    relatedColorBean.setToolbarBgColor(settings.getString("ToolbarBgColor"));
                    relatedColorBean.setTextPrimaryColor(settings.getString("TextPrimaryColor"));
                    relatedColorBean.setFonticonPrimaryColor(settings.getString("FonticonPrimaryColor"));
                    relatedColorBean.setFonticonSecondaryColor(settings.getString("FonticonSecondaryColor"));
                    relatedColorBean.setFlagiconColor(settings.getString("FlagiconColor"));
                    relatedColorBean.setAbuseiconColor(settings.getString("AbuseiconColor"));
                    relatedColorBean.setFaq(settings.getString("faq"));
                    relatedColorBean.setGuest_no_of_tests_to_unlock(settings.getString("guest_no_of_tests_to_unlock"));
                    relatedColorBean.setLogin_no_of_tests_to_unlock(settings.getString("login_no_of_tests_to_unlock"));
                    relatedColorBean.setReward_ad_enable(settings.getString("reward_ad_enable"));
                    // This runs only if every key is present. finish() removes the login screen so
                    // Back does not return to it.
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(LoginActivity.this, serverMessage(error), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                // These replace Volley's default headers for this request. Both are sent on user
                // and guest sign-in.
                headers.put("Content-Type", "application/json");
                headers.put("X-Requested-With", "XMLHttpRequest");
                return headers;
            }
        };
        // The queue is looked up with the application context rather than the activity.
        AppRequestQueue.get(getApplicationContext()).add(jsonObjectRequest);
    }

    /** The "message" of the server's error reply, else Volley's own. */
    static String serverMessage(VolleyError error) {
        // networkResponse is null when no HTTP reply arrived, such as on a timeout or with no
        // connection. In that case the parse is skipped.
        NetworkResponse response = error.networkResponse;
        if (response != null && response.data != null) {
            try {
                // The bytes are decoded with the platform default charset. For example, a reply
                // body of {"message":"Invalid credentials"} returns "Invalid credentials".
                return new JSONObject(new String(response.data)).getString("message");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Used when the body is missing, is not JSON, or has no "message". Volley's message may be
        // null.
        return error.getMessage();
    }
}
