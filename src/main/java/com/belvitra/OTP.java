/*
 * Verifies a one-time code: the screen takes the user id from its launch extras, and a tap on send
 * posts the typed code with that id to the verification endpoint. The outcome is shown only as a
 * toast.
 */
package com.belvitra;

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

public class OTP extends AppCompatActivity{
    RelatedColorBean relatedColorBean;
    EditText otp;
    Button send;
    /**
     * Read once from the launch extras, which must be present, and parsed to an int on every send.
     */
    String userId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.otp);
        relatedColorBean = new RelatedColorBean(this);
        userId = getIntent().getExtras().getString("userid");
        otp = (EditText)findViewById(R.id.otp);
        otp.setHint(getResources().getString(R.string.input_enter_otp));
        send = (Button)findViewById(R.id.send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendOtp();
            }
        });
    }

    public void sendOtp(){
        JSONObject jsonObject = new JSONObject();
        try {
            // Both values are sent as JSON numbers. Integer.parseInt accepts only optionally
            // signed decimal digits within int range; for anything else, such as an empty field,
            // the user is asked for the code and nothing is sent.
            jsonObject.put("otp",Integer.parseInt(otp.getText().toString()));
            jsonObject.put("user_id",Integer.parseInt(userId));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            Toast.makeText(this, R.string.input_enter_otp, Toast.LENGTH_LONG).show();
            return;
        }

        // Passing a body without naming a method makes Volley send this as a POST.
        JsonObjectRequest jsonObjectRequest  = new JsonObjectRequest("https://testprep.example/api/user/verifyOtp", jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The raw JSON reply is shown as it is; nothing else on the screen changes on
                // success or on failure.
                Toast.makeText(OTP.this, response.toString(), Toast.LENGTH_LONG).show();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(OTP.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Declares the body as JSON and marks the call as an XMLHttpRequest.
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type","application/json");
                headers.put("X-Requested-With","XMLHttpRequest");
                return headers;
            }
        };
        // Each tap shares the app's one queue.
        AppRequestQueue.get(getApplicationContext()).add(jsonObjectRequest);
    }
}
