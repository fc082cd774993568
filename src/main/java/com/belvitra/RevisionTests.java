/*
 * Shows a list of revision tests fetched from a server and sends each tap to a result, purchase,
 * waiting or instructions screen. onCreate sets up colours, the progress dialog, the buy button
 * and ads, then calls getlist when online; onResume calls getlist again, so on first launch the
 * request is sent twice and the list is reloaded on every return. Each response refills the
 * counters, stores credits and review type in RelatedColorBean, rebuilds postlist and testids, and
 * attaches a fresh adapter and click listener. BuyProduct reads testids and testname, so these
 * hold the latest loaded list and the last tapped item.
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

public class RevisionTests extends AppCompatActivity{
    /**
     * Rebuilt on every successful response; the item click listener reads it by adapter position,
     * so its order must match the adapter's.
     */
    List<Posts> postlist;
    /**
     * Used only below Lollipop; on Lollipop and later the custom Dialog is used, so every show and
     * dismiss checks the same SDK condition to reach the one that was created.
     */
    ProgressDialog dialog1;
    Dialog dialog;
    RequestQueue requestQueue;
    /**
     * is_grand_test and is_revision come from intent extras; is_revision also goes into the
     * request URL and the purchase screen's extras.
     */
    String URL,is_grand_test,is_revision;
    /**
     * Stays 0 until the first response is parsed, then becomes 1, so the server popup appears at
     * most once even though getlist runs from both onCreate and onResume.
     */
    int popupbool=0;
    /**
     * review_type is saved from each response and written back into the bean before the result
     * screen opens; testname is set on each tap so BuyProduct can pass it on.
     */
    String review_type,testname;
    TextView msg;
    Toolbar toolbar;
    Typeface fontAwesomeFont;
    RelatedColorBean relatedColorBean;
    Button buy;
    String product_id;
    LinearLayout syllalus_lay;
    LinearLayout nodata;
    String total_tests;
    int credits_for_each_test;
    /**
     * Caps how many locked test ids are gathered into testids.
     */
    int tests_to_buy_on_credits;
    int unreleased_tests_count;
    int total_amount;
    /**
     * Ids of locked tests in list order, sent to the purchase screen as the ids_list extra.
     */
    ArrayList<Integer> testids;
    private AlertDialog.Builder builder;

    /**
     * Receives onPause and onResume from this activity's own lifecycle methods.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    AdView mAdView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.revision_tests);

        // Must be created before initToolbar, which reads toolbar and text colours from it.
        relatedColorBean=new RelatedColorBean(RevisionTests.this);

        initToolbar();
        setTitle("Model Papers");

        // Only the dialog for this API level is built; a failure while building the custom dialog
        // leaves it null, and the later show and dismiss calls are wrapped in try blocks for that
        // case.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custom_progress_dialog);
                // A transparent window background leaves only the custom layout visible.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                        android.graphics.Color.TRANSPARENT));
                dialog.setCancelable(true);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            dialog1 = new ProgressDialog(this);
            dialog1.setCancelable(true);
            dialog1.setMessage("Please wait ...");
            dialog1.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog1.setProgress(0);
            dialog1.setMax(100);
        }
        //setting statusbar with toolbar
        Window window = this.getWindow();
        // The status bar colour only takes effect once the window draws system bar backgrounds and
        // the translucent flag is cleared.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.parseColor(relatedColorBean.getStatusBarColor().toString()));
        }
        syllalus_lay=(LinearLayout)findViewById(R.id.layout_syllabus);
        TextView click=(TextView)findViewById(R.id.syllabus_click);
        click.setText("Schedule & Syllabus");
        click.setTextColor(Color.parseColor(relatedColorBean.getFonticonPrimaryColor().toString()));
        // The underline flag is OR'd into the existing flags so antialiasing and other paint flags
        // stay set.
        click.setPaintFlags(click.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(RevisionTests.this, ModelpapersSyllabus.class);
                startActivity(intent);
            }
        });
        nodata=(LinearLayout)findViewById(R.id.nodata);
        msg=(TextView)findViewById(R.id.display);

        // Hidden until a response comes back with an empty test list.
        nodata.setVisibility(View.GONE);

        Intent getintent=getIntent();
        is_grand_test =getintent.getStringExtra("is_grandtest");
        is_revision = getintent.getStringExtra("is_revision");
        // Offline, no request is sent here and only the red snackbar appears; onResume still calls
        // getlist.
        boolean connected = InternetConnet.InternetConnection.checkConnection(RevisionTests.this);
        if (connected) {
            getlist();
        }
        else
        {
            nointernet();
        }

        mAdView = (AdView)findViewById(R.id.adView);

        //Buy Button
        buy=(Button)findViewById(R.id.buy);
        RevisionTests.setButtonTint(buy, ColorStateList.valueOf(Color.WHITE));
        buy.setTextColor(Color.parseColor(relatedColorBean.getToolbarBgColor().toString()));
        TextView tittle=(TextView)findViewById(R.id.title);
        tittle.setText("Revision Tests");

        // The token value "default" marks a guest, and guests never see the buy button; the
        // response handler may hide it again for users who have already bought.
        if(!relatedColorBean.getUsertoken().equalsIgnoreCase("default"))
        {
            buy.setVisibility(View.VISIBLE);

        }
        else
        {
            buy.setVisibility(View.GONE);
        }
        buy.setText("Unlock/Buy");

        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes "-1" instead of a real test id. testids is still null here if no list
                // with tests has loaded yet.
                BuyProduct("-1");

            }
        });


        // The listed device is registered for test ads, so that device gets test creatives instead
        // of live ones.
        AdRequest request = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();

        mAdView.loadAd(request);

        // Every callback is empty except onAdOpened, which only calls super.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdLoaded() {
            }
        });

        mAdView.loadAd(request);

        // The StartApp banner shows only for user type "F"; all other types hide it.
        if(relatedColorBean.getUser_type().equalsIgnoreCase("F")) {
            final Banner startAppBanner = (Banner) findViewById(R.id.startAppBanner);
            startAppBanner.showBanner();
        }
        else
        {
            final Banner startAppBanner = (Banner) findViewById(R.id.startAppBanner);
            startAppBanner.hideBanner();
        }
    }

    private void nointernet() {
        // Anchored to the layout with id ho, which must be a RelativeLayout for the cast to hold.
        Snackbar snackbar = Snackbar.make((RelativeLayout) findViewById(R.id.ho), "Sorry! Not connected to internet" + "", Snackbar.LENGTH_LONG);
        TextView texts=(TextView)snackbar.getView().findViewById(R.id.snackbar_text);
        texts.setTextColor(Color.RED);
        snackbar.show();
    }

  /*  Fetches the list of revision tests from the server using the Volley library  */

    private void getlist() {
        // Volley delivers both callbacks below on the main thread, so they can touch views
        // directly.
        requestQueue = AppRequestQueue.get(this);

        // Course id, package name, user token and the is_revision extra are joined as query
        // parameters.
        URL="https://testprep.example/api/modelpapersv1?course_id="+relatedColorBean.getCourseId()+"&app_id="+getApplicationContext().getPackageName()+"&token="+relatedColorBean.getUsertoken()+"&is_revision="+is_revision;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else
        {
            dialog1.show();
        }


        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The dialog is dismissed before parsing so it closes even when the JSON turns out
                // to be malformed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else
                {
                    dialog1.dismiss();
                }
                // A missing key or wrong type throws and jumps to the catch at the end; fields
                // assigned before that key keep their new values, but the list and adapter are not
                // replaced.
                try {
                    product_id=response.getString("product_id");
                    total_tests=response.getString("total_tests");
                    credits_for_each_test=response.getInt("credits_for_each_test");
                    tests_to_buy_on_credits=response.getInt("tests_to_buy_on_credits");
                    unreleased_tests_count=response.getInt("unreleased_tests_count");

                    if(popupbool==0){
                        // The message is HTML, shown in a WebView by gethome_popup.
                        if(response.getString("popup_is_enable").equalsIgnoreCase("1")){
                            gethome_popup(response.getString("popup_message"));
                        }
                        popupbool=1;}

                    // Buy is shown only when buy_status is not "1" and the user is registered;
                    // otherwise it is hidden.
                    if(!response.getString("buy_status").equalsIgnoreCase("1"))
                    {
                        if(!relatedColorBean.getUsertoken().equalsIgnoreCase("default"))
                        {
                            buy.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            buy.setVisibility(View.GONE);
                        }
                    }
                    else
                    {
                        buy.setVisibility(View.GONE);
                    }
                    // Credits, test type and review type are kept in the shared bean so other
                    // screens can read them.
                    relatedColorBean.setMy_credits(response.getInt("credit_balance"));
                    relatedColorBean.setType_test(response.getString("test_type"));
                    relatedColorBean.setReview_type(response.getString("review_type"));
                    review_type = response.getString("review_type");

                    JSONArray jsonArray = response.getJSONArray("tests");

                    postlist = new ArrayList<>();
                    for (int k = 0; k < jsonArray.length(); k++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(k);
                        Posts posts = new Posts();
                        posts.setTest_id(jsonObject.getString("test_id"));
                        posts.setTest_name(jsonObject.getString("test_name"));
                        posts.setImage(jsonObject.getString("course_image"));
                        // Units are added for display, so "30" becomes "30 Questions" and "45" in
                        // duration becomes "45 Minutes".
                        posts.setNo_questions(jsonObject.getString("no_of_questions") + " Questions");
                        posts.setDuration(jsonObject.getString("duration") + " Minutes");
                        posts.setIs_enabled(jsonObject.getString("is_enabled"));
                        posts.setLive_on(jsonObject.getString("live_on"));
                        posts.setLock_status(jsonObject.getString("payment_status"));
                        posts.setAttempts(jsonObject.getInt("attempts"));
                        postlist.add(posts);

                    }

                    // An empty tests array shows the server's msg text instead of a list; the old
                    // adapter, if any, stays attached.
                    if(postlist.size()==0)
                    {
                        nodata.setVisibility(View.VISIBLE);
                        msg.setText(response.getString("msg"));

                    }
                    else {

                        // collect the ids of the first locked tests that can be bought on credits
                        testids=new ArrayList<>();
                        // Worked example: with a limit of 2 and lock statuses 1,0,1,0,0, the ids
                        // of items 1 and 3 are added; at item 4 count is 2, which is greater than
                        // 1, so the loop stops.
                        if (tests_to_buy_on_credits>0)
                        {
                            int count=0;
                            for(int i=0;i<postlist.size();i++)
                            {
                                if(postlist.get(i).getLock_status().equalsIgnoreCase("0"))
                                {
                                    if(count>tests_to_buy_on_credits-1)
                                    {
                                        break;
                                    }
                                    // A test id that is not a number throws here, skipping the
                                    // adapter setup for this response.
                                    testids.add(Integer.valueOf(postlist.get(i).getTest_id()));
                                    count++;
                                }
                            }
                        }

                        ListView listView = (ListView) findViewById(R.id.listview);
                        // A new adapter replaces the previous one on every non-empty response, so
                        // refreshed lock states and attempts appear after onResume.
                        final MockTestAdapter mockTestAdapter = new MockTestAdapter(postlist, RevisionTests.this);
                        listView.setAdapter(mockTestAdapter);

                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {


                                if (relatedColorBean.isToggle_sound()) {
                                    // Each tap creates its own player, which is released when
                                    // playback finishes.
                                    MediaPlayer player = MediaPlayer.create(RevisionTests.this, R.raw.sound_1);
                                    player.start();
                                    player.setOnCompletionListener(MediaPlayer::release);
                                }


                                // Set before any branch runs so BuyProduct sends the tapped test's
                                // name.
                                testname = postlist.get(i).getTest_name();


                                // Registered users continue only when online; guests get the
                                // register dialog below.
                                if(!relatedColorBean.getUsertoken().equalsIgnoreCase("default")) {
                                    boolean connected = InternetConnet.InternetConnection.checkConnection(getApplicationContext());
                                    if (connected) {


                                        // A test with any attempts opens its result screen
                                        // whatever its lock or date; review_type is restored to
                                        // the bean and the test type cleared first.
                                        if(postlist.get(i).getAttempts()>0)
                                        {
                                            Intent intent=new Intent(RevisionTests.this,TestResultProcess.class);
                                            intent.putExtra("test_id",postlist.get(i).getTest_id());
                                            relatedColorBean.setReview_type(review_type);
                                            relatedColorBean.setType_test("");
                                            startActivity(intent);
                                        }
                                        else
                                        {
                                            try {

                                                // Lock status "0" sends the user to purchase before
                                                // the date or enabled checks are looked at.
                                                if (postlist.get(i).getLock_status().equalsIgnoreCase("0")) {


                                                    BuyProduct(postlist.get(i).getTest_id());
                                                }
                                                else if(postlist.get(i).getIs_enabled().equalsIgnoreCase("0"))
                                                {
                                                    // live_on is parsed as day, short month name and
                                                    // year in the default locale; the parsed date is
                                                    // midnight of that day, so a test dated today is not
                                                    // after now and opens.
                                                    SimpleDateFormat myformat = new SimpleDateFormat("dd MMM yyyy");
                                                    Date date = myformat.parse(postlist.get(i).getLive_on().trim());
                                                    Date date1 = new Date();

                                                    // A future date shows a waiting alert naming that
                                                    // date; a past date opens the instructions even
                                                    // though is_enabled is "0".
                                                    if(date.after(date1)) {
                                                        if(!postlist.get(i).getIs_enabled().equalsIgnoreCase("1"))
                                                        {
                                                            showalert(postlist.get(i).getLive_on(),i);
                                                        }
                                                    }else
                                                    {
                                                        Intent intent=new Intent(RevisionTests.this, Instructions_page.class);
                                                        intent.putExtra("test", postlist.get(i).getTest_id());
                                                        intent.putExtra("rrb_test", "MockTest");
                                                        intent.putExtra("getstr", "MockTest");
                                                        intent.putExtra("heading",postlist.get(i).getTest_name());
                                                        intent.putExtra("is_grandtest", is_grand_test);

                                                        // Only this path adds FLAG_ACTIVITY_NEW_TASK; the
                                                        // enabled path below starts the instructions screen
                                                        // without it.
                                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        startActivity(intent);
                                                    }
                                                }
                                                else
                                                {

                                                    if (postlist.get(i).getLock_status().equalsIgnoreCase("0")) {

                                                        BuyProduct(postlist.get(i).getTest_id());
                                                    } else {


                                                        // The same extras as the date path are sent, with
                                                        // the tapped test's id and name.
                                                        Intent intent = new Intent(RevisionTests.this, Instructions_page.class);
                                                        intent.putExtra("test", postlist.get(i).getTest_id());
                                                        intent.putExtra("rrb_test", "MockTest");
                                                        intent.putExtra("getstr", "MockTest");
                                                        intent.putExtra("is_grandtest", is_grand_test);
                                                        intent.putExtra("heading",postlist.get(i).getTest_name());
                                                        startActivity(intent);

                                                    }
                                                }

                                            } catch (Exception e) {
                                                // A live_on that cannot be parsed lands here, so the
                                                // tap only logs a stack trace.
                                                e.printStackTrace();
                                            }

                                        }


                                    } else {
                                        nointernet();
                                    }


                                }
                                else {
                                    // Guests get a dialog whose register button opens the
                                    // registration screen.
                                    AlertDialog.Builder browseBuilder = new AlertDialog.Builder(RevisionTests.this);

                                    View browseView = getLayoutInflater().inflate(R.layout.guest_reg_popup, null);
                                    browseBuilder.setView(browseView);

                                    TextView register_title = (TextView) browseView.findViewById(R.id.title);
                                    TextView register_Earn = (TextView) browseView.findViewById(R.id.register_earn);

                                    register_title.setText("Register");
                                    register_Earn.setText("Please register to unlock the tests");

                                    final TextView close = (TextView) browseView.findViewById(R.id.close);
                                    final Button register_button=(Button)browseView.findViewById(R.id.register_btn);

                                    RevisionTests.setButtonTint(register_button, ColorStateList.valueOf(Color.parseColor(relatedColorBean.getButtonPrimaryColor().toString())));

                                    // The font supplies the glyph drawn in the close view.
                                    fontAwesomeFont = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
                                    close.setTypeface(fontAwesomeFont);

                                    close.setTextColor(Color.WHITE);
                                    // The dialog is created and shown before the listeners are
                                    // wired; both listeners capture this final reference.
                                    final AlertDialog alertDialog = browseBuilder.create();
                                    alertDialog.setCancelable(true);
                                    alertDialog.show();

                                    close.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            alertDialog.cancel();
                                        }
                                    });

                                    register_button.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent=new Intent(RevisionTests.this,NewUserRegister.class);
                                            startActivity(intent);
                                        }
                                    });





                                }




                            }
                        });

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the dialog closes and only a log line is written;
                // the current list stays as it was.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else
                {
                    dialog1.dismiss();
                }
                Log.e("Volley", "Error");
            }
        }) {

            // These headers are added to every request made through this object.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                params.put("X-Requested-With", "XMLHttpRequest");
                return params;
            }
        };

        // The request runs asynchronously; getlist returns before any callback fires.
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * On API 21 exactly, an AppCompatButton is tinted through its support tint list; every other
     * case goes through ViewCompat.
     */
    public static void setButtonTint(Button button, ColorStateList tint) {
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.LOLLIPOP && button instanceof AppCompatButton) {
            ((AppCompatButton) button).setSupportBackgroundTintList(tint);
        } else {
            ViewCompat.setBackgroundTintList(button, tint);
        }

    }
    /**
     * The date text is appended in parentheses to the stay string; the dialog cannot be dismissed
     * by back or outside touch, only by ok. postion must be a valid index into the current
     * postlist, since it supplies the title.
     */
    private void showalert(String live_on,final int postion) {
        builder = new AlertDialog.Builder(RevisionTests.this);
        builder.setMessage(getResources().getString(R.string.stay)+" ("+live_on+")")
                .setCancelable(false)
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();

                    }

                });


        android.app.AlertDialog alert = builder.create();
        alert.setTitle(postlist.get(postion).getTest_name());
        alert.show();
    }

    /**
     * getNavigationIcon is read after setDisplayHomeAsUpEnabled, which is what gives the toolbar
     * an icon to tint; tapping it finishes this activity.
     */
    public void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(Color.parseColor(relatedColorBean.getToolbarBgColor().toString()));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.parseColor(relatedColorBean.getTextPrimaryColor().toString()));
        toolbar.getNavigationIcon().setColorFilter
                (Color.parseColor(relatedColorBean.getTextPrimaryColor().toString()), PorterDuff.Mode.SRC_IN);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RevisionTests.this.finish();
            }
        });

    }


    @Override
    public void onPause() {
        // Both ad SDKs are paused before the superclass call.
        startAppAd.onPause();
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();

    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        // Runs on every return, including the first start and coming back from purchase or a test,
        // and issues getlist without checking connectivity.
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }

        getlist();
        startAppAd.onResume();
    }

    /** Called before the activity is destroyed */
    @Override
    public void onDestroy() {
        // Destroy the AdMob ad.
        if (mAdView != null) {
            // Destroying the AdMob view here frees its resources with the activity.
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * testids goes in as a serializable ArrayList of Integer, and is_revision as text; both
     * reflect the last loaded list.
     */
    public void BuyProduct(String test_id)
    {
        Intent intent=new Intent(RevisionTests.this, BuyProductUpdate.class);
        intent.putExtra("test_id",test_id);
        intent.putExtra("ids_list",testids);
        intent.putExtra("testname",testname);
        intent.putExtra("is_revision",is_revision);
        startActivity(intent);
    }


    /**
     * Nothing is shown when offline; this local dialog is separate from the progress dialog field
     * of the same name.
     */
    public void gethome_popup(String message)
    {
        boolean connected = InternetConnet.InternetConnection.checkConnection(RevisionTests.this);
        if(connected)
        {
            final Dialog dialog=new Dialog(RevisionTests.this, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
            dialog.setContentView(R.layout.homescreen_msg_popup);


            TextView close=(TextView) dialog.findViewById(R.id.close);
            fontAwesomeFont = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
            close.setText(getString(R.string.close_icon));
            close.setTypeface(fontAwesomeFont);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            WebView msg=(WebView)dialog.findViewById(R.id.getmsg);
            // The message is rendered as HTML in UTF-8 inside the popup's WebView.
            msg.loadData(message, "text/html; charset=UTF-8", null);
            dialog.show();
        }
    }








}
