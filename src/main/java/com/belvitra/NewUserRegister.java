/*
 * Sends the registration form, together with the course id stored in RelatedColorBean, as one JSON
 * body, then moves to OTP. On success the response's user_id travels to OTP as the "userid" extra
 * and this screen finishes, so Back does not return to the form. On failure, the text from
 * LoginActivity.serverMessage is shown as a long toast. The fields are sent exactly as typed,
 * empty strings included.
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
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.belvitra.Bean.RelatedColorBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registration, opened by the guest "register" prompts: creates the account in the current course,
 * then opens OTP with the new user's id to verify the code the server sent.
 */
public class NewUserRegister extends AppCompatActivity {
    /**
     * Created in onCreate and read in register() for the course id, so register() must not run
     * before onCreate.
     */
    RelatedColorBean relatedColorBean;
    EditText name, email, mobile, password;
    Button register;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register);
        relatedColorBean = new RelatedColorBean(this);
        name = (EditText) findViewById(R.id.name);
        email = (EditText) findViewById(R.id.email);
        mobile = (EditText) findViewById(R.id.mobile);
        password = (EditText) findViewById(R.id.password);
        register = (Button) findViewById(R.id.register);
        // Each tap calls register() and queues a request of its own.
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
    }

    public void register() {
        JSONObject jsonObject = new JSONObject();
        // JSONObject.put throws only for a null key or a non-finite number, so with these string
        // values the catch is not reached in practice.
        try {
            jsonObject.put("first_name", name.getText().toString());
            jsonObject.put("email", email.getText().toString());
            jsonObject.put("mobile", mobile.getText().toString());
            jsonObject.put("password", password.getText().toString());
            jsonObject.put("course_id", relatedColorBean.getCourseId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Volley's JsonObjectRequest picks POST when the body is non-null and GET when it is null,
        // so this request is a POST.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest("https://testprep.example/api/user/register", jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Intent intent = new Intent(NewUserRegister.this, OTP.class);
                    // getString throws when "user_id" is missing. The catch then skips the
                    // navigation and the user stays on the form.
                    intent.putExtra("userid", response.getString("user_id"));
                    startActivity(intent);
                    // Runs only after OTP has been started, which takes the form off the back
                    // stack.
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(NewUserRegister.this, LoginActivity.serverMessage(error), Toast.LENGTH_LONG).show();
            }
        }) {
            // These headers are sent alongside the JSON content type that Volley already declares
            // for the body.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("X-Requested-With", "XMLHttpRequest");
                return headers;
            }
        };
        // The application context keeps the queue from holding a reference to this activity.
        AppRequestQueue.get(getApplicationContext()).add(jsonObjectRequest);
    }
}
