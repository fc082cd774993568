/*
 * Builds the course home screen as a fragment: it inflates a grid of cards, styles the window and
 * icons with colours and a course name read from a RelatedColorBean, and gives each card a click
 * handler that opens a test, practice or info screen. Four optional cards start hidden and are
 * shown only when the course-details request in couseDetails returns the matching app flag set to
 * "1". The same response also fills question_bank_sets and stores the user type, paid status and
 * product id on the bean. Every card first checks connectivity and shows a red Snackbar instead of
 * navigating when offline. A second loader, populatRecyclerView, fetches the course's subjects
 * behind a progress dialog and binds them to a RecyclerView.
 */
package com.belvitra;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.snackbar.Snackbar;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.belvitra.Addapter.RecyclerView_Adapter;
import com.belvitra.Bean.RelatedColorBean;
import com.belvitra.Bean.Subjects;
import com.belvitra.InternetConnet.InternetConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeActivity extends Fragment {
    /**
     * Cards map to screens by click handler: 1 previous papers, 2 mock tests, 3 daily test, 4 exam
     * pattern, 5 syllabus, 6 question bank, 7 quizzes, 8 revision tests; 3, 6, 7 and 8 are toggled
     * by couseDetails.
     */
    CardView card_view1, card_view2, card_view3, card_view4, card_view5,card_view6,card_view7,card_view8;
    Fragment fragment;
    /**
     * Rebuilt in every onCreateView; supplies course name, colours, course id, token and the sound
     * toggle, and receives act_test, is_grand, paid_user, user_type and product id written by this
     * fragment.
     */
    RelatedColorBean relatedColorBean;
    RelativeLayout layout;
    LinearLayout course_lay;
    RequestQueue requestQueue;
    RelativeLayout pre_paper, mol_paper, sub_paper,all_paper;
    Toolbar toolbar;
    ImageView previous, modelpapers, subjectwise,allsubjects,learnpractice;
    ImageView taketest;
    List<Subjects> sublist;
    private Typeface fontAwesomeFont;
    /**
     * Used by populatRecyclerView to hold the subject-list address; couseDetails builds its own
     * local address instead.
     */
    String URL;
    /**
     * Only one of dialog1 and dialog is created per load: dialog1 below Lollipop, dialog on
     * Lollipop and later, chosen by the same API check that later shows and dismisses it.
     */
    ProgressDialog dialog1;
    Dialog dialog;
    StartAppAd startAppAd;
    /**
     * Holds the server's questionbank_sets_enable_app value; null until couseDetails gets a
     * response, then passed to AllSubject when card 6 is tapped.
     */
    String question_bank_sets;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // A fresh bean is made each time the view is built, so values written on a previous view
        // are read back through whatever storage the bean uses, not through this field.
        relatedColorBean=new RelatedColorBean(getContext());
        getActivity().setTitle(relatedColorBean.getCoursename());
        layout = (RelativeLayout) inflater.inflate(R.layout.newhome, container, false);
        startAppAd = new StartAppAd(getContext());
        fontAwesomeFont = Typeface.createFromAsset(getActivity().getAssets(), "fontawesome-webfont.ttf");
        TextView nextIcon = layout.findViewById(R.id.nexticon1);
        TextView nextIcon1 = layout.findViewById(R.id.nexticon2);
        TextView nextIcon2 = layout.findViewById(R.id.nexticon3);
        TextView nextIcon3 = layout.findViewById(R.id.nexticon4);
        TextView nextIcon4 = layout.findViewById(R.id.nexticon);
        TextView nextIcon5 = layout.findViewById(R.id.nexticon5);
        TextView nextIcon7 = layout.findViewById(R.id.nexticon7);
        TextView nextIcon8 = layout.findViewById(R.id.nexticon8);
        TextView coursename = layout.findViewById(R.id.coursename);
        TextView prepare_text = layout.findViewById(R.id.prepare_text);
        course_lay=layout.findViewById(R.id.course_lay);
        // The course name and prompt are hidden, yet the name is still set and coloured.
        // getButtonPrimaryColor must give a string Color.parseColor accepts, such as "#3F51B5", or
        // this line throws and the view is not built.
        coursename.setVisibility(View.GONE);
        prepare_text.setVisibility(View.GONE);
        coursename.setText(relatedColorBean.getCoursename());
        coursename.setTextColor(Color.parseColor(relatedColorBean.getButtonPrimaryColor().toString()));
        // The icon TextViews use the Font Awesome typeface so their glyph text renders as icons.
        nextIcon.setTypeface(fontAwesomeFont);
        nextIcon1.setTypeface(fontAwesomeFont);
        nextIcon2.setTypeface(fontAwesomeFont);
        nextIcon3.setTypeface(fontAwesomeFont);
        nextIcon.setTypeface(fontAwesomeFont);
        nextIcon4.setTypeface(fontAwesomeFont);
        nextIcon5.setTypeface(fontAwesomeFont);
        nextIcon7.setTypeface(fontAwesomeFont);
        nextIcon8.setTypeface(fontAwesomeFont);


        card_view1 = (CardView) layout.findViewById(R.id.card_view);
        card_view2 = (CardView) layout.findViewById(R.id.card_view1);
        card_view3 = (CardView) layout.findViewById(R.id.card_view2);
        card_view4 = (CardView) layout.findViewById(R.id.card_view3);
        card_view5 = (CardView) layout.findViewById(R.id.card_view4);
        card_view6=(CardView)layout.findViewById(R.id.card_view6);
        card_view7=(CardView)layout.findViewById(R.id.card_view7);
        card_view8=(CardView)layout.findViewById(R.id.card_view8);
        // The four optional cards start hidden; if the details request fails, is offline, or any
        // expected key is missing from the response, they stay hidden.
        card_view3.setVisibility(View.GONE);
        card_view6.setVisibility(View.GONE);
        card_view7.setVisibility(View.GONE);
        card_view8.setVisibility(View.GONE);


        // Clearing the translucent flag and adding the system-bar-background flag lets the window
        // paint the status bar itself, which setStatusBarColor needs to take effect.
        Window window = getActivity().getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // setStatusBarColor exists only from API 21; a colour string that Color.parseColor rejects
        // is caught here, leaving the default status bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                window.setStatusBarColor(Color.parseColor(relatedColorBean.getStatusBarColor().toString()));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // The request runs asynchronously and Volley delivers its result on the main thread, so
        // the click listeners below are already attached by the time cards become visible.
        couseDetails();

        // Previous papers: optional click sound, then open PreviousPapersPost and mark the bean as
        // a test with is_grand "0".
        card_view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap makes a new MediaPlayer and releases it when playback completes, so
                // overlapping taps play overlapping sounds without holding players.
                if (relatedColorBean.isToggle_sound()) {
                    MediaPlayer mp1 = MediaPlayer.create(getActivity(), R.raw.sound_1);
                    mp1.start();
                    mp1.setOnCompletionListener(MediaPlayer::release);
                }

                if (InternetConnection.checkConnection(getActivity())) {
                    Intent intent = new Intent(getActivity(), PreviousPapersPost.class);
                    startActivity(intent);
                    relatedColorBean.setAct_test("test");
                    relatedColorBean.setIs_grand("0");

                }

                else {
                    nointernet();
                }
            }
        });

        // Mock tests: opens MockTest with is_revision "0" in the intent and marks the bean as a
        // test with is_grand "1", unlike previous papers which use "0".
        card_view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (relatedColorBean.isToggle_sound()) {
                    MediaPlayer mp1 = MediaPlayer.create(getActivity(), R.raw.sound_1);
                    mp1.start();
                    mp1.setOnCompletionListener(MediaPlayer::release);
                }

                if (InternetConnection.checkConnection(getActivity())) {
                    Intent intent = new Intent(getActivity(), MockTest.class);
                    intent.putExtra("is_revision","0");
                    startActivity(intent);
                    relatedColorBean.setAct_test("test");
                    relatedColorBean.setIs_grand("1");

                }

                else {
                    nointernet();
                }
            }
        });

        // Daily test has no click sound, unlike cards 1, 2, 6 and 8.
        card_view3.setOnClickListener(new View.OnClickListener() {//dailytest
            @Override
            public void onClick(View view) {
                if (InternetConnection.checkConnection(getActivity())) {
                    Intent intent = new Intent(getActivity(), DailyTest.class);
                    startActivity(intent);
                    relatedColorBean.setAct_test("test");
                    relatedColorBean.setIs_grand("0");

                }

                else {
                    nointernet();
                }
            }
        });

        // Exam pattern swaps a fragment into the host's content_frame instead of starting an
        // activity, though it still requires a connection.
        card_view4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (InternetConnection.checkConnection(getActivity())) {

                    fragment = new ExamPattern();
                    if (fragment != null) {
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        // replace removes this fragment from content_frame and no back-stack entry
                        // is added, so Back does not return to this screen through the fragment
                        // manager.
                        fragmentTransaction.replace(R.id.content_frame, fragment);
                        fragmentTransaction.commit();
                    }
                }

                else {
                    nointernet();
                }

            }
        });

        // Syllabus follows the same in-place fragment swap as exam pattern.
        card_view5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (InternetConnection.checkConnection(getActivity())) {
                    fragment = new Syllabus();
                    if (fragment != null) {
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.content_frame, fragment);
                        fragmentTransaction.commit();
                    }

                }

                else {
                    nointernet();
                }

             }
        });

        // Question bank card is visible only when is_enable_question_bank is "1"; since that flag
        // and question_bank_sets come from the same response, the extra is already filled by the
        // time the card can be tapped.
        card_view6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (relatedColorBean.isToggle_sound()) {
                    MediaPlayer mp1 = MediaPlayer.create(getActivity(), R.raw.sound_1);
                    mp1.start();
                    mp1.setOnCompletionListener(MediaPlayer::release);
                }

                if (InternetConnection.checkConnection(getActivity())) {

                    Intent intent = new Intent(getActivity(), AllSubject.class);
                    // The "getstr" extra tells AllSubject to open in question-bank mode; the bean
                    // is marked "practice" rather than "test".
                    intent.putExtra("getstr", "QuestionBank");
                    intent.putExtra("question_bank_sets",question_bank_sets);
                    startActivity(intent);
                    relatedColorBean.setAct_test("practice");
                    relatedColorBean.setIs_grand("0");
                }

                else {
                    nointernet();
                }

            }
        });

        // Quizzes use the same "getstr" extra with "quiz" and the "practice" mode, with no click
        // sound.
        card_view7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (InternetConnection.checkConnection(getActivity())) {
                    Intent intent = new Intent(getActivity(), QuizzesActivity.class);
                    intent.putExtra("getstr", "quiz");
                    startActivity(intent);
                    relatedColorBean.setAct_test("practice");
                    relatedColorBean.setIs_grand("0");

                }

                else {
                    nointernet();
                }


            }
        });

        // Revision tests mirror mock tests but pass is_revision "1"; both set is_grand "1".
        card_view8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (relatedColorBean.isToggle_sound()) {
                    MediaPlayer mp1 = MediaPlayer.create(getActivity(), R.raw.sound_1);
                    mp1.start();
                    mp1.setOnCompletionListener(MediaPlayer::release);
                }

                if (InternetConnection.checkConnection(getActivity())) {
                    Intent intent=new Intent(getActivity(), RevisionTests.class);
                    intent.putExtra("is_revision","1");
                    startActivity(intent);
                    relatedColorBean.setAct_test("test");
                    relatedColorBean.setIs_grand("1");

                }

                else {
                    nointernet();
                }

            }
        });

        // Shows a reminder toast on each view build while the banner ad id string resource is
        // empty.
        if (TextUtils.isEmpty(getString(R.string.banner_home_footer))) {
            Toast.makeText(getActivity(), "Please mention your Banner Ad ID in strings.xml", Toast.LENGTH_LONG).show();
        }

        return  layout;
    }


    /**
     * On exactly API 21 an AppCompatButton is tinted through its own support tint list; every
     * other level or button type goes through ViewCompat.setBackgroundTintList.
     */
    public static void setButtonTint(Button button, ColorStateList tint) {
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.LOLLIPOP && button instanceof AppCompatButton) {
            ((AppCompatButton) button).setSupportBackgroundTintList(tint);
        } else {
            ViewCompat.setBackgroundTintList(button, tint);
        }
    }

    /**
     * Resets the action bar title to the course name on every resume, so it returns after another
     * screen has changed it; requires the host to be an AppCompatActivity with a support action
     * bar.
     */
    @Override
    public void onResume() {
        // Set title
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(relatedColorBean.getCoursename());
        super.onResume();

    }

    /**
     * Shows a long Snackbar on the layout's R.id.ho view; the message TextView is looked up by the
     * Material snackbar_text id and turned red.
     */
    private void nointernet() {

        Snackbar snackbar = Snackbar
                .make(layout.findViewById(R.id.ho), "Sorry! Not connected to internet"+"", Snackbar.LENGTH_LONG);
        TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.RED);
        snackbar.show();

    }

    /**
     * Fetches this course's settings and user status, then shows or hides the optional cards and
     * records user fields on the bean.
     */
    private void couseDetails() {
        // Each call shares the app's one queue.
        requestQueue = AppRequestQueue.get(getContext());
        // The course id forms the last path segment and the user token goes in the query, so
        // course id 12 gives a path ending in coursedetails/12 with "?token=" and the token
        // appended.
        String URL = "https://exam-portal.example/api/coursedetails/" + relatedColorBean.getCourseId() + "?token=" + relatedColorBean.getUsertoken();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, URL, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response != null) {
                                // getJSONObject and getString throw JSONException when a key is
                                // missing, so one absent field skips all of the updates below and
                                // lands in the catch, which only prints the stack trace.
                                JSONObject courses = response.getJSONObject("courses");

                                if (courses != null) {
                                    String course_id = courses.getString("course_id");
                                    String course_name = courses.getString("course_name");
                                    String course_image = courses.getString("course_image");
                                    String is_active = courses.getString("is_active");
                                    String product_id = courses.getString("product_id");
                                    String is_enable_app = courses.getString("is_enable_app");
                                    String is_enable_web = courses.getString("is_enable_web");
                                    String is_enable_question_bank = courses.getString("is_enable_question_bank");
                                    String slug = courses.getString("slug");
                                    String questionbank_enable_web = courses.getString("questionbank_enable_web");
                                    String revisiontests_enable_web = courses.getString("revisiontests_enable_web");
                                    String revisiontests_enable_app = courses.getString("revisiontests_enable_app");
                                    String dailytests_enable_web = courses.getString("dailytests_enable_web");
                                    String dailytests_enable_app = courses.getString("dailytests_enable_app");
                                    String quiz_enable_web = courses.getString("quiz_enable_web");
                                    String quiz_enable_app = courses.getString("quiz_enable_app");
                                    String questionbank_sets_enable_web = courses.getString("questionbank_sets_enable_web");
                                    String questionbank_sets_enable_app = courses.getString("questionbank_sets_enable_app");
                                    // user_type and paid_user are read from the top-level
                                    // response, not from the courses object.
                                    String usertype = response.getString("user_type");
                                    String paiduser = response.getString("paid_user");
                                    // Stored before card 6 is made visible, so the value
                                    // AllSubject receives always matches the response that
                                    // revealed the card.
                                    question_bank_sets=questionbank_sets_enable_app;

                                    // These three values go onto the bean for other screens; the
                                    // remaining parsed fields are read but not kept.
                                    relatedColorBean.setPaid_user(paiduser);
                                    relatedColorBean.setUser_type(usertype);
                                    relatedColorBean.setProduct_id_pr(product_id);

                                    // Each flag is compared case-insensitively with "1": "1" shows
                                    // the card, while "0", an empty string or any other text hides
                                    // it. After the four checks the host is cast to MainActivity
                                    // and told to refresh its text; a different host type throws
                                    // ClassCastException, which the catch below absorbs.
                                    if (is_enable_question_bank.equalsIgnoreCase("1")) {
                                        card_view6.setVisibility(View.VISIBLE);
                                    } else {
                                        card_view6.setVisibility(View.GONE);
                                    }

                                    if (revisiontests_enable_app.equalsIgnoreCase("1")) {
                                        card_view8.setVisibility(View.VISIBLE);
                                    } else {
                                        card_view8.setVisibility(View.GONE);
                                    }

                                    if (dailytests_enable_app.equalsIgnoreCase("1")) {
                                        card_view3.setVisibility(View.VISIBLE);
                                    } else {
                                        card_view3.setVisibility(View.GONE);
                                    }

                                    if (quiz_enable_app.equalsIgnoreCase("1")) {
                                        card_view7.setVisibility(View.VISIBLE);
                                    } else {
                                        card_view7.setVisibility(View.GONE);
                                    }

                                    ((MainActivity)getActivity()).updatetextview();

                                } else {
                                    Log.e("Volley", "response null");
                                }
                            } else {
                                Log.e("Volley", "response null");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures only log; the optional cards keep their current
                // visibility and no message reaches the user.
                Log.e("Volley", "Error");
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

        // Queued on the shared queue; the listener above runs later on the main thread once the
        // response arrives.
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Static, so a single reference is shared by every instance of this fragment;
     * populatRecyclerView sets its adapter.
     */
    private static RecyclerView recyclerView;

    /**
     * Loads the course's subject list behind a progress dialog and binds it to the RecyclerView
     * through RecyclerView_Adapter.
     */
    private void populatRecyclerView() {


        // On Lollipop and later a title-less Dialog with a custom layout and transparent
        // background is used; any failure building it is caught and printed.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                dialog = new Dialog(getContext());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custom_progress_dialog);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCancelable(true);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // Below Lollipop a ProgressDialog spinner is used; the 0 to 100 progress range does
            // not show for the spinner style.
            dialog1 = new ProgressDialog(getContext());
            dialog1.setCancelable(true);
            dialog1.setMessage("Please wait ...");
            dialog1.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog1.setProgress(0);
            dialog1.setMax(100);
        }

        requestQueue = AppRequestQueue.get(getContext());
        // Course id and token go in the query string, for example course_id=12 followed by the
        // token parameter.
        URL = "https://exam-portal.example/api/course/subject?course_id=" + relatedColorBean.getCourseId() + "&token=" + relatedColorBean.getUsertoken();


        // The same API check as above decides which dialog to show, so the one shown is the one
        // that was created.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else {
            dialog1.show();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, URL, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The dialog is closed before parsing, so it disappears even when parsing
                        // then fails.
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            dialog1.dismiss();
                        }

                        try {
                            // Each element of "subjects" must carry subject_id, subject_name and
                            // subject_image; one missing key throws and discards the whole list,
                            // binding nothing.
                            JSONArray jsonArray = response.getJSONArray("subjects");
                            List<Subjects> subjectsList = new ArrayList<>();

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                Subjects p = new Subjects();
                                p.setSubject_id(jsonObject.getString("subject_id"));
                                p.setSubject_name(jsonObject.getString("subject_name"));
                                p.setSub_image(jsonObject.getString("subject_image"));

                                subjectsList.add(p);
                            }

                            // An empty array gives a short "No Subjects found" toast and leaves
                            // any earlier adapter in place.
                            if (subjectsList.size() == 0) {
                                Toast.makeText(getActivity(), "No Subjects found", Toast.LENGTH_SHORT).show();
                            } else {
                                // The cast holds because the list was built as an ArrayList a few
                                // lines above.
                                RecyclerView_Adapter recyclerViewadapter = new RecyclerView_Adapter(getActivity(), (ArrayList<Subjects>) subjectsList);
                                recyclerView.setAdapter(recyclerViewadapter);
                                recyclerViewadapter.notifyDataSetChanged();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the dialog is closed by the same API branch and the error is only
                // logged.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    dialog1.dismiss();
                }
                Log.e("Volley", "Error");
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

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
