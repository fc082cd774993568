/*
 * Fills one list row per question for reviewing answered questions. Each row has an optional
 * collapsible reading passage, the question and options A to E rendered as HTML in web views, and
 * colour marks for the chosen and the correct option. Each getView call rebuilds the shared
 * RelatedColorBean and points the shared preview_layout field at the current row, then reads the
 * option count and highlight colour from that bean. Rows are recycled, so every bind resets
 * visibility and colours before applying the marks for its own question. The marking step relies
 * on the options container holding one child per option, A to E in order.
 */
package com.belvitra.Addapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitra.Bean.RelatedColorBean;
import com.belvitra.Bean.question;
import com.belvitra.R;

import java.util.List;

/**
 * The shared fields below are reassigned on every getView call, so they hold whatever the most
 * recently bound row set and are not tied to one row.
 */
public class ReviewWebAdapter  extends BaseAdapter {
    /**
     * Backs getCount and getItem directly; positions are indexes into this list, and getItemId
     * returns the position itself.
     */
    List<question> getquestions;
    RelatedColorBean relatedColorBean;
    ImageView question_img,a_image_option,b_image_option,c_image_option,d_image_option,e_image_option;
    /**
     * Options container of the row bound last; its child at index i is the option row for letter
     * A+i, holding the label TextView at child 0 and the WebView at child 1, as the casts in
     * getView require.
     */
    LinearLayout preview_layout;
    private Context context;
    @Override
    public int getCount() {
        return getquestions.size();
    }

    public ReviewWebAdapter(List<question> getquestions,Context context){
        this.getquestions = getquestions;
        this.context = context;
    }

    @Override
    public Object getItem(int position) {
        return getquestions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final View v;
        // A null convertView means there is no row to reuse, so a new one is inflated; otherwise
        // the old row is rebound, which is why everything below resets state before setting it.
        if (convertView == null){

            LayoutInflater inflater = (LayoutInflater)this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.preview_webadapter, parent, false);
        } else {
            v = convertView;
        }
        relatedColorBean = new RelatedColorBean(context);

