/*
 * Shows the list of model-paper tests for the current course and routes each tap to a result,
 * purchase, instructions, schedule-alert or registration screen. getlist() requests the list from
 * the server, then stores the purchase settings in fields, rebuilds postlist and the two locked-id
 * lists, and attaches the adapter and click handler. BuyProduct reads those fields, so they stay
 * null until a response has been handled. onCreate styles the screen from RelatedColorBean and
 * fetches the list when online. onResume fetches it again, and each response replaces the previous
 * list.
 */
package com.belvitra;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.belvitra.Addapter.MockTestAdapter;
import com.belvitra.Bean.Posts;
import com.belvitra.Bean.RelatedColorBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Both onCreate and onResume call getlist(), and onResume always runs after onCreate, so the list
 * is requested from both; each successful response rebuilds postlist and the adapter.
 */
public class MockTest extends AppCompatActivity{
   AdView mAdView;
    TextView msg;
    /**
     * Rebuilt on every successful response; item clicks and showalert index into it by list
     * position, so positions always refer to the latest response.
     */
    List<Posts> postlist;
    Button buy;
    Toolbar toolbar;
    String is_grand_test;
    String product_id,total_tests;
    String review_type, is_revision;
    /**
     * Used only below API 21; from API 21 the custom Dialog field 'dialog' is used instead, and
     * every show and dismiss repeats the same SDK check so each call reaches the dialog that was
     * built.
     */
    ProgressDialog dialog1;
    int total_amount;
    int credits_for_each_test;
    /**
     * Ids of locked tests limited to tests_to_buy_on_credits, while all_testids holds every locked
     * id; both go to the purchase screen as extras.
     */
    ArrayList<Integer> testids;
    ArrayList<Integer> all_testids;
    int tests_to_buy_on_credits,unreleased_tests_count;
    String enable_single_test_buy_app;
    String URL;
    LinearLayout nodata;
    RequestQueue requestQueue;
    private AlertDialog.Builder builder;
    /**
     * Set only when a list item is tapped, so the top Buy button passes whatever test was tapped
     * last, or null.
     */
    String testname;
    RelatedColorBean relatedColorBean;
    LinearLayout syllalus_lay;
    private StartAppAd startAppAd = new StartAppAd(this);
    Dialog dialog;
    /**
     * Goes from 0 to 1 after the first successful response, so the server popup is shown at most
     * once per activity instance even though onResume refetches.
     */
    int popupbool = 0;
    Typeface fontAwesomeFont;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mocktest);
        // Must be created before initToolbar and every color lookup below, since they all read
        // colors from it.
        relatedColorBean = new RelatedColorBean(this);
        initToolbar();
        setTitle("Model Papers");

        // From API 21 a transparent custom spinner layout is used; older versions get a
        // ProgressDialog. Any exception while building the custom dialog is printed, leaving
        // 'dialog' null or partly set up, and later show and dismiss calls catch their own
        // exceptions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                dialog = new Dialog(MockTest.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custom_progress_dialog);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.setCancelable(true);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            dialog1 = new ProgressDialog(MockTest.this);
            dialog1.setCancelable(true);
            dialog1.setMessage("Please wait ...");
            dialog1.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog1.setProgress(0);
            dialog1.setMax(100);
        }
        Window window = this.getWindow();
        // Clearing translucency and drawing the system bar background are what allow
        // setStatusBarColor to take effect on API 21 and above.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.parseColor(relatedColorBean.getStatusBarColor().toString()));
        }
        syllalus_lay=(LinearLayout)findViewById(R.id.layout_syllabus);
        // The syllabus layout is hidden, and only the underlined link text below opens the
        // syllabus screen.
        syllalus_lay.setVisibility(View.GONE);
        TextView take_text=(TextView)findViewById(R.id.syllabus_click);
        take_text.setText("Schedule & Syllabus");
        take_text.setTextColor(Color.parseColor(relatedColorBean.getFonticonPrimaryColor().toString()));
        take_text.setPaintFlags(take_text.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        take_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(MockTest.this,ModelpapersSyllabus.class);
                startActivity(i);
            }
        });
        nodata=(LinearLayout)findViewById(R.id.nodata);
        msg=(TextView)findViewById(R.id.display);
        nodata.setVisibility(View.GONE);
        Intent intent=getIntent();
        // Both extras are read before getlist runs because is_revision is sent in the request URL
        // and is_grand_test is forwarded to the instructions page.
        is_grand_test=intent.getStringExtra("is_grandtest");
        is_revision=intent.getStringExtra("is_revision");
        // Offline, only a snackbar appears and no list is requested; onResume still calls getlist
        // afterwards without this check.
        if (InternetConnet.InternetConnection.checkConnection(this)) {
            getlist();
        }
        else
        {
            nointernet();
        }

        mAdView = (AdView) findViewById(R.id.adView);
        buy=(Button)findViewById(R.id.buy);
        setButtonTint(buy,ColorStateList.valueOf(Color.WHITE));
        buy.setTextColor(Color.parseColor(relatedColorBean.getToolbarBgColor().toString()));
        TextView title_text=(TextView)findViewById(R.id.title);
        title_text.setText("Model Papers");
        // A token of "default" marks a guest, who never sees Buy; the response handler applies the
        // same rule again together with the server's buy_status.
        if(relatedColorBean.getUsertoken().equalsIgnoreCase("default"))
        {
            buy.setVisibility(View.GONE);
        }
        else {
            buy.setVisibility(View.VISIBLE);
        }

        buy.setText("Buy");
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "-1" is passed here instead of a real test id, while list taps pass the tapped
                // test's id to the same method.
                BuyProduct("-1");
            }
        });

        // The same request is loaded again after the listener is attached, so the listener also
        // receives the events of the later load.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.


            }

            @Override
            public void onAdFailedToLoad(int i) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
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

        // The StartApp banner is shown only for user type "F" and hidden for every other type.
        if(relatedColorBean.getUser_type().equalsIgnoreCase("F"))
        {
            Banner banner=(Banner)findViewById(R.id.startAppBanner);
            banner.showBanner();
        }
        else {
            Banner banner=(Banner)findViewById(R.id.startAppBanner);
            banner.hideBanner();
        }

    }
    private void nointernet() {
        // The snackbar is anchored to the root RelativeLayout and its message text is colored red
        // through the library's snackbar_text view.
        RelativeLayout relativeLayout=(RelativeLayout)findViewById(R.id.ho);
        final Snackbar snackbar = Snackbar.make(relativeLayout, "Sorry! Not connected to internet" +"", Snackbar.LENGTH_LONG);

        View snackbarView = snackbar.getView();
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.RED);
        snackbar.show();

    }

    private void getlist() {
        requestQueue = AppRequestQueue.get(this);
        // The query joins the course id, the app's package name, the user token and is_revision as
        // plain strings, so a null is_revision is sent as the text "null".
        URL = "https://exams.example/api/modelpapersv1?course_id="+ relatedColorBean.getCourseId()+"&app_id="+getApplicationContext().getPackageName()+
                "&token=" + relatedColorBean.getUsertoken()+"&is_revision="+is_revision;
        // The spinner shows before the request is queued and both listeners dismiss it, so every
        // completed request hides it whether it succeeded or failed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                dialog.show();
            }
                catch (Exception e)   {
                    e.printStackTrace();
                }
        } else {
            dialog1.show();
        }
        JsonObjectRequest getrequest = new JsonObjectRequest(Request.Method.GET, URL, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        dialog.dismiss();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else {
                    dialog1.dismiss();
                }
                try {
                    // Any missing key or wrong type here throws a JSONException that the outer
                    // catch prints, and then nothing after the failing key runs, including the
                    // list and adapter setup.
                    product_id=response.getString("product_id");
                    total_tests=response.getString("total_tests");
                    credits_for_each_test=response.getInt("credits_for_each_test");
                    tests_to_buy_on_credits=response.getInt("tests_to_buy_on_credits");
                    unreleased_tests_count=response.getInt("unreleased_tests_count");
                    enable_single_test_buy_app=response.getString("enable_single_test_buy_app");
                    if (popupbool == 0) {
                        // popup_message is shown only when popup_is_enable is "1", but popupbool
                        // is set either way, so a later response that enables the popup is
                        // ignored.
                        if (response.getString("popup_is_enable").equalsIgnoreCase("1")) {
                            gethome_popup(response.getString("popup_message"));
                        }
                        popupbool=1;
                    }
                    // A buy_status of "1" hides Buy for everyone; any other value shows it unless
                    // the user is a guest.
                    if(!response.getString("buy_status").equalsIgnoreCase("1"))
                    {
                        if(relatedColorBean.getUsertoken().equalsIgnoreCase("default"))
                        {
                            buy.setVisibility(View.GONE);
                        }
                        else {
                            buy.setVisibility(View.VISIBLE);
                        }
                    }
                    else {
                        buy.setVisibility(View.GONE);
                    }
                    // Credit balance, test type and review type are written to the shared
                    // RelatedColorBean, and review_type is also kept here so a later tap on an
                    // attempted test can write it back.
                    relatedColorBean.setMy_credits(response.getInt("credit_balance"));
                    relatedColorBean.setType_test(response.getString("test_type"));
                    relatedColorBean.setReview_type(response.getString("review_type"));
                    review_type=response.getString("review_type");
                    JSONArray posts = response.getJSONArray("tests");

                    postlist = new ArrayList<Posts>();
                    for (int i = 0; i < posts.length(); i++) {
                        JSONObject post = posts.getJSONObject(i);
                        Posts p = new Posts();

                        p.setTest_id(post.getString("test_id"));

                        //*****Extracting Post Details*****//
                        p.setTest_name(post.getString("test_name"));
                        p.setImage(post.getString("course_image"));
                        // Units are added as text, so a server value of "50" is stored as "50
                        // Questions" and a duration of "60" as "60 Minutes".
                        p.setNo_questions(post.getString("no_of_questions")+" Questions");
                        p.setDuration(post.getString("duration")+" Minutes");
                        p.setIs_enabled(post.getString("is_enabled"));
                        p.setLive_on(post.getString("live_on"));
                        // The server's payment_status becomes the lock status; "0" is what the
                        // code below treats as a test that still has to be bought.
                        p.setLock_status(post.getString("payment_status"));
                        p.setAttempts(post.getInt("attempts"));
                        postlist.add(p);
                    }

                    // On an empty list the server's msg is shown and the method returns before the
                    // id lists and adapter are rebuilt, so they keep the values from any earlier
                    // response.
                    if(postlist.size()==0)
                    {
                        nodata.setVisibility(View.VISIBLE);
                        msg.setText(response.getString("msg"));
                        return;
                    }
                    // Collects the ids of the first tests_to_buy_on_credits tests whose
                    // payment_status is "0", in list order. With a count of 2 and statuses
                    // 1,0,0,0, the second and third test ids are kept. When the count is zero or
                    // less, testids is left empty.
                    testids=new ArrayList<Integer>();
                    if(tests_to_buy_on_credits>0)
                    {
                        int h=0;
                        for(int k=0;k<postlist.size();k++)
                        {

                            if(postlist.get(k).getLock_status().equalsIgnoreCase("0"))
                            {
                                // h counts ids already taken, so with a count of 2 the loop stops
                                // on the third locked test, before adding it.
                                if(h>tests_to_buy_on_credits-1)
                                {
                                    break;
                                }
                                // Integer.valueOf throws on a non-numeric test id, and the outer
                                // catch then skips the adapter setup for this response.
                                testids.add(Integer.valueOf(postlist.get(k).getTest_id()));
                                h++;
                            }


                        }
                    }
                    // Gathers the ids of every locked test in list order; with statuses 1,0,0,0 it
                    // holds three ids, where testids with a count of 2 would hold two.
                    all_testids=new ArrayList<Integer>();
                    int m=0;
                    for(int k=0;k<postlist.size();k++)
                    {

                        if(postlist.get(k).getLock_status().equalsIgnoreCase("0"))
                        {
                            if(m==postlist.size())
                            {
                                break;
                            }
                            all_testids.add(Integer.valueOf(postlist.get(k).getTest_id()));
                            m++;
                        }


                    }


                    final ListView listView = (ListView) findViewById(R.id.listview);
                    // A new adapter and click listener replace the old ones on each response, so
                    // taps always read the postlist built here.
                    MockTestAdapter adapter = new MockTestAdapter(postlist, MockTest.this);
                    listView.setAdapter(adapter);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                            if (relatedColorBean.isToggle_sound()) {
                                // The player releases itself when playback completes, so repeated
                                // taps do not keep finished players alive.
                                MediaPlayer player = MediaPlayer.create(MockTest.this, R.raw.sound_1);
                                player.start();
                                player.setOnCompletionListener(MediaPlayer::release);
                            }
                            testname=postlist.get(position).getTest_name();
                            // Guests go to the registration popup in the else branch below and
                            // never reach the purchase or test flows.
                            if (!relatedColorBean.getUsertoken().equalsIgnoreCase("default")) {
                                if (InternetConnet.InternetConnection.checkConnection(getApplicationContext())) {
                                    // Any earlier attempt opens the result screen, whatever the
                                    // lock status or release date; the review type is restored and
                                    // test type cleared before starting it.
                                    if (postlist.get(position).getAttempts() > 0) {
                                        Intent intent = new Intent(MockTest.this, TestResultProcess.class);
                                        intent.putExtra("test_id", postlist.get(position).getTest_id());
                                        relatedColorBean.setReview_type(review_type);
                                        relatedColorBean.setType_test("");
                                        startActivity(intent);
                                    } else {
                                        try {

                                            // A locked test opens the purchase flow for that
                                            // single test id, even when it is also scheduled for
                                            // later.
                                            if (postlist.get(position).getLock_status().equalsIgnoreCase("0")) {


                                                BuyProduct(postlist.get(position).getTest_id());


                                            }
                                            else if(postlist.get(position).getIs_enabled().equalsIgnoreCase("0"))
                                            {
                                                SimpleDateFormat inputFormat = new SimpleDateFormat(
                                                        "dd MMM yyyy");
                                                Date current_date = new Date();


                                                // The parsed date is midnight at the start of that
                                                // day, so on the release day itself it is no longer
                                                // after the current moment and the test opens.
                                                Date date = inputFormat.parse(postlist.get(position).getLive_on().trim());
                                                if (date.after(current_date)) {
                                                    if (!postlist.get(position).getIs_enabled().equalsIgnoreCase("1")) {
                                                        showalert(postlist.get(position).getLive_on(), position);
                                                    }
                                                } else {
                                                    // Released tests open the instructions page with the
                                                    // test id, its name as heading and the grand-test
                                                    // flag; only this path adds FLAG_ACTIVITY_NEW_TASK.
                                                    Intent intent = new Intent(MockTest.this, Instructions_page.class);
                                                    intent.putExtra("test", postlist.get(position).getTest_id());
                                                    intent.putExtra("rrb_test", "MockTest");
                                                    intent.putExtra("getstr", "MockTest");
                                                    intent.putExtra("heading",postlist.get(position).getTest_name());
                                                    intent.putExtra("is_grandtest", is_grand_test);
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    startActivity(intent);
                                                }
                                            }
                                            else {
                                                if (postlist.get(position).getLock_status().equalsIgnoreCase("0")) {

                                                    BuyProduct(postlist.get(position).getTest_id());
                                                } else {
                                                    // Unlocked and enabled tests open the instructions
                                                    // page with the same extras as the released-test
                                                    // path, without the new-task flag.
                                                    Intent intent = new Intent(MockTest.this, Instructions_page.class);
                                                    intent.putExtra("test", postlist.get(position).getTest_id());
                                                    intent.putExtra("rrb_test", "MockTest");
                                                    intent.putExtra("getstr", "MockTest");
                                                    intent.putExtra("is_grandtest", is_grand_test);
                                                    intent.putExtra("heading", postlist.get(position).getTest_name());
                                                    startActivity(intent);
                                                }

                                            }
                                        }catch (Exception e) {
                                                e.printStackTrace();
                                        }

                                    }
                                } else {
                                    nointernet();
                                }
                            }
                            else {
                                // Guests see a registration popup whose close icon uses the Font
                                // Awesome typeface and whose button is tinted with the primary
                                // button color.
                                AlertDialog.Builder builder = new AlertDialog.Builder(MockTest.this);
                                final View mView = getLayoutInflater().inflate(R.layout.guest_reg_popup, null);
                                builder.setView(mView);
                                TextView title_text = (TextView) mView.findViewById(R.id.title);
                                TextView desc_text = (TextView) mView.findViewById(R.id.register_earn);
                                title_text.setText("Register");
                                desc_text.setText("Please register to unlock the tests");
                                final TextView close_icon = (TextView) mView.findViewById(R.id.close);
                                Button register_btn=(Button)mView.findViewById(R.id.register_btn);
                                setButtonTint(register_btn, ColorStateList.valueOf(Color.parseColor(relatedColorBean.getButtonPrimaryColor().toString())));
                                fontAwesomeFont = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
                                close_icon.setTypeface(fontAwesomeFont);
                                close_icon.setTextColor(Color.WHITE);
                                final AlertDialog alertDialog = builder.create();
                                alertDialog.setCancelable(true);
                                alertDialog.show();

                                close_icon.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        alertDialog.cancel();
                                    }
                                });
                                register_btn.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        // The popup stays open while the registration screen
                                        // starts; only the close icon or a cancel dismisses it.
                                        Intent intent=new Intent(MockTest.this,NewUserRegister.class);
                                        startActivity(intent);
                                    }
                                });
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }



            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network or server error the spinner is hidden and only a log line is
                // written, so the screen keeps whatever list the last successful response left.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        dialog.dismiss();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else {
                    dialog1.dismiss();
                }
                Log.e("Volley", "Error");
            }
        }) {

            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Both headers are sent with this GET, which has no request body.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("X-Requested-With", "XMLHttpRequest");
                return headers;
            }


        };
        // add it to the RequestQueue
        requestQueue.add(getrequest);
    }

    public static void setButtonTint(Button button, ColorStateList tint) {
        // Only on API 21 exactly, and only for AppCompatButton, is the support tint list set
        // directly; every other case uses ViewCompat, which covers older and newer versions.
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.LOLLIPOP && button instanceof AppCompatButton) {
            ((AppCompatButton) button).setSupportBackgroundTintList(tint);
        } else {
            ViewCompat.setBackgroundTintList(button, tint);
        }
    }

    private void showalert(String live_on, int position) {
        // The message joins the R.string.stay text with the release date in parentheses, and the
        // dialog cannot be dismissed except through its ok button.
        builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.stay)+" ("+live_on+")")
                .setCancelable(false)
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = builder.create();
        // The title is read from postlist by position, so position must index the list that was
        // current when the item was tapped.
        alertDialog.setTitle(postlist.get(position).getTest_name());
        alertDialog.show();
    }
    public void initToolbar() {
        // Must run after setContentView and after relatedColorBean is created, since it looks up
        // the toolbar view and reads colors from the bean.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(Color.parseColor(relatedColorBean.getToolbarBgColor().toString()));
        // Enabling the Up button is what gives the toolbar a navigation icon, which the color
        // filter below tints to the primary text color.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        toolbar.setTitleTextColor(Color.parseColor(relatedColorBean.getTextPrimaryColor().toString()));
        toolbar.getNavigationIcon().setColorFilter(Color.parseColor(relatedColorBean.getTextPrimaryColor().toString()), PorterDuff.Mode.SRC_IN);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow ends this activity instead of navigating to a declared parent.
                finish();
            }
        });

    }

    @Override
    public void onPause() {
        // The StartApp ad and the AdMob view are paused before the superclass call, and onResume
        // resumes them in the opposite order.
        startAppAd.onPause();
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
        // Refetching on each resume lets statuses bought or attempted on other screens show up
        // when the user comes back; unlike onCreate, it does not check the connection first.
        getlist();
        startAppAd.onResume();
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            // The AdView is destroyed here so it is released together with the activity.
            mAdView.destroy();
        }
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {

        // Only the default back behaviour runs.
        super.onBackPressed();


    }

    public void BuyProduct( String test_id)
    {
        // Sends the purchase screen both id lists, the single-test flag and the revision flag;
        // before the first successful response testids, all_testids and enable_single_test_buy_app
        // are still null.
        Intent intent=new Intent(this,GrandTestBuyProductUpdate.class);
        intent.putExtra("test_id",test_id);
        intent.putExtra("ids_list",testids);
        intent.putExtra("all_ids_list",all_testids);
        intent.putExtra("enable_single_test",enable_single_test_buy_app);
        intent.putExtra("testname",testname);
        intent.putExtra("is_revision",is_revision);
        startActivity(intent);
    }
    public void gethome_popup(String info) {
        // The popup is skipped entirely when offline, because its content loads into a WebView.
        if (InternetConnet.InternetConnection.checkConnection(MockTest.this)) {
            // This local dialog hides the spinner field of the same name, so closing the popup
            // leaves the spinner untouched.
            final Dialog dialog = new Dialog(MockTest.this,
                    android.R.style.Theme_Material_Light_Dialog_NoActionBar);
            dialog.setContentView(R.layout.homescreen_msg_popup);
            TextView close_btn = (TextView) dialog.findViewById(R.id.close);
            fontAwesomeFont = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
            // The close text is an icon glyph from R.string.close_icon, drawn with the Font
            // Awesome typeface loaded just above.
            close_btn.setText(getString(R.string.close_icon));
            close_btn.setTypeface(fontAwesomeFont);
            // if button is clicked, close the custom dialog
            close_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            WebView wb = (WebView) dialog.findViewById(R.id.getmsg);
            // The server's popup_message is rendered as HTML with UTF-8 charset; the null encoding
            // means the string is handled as plain, not base64, data.
            wb.loadData(info, "text/html; charset=UTF-8", null);

            dialog.show();
        }
    }
}
