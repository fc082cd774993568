/*
 * Renders review rows for a list of question beans in an Android adapter. Each row shows the
 * question, options A–E and an explanation as HTML in WebViews, and colors option labels to show
 * the chosen and correct answers. getView inflates or reuses a row, resets its colors and
 * visibility, loads the HTML, then branches on question type: type "1" compares one selected
 * option number with an answer letter, and type "3" compares a comma-separated list of picked
 * letters with a comma-separated answer list. Passage rows also get a toggle that loads the
 * comprehension text on each expand. Theme colors come from one RelatedColorBean built in the
 * constructor.
 */
package com.belvitra.Addapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.http.SslError;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitra.Bean.RelatedColorBean;
import com.belvitra.Bean.question;
import com.belvitra.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class testreviewadapter extends BaseAdapter {
    /**
     * Backing list, stored as passed rather than copied; getCount, getItem and getView all index
     * straight into it, so it must not change size while the list is shown.
     */
    List<question> getquestions;
    private Context context;
    /**
     * Reassigned on every getView call, so it refers to the row bound most recently, not to any
     * fixed row.
     */
    TextView quest_no;
    /**
     * Like quest_no, this holds the explanation WebView of the last row bound by getView.
     */
    WebView web_exp;
    /**
     * Source of the theme color strings given to Color.parseColor and of the option count checked
     * in getView.
     */
    RelatedColorBean relatedColorBean;


    @Override
    public int getCount() {
        // One row per question in the list.
        return getquestions.size();
    }

    public testreviewadapter(List<question> getquestions, Context context) {
        this.getquestions = getquestions;
        this.context = context;
        // Built once per adapter, so each getView call reuses the same color and option-count
        // settings.
        relatedColorBean = new RelatedColorBean(context);
    }

    @Override
    public Object getItem(int position) {
        return getquestions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when items before it are added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View v;
        // A null convertView means no row is free for reuse, so a new one is inflated without
        // attaching it to parent; otherwise the recycled row is refilled.
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater)context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.preview_webadapter, parent, false);
        } else {
            v = convertView;
        }
        final question selectedq = getquestions.get(position);
        final LinearLayout passage_layout = (LinearLayout) v.findViewById(R.id.passage_layout);
        // Hidden first so a reused row that last held a passage question does not show its passage
        // for a plain question.
        passage_layout.setVisibility(View.GONE);
        // The passage flag is a string, and only "1" (any case) counts as a passage.
        if (selectedq.getIs_passage().equalsIgnoreCase("1")) {
            passage_layout.setVisibility(View.VISIBLE);
            // The icon font is read from assets on each bind of a passage row; btn shows its plus
            // and minus glyphs.
            final Typeface fontAwesomeFont = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
            final TextView passege = (TextView) v.findViewById(R.id.passege);
            final WebView passage_ques1 = (WebView) v.findViewById(R.id.passage_ques);
            final TextView passege_hide = (TextView) v.findViewById(R.id.passege_hide);
            passege.setText(context.getResources().getString(R.string.passege_heading));
            final TextView btn = (TextView) v.findViewById(R.id.btn);
            final LinearLayout exp_textlay = (LinearLayout) v.findViewById(R.id.exp_textlay);
            passege_hide.setText(context.getResources().getString(R.string.passege_hide));
            // Each bind starts collapsed, matching the new listener's passage_status of false.
            passege_hide.setVisibility(View.GONE);
            exp_textlay.setVisibility(View.GONE);
            btn.setText(R.string.plus_icon);
            btn.setTypeface(fontAwesomeFont);
            btn.setTextColor(Color.WHITE);
            // A new listener is attached on every bind, so the toggle state never carries over
            // from the question this row showed before.
            btn.setOnClickListener(new View.OnClickListener() {
                // False while collapsed; each click flips it and picks which branch runs next.
                boolean passage_status = false;

                @Override
                public void onClick(View v) {

                    // Expanding swaps the heading for the hide label, shows the passage area and
                    // reloads the comprehension HTML.
                    if (!passage_status) {
                        btn.setText(R.string.minus_icon);
                        btn.setTypeface(fontAwesomeFont);
                        btn.setTextColor(Color.RED);
                        exp_textlay.setVisibility(View.VISIBLE);
                        passege.setVisibility(View.GONE);
                        passege_hide.setVisibility(View.VISIBLE);
                        passage_ques1.getSettings().setDomStorageEnabled(true);
                        passage_ques1.getSettings().setAllowFileAccessFromFileURLs(true);
                        passage_ques1.getSettings().setAllowUniversalAccessFromFileURLs(true);
                        passage_ques1.clearCache(true);
                        passage_ques1.getSettings().setLoadsImagesAutomatically(true);
                        passage_ques1.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                        passage_ques1.getSettings().setBuiltInZoomControls(false);
                        // Certificate errors in this WebView go to MyClientWebView, which shows a
                        // dialog.
                        passage_ques1.setWebViewClient(new MyClientWebView());
                        // setMixedContentMode exists only from API 21, so older devices skip the
                        // call.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            passage_ques1.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

                        }
                        // Posting the load defers it to the view's message queue, after the click
                        // handler has finished changing visibility.
                        passage_ques1.post(new Runnable() {
                            public void run() {
                                // CR-LF pairs are removed before loading; a lone LF or CR is kept.
                                passage_ques1.loadData(selectedq.getComprehension().replace("\r\n", ""), "text/html; charset=UTF-8", "");
                            }
                        });
                        passage_status = true;
                    } else {
                        btn.setText(R.string.plus_icon);
                        btn.setTypeface(fontAwesomeFont);
                        btn.setTextColor(Color.WHITE);
                        exp_textlay.setVisibility(View.GONE);
                        passege_hide.setVisibility(View.GONE);
                        passege.setVisibility(View.VISIBLE);
                        passage_status = false;
                    }

                }
            });
        } else {
            passage_layout.setVisibility(View.GONE);
        }


        // The code below assumes each child of this layout is a LinearLayout for one option in
        // order A to E, holding its label TextView at index 0 and its WebView at index 1.
        LinearLayout radio_group =(LinearLayout) v.findViewById(R.id.radio_group_plus);

        web_exp=(WebView)v.findViewById(R.id.expalnation1);
        TextView explanation_title = (TextView) v.findViewById(R.id.f_explanation);
        explanation_title.setText("Explanation");
        // Color.parseColor throws IllegalArgumentException if the toolbar color string is not a
        // valid color.
        explanation_title.setTextColor(Color.parseColor(relatedColorBean.getToolbarBgColor()));
        TextView referquestion = (TextView) v.findViewById(R.id.referquestion);
        TextView a = (TextView) v.findViewById(R.id.a);
        TextView b = (TextView) v.findViewById(R.id.b);
        TextView c = (TextView) v.findViewById(R.id.c);
        TextView d = (TextView) v.findViewById(R.id.d);
        TextView e = (TextView) v.findViewById(R.id.e);
        final WebView web_q = (WebView) v.findViewById(R.id.qw);
        final WebView optionWebA = (WebView) v.findViewById(R.id.aw);
        final WebView optionWebB = (WebView) v.findViewById(R.id.bw);
        final WebView optionWebC = (WebView) v.findViewById(R.id.cw);
        final WebView optionWebD = (WebView) v.findViewById(R.id.dw);
        final WebView optionWebE = (WebView) v.findViewById(R.id.ew);
        final WebView testWebView = (WebView) v.findViewById(R.id.test);
        TextView quest_no = (TextView) v.findViewById(R.id.quest_no);

        this.quest_no = (TextView) v.findViewById(R.id.quest_no);
        // Numbering is one-based: position 0 shows "Q1".
        this.quest_no.setText("Q" + (position + 1));

        // Option E is hidden unless the option count is "5", but the check on option E text below
        // runs later and decides its final visibility.
        if (!relatedColorBean.getNumofoptions().equalsIgnoreCase("5")) {
            e.setVisibility(v.GONE);
            optionWebE.setVisibility(v.GONE);
        }
        // Every label and option background is reset here, because the answer-marking code below
        // only ever sets colors and never clears them.
        a.setTextColor(Color.BLACK);
        b.setTextColor(Color.BLACK);
        c.setTextColor(Color.BLACK);
        d.setTextColor(Color.BLACK);
        e.setTextColor(Color.BLACK);
        a.setBackgroundColor(Color.TRANSPARENT);
        b.setBackgroundColor(Color.TRANSPARENT);
        c.setBackgroundColor(Color.TRANSPARENT);
        d.setBackgroundColor(Color.TRANSPARENT);
        e.setBackgroundColor(Color.TRANSPARENT);
        optionWebA.setBackgroundColor(Color.TRANSPARENT);
        optionWebB.setBackgroundColor(Color.TRANSPARENT);
        optionWebC.setBackgroundColor(Color.TRANSPARENT);
        optionWebD.setBackgroundColor(Color.TRANSPARENT);
        optionWebE.setBackgroundColor(Color.TRANSPARENT);
        // The question WebView gets the same settings and client as the passage WebView.
        web_q.getSettings().setDomStorageEnabled(true);
        web_q.getSettings().setAllowFileAccessFromFileURLs(true);
        web_q.getSettings().setAllowUniversalAccessFromFileURLs(true);
        web_q.clearCache(true);
        web_q.getSettings().setLoadsImagesAutomatically(true);
        web_q.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        web_q.getSettings().setBuiltInZoomControls(false);
        web_q.setWebViewClient(new MyClientWebView());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            web_q.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Posted like the passage load; unlike the options, the question text has its CR-LF pairs
        // removed before loading.
        web_q.post(new Runnable() {
            public void run() {
                web_q.loadData(selectedq.getQuestion().replace("\r\n", ""), "text/html; charset=UTF-8", null);
            }
        });


        // Only option A has CR-LF pairs turned into spaces; options B to E load their text
        // unchanged.
        optionWebA.loadData(selectedq.getOptionA().replace("\r\n", " "), "text/html; charset=UTF-8", null);
        optionWebB.loadData(selectedq.getOptionB(), "text/html; charset=UTF-8", null);
        optionWebC.loadData(selectedq.getOptionC(), "text/html; charset=UTF-8", null);
        optionWebD.loadData(selectedq.getOptionD(), "text/html; charset=UTF-8", null);
        // An empty option E hides its label and WebView even when five options are configured, and
        // a non-empty one shows them even when fewer are.
        if (selectedq.getOptionE().isEmpty()) {
            e.setVisibility(v.GONE);
            optionWebE.setVisibility(v.GONE);
        } else {
            e.setVisibility(v.VISIBLE);
            optionWebE.loadData(selectedq.getOptionE(), "text/html; charset=UTF-8", null);
            optionWebE.setVisibility(v.VISIBLE);
        }
        // The explanation is hidden when it is empty or is the literal text "null", in any case.
        if (selectedq.getExplanation().equalsIgnoreCase("") || selectedq.getExplanation().equalsIgnoreCase("null")) {
            explanation_title.setVisibility(v.GONE);
            web_exp.setVisibility(v.GONE);
        } else {
            explanation_title.setVisibility(v.VISIBLE);
            web_exp.setVisibility(v.VISIBLE);
        }
        // This load runs even when the explanation is hidden, and passes mime type and encoding as
        // separate arguments.
        web_exp.loadData(selectedq.getExplanation() , "text/html", "UTF-8");
        // Type "1" is single choice: getSelected_answer gives 1 to 5 for A to E, or 0 for no
        // answer.
        if (selectedq.getQuestion_type().equalsIgnoreCase("1")) {

            String selanswer = "";
            // Each branch ends with the letter, so only the letter is compared with the answer;
            // the option text assigned first is replaced at once.
            if(selectedq.getSelected_answer() ==1){
                selanswer =  selectedq.getOptionA();
                selanswer = "A";
            }else if(selectedq.getSelected_answer() ==2){
                selanswer = selectedq.getOptionB();
                selanswer ="B";
            }else if(selectedq.getSelected_answer() ==3){
                selanswer = selectedq.getOptionC();
                selanswer = "C";
            }else if(selectedq.getSelected_answer() ==4){
                selanswer = selectedq.getOptionD();
                selanswer="D";
            }
            else if(selectedq.getSelected_answer() ==5){
                selanswer = selectedq.getOptionE();
                selanswer = "E";
            }else if(selectedq.getSelected_answer() ==0){
                selanswer="UnAnswered";
            }
            // Zero-based child index of the chosen option: a selection of 3 (C) gives child 2, and
            // no answer gives -1.
            int selcanswer =selectedq.getSelected_answer()-1;
            // Example: answer "c" and selection 3 give "C", which matches ignoring case, so only
            // the chosen label is painted in the secondary theme color.
            if(selectedq.getAnswer().equalsIgnoreCase(selanswer)){
                TextView t = (TextView)((LinearLayout)radio_group.getChildAt(selcanswer)).getChildAt(0);
                t.setTextColor(Color.WHITE);
                t.setBackgroundColor(Color.parseColor(relatedColorBean.getFonticonSecondaryColor().toString()));

            }else{
            // A wrong pick is painted red; with no answer this is skipped, since index -1 has no
            // child.
            if(selectedq.getSelected_answer() != 0){
                TextView t = (TextView)((LinearLayout)radio_group.getChildAt(selcanswer)).getChildAt(0);
                t.setTextColor(Color.WHITE);
                t.setBackgroundColor(Color.RED);
            }
            // Maps the answer letter to its child index; an answer outside A to E leaves 0, so
            // option A is the one marked.
            int answercorrect=0;
                if(selectedq.getAnswer().equalsIgnoreCase("A")){
                    selectedq.getOptionA();
                    answercorrect=0;
                }else if(selectedq.getAnswer().equalsIgnoreCase("B")){
                    selectedq.getOptionB();
                    answercorrect=1;
                }else if(selectedq.getAnswer().equalsIgnoreCase("C")){
                    answercorrect =2;
                    selectedq.getOptionC();
                }else if(selectedq.getAnswer().equalsIgnoreCase("D")){
                    answercorrect =3;
                    selectedq.getOptionD();
                }else if(selectedq.getAnswer().equalsIgnoreCase("E")){
                    answercorrect =4;
                    selectedq.getOptionE();
                }
                LinearLayout anslay = (LinearLayout)radio_group.getChildAt(answercorrect);
                WebView answeb = (WebView)anslay.getChildAt(1);

                TextView tt = (TextView)anslay.getChildAt(0);
                // The correct option uses the secondary theme color after a wrong pick, or the
                // unanswerd color when nothing was picked.
                if(selectedq.getSelected_answer() != 0){
                    tt.setTextColor(Color.WHITE);
                    tt.setBackgroundColor(Color.parseColor(relatedColorBean.getFonticonSecondaryColor().toString()));
                }else{
                    tt.setTextColor(Color.WHITE);
                    tt.setBackgroundColor(context.getResources().getColor(R.color.unanswerd));
                }

            }
        } else if (selectedq.getQuestion_type().equalsIgnoreCase("3")) {

            // Type "3" is multiple choice: picks come as a bracketed list such as "[A, C]" and the
            // answer as text such as "a,c".
            String multiple_answer =getquestions.get(position).getMultians();
            // The answer is lowercased and trimmed only at its ends before splitting, so a space
            // after a comma stays part of the next letter.
            String[] correct_answers = getquestions.get(position).getAnswer().toLowerCase().trim().split(",");
            // Both lists are compared place by place, so both are sorted.
            Arrays.sort(correct_answers);
            List<String> answer = new ArrayList<String>(Arrays.asList(correct_answers));

            if(multiple_answer != null) {
                // Brackets and every whitespace character are removed, so "[A, C]" becomes "a,c"
                // and matches the answer's form.
                multiple_answer = multiple_answer.replace("[", "").replace("]", "").replaceAll("\\s+", "").trim().toLowerCase();
                String totalstring[] = {};
                // Text without a comma becomes a one-item list; an empty string gives one empty
                // item, which matches no letter.
                if (multiple_answer.contains(",")) {
                    totalstring = multiple_answer.split(",");
                } else {
                    totalstring = new String[]{multiple_answer};
                }
                Arrays.sort(totalstring);
                List<String> optanswer = new ArrayList<String>(Arrays.asList(totalstring));
                // With equal counts the two sorted lists are compared place by place. Example:
                // picks [a, d] and answer [a, c]: at i=0 a matches and A turns green; at i=1 d
                // differs, so D turns red and C turns green.
                if (optanswer.size() == answer.size()) {
                    for (int i = 0; i < answer.size(); i++) {
                      if (optanswer.get(i).equalsIgnoreCase(answer.get(i))) {
                            if (optanswer.get(i).equalsIgnoreCase("A")) {
                                a.setBackgroundColor(Color.GREEN);
                            } else if (optanswer.get(i).equalsIgnoreCase("B")) {
                                b.setBackgroundColor(Color.GREEN);
                            } else if (optanswer.get(i).equalsIgnoreCase("C")) {
                                c.setBackgroundColor(Color.GREEN);
                            } else if (optanswer.get(i).equalsIgnoreCase("D")) {
                                d.setBackgroundColor(Color.GREEN);
                            } else if (optanswer.get(i).equalsIgnoreCase("E")) {
                                e.setBackgroundColor(Color.GREEN);
                            }
                      } else {
                            if (optanswer.get(i).equalsIgnoreCase("A")) {
                                a.setBackgroundColor(Color.RED);
                            } else if (optanswer.get(i).equalsIgnoreCase("B")) {
                                b.setBackgroundColor(Color.RED);
                            } else if (optanswer.get(i).equalsIgnoreCase("C")) {
                                c.setBackgroundColor(Color.RED);
                            } else if (optanswer.get(i).equalsIgnoreCase("D")) {
                                d.setBackgroundColor(Color.RED);
                            } else if (optanswer.get(i).equalsIgnoreCase("E")) {
                                e.setBackgroundColor(Color.RED);
                            }

                         /*
                       Actual answer
                        */
                            if (answer.get(i).equalsIgnoreCase("A")) {
                                a.setBackgroundColor(Color.GREEN);
                            } else if (answer.get(i).equalsIgnoreCase("B")) {
                                b.setBackgroundColor(Color.GREEN);
                            } else if (answer.get(i).equalsIgnoreCase("C")) {
                                c.setBackgroundColor(Color.GREEN);
                            } else if (answer.get(i).equalsIgnoreCase("D")) {
                                d.setBackgroundColor(Color.GREEN);
                            } else if (answer.get(i).equalsIgnoreCase("E")) {
                                e.setBackgroundColor(Color.GREEN);
                            }


                        }
                    }

                } else {
                    // With unequal counts each pick is looked up in the whole answer list: found
                    // picks turn green, others red.
                    for (int i = 0; i < optanswer.size(); i++) {
                        int ans = 0;
                        for (int j = 0; j < answer.size(); j++) {
                            if (optanswer.get(i).equalsIgnoreCase(answer.get(j))) {
                                ans = 1;
                            }
                        }
                        if (ans == 1) {
                            if (optanswer.get(i).equalsIgnoreCase("A")) {
                                a.setBackgroundColor(Color.GREEN);
                            } else if (optanswer.get(i).equalsIgnoreCase("B")) {
                                b.setBackgroundColor(Color.GREEN);
                            } else if (optanswer.get(i).equalsIgnoreCase("C")) {
                                c.setBackgroundColor(Color.GREEN);
                            } else if (optanswer.get(i).equalsIgnoreCase("D")) {
                                d.setBackgroundColor(Color.GREEN);
                            } else if (optanswer.get(i).equalsIgnoreCase("E")) {
                                e.setBackgroundColor(Color.GREEN);
                            }
                        } else {
                            if (optanswer.get(i).equalsIgnoreCase("A")) {
                                a.setBackgroundColor(Color.RED);
                            } else if (optanswer.get(i).equalsIgnoreCase("B")) {
                                b.setBackgroundColor(Color.RED);
                            } else if (optanswer.get(i).equalsIgnoreCase("C")) {
                                c.setBackgroundColor(Color.RED);
                            } else if (optanswer.get(i).equalsIgnoreCase("D")) {
                                d.setBackgroundColor(Color.RED);
                            } else if (optanswer.get(i).equalsIgnoreCase("E")) {
                                e.setBackgroundColor(Color.RED);
                            }
                        }
                    }
                  /*
                Correct answers that were not selected
                 */
                    for (int i = 0; i < answer.size(); i++) {
                        // Correct options left unpicked get the unanswerd color; contains is
                        // case-sensitive, which works because both lists are lowercased. Example:
                        // picks [a] and answer [a, c] leave A green and C in the unanswerd color.
                        if (!optanswer.contains(answer.get(i))) {
                            if (answer.get(i).equalsIgnoreCase("A")) {
                                a.setBackgroundColor(context.getResources().getColor(R.color.unanswerd));
                            } else if (answer.get(i).equalsIgnoreCase("B")) {
                                b.setBackgroundColor(context.getResources().getColor(R.color.unanswerd));
                            } else if (answer.get(i).equalsIgnoreCase("C")) {
                                c.setBackgroundColor(context.getResources().getColor(R.color.unanswerd));
                            } else if (answer.get(i).equalsIgnoreCase("D")) {
                                d.setBackgroundColor(context.getResources().getColor(R.color.unanswerd));
                            } else if (answer.get(i).equalsIgnoreCase("E")) {
                                e.setBackgroundColor(context.getResources().getColor(R.color.unanswerd));
                            }
                        }
                    }
                }
            }else{
                // With no picks at all, every correct option is shown in the unanswerd color.
                for (int i = 0; i < answer.size(); i++) {
                    if (answer.get(i).equalsIgnoreCase("A")) {
                        a.setBackgroundColor(context.getResources().getColor(R.color.unanswerd));
                    } else if (answer.get(i).equalsIgnoreCase("B")) {
                        b.setBackgroundColor(context.getResources().getColor(R.color.unanswerd));
                    } else if (answer.get(i).equalsIgnoreCase("C")) {
                        c.setBackgroundColor(context.getResources().getColor(R.color.unanswerd));
                    } else if (answer.get(i).equalsIgnoreCase("D")) {
                        d.setBackgroundColor(context.getResources().getColor(R.color.unanswerd));
                    } else if (answer.get(i).equalsIgnoreCase("E")) {
                        e.setBackgroundColor(context.getResources().getColor(R.color.unanswerd));
                    }

                }
            }

            }

        // The row is returned with all its state set, whether it was newly inflated or reused.
        return v;

    }

    /**
     * Used by both the question and passage WebViews; a certificate error there shows a two-button
     * dialog instead of loading the page.
     */
    private class MyClientWebView extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            // The dialog uses the adapter's context, so showing it needs a context that can host a
            // window, such as an Activity.
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            String message = "";
            builder.setMessage(message);
            builder.setPositiveButton("continue", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // A page whose certificate fails its check is never loaded.
                    handler.cancel();
                }
            });
            builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });
            // The request stays waiting until either button calls handler.cancel.
            final AlertDialog dialog = builder.create();
            dialog.show();
        }
    }
}
