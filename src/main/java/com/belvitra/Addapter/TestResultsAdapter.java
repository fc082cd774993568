/*
 * Binds each question of a finished test into a review row. The question, options A to E and the
 * explanation are rendered as HTML in WebViews, and the option letters are coloured to show the
 * pick against the answer. getView reuses a recycled row when given one, so it first resets
 * visibility and colours, then loads content, then marks single-choice (type "1") or multi-choice
 * (type "3") questions; any other type is shown unmarked. A passage block appears only for passage
 * questions and loads its HTML only when expanded. Option E and the explanation are shown or
 * hidden per question from their content.
 */
package com.belvitra.Addapter;

import android.content.Context;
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

import im.delight.android.webview.AdvancedWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TestResultsAdapter extends BaseAdapter {

    /**
     * Backing list from the caller; getCount, getItem and getView index straight into it, so row
     * positions are its indices in its own order.
     */
    List<question> getquestions;

    private Context context;
    /**
     * quest_no and web_exp are reassigned in every getView call, so after a bind they refer to
     * that row's views, not to any earlier row's.
     */
    TextView quest_no;
    WebView web_exp;
    /**
     * Supplies the option count and the theme colour strings; these go through Color.parseColor,
     * so each must be a colour string it accepts or the bind throws IllegalArgumentException.
     */
    RelatedColorBean relatedColorBean;

    @Override
    public int getCount() {
        return getquestions.size();
    }

    /**
     * The colour bean is built once here from the same context, so every row is themed from one
     * instance.
     */
    public TestResultsAdapter(List<question> getquestions, Context context) {
        this.getquestions = getquestions;
        this.context = context;
        relatedColorBean = new RelatedColorBean(context);
    }

    @Override
    public Object getItem(int position) {
        return getquestions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    /**
     * Returns the row for position, inflating preview_webadapter only when no recycled view is
     * passed. Any state a previous question may have left on a recycled row (passage visibility,
     * option colours, option E and explanation visibility) is set again before new content is
     * loaded. That is why the resets below must stay ahead of the marking code.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View vi;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi = inflater.inflate(R.layout.preview_webadapter, parent, false);
        } else {
            vi = convertView;
        }
        final question selectedq = getquestions.get(position);

        final LinearLayout layout = (LinearLayout) vi.findViewById(R.id.passage_layout);
        // Hidden first so a recycled row from a passage question does not keep showing the passage
        // for a non-passage one; the branch below turns it back on only when is_passage is "1"
        // ignoring case.
        layout.setVisibility(View.GONE);

        if (selectedq.getIs_passage().equalsIgnoreCase("1")) {
            layout.setVisibility(View.VISIBLE);
            // The icon font is loaded from assets on every passage bind; plus_icon and minus_icon
            // are drawn in it, so each text change below re-applies it.
            final Typeface fontAwesomeFont = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
            final TextView passege = (TextView) vi.findViewById(R.id.passege);
            final AdvancedWebView passage_ques = (AdvancedWebView) vi.findViewById(R.id.passage_ques);
            final TextView passege_hide = (TextView) vi.findViewById(R.id.passege_hide);
            passege.setText(context.getResources().getString(R.string.passege_heading));
            final TextView expTv1 = (TextView) vi.findViewById(R.id.btn);
            final LinearLayout exp_textlay = (LinearLayout) vi.findViewById(R.id.exp_textlay);
            passege_hide.setText(context.getResources().getString(R.string.passege_hide));
            // Every bind starts collapsed: heading shown, hide label and passage body gone, plus
            // icon in white.
            passege_hide.setVisibility(View.GONE);

            exp_textlay.setVisibility(View.GONE);

            expTv1.setText(R.string.plus_icon);
            expTv1.setTypeface(fontAwesomeFont);
            expTv1.setTextColor(Color.WHITE);


            // A new listener is attached on each bind, so its passage_status flag starts at false
            // and the first tap always expands, matching the collapsed state just set.
            expTv1.setOnClickListener(new View.OnClickListener() {
                boolean passage_status = false;

                @Override
                public void onClick(View v) {
                    if (!passage_status) {
                        // Its visible

                        expTv1.setText(R.string.minus_icon);
                        expTv1.setTypeface(fontAwesomeFont);
                        expTv1.setTextColor(Color.RED);
                        exp_textlay.setVisibility(View.VISIBLE);
                        passege.setVisibility(View.GONE);
                        passege_hide.setVisibility(View.VISIBLE);


                        // The WebView is configured and the passage loaded on every expand, not
                        // once; collapsing only hides it, so each later expand loads the same HTML
                        // again.
                        passage_ques.getSettings().setDomStorageEnabled(true);
                        passage_ques.getSettings().setAllowFileAccessFromFileURLs(true);
                        passage_ques.getSettings().setAllowUniversalAccessFromFileURLs(true);
                        passage_ques.clearCache(true);
                        passage_ques.getSettings().setLoadsImagesAutomatically(true);
                        passage_ques.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
                        passage_ques.getSettings().setBuiltInZoomControls(false);
                        passage_ques.setWebViewClient(new MyClientWebView());
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            passage_ques.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                        }
                        // The load is queued with post, so it runs later on the UI thread after
                        // this click handler returns; "\r\n" pairs are removed from the HTML and
                        // the base URL is empty.
                        passage_ques.post(new Runnable() {
                            @Override
                            public void run() {
                                passage_ques.loadData(selectedq.getComprehension().replace("\r\n", ""), "text/html; charset=UTF-8", "");
                            }
                        });

                        passage_status = true;


                    } else {
                        // Collapse reverses the expand: plus icon back in white, body and hide
                        // label gone, heading shown again.
                        expTv1.setText(R.string.plus_icon);
                        expTv1.setTypeface(fontAwesomeFont);
                        expTv1.setTextColor(Color.WHITE);

                        exp_textlay.setVisibility(View.GONE);
                        passege_hide.setVisibility(View.GONE);
                        passege.setVisibility(View.VISIBLE);

                        passage_status = false;
                    }

                }
            });


        } else {
            layout.setVisibility(View.GONE);
        }


        final LinearLayout rg = (LinearLayout) vi.findViewById(R.id.radio_group_plus);
        web_exp = (WebView) vi.findViewById(R.id.expalnation1);
        TextView explation = (TextView) vi.findViewById(R.id.f_explanation);
        explation.setText("Explanation");
        explation.setTextColor(Color.parseColor(relatedColorBean.getToolbarBgColor()));
        quest_no = (TextView) vi.findViewById(R.id.quest_no);
        // Numbering is one-based: position 0 shows "Q1", position 9 shows "Q10".
        quest_no.setText("Q" + (position + 1));
        TextView question = (TextView) vi.findViewById(R.id.referquestion);

        final TextView a = (TextView) vi.findViewById(R.id.a);
        final TextView b = (TextView) vi.findViewById(R.id.b);
        final TextView c = (TextView) vi.findViewById(R.id.c);
        final TextView d = (TextView) vi.findViewById(R.id.d);
        final TextView e = (TextView) vi.findViewById(R.id.e);
        final WebView qw = (WebView) vi.findViewById(R.id.qw);
        final WebView aw = (WebView) vi.findViewById(R.id.aw);
        final WebView bw = (WebView) vi.findViewById(R.id.bw);
        final WebView cw = (WebView) vi.findViewById(R.id.cw);
        final WebView dw = (WebView) vi.findViewById(R.id.dw);
        final WebView ew = (WebView) vi.findViewById(R.id.ew);
        final WebView textw = (WebView) vi.findViewById(R.id.test);

        // With any count other than "5" option E is hidden here, but the option-E check further
        // down sets its visibility again from whether getOptionE is empty, and that later setting
        // is the one that stays.
        if (relatedColorBean.getNumofoptions().equalsIgnoreCase("5")) {

        } else {
            e.setVisibility(View.GONE);
            ew.setVisibility(View.GONE);

        }
        // Text and background of all five letters and option WebViews are reset before marking,
        // because marking paints only the letters it concerns and a recycled row would otherwise
        // keep the previous question's colours.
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
        aw.setBackgroundColor(Color.TRANSPARENT);
        bw.setBackgroundColor(Color.TRANSPARENT);
        cw.setBackgroundColor(Color.TRANSPARENT);
        dw.setBackgroundColor(Color.TRANSPARENT);
        ew.setBackgroundColor(Color.TRANSPARENT);

        question.setText("Q. ");


        // Same setup as the passage view: DOM storage, file and universal file-URL access,
        // automatic images, overlay scrollbars, no zoom controls, and on API 21 and up mixed
        // content always allowed.
        qw.getSettings().setDomStorageEnabled(true);
        qw.getSettings().setAllowFileAccessFromFileURLs(true);
        qw.getSettings().setAllowUniversalAccessFromFileURLs(true);
        qw.clearCache(true);
        qw.getSettings().setLoadsImagesAutomatically(true);
        qw.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        qw.getSettings().setBuiltInZoomControls(false);
        qw.setWebViewClient(new MyClientWebView());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            qw.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // The question HTML is loaded through post with "\r\n" removed, while the option loads
        // below run directly inside getView.
        qw.post(new Runnable() {
            @Override
            public void run() {

                qw.loadData(selectedq.getQuestion().replace("\r\n", ""), "text/html; charset=UTF-8", null);
            }
        });


        // Only option A has "\r\n" replaced, with a space rather than removed; options B to D are
        // passed to loadData unchanged.
        aw.loadData(selectedq.getOptionA().replace("\r\n", " "), "text/html; charset=UTF-8", null);
        bw.loadData(selectedq.getOptionB(), "text/html; charset=UTF-8", null);
        cw.loadData(selectedq.getOptionC(), "text/html; charset=UTF-8", null);
        dw.loadData(selectedq.getOptionD(), "text/html; charset=UTF-8", null);


        // This decision overrides the option-count check above: an empty option E hides the letter
        // and its WebView, any other value is loaded and shown.
        if (selectedq.getOptionE().isEmpty()) {
            e.setVisibility(View.GONE);
            ew.setVisibility(View.GONE);

        } else {
            e.setVisibility(View.VISIBLE);
            ew.loadData(selectedq.getOptionE(), "text/html; charset=UTF-8", null);
            ew.setVisibility(View.VISIBLE);
        }

        // An explanation that is empty or the literal text "null" in any case hides both the label
        // and its WebView; the HTML is still loaded below either way.
        if (selectedq.getExplanation().equalsIgnoreCase("") || selectedq.getExplanation().equalsIgnoreCase("null")) {
            explation.setVisibility(View.GONE);
            web_exp.setVisibility(View.GONE);
        } else {
            explation.setVisibility(View.VISIBLE);
            web_exp.setVisibility(View.VISIBLE);
        }

        web_exp.getSettings().setDomStorageEnabled(true);
        web_exp.getSettings().setAllowFileAccessFromFileURLs(true);
        web_exp.getSettings().setAllowUniversalAccessFromFileURLs(true);
        web_exp.clearCache(true);
        web_exp.getSettings().setLoadsImagesAutomatically(true);
        web_exp.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        web_exp.getSettings().setBuiltInZoomControls(false);
        web_exp.setWebViewClient(new MyClientWebView());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            web_exp.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // keep this row's view; the field is reassigned by later getView calls
        final WebView explanationView = web_exp;
        web_exp.post(new Runnable() {
            @Override
            public void run() {
                // Unlike the other loads, the MIME type carries no charset and "UTF-8" is passed
                // as the encoding argument; the text is read from selectedq only when the posted
                // task runs.
                explanationView.loadData(selectedq.getExplanation().replace("\r\n", ""), "text/html", "UTF-8");
            }
        });


        // Single choice: the picked letter is mapped to a row of radio_group_plus, then either
        // that row is marked correct, or the picked row is marked wrong and the answer row
        // correct, or, with no pick, only the answer row is marked.
        if (selectedq.getQuestion_type().equalsIgnoreCase("1")) {///singlechoice questions

            String selected_option = "";
            // Letters are matched after trim and ignoring case; A to E give 1 to 5, and an empty
            // pick gives 0 with selected_option "UnAnswered". Any other value keeps the initial 11
            // and an empty selected_option.
            int selected_no = 11;
            if (selectedq.getOption_selected().trim().equalsIgnoreCase("A")) {
                selected_option = "A";
                selected_no = 1;
            } else if (selectedq.getOption_selected().trim().equalsIgnoreCase("B")) {
                selected_no = 2;
                selected_option = "B";
            } else if (selectedq.getOption_selected().trim().equalsIgnoreCase("C")) {
                selected_no = 3;
                selected_option = "C";
            } else if (selectedq.getOption_selected().trim().equalsIgnoreCase("D")) {
                selected_no = 4;
                selected_option = "D";
            } else if (selectedq.getOption_selected().trim().equalsIgnoreCase("E")) {
                selected_no = 5;
                selected_option = "E";
            } else if (selectedq.getOption_selected().trim().equalsIgnoreCase("")) {
                selected_option = "UnAnswered";
                selected_no = 0;
            }
            // Converts to a zero-based child index: a pick of "C" gives 3, then row 2; an empty
            // pick stays 0, so it also points at the first row.
            int selected_row = selected_no;
            if (selected_no != 0) {
                selected_row = selected_no - 1;
            }
            // Compared ignoring case, so an answer of "b" matches a pick of "B"; a match paints
            // only the picked row, in the secondary theme colour.
            if (selectedq.getAnswer().equalsIgnoreCase(selected_option)) {
                // Each child of radio_group_plus is expected to be a LinearLayout whose first
                // child is that option's letter TextView, with A at index 0.
                LinearLayout ll = (LinearLayout) rg.getChildAt(selected_row);
                TextView answered_option1 = (TextView) ll.getChildAt(0);
                answered_option1.setTextColor(Color.WHITE);
                answered_option1.setBackgroundColor(Color.parseColor(relatedColorBean.getFonticonSecondaryColor().toString()));

            } else {
                // The answer row comes from the answer letter, A to E as 0 to 4; an answer outside
                // A to E leaves row 0.
                int correct_row = 0;
                if (selectedq.getAnswer().equalsIgnoreCase("A")) {
                    selectedq.getOptionA();
                    correct_row = 0;

                } else if (selectedq.getAnswer().equalsIgnoreCase("B")) {

                    selectedq.getOptionB();
                    correct_row = 1;

                } else if (selectedq.getAnswer().equalsIgnoreCase("C")) {
                    correct_row = 2;
                    selectedq.getOptionC();
                } else if (selectedq.getAnswer().equalsIgnoreCase("D")) {
                    correct_row = 3;
                    selectedq.getOptionD();

                } else if (selectedq.getAnswer().equalsIgnoreCase("E")) {
                    correct_row = 4;
                    selectedq.getOptionE();
                }
                LinearLayout llc = (LinearLayout) rg.getChildAt(correct_row);
                TextView answered_correctoption = (TextView) llc.getChildAt(0);
                // With a pick, say "A" against answer "C", row 0 gets the incorrect colour and row
                // 2 the secondary theme colour; with no pick, only the answer row is painted, in
                // the unanswerd colour.
                if (!selectedq.getOption_selected().equalsIgnoreCase("")) {
                    LinearLayout ll = (LinearLayout) rg.getChildAt(selected_row);
                    TextView answered_option = (TextView) ll.getChildAt(0);
                    answered_option.setTextColor(Color.WHITE);
                    answered_option.setBackgroundColor(context.getResources().getColor(R.color.incorrect));
                    answered_correctoption.setTextColor(Color.WHITE);
                    answered_correctoption.setBackgroundColor(Color.parseColor(relatedColorBean.getFonticonSecondaryColor().toString()));
                } else {
                    answered_correctoption.setTextColor(Color.WHITE);
                    answered_correctoption.setBackgroundColor(context.getResources().getColor(R.color.unanswerd));

                }


            }


        } else if (selectedq.getQuestion_type().equalsIgnoreCase("3")) {///multi choice questions

            // Multi choice: the answer and the picks become lower-case letter lists, and the
            // letter TextViews a to e are coloured directly rather than through radio_group_plus
            // rows.
            String multians = getquestions.get(position).getMultians();
            // The answer is lower-cased and trimmed as a whole, then split on commas: "A,C"
            // becomes [a, c].
            String correct_answer = getquestions.get(position).getAnswer().toLowerCase().trim();
            String test_quest_ans[] = correct_answer.split(",");
            // Both lists are compared place by place, so both are sorted.
            Arrays.sort(test_quest_ans);

            List<String> test_questans = new ArrayList<String>(Arrays.asList(test_quest_ans));

            // A null multians means nothing was picked; the else branch then marks every answer
            // letter with the unanswerd colour.
            if (multians != null) {
                // Brackets and all whitespace are stripped before splitting: "[C, A]" becomes
                // "c,a", then sorted to [a, c]. A single pick with no comma becomes a one-element
                // array.
                String without_open = multians.replace("[", "");
                String without_brackets = without_open.replace("]", "");
                String without_spaces = without_brackets.replaceAll("\\s+", "");
                String picks = without_spaces.trim().toLowerCase();
                String test_ans[];
                if (picks.contains(",")) {
                    test_ans = picks.split(",");
                } else {
                    test_ans = new String[] {picks};
                }
                Arrays.sort(test_ans);
                List<String> list = new ArrayList<String>(Arrays.asList(test_ans));

                // Same count: the sorted lists are compared place by place. Picks [a, b] against
                // answer [a, c]: a matches and turns green; b differs, so b turns red and c turns
                // green.
                if (list.size() == test_questans.size()) {
                    for (int z = 0; z < test_questans.size(); z++) {
                        // Matching ignores case, so the lower-cased letters still hit the
                        // upper-case tests below.
                        if (list.get(z).equalsIgnoreCase(test_questans.get(z))) {

                            if (list.get(z).equalsIgnoreCase("A")) {
                                a.setBackgroundColor(Color.GREEN);
                            } else if (list.get(z).equalsIgnoreCase("B")) {
                                b.setBackgroundColor(Color.GREEN);
                            } else if (list.get(z).equalsIgnoreCase("C")) {
                                c.setBackgroundColor(Color.GREEN);
                            } else if (list.get(z).equalsIgnoreCase("D")) {
                                d.setBackgroundColor(Color.GREEN);

                            } else if (list.get(z).equalsIgnoreCase("E")) {
                                e.setBackgroundColor(Color.GREEN);
                            }
                        } else {
                            if (list.get(z).equalsIgnoreCase("A")) {
                                a.setBackgroundColor(Color.RED);
                            } else if (list.get(z).equalsIgnoreCase("B")) {
                                b.setBackgroundColor(Color.RED);
                            } else if (list.get(z).equalsIgnoreCase("C")) {
                                c.setBackgroundColor(Color.RED);
                            } else if (list.get(z).equalsIgnoreCase("D")) {
                                d.setBackgroundColor(Color.RED);

                            } else if (list.get(z).equalsIgnoreCase("E")) {
                                e.setBackgroundColor(Color.RED);
                            }
                            // On a mismatch the answer letter at this place is painted green after
                            // the pick is painted red, so both the wrong pick and the missed
                            // answer show.
                            if (test_questans.get(z).equalsIgnoreCase("A")) {
                                a.setBackgroundColor(Color.GREEN);
                            } else if (test_questans.get(z).equalsIgnoreCase("B")) {
                                b.setBackgroundColor(Color.GREEN);
                            } else if (test_questans.get(z).equalsIgnoreCase("C")) {
                                c.setBackgroundColor(Color.GREEN);
                            } else if (test_questans.get(z).equalsIgnoreCase("D")) {
                                d.setBackgroundColor(Color.GREEN);

                            } else if (test_questans.get(z).equalsIgnoreCase("E")) {
                                e.setBackgroundColor(Color.GREEN);
                            }
                        }

                    }
                } else {
                    // Different counts: each pick is looked up anywhere in the answer list, with
                    // found reset per pick and set to 1 on any match. Picks [a] against answer [a,
                    // c]: a turns green, and the loop after this one marks c.
                    int found = 0;
                    for (int z = 0; z < list.size(); z++) {

                        found = 0;
                        for (int x = 0; x < test_questans.size(); x++) {
                            if (list.get(z).equalsIgnoreCase(test_questans.get(x))) {
                                found = 1;

                            }
                        }
                        if (found == 1) {
                            if (list.get(z).equalsIgnoreCase("A")) {
                                a.setBackgroundColor(Color.GREEN);
                            } else if (list.get(z).equalsIgnoreCase("B")) {
                                b.setBackgroundColor(Color.GREEN);
                            } else if (list.get(z).equalsIgnoreCase("C")) {
                                c.setBackgroundColor(Color.GREEN);
                            } else if (list.get(z).equalsIgnoreCase("D")) {
                                d.setBackgroundColor(Color.GREEN);

                            } else if (list.get(z).equalsIgnoreCase("E")) {
                                e.setBackgroundColor(Color.GREEN);
                            }
                        } else {
                            if (list.get(z).equalsIgnoreCase("A")) {
                                a.setBackgroundColor(Color.RED);
                            } else if (list.get(z).equalsIgnoreCase("B")) {
                                b.setBackgroundColor(Color.RED);
                            } else if (list.get(z).equalsIgnoreCase("C")) {
                                c.setBackgroundColor(Color.RED);
                            } else if (list.get(z).equalsIgnoreCase("D")) {
                                d.setBackgroundColor(Color.RED);

                            } else if (list.get(z).equalsIgnoreCase("E")) {
                                e.setBackgroundColor(Color.RED);
                            }
                        }


                    }
                    // Answer letters absent from the picks get the unanswerd colour; contains is
                    // case-sensitive, which matches here because both lists were lower-cased.
                    for (int z = 0; z < test_questans.size(); z++) {
                        if (list.contains(test_questans.get(z))) {

                        } else {
                            if (test_questans.get(z).equalsIgnoreCase("A")) {
                                a.setBackgroundColor(context.getResources().getColor(R.color.unanswerd));
                            } else if (test_questans.get(z).equalsIgnoreCase("B")) {
                                b.setBackgroundColor(context.getResources().getColor(R.color.unanswerd));
                            } else if (test_questans.get(z).equalsIgnoreCase("C")) {
                                c.setBackgroundColor(context.getResources().getColor(R.color.unanswerd));
                            } else if (test_questans.get(z).equalsIgnoreCase("D")) {
                                d.setBackgroundColor(context.getResources().getColor(R.color.unanswerd));
                            } else if (test_questans.get(z).equalsIgnoreCase("E")) {
                                e.setBackgroundColor(context.getResources().getColor(R.color.unanswerd));
                            }
                        }
                    }


                }


            } else {

                // No picks: every answer letter is painted with the unanswerd colour and nothing
                // turns red or green.
                for (int z = 0; z < test_questans.size(); z++) {
                    if (test_questans.get(z).equalsIgnoreCase("A")) {

                        a.setBackgroundColor(context.getResources().getColor(R.color.unanswerd));
                    } else if (test_questans.get(z).equalsIgnoreCase("B")) {
                        b.setBackgroundColor(context.getResources().getColor(R.color.unanswerd));
                    } else if (test_questans.get(z).equalsIgnoreCase("C")) {
                        c.setBackgroundColor(context.getResources().getColor(R.color.unanswerd));
                    } else if (test_questans.get(z).equalsIgnoreCase("D")) {
                        d.setBackgroundColor(context.getResources().getColor(R.color.unanswerd));
                    } else if (test_questans.get(z).equalsIgnoreCase("E")) {
                        e.setBackgroundColor(context.getResources().getColor(R.color.unanswerd));
                    }
                }

            }


        }


        return vi;
    }

    /**
     * Used for every WebView in this adapter; the override only calls the WebViewClient default,
     * which cancels a load that hits an SSL error.
     */
    private class MyClientWebView extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }
    }
}