        final LinearLayout passage = (LinearLayout)v.findViewById(R.id.passage_layout);
        // Hidden by default so a recycled row from a passage question does not keep its passage;
        // only is_passage equal to "1", in any letter case, shows it.
        passage.setVisibility(View.GONE);
        if (getquestions.get(position).getIs_passage().equalsIgnoreCase("1")){
            passage.setVisibility(View.VISIBLE);
            final Typeface	 fontAwesomeFont = Typeface.createFromAsset( context.getAssets(), "fontawesome-webfont.ttf" );
            final TextView passege = (TextView) v.findViewById(R.id.passege);

            final WebView passage_ques = (WebView) v.findViewById(R.id.passage_ques);
            final TextView passege_hide = (TextView) v.findViewById(R.id.passege_hide);
            passege.setText(context.getResources().getString(R.string.passege_heading));
            // loadData with an HTML MIME type renders the comprehension as markup rather than as
            // plain text.
            passage_ques.loadData(getquestions.get(position).getComprehension(), "text/html; charset=UTF-8", null);
            final TextView expTv1=(TextView)v.findViewById(R.id.btn);
            final LinearLayout exp_textlay = (LinearLayout)v.findViewById(R.id.exp_textlay);

            passege_hide.setText(context.getResources().getString(R.string.passege_hide));
            // Each bind starts the passage collapsed: plus icon in white, with the body and the
            // hide label hidden.
            passege_hide.setVisibility(View.GONE);
            exp_textlay.setVisibility(View.GONE);
            expTv1.setText(R.string.plus_icon);
            expTv1.setTypeface(fontAwesomeFont);
            expTv1.setTextColor(Color.WHITE);

            // Toggles the passage text open and closed
            expTv1.setOnClickListener(new View.OnClickListener() {


                // Per-listener flag that matches the collapsed state set just above; a new
                // listener is attached on each bind, so the toggle restarts collapsed after
                // recycling.
                boolean passage_status = false;

                public void onClick(View v) {

                    if (!passage_status){
                        expTv1.setText(R.string.minus_icon);
                        expTv1.setTypeface(fontAwesomeFont);
                        expTv1.setTextColor(Color.RED);
                        exp_textlay.setVisibility(View.VISIBLE);
                        passege.setVisibility(View.GONE);
                        passege_hide.setVisibility(View.VISIBLE);
                        // The comprehension is loaded again on every expand, so the web view
                        // renders it afresh each time the body opens.
                        passage_ques.loadData(getquestions.get(position).getComprehension(), "text/html; charset=UTF-8", null);

                        passage_status = true;
                    }else{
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
        }else{
            passage.setVisibility(View.GONE);
        }


        // Stored in the shared field because the marking code below picks option rows from it by
        // index.
        preview_layout = (LinearLayout) v.findViewById(R.id.radio_group_plus);
        TextView question = (TextView) v.findViewById(R.id.referquestion); // question text view
        TextView a = (TextView) v.findViewById(R.id.a); // option A text view
        TextView b = (TextView) v.findViewById(R.id.b);
        TextView c = (TextView) v.findViewById(R.id.c);
        TextView d = (TextView) v.findViewById(R.id.d);
        TextView e = (TextView) v.findViewById(R.id.e);
        WebView qw = (WebView) v.findViewById(R.id.qw); // question web view
        WebView aw = (WebView) v.findViewById(R.id.aw); // option A web view
        WebView bw = (WebView) v.findViewById(R.id.bw); // option B web view
        WebView cw = (WebView) v.findViewById(R.id.cw); // option C web view
        WebView dw = (WebView) v.findViewById(R.id.dw); // option D web view
        WebView ew = (WebView) v.findViewById(R.id.ew); // option E web view
        TextView quest_no = (TextView) v.findViewById(R.id.quest_no);
        // The option E check further down runs after this one. A non-empty option E makes the E
        // label and its web view visible again even when the option count is not "5".
        if (!relatedColorBean.getNumofoptions().equalsIgnoreCase("5")){
            e.setVisibility(View.GONE);
            ew.setVisibility(View.GONE);
        }


        // Labels are reset to black, and the web views to white, because a recycled row
        // may still carry the highlight colours from its previous question.
        a.setTextColor(Color.BLACK);
        b.setTextColor(Color.BLACK);
        c.setTextColor(Color.BLACK);
        d.setTextColor(Color.BLACK);
        e.setTextColor(Color.BLACK);
        aw.setBackgroundColor(Color.WHITE);
        bw.setBackgroundColor(Color.WHITE);
        cw.setBackgroundColor(Color.WHITE);
        dw.setBackgroundColor(Color.WHITE);
        ew.setBackgroundColor(Color.WHITE);

        String optionname = "";
        question.setText("Q. ");
        // Line breaks are stripped from the HTML before loading; option A turns each "\r\n" into a
        // space while the others drop it, so "x\r\ny" becomes "x y" for A and "xy" for B to E.
        qw.loadData(getquestions.get(position).getQuestion().replace("\r\n", ""), "text/html; charset=UTF-8", null);
        a.setText("A. ");
        aw.loadData(getquestions.get(position).getOptionA().replace("\r\n", " "), "text/html; charset=UTF-8", null);
        b.setText("B. ");
        bw.loadData(getquestions.get(position).getOptionB().replace("\r\n", ""), "text/html; charset=UTF-8", null);
        c.setText("C. ");
        cw.loadData(getquestions.get(position).getOptionC().replace("\r\n", ""), "text/html; charset=UTF-8", null);
        d.setText("D. ");
        dw.loadData(getquestions.get(position).getOptionD().replace("\r\n", ""), "text/html; charset=UTF-8", null);

        if(getquestions.get(position).getOptionE().isEmpty()){
            e.setVisibility(View.GONE);
            ew.setVisibility(View.GONE);
        }else {
            e.setVisibility(View.VISIBLE);
            ew.setVisibility(View.VISIBLE);
            e.setText("E. ");
            ew.loadData(getquestions.get(position).getOptionE().replace("\r\n", ""), "text/html; charset=UTF-8", null);
        }


        // The question number label is cleared, so a recycled row shows no leftover number.
        quest_no.setText("");

        // Maps the stored choice to a letter: 1 to 5 give A to E and 0 gives "UnAnswered"; any
        // other value leaves optionname empty.
        if (getquestions.get(position).getSelected_answer() == 1){
            optionname = "A";
        }else if (getquestions.get(position).getSelected_answer() == 2){
            optionname = "B";
        }else if (getquestions.get(position).getSelected_answer() == 3){
            optionname = "C";
        }else if (getquestions.get(position).getSelected_answer() == 4){
            optionname = "D";
        }else if (getquestions.get(position).getSelected_answer() == 5){
            optionname = "E";
        }else if (getquestions.get(position).getSelected_answer() == 0){
            optionname = "UnAnswered";
        }
        int answer_option = 0;
        // Zero-based child index of the chosen option, e.g. choice 3 gives index 2, the C row.
        answer_option = getquestions.get(position).getSelected_answer()-1;

        // A match, ignoring case, means the chosen option is correct: with choice 2 and answer
        // "b", the B row at index 1 gets the secondary colour on both its label and its
        // background.
        if (getquestions.get(position).getAnswer().equalsIgnoreCase(optionname)){
            LinearLayout child = ( LinearLayout)preview_layout.getChildAt(answer_option);
            TextView child1 = (TextView) child.getChildAt(0);
            WebView child2 = (WebView) child.getChildAt(1);
            child1.setTextColor(Color.parseColor(relatedColorBean.getFonticonSecondaryColor().toString()));
            child2.setBackgroundColor(Color.parseColor(relatedColorBean.getFonticonSecondaryColor().toString()));

        }else{
            // Reached for a wrong choice or for no choice; the index defaults to 0, so an answer
            // letter outside A to E marks the A row.
            int unselected_answers = 0;
            // Mark the wrongly selected option in red
            if (getquestions.get(position).getSelected_answer() != 0) {
                LinearLayout child = (LinearLayout) preview_layout.getChildAt(answer_option);
                TextView child1 = (TextView) child.getChildAt(0);
                WebView child2 = (WebView) child.getChildAt(1);
                child1.setTextColor(Color.RED);
                child2.setBackgroundColor(Color.RED);
            }

            // Converts the correct letter to its child index, A to 0 through E to 4.
            if (getquestions.get(position).getAnswer().equalsIgnoreCase("A")){
                unselected_answers = 0;
            }else if (getquestions.get(position).getAnswer().equalsIgnoreCase("B")){
                unselected_answers = 1;
            }else if (getquestions.get(position).getAnswer().equalsIgnoreCase("C")){
                unselected_answers = 2;
            }else if (getquestions.get(position).getAnswer().equalsIgnoreCase("D")){
                unselected_answers = 3;
            }else if (getquestions.get(position).getAnswer().equalsIgnoreCase("E")){
                unselected_answers = 4;
            }
            LinearLayout child = (LinearLayout) preview_layout.getChildAt(unselected_answers);
            TextView child1 = (TextView) child.getChildAt(0);
            WebView child2 = (WebView) child.getChildAt(1);
            // The correct option is shown in the secondary colour when some option was chosen, and
            // in the unanswerd colour when none was, so an unanswered question shows only its
            // answer in that colour.
            if (getquestions.get(position).getSelected_answer() != 0) {

                child1.setTextColor(Color.parseColor(relatedColorBean.getFonticonSecondaryColor().toString()));
                child2.setBackgroundColor(Color.parseColor(relatedColorBean.getFonticonSecondaryColor().toString()));
            }else{
                child1.setTextColor(context.getResources().getColor(R.color.unanswerd));
                child2.setBackgroundColor(context.getResources().getColor(R.color.unanswerd));
            }

        }

        return v;
    }




}
