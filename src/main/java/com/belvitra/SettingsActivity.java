/*
 * Builds the quiz settings screen as a Fragment with three switches (sound, repetitive, time
 * based), spinners for total time, question count, time per question and course, and Save and
 * Cancel buttons. Values are read from and written to a RelatedColorBean, and a user token equal
 * to "default" selects the guest path throughout. On creation getcourses fetches the course list
 * and, for signed-in users, chains getusersettings to set the course and switches from the server.
 * Save either posts the choices through usersettings, which then calls loged_notifications and
 * opens HomeActivity, or for guests stores them locally and may post the push token through
 * guest_notifications. Server replies of 400 lead to invalidToken and 401 to logout.
 */
package com.belvitra;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.belvitra.Bean.RelatedColorBean;
import com.belvitra.Bean.course;
import com.belvitra.Bean.usersettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingsActivity extends Fragment {
    /**
     * Switch states are read when Save is pressed. For signed-in users they are first set from the
     * server by getusersettings, and for guests from the G_ flags in onCreateView.
     */
    Switch sound;
    Switch repet;
    Switch timebased;
    /**
     * These numbers are both what the spinner shows and what gets stored, in the form that
     * Instructions_page and the test runner read from the same keys. Their first two characters
     * are also read as the number sent to the server.
     */
    String[] timing = {"10", "20", "30", "40", "50", "60"};
    /**
     * Entries are shown and stored exactly as written. getPosition in onCreateView restores a
     * saved value only when it equals one of these, and usersettings sends the first two
     * characters, so each entry must stay a two-digit number.
     */
    String[] questions = {"10", "20", "30", "40", "50", "60"};
    /**
     * Choices for the time per question spinner. The selected entry is sent whole as
     * time_per_questions and stored through setTimebase or setG_timebase, so a saved value must
     * match an entry to be restored.
     */
    String[] timebase_timeper_ = {"1", "2", "3", "4","5"};
    Spinner questionspinner;
    Spinner timespinner;
    Spinner timebased_spinner;
    Spinner coursespinner;
    /**
     * The adapters are kept in fields so onCreateView can look up a saved value's position in the
     * same list the spinner shows.
     */
    ArrayAdapter timespinn_adapter;
    ArrayAdapter questtionadapter;
    ArrayAdapter timebasedaddapter;
    Button save;
    Button cancel;
    TextView time_per_quest;
    /**
     * Written by getcourses and getusersettings before they build their requests. The other
     * request methods use a local URL instead.
     */
    String URL;
    /**
     * Reassigned from AppRequestQueue.get by several request methods before each add.
     */
    RequestQueue requestQueue;
    /**
     * Holds the theme colours, the user token and every saved setting this screen reads or writes.
     * It is created anew each time onCreateView runs.
     */
    RelatedColorBean relatedColorBean;
    TextView settingtitile;
    TextView timetxt;
    TextView repettxt;
    /**
     * Container that every branch of the time-based switch listener and of the getusersettings
     * reply sets to GONE.
     */
    RelativeLayout tiba;
    /**
     * Identifies the READ_PHONE_STATE request made from Save, so onRequestPermissionsResult can
     * recognise its answer.
     */
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;
    private AdView mAdView;
    /**
     * Only one of dialog and dialogp is created, chosen by API level in onCreateView. Each request
     * method shows and dismisses the matching one behind the same API check, so all these checks
     * must stay alike.
     */
    ProgressDialog dialogp;
    Dialog dialog;
    /**
     * Filled by getcourses in the same order as the course spinner's entries, so a spinner
     * position indexes straight into this list. It is null until the first course response
     * arrives.
     */
    List<course> courses;

    /**
     * Inflates the layout, applies the colours, restores saved values into the switches and
     * spinners and wires the listeners. Courses are requested before the rest is built, so all of
     * their handling happens later, in the response.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        RelativeLayout v = (RelativeLayout) inflater.inflate(R.layout.settings,
                container, false);
        // Every later read and write on this screen goes through this instance, built from the
        // activity.
        relatedColorBean = new RelatedColorBean(getActivity());
        getActivity().setTitle(getResources().getString(R.string.app_name));
        mAdView = (AdView) v.findViewById(R.id.adView);
        // Loads a banner into the AdView found just above, so mAdView must be assigned before
        // Adview runs.
        Adview();
        // On Lollipop and later a transparent custom dialog serves as the busy indicator,
        // otherwise a ProgressDialog. Both are cancelable, so the user can dismiss either one with
        // back while a request is still running.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            try {
                dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custom_progress_dialog);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCancelable(true);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            dialogp = new ProgressDialog(getActivity());
            dialogp.setCancelable(true);
            dialogp.setMessage("Please wait ...");
            dialogp.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialogp.setProgress(0);
            dialogp.setMax(100);

        }
        // This starts the course request while the view is still being built. Its response finds
        // spinner_course through the activity, not through v, so the fragment must already be
        // attached by the time the reply arrives. For signed-in users it then chains
        // getusersettings, which needs courses and coursespinner to be set.
        getcourses();
        // Clearing the translucent flag and asking the window to draw system bar backgrounds is
        // needed for setStatusBarColor below to show.
        final Window window = getActivity().getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                // An unparsable colour string makes Color.parseColor throw, and this catch absorbs
                // that so the screen still opens.
                window.setStatusBarColor(Color.parseColor("" + relatedColorBean.getStatusBarColor().toString()));
            }
            catch ( Exception e){
                e.printStackTrace();
            }
        }

        //Setting the text view colors
        TextView txt_course = (TextView)v.findViewById(R.id.course);
        TextView txt_time = (TextView)v.findViewById(R.id.total_time);
        TextView txt_questions = (TextView)v.findViewById(R.id.questions);
        TextView txt_sound = (TextView)v.findViewById(R.id.soundtitle);
        // The four section titles all take the primary button colour from relatedColorBean.
        txt_course.setTextColor(Color.parseColor("" + relatedColorBean.getButtonPrimaryColor().toString()));
        txt_time.setTextColor(Color.parseColor("" + relatedColorBean.getButtonPrimaryColor().toString()));
        txt_questions.setTextColor(Color.parseColor("" + relatedColorBean.getButtonPrimaryColor().toString()));
        txt_sound.setTextColor(Color.parseColor("" + relatedColorBean.getButtonPrimaryColor().toString()));

        sound = (Switch) v.findViewById(R.id.sound);
        repet = (Switch) v.findViewById(R.id.repetitive);

        timebased = (Switch) v.findViewById(R.id.timebased);
        timespinner = (Spinner) v.findViewById(R.id.spinner_time);
        time_per_quest = (TextView) v.findViewById(R.id.timeperques);
        questionspinner = (Spinner) v.findViewById(R.id.spinner_questions);
        timebased_spinner = (Spinner) v.findViewById(R.id.seekBar);
        settingtitile = (TextView) v.findViewById(R.id.sett);
        tiba = (RelativeLayout) v.findViewById(R.id.tiba);
        settingtitile.setTextColor(Color.parseColor("" + relatedColorBean.getButtonSecondaryColor().toString()));


        // Only guests have their switches restored here from the G_ flags. For signed-in users the
        // switches keep their layout state until getusersettings answers.
        if (relatedColorBean.getUsertoken().equalsIgnoreCase("default")) {
            sound.setChecked(relatedColorBean.isG_swt_sound());
            repet.setChecked(relatedColorBean.isG_swt_repetitive());
            timebased.setChecked(relatedColorBean.isG_swt_timebase());
        }
        final MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.sound_1);
        // Tapping the sound switch stores the new state as the sound toggle and, when it is now
        // on, plays the click at once as a preview. Each play creates its own MediaPlayer and
        // releases it on completion.
        sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (sound.isChecked()) {
                    relatedColorBean.setToggle_sound(true);
                } else {
                    relatedColorBean.setToggle_sound(false);
                }
                if (relatedColorBean.isToggle_sound()) {
                    final MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.sound_1);
                    mp.start();
                    mp.setOnCompletionListener(MediaPlayer::release);
                }

            }
        });

        // The selection is read only when Save is pressed, so this listener and the other empty
        // spinner listeners do nothing.
        timespinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {


            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        // The adapter shows the timing entries themselves, so getSelectedItem later returns the
        // same string that gets saved.
        timespinn_adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, timing);

        timespinn_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        timespinner.setAdapter(timespinn_adapter);

        // Signed-in users restore from Settings_total_time and guests from G_ttltime. An empty
        // stored string leaves the spinner on its first entry.
        if (!relatedColorBean.getUsertoken().equalsIgnoreCase("default")) {
            if (!relatedColorBean.getSettings_total_time().equalsIgnoreCase("")) {
                // getPosition matches the whole entry, so the stored value must equal one of the
                // timing entries exactly, for example "20". Save stores
                // getSelectedItem().toString(), which keeps the two in step.
                int spinnerPosition = timespinn_adapter.getPosition(relatedColorBean.getSettings_total_time());
                timespinner.setSelection(spinnerPosition);

            }
        } else if (!relatedColorBean.getG_ttltime().equalsIgnoreCase("")) {
            // Example: a G_ttltime of "40" gives position 3, so the fourth entry is shown.
            int spinnerPosition = timespinn_adapter.getPosition(relatedColorBean.getG_ttltime());
            timespinner.setSelection(spinnerPosition);
        }

        questionspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        questtionadapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, questions);

        questtionadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        questionspinner.setAdapter(questtionadapter);

        // The question count follows the same split: Numofques for signed-in users, G_numofques
        // for guests.
        if (!relatedColorBean.getUsertoken().equalsIgnoreCase("default")) {
            if (!relatedColorBean.getNumofques().equalsIgnoreCase("")) {
                int spinnerPosition = questtionadapter.getPosition(relatedColorBean.getNumofques());
                questionspinner.setSelection(spinnerPosition);

            }
        } else if (!relatedColorBean.getG_numofques().equalsIgnoreCase("")) {
            int spinnerPosition = questtionadapter.getPosition(relatedColorBean.getG_numofques());
            questionspinner.setSelection(spinnerPosition);
        }

        timebasedaddapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, timebase_timeper_);

        timebasedaddapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        timebased_spinner.setAdapter(timebasedaddapter);

        // Signed-in users restore Timebase and guests G_timebase. A guest save also writes
        // Timebase when time based is on, so both keys may hold the guest's choice.
        if (!relatedColorBean.getUsertoken().equalsIgnoreCase("default")) {
            if (!relatedColorBean.getTimebase().equalsIgnoreCase("")) {
                int spinnerPosition = timebasedaddapter.getPosition(relatedColorBean.getTimebase());
                timebased_spinner.setSelection(spinnerPosition);

            }
        } else if (!relatedColorBean.getG_timebase().equalsIgnoreCase("")) {
            int spinnerPosition = timebasedaddapter.getPosition(relatedColorBean.getG_timebase());
            timebased_spinner.setSelection(spinnerPosition);
        }

        timebased_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        // Fires on every checked change, including changes made in code by getusersettings, so a
        // server reply can also rewrite Switch_timebase and reset time_required.
        timebased.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only signed-in users write Switch_timebase (the key Instructions_page reads) and
                // reset time_required. Guests only update the G_ flag. Both paths hide tiba.
                if (!relatedColorBean.getUsertoken().equalsIgnoreCase("default")) {
                    relatedColorBean.setSwitch_timebase(isChecked);
                    if (isChecked) {
                        tiba.setVisibility(View.GONE);
                    } else {
                        tiba.setVisibility(View.GONE);
                        // Turning timing off for a signed-in user also zeroes time_required.
                        relatedColorBean.setTime_required(0);

                    }

                } else {
                    relatedColorBean.setG_swt_timebase(isChecked);
                    if (isChecked) {
                        tiba.setVisibility(View.GONE);
                    } else {
                        tiba.setVisibility(View.GONE);

                    }

                }
            }
        });
        // Save and Cancel take their background tints from the primary and secondary colours
        // through setButtonTint, which picks the tint call by API level.
        save = (Button) v.findViewById(R.id.save);

        cancel = (Button) v.findViewById(R.id.cancel);

        setButtonTint(save, ColorStateList.valueOf(Color.parseColor(relatedColorBean.getButtonPrimaryColor().toString())));
        setButtonTint(cancel, ColorStateList.valueOf(Color.parseColor(relatedColorBean.getButtonSecondaryColor().toString())));
        save.setTextColor(Color.parseColor("" + relatedColorBean.getTextPrimaryColor().toString()));
        // Save plays the click when sound is on and then needs the connection check to pass.
        // Signed-in users go on to usersettings, and guests are saved right here. Without a
        // connection nothing is stored and a red snackbar is shown instead.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                if (relatedColorBean.isToggle_sound()) {
                    final MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.sound_1);
                    mp.start();
                    mp.setOnCompletionListener(MediaPlayer::release);
                }
                // InternetConnet.InternetConnection.checkConnection gates both paths, so neither
                // the server save nor the guest save runs offline.
                if (InternetConnet.InternetConnection.checkConnection(getActivity())) {
                    if (!relatedColorBean.getUsertoken().equalsIgnoreCase("default")) {
                        usersettings();
                    } else {
                        // Guests keep the spinner entries locally. These are the G_ values that
                        // onCreateView restores through getPosition.
                        relatedColorBean.setG_numofques(questionspinner.getSelectedItem().toString());
                        relatedColorBean.setG_ttltime(timespinner.getSelectedItem().toString());
                        relatedColorBean.setG_timebase(timebased_spinner.getSelectedItem().toString());


                        // When time based is on, the guest's choice is also written to Timebase,
                        // the key the signed-in path uses.
                        if (timebased.isChecked()) {
                            relatedColorBean.setTimebase(timebased_spinner.getSelectedItem().toString());
                        }
                        // The three G_ switch flags are stored as booleans, in the form
                        // onCreateView restores for guests.
                        if (sound.isChecked()) {
                            relatedColorBean.setG_swt_sound(true);

                        } else {
                            relatedColorBean.setG_swt_sound(false);

                        }
                        if (repet.isChecked()) {
                            relatedColorBean.setG_swt_repetitive(true);
                        } else {
                            relatedColorBean.setG_swt_repetitive(false);
                        }
                        if (timebased.isChecked()) {
                            relatedColorBean.setG_swt_timebase(true);

                        } else {
                            relatedColorBean.setG_swt_timebase(false);

                        }

                        // On a save without READ_PHONE_STATE granted, the click only asks for it
                        // and guest_notifications does not run. onRequestPermissionsResult only
                        // logs, so the token is posted on a later save once the permission is
                        // granted.
                        if (ContextCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.READ_PHONE_STATE)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[]{Manifest.permission.READ_PHONE_STATE},
                                    REQUEST_PERMISSIONS_REQUEST_CODE);
                        } else {
                            // Posts the push token. On success it is that request's response, not
                            // this click, that replaces the screen with HomeActivity.
                            guest_notifications(relatedColorBean.getPush_token());
                        }
                    }
                } else {
                    // v here is the inflated layout captured from onCreateView, because this
                    // click's own parameter is named button. R.id.ho must therefore be inside that
                    // layout.
                    RelativeLayout coordinatorLayout = (RelativeLayout) v.findViewById(R.id.ho);
                    Snackbar snackbar = Snackbar.make(coordinatorLayout, "Sorry! Not connected to internet" + "", Snackbar.LENGTH_LONG);
                    View view = snackbar.getView();
                    TextView txtv = (TextView) view.findViewById(R.id.snackbar_text);
                    txtv.setTextColor(Color.RED);
                    snackbar.show();

                }
            }
        });
        // Cancel leaves without sending anything. The switch listeners have already written the
        // sound toggle and the time-based flag, but spinner choices are dropped.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (relatedColorBean.isToggle_sound()) {
                    final MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.sound_1);
                    mp.start();
                    mp.setOnCompletionListener(MediaPlayer::release);
                }
                // Replaces content_frame with a new HomeActivity fragment without adding to the
                // back stack, so back does not return to this screen.
                HomeActivity home = new HomeActivity();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, home);
                transaction.commit();

            }
        });

        return v;
    }

    /**
     * Posts the chosen course id and a device id to the guest updatecourse endpoint, with the user
     * token in the query. The progress dialog stays up until an answer arrives, and success opens
     * HomeActivity.
     */
    private void guestsettings() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("course_id", relatedColorBean.getCourseId());
            String device_id = UniqueDeviceID.getUniqueId(getActivity());
            // An empty device id is sent as a single space, so the uuid key is present in both
            // branches.
            if (!device_id.equalsIgnoreCase("")) {
                jsonObject.put("uuid", device_id);
            } else {
                device_id = " ";
                jsonObject.put("uuid", device_id);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            dialogp.show();
        }
        String URL = "https://quizapp.example/api/guest/updatecourse?token=" + relatedColorBean.getUsertoken();
        RequestQueue requestQueue = AppRequestQueue.get(getActivity().getApplicationContext());
        // When a body is given and no method is set, Volley's JsonObjectRequest sends a POST.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(URL, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    dialogp.dismiss();
                }
                // Once the user has left this screen there is nothing to go on from.
                if (getActivity() == null) return;
                HomeActivity home = new HomeActivity();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, home);
                transaction.commit();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    dialogp.dismiss();
                }
                NetworkResponse response = error.networkResponse;
                // Status codes are acted on only when the server actually replied with a body. 400
                // clears the session and opens login, and 401 shows the session-expired dialog.
                // Any other status, such as a server error, and a timeout or no connection (which
                // leave networkResponse null) only show the toast.
                if (response != null && response.data != null) {
                    // 400 runs invalidToken and breaks. 401 runs logout as the last case, so
                    // nothing falls through after it.
                    switch (response.statusCode) {
                        case 400:
                            invalidToken();
                            break;
                        case 401: logout();
                    }
                }
                // The toast runs for every error, after any status handling above, and shows
                // Volley's error message.
                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            // Each request on this screen sends the same two headers. The JSON content type
            // matches the body built above.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("X-Requested-With", "XMLHttpRequest");
                return headers;
            }
        };
        requestQueue.add(jsonObjectRequest);

    }

    /**
     * Builds the guest token body from the push token, the address as geolocation, the device id,
     * the course id and the app's package name, then posts it. Success opens HomeActivity, and the
     * error listener takes no action for any status.
     */
    private void guest_notifications(String push_token) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("push_notification_token", push_token);
            // The address is compared with the literal text "null", and in that case a single
            // space is sent instead.
            if (!relatedColorBean.getFull_address().equalsIgnoreCase("null")) {
                jsonObject.put("geolocation", relatedColorBean.getFull_address());
            } else {
                jsonObject.put("geolocation", " ");
            }
            String device_id = UniqueDeviceID.getUniqueId(getActivity());
            if (!device_id.equalsIgnoreCase("")) {
                jsonObject.put("uuid", device_id);
            } else {
                device_id = " ";
                jsonObject.put("uuid", device_id);
            }
            jsonObject.put("course_id", relatedColorBean.getCourseId());
            // app_id is this app's package name, read from the application context.
            jsonObject.put("app_id", getActivity().getApplicationContext().getPackageName());

        } catch (Exception e) {
            e.printStackTrace();
        }

        String URL = "https://quizapp.example/api/guest/tokens";

        // Each call shares the app's one queue.
        requestQueue = AppRequestQueue.get(getActivity());
        // No progress dialog is shown for this request, unlike the settings and course requests.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, URL, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // getActivity is null once the fragment is detached, and there would then be no
                // fragment manager to begin the transaction.
                if (getActivity() == null) return;
                HomeActivity home = new HomeActivity();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, home);
                transaction.commit();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // networkResponse is null for timeouts and lost connections, so only replies with
                // a body reach the switch, whose default case does nothing.
                NetworkResponse response = error.networkResponse;
                if (response != null && response.data != null) {
                    switch (response.statusCode) {
                        default:
                            break;
                    }
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("X-Requested-With", "XMLHttpRequest");

                return headers;
            }
        };
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Logs the outcome for REQUEST_PERMISSIONS_REQUEST_CODE. An empty grantResults array means the
     * request was interrupted before the user answered.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        Log.i(VolleyLog.TAG, "onRequestPermissionResult");
        if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE) {
            if (grantResults.length <= 0) {
                Log.i(VolleyLog.TAG, "User interaction was cancelled.");
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.i(VolleyLog.TAG, "Permission granted, updates requested, starting location updates");
            }
        }
    }

    /**
     * Fetches the signed-in user's settings and applies them to the course spinner and the three
     * switches. It is only started from the getcourses response, because it reads courses and
     * coursespinner.
     */
    private void getusersettings() {
        requestQueue = AppRequestQueue.get(getActivity());

        // The token goes in the query string. The GET has no body, so null is passed as the JSON
        // request.
        URL = "https://quizapp.example/api/getusersettings?token=" + relatedColorBean.getUsertoken();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            dialogp.show();
        }
        JsonObjectRequest jsonObjIReq = new JsonObjectRequest(Request.Method.GET, URL, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            dialogp.dismiss();
                        }
                        try {
                            // Each getString throws when its key is missing, which jumps to the
                            // catch and skips every step after it, leaving the switches as they
                            // were.
                            JSONObject resobj = response.getJSONObject("Settings");
                            usersettings sts = new usersettings();
                            sts.setUser_id(resobj.getString("user_id"));
                            sts.setCourse_id(resobj.getString("course_id"));
                            sts.setSound_enabled(resobj.getString("sound_enabled"));
                            sts.setRepititive(resobj.getString("repititive"));
                            sts.setTime_based(resobj.getString("time_based"));
                            sts.setTime_per_questions(resobj.getString("time_per_questions"));
                            sts.setDefault_no_of_questions(resobj.getString("default_no_of_questions"));
                            sts.setDefault_duartion(resobj.getString("default_duartion"));
                            // A probe course built from the stored course name and the server's
                            // course id is looked up with indexOf, which uses course's equals. A
                            // result of -1 leaves the spinner on the selection getcourses made.
                            course c = new course();
                            c.setCourse_name(relatedColorBean.getCoursename());
                            c.setCourse_id(sts.getCourse_id());
                            int pos = courses.indexOf(c);
                            if (pos != -1)
                                coursespinner.setSelection(pos);


                            // Flags arrive as strings and only "1" counts as on. For example, both
                            // "0" and "true" uncheck the switch.
                            if (resobj.getString("sound_enabled").equalsIgnoreCase("1")) {
                                sound.setChecked(true);

                            } else {
                                sound.setChecked(false);
                            }
                            if (resobj.getString("repititive").equalsIgnoreCase("1")) {
                                repet.setChecked(true);

                            } else {
                                repet.setChecked(false);
                            }
                            // Setting timebased here fires its change listener when the state
                            // differs, and that listener also writes Switch_timebase.
                            if (resobj.getString("time_based").equalsIgnoreCase("1")) {
                                timebased.setChecked(true);
                                tiba.setVisibility(View.GONE);

                            } else {
                                timebased.setChecked(false);
                                tiba.setVisibility(View.GONE);

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    dialogp.dismiss();
                }
                // Errors are handled as in the other requests: 400 clears the session and 401
                // shows the expiry dialog. Errors without a server reply are only logged.
                NetworkResponse response = error.networkResponse;
                if (response != null && response.data != null) {
                    switch (response.statusCode) {
                        case 400:
                            invalidToken();
                            break;
                        case 401: logout();
                    }
                }
                Log.e("Volley", "Error");
            }
        }) {
            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("X-Requested-With", "XMLHttpRequest");
                return headers;
            }
        };
        requestQueue.add(jsonObjIReq);
    }

    /**
     * Posts the push token with the course id and package name for a signed-in user. Both
     * listeners leave the result unused, and the screen change in usersettings does not wait for
     * this request.
     */
    private void loged_notifications(String push_token) {
        String URL = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("push_notification_token", push_token);
            jsonObject.put("course_id", relatedColorBean.getCourseId());
            jsonObject.put("app_id", getActivity().getApplicationContext().getPackageName());

        } catch (Exception e) {
            e.printStackTrace();
        }
        URL = "https://quizapp.example/api/pushnotificationtoken?token=" + relatedColorBean.getUsertoken();
        requestQueue = AppRequestQueue.get(getActivity());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, URL, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse response = error.networkResponse;
                if (response != null && response.data != null) {
                    switch (response.statusCode) {
                        default:
                            break;
                    }
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("X-Requested-With", "XMLHttpRequest");

                return headers;
            }

        };
        requestQueue.add(jsonObjectRequest);

    }

    /**
     * Sends the signed-in user's choices and, on success, stores them in relatedColorBean, posts
     * the push token and opens HomeActivity. Switches are sent as 1 or 0.
     */
    private void usersettings() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("course_id", relatedColorBean.getCourseId());
            if (sound.isChecked()) {
                jsonObject.put("sound_enabled", 1);
            } else {
                jsonObject.put("sound_enabled", 0);
            }
            if (repet.isChecked()) {
                jsonObject.put("repititive", 1);
            } else {
                jsonObject.put("repititive", 0);
            }
            if (timebased.isChecked()) {
                jsonObject.put("time_based", 1);
            } else {
                jsonObject.put("time_based", 0);
            }
            // The first two characters of the entry are sent as the number, so "30" goes out as
            // "30". This relies on every entry in timing being a two-digit number; an entry like
            // "100" would send "10".
            jsonObject.put("total_time", timespinner.getSelectedItem().toString().substring(0, 2));
            // The question count is taken the same way, so "40" is sent as "40". The
            // questions array must keep two-digit leading numbers for this to hold.
            jsonObject.put("no_of_questions", questionspinner.getSelectedItem().toString().substring(0, 2));
            // Without timing, time_per_questions is left out of the body entirely rather than sent
            // as zero.
            if (timebased.isChecked()) {
                jsonObject.put("time_per_questions", timebased_spinner.getSelectedItem().toString());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            dialogp.show();
        }
        // The body makes Volley send this as a POST to the settings endpoint, with the token in
        // the query.
        String URL = "https://quizapp.example/api/usersettings?token=" + relatedColorBean.getUsertoken();
        RequestQueue requestQueue = AppRequestQueue.get(getActivity().getApplicationContext());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(URL, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    dialogp.dismiss();
                }
                try {
                    // The reply's Settings object is read back, so the stored switch flags follow
                    // what the server saved, not only what the switches on screen show.
                    JSONObject resobj = response.getJSONObject("Settings");
                    usersettings sts = new usersettings();
                    sts.setSound_enabled(resobj.getString("sound_enabled"));
                    sts.setRepititive(resobj.getString("repititive"));
                    sts.setTime_based(resobj.getString("time_based"));
                    // The flags are compared as the string "1", as getusersettings reads them. A
                    // missing key throws, and the remaining switch setters are skipped. The
                    // spinner values stored below still run, because they sit outside this try.
                    relatedColorBean.setSwitch_sound(resobj.getString("sound_enabled").equalsIgnoreCase("1"));
                    relatedColorBean.setSwitch_repetitive(resobj.getString("repititive").equalsIgnoreCase("1"));
                    relatedColorBean.setSwitch_timebase(resobj.getString("time_based").equalsIgnoreCase("1"));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The spinner entries are stored here, which is the form the getPosition calls
                // in onCreateView read back.
                relatedColorBean.setSettings_total_time(timespinner.getSelectedItem().toString());
                relatedColorBean.setNumofques(questionspinner.getSelectedItem().toString());
                // Timebase keeps its previous value when time based is off.
                if (timebased.isChecked()) {
                    relatedColorBean.setTimebase(timebased_spinner.getSelectedItem().toString());
                }
                // Once the user has left this screen there is nothing to go on from.
                if (getActivity() == null) return;
                // The push token post starts here, after the getActivity check, and HomeActivity
                // replaces this screen without waiting for it.
                loged_notifications(relatedColorBean.getPush_token());

                HomeActivity home = new HomeActivity();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, home);
                transaction.commit();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    dialogp.dismiss();
                }
                NetworkResponse response = error.networkResponse;
                if (response != null && response.data != null) {
                    switch (response.statusCode) {
                        case 400:
                            invalidToken();
                            break;
                        case 401: logout();
                    }
                }
                // The toast follows any status handling above and shows Volley's error message.
                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("X-Requested-With", "XMLHttpRequest");
                return headers;
            }
        };
        requestQueue.add(jsonObjectRequest);

    }

    /**
     * Shows the progress dialog and fetches the course list with the user token. On success it
     * fills courses and the course spinner, restores the stored course by name, then starts
     * getusersettings for signed-in users.
     */
    private void getcourses() {
        requestQueue = AppRequestQueue.get(getActivity());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            dialogp.show();
        }
        URL = "https://quizapp.example/api/course?token=" + relatedColorBean.getUsertoken();

        JsonObjectRequest jsonObjIReq = new JsonObjectRequest(Request.Method.GET, URL, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            dialogp.dismiss();
                        }
                        try {
                            // A missing key throws inside this try. That leaves courses partly
                            // filled and skips both the spinner setup and getusersettings.
                            JSONArray jsonArray = response.getJSONArray("courses");
                            courses = new ArrayList<course>();

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonobject = jsonArray.getJSONObject(i);
                                course c = new course();
                                c.setCourse_id(jsonobject.getString("course_id"));
                                c.setCourse_name(jsonobject.getString("course_name"));
                                c.setCourse_image(jsonobject.getString("course_image"));
                                c.setIs_enable_question_bank(jsonobject.getString("is_enable_question_bank"));
                                courses.add(c);
                            }
                            // values holds only the names, index for index with courses, so
                            // spinner position p names courses.get(p).
                            String[] values = new String[courses.size()];
                            for (int i = 0; i < values.length; i++) {

                                values[i] = courses.get(i).getCourse_name();
                            }

                            // A new course adapter is built on each response, replacing any
                            // earlier one on the spinner.
                            ArrayAdapter courses_adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, values);

                            courses_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                            // getActivity returns null once the fragment is detached, and the
                            // lookup then throws into the catch below.
                            coursespinner = (Spinner) getActivity().findViewById(R.id.spinner_course);
                            coursespinner.setAdapter(courses_adapter);

                            // Restores the course by name. For example, if the stored name matches
                            // the third entry, getPosition returns 2 and that entry is selected.
                            if (!relatedColorBean.getCoursename().equalsIgnoreCase("")) {
                                int spinnerPosition = courses_adapter.getPosition(relatedColorBean.getCoursename());
                                coursespinner.setSelection(spinnerPosition);

                            }
                            // The listener copies the chosen course's id, name, image and question
                            // bank flag into relatedColorBean. usersettings and the guest requests
                            // then send whichever course the spinner shows.
                            coursespinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, final int position, long id) {

                                    // position comes straight from the spinner and is used as the
                                    // courses index, which holds because values and courses are
                                    // built in the same order.
                                    relatedColorBean.setCourseId(courses.get(position).getCourse_id());
                                    relatedColorBean.setCoursename(courses.get(position).getCourse_name());
                                    relatedColorBean.setCourse_image(courses.get(position).getCourse_image());
                                    relatedColorBean.setQuestionbank_enable(courses.get(position).getIs_enable_question_bank());

                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parentView) {
                                }

                            });
                            // User settings are fetched only after courses is filled and coursespinner
                            // has its adapter. getusersettings selects a position in both.
                            if (!relatedColorBean.getUsertoken().equalsIgnoreCase("default")) {
                                getusersettings();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    dialogp.dismiss();
                }
                // 400 runs invalidToken and 401 opens the logout dialog. Other failures are only
                // logged.
                NetworkResponse response = error.networkResponse;
                if (response != null && response.data != null) {
                    switch (response.statusCode) {
                        case 400:
                            invalidToken();
                            break;
                        case 401: logout();
                    }
                }
                Log.e("Volley", "Error");
            }
        }) {
            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("X-Requested-With", "XMLHttpRequest");
                return headers;
            }
        };
        requestQueue.add(jsonObjIReq);


    }

    /**
     * Only on API 21 exactly does an AppCompatButton get its tint through the support method, and
     * every other case uses ViewCompat. For example, API 23 takes the ViewCompat branch.
     */
    public static void setButtonTint(Button button, ColorStateList tint) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP && button instanceof AppCompatButton) {
            ((AppCompatButton) button).setSupportBackgroundTintList(tint);
        } else {
            ViewCompat.setBackgroundTintList(button, tint);
        }
    }

    @Override
    public void onPause() {
        // Pause, resume and destroy are passed on to the AdView so the banner follows the
        // fragment's lifecycle. mAdView stays null only if onCreateView never ran.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }
    /**
     * Shows the expired-session dialog, and pressing Ok clears the session through invalidToken.
     * The dialog is left cancelable, so dismissing it another way leaves the token in place.
     */
    public void logout() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
        builder.setMessage("Your session has been expired. Please login again");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int whichButton)
            {
                invalidToken();
                getActivity().finish();

            }
        });


        builder.show();
    }

    /**
     * Resets the user id to empty and the token to "default", which every branch here treats as a
     * guest. It then opens LoginActivity and finishes this activity.
     */
    public void invalidToken() {
        relatedColorBean.setUser_id("");
        relatedColorBean.setUsertoken("default");

        Intent intent = new Intent(getActivity(), LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK removes the existing activities, so back from the
        // login screen cannot return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Builds an ad request with a test device registered, sets a listener whose callbacks take no
     * action, and loads the banner into mAdView.
     */
    private void Adview() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when when the user is about to return
                // to the app after tapping on an ad.
            }
        });
        mAdView.loadAd(adRequest);
    }

}
