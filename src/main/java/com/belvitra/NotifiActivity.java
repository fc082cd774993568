/*
 * Shows a confirmation dialog for an incoming notification, then routes the user according to the
 * launch extras and the stored user token. onCreate copies every extra into fields and builds a
 * dialog that cannot be cancelled. On View, a token of default picks one of six screens from the
 * subtitle and stores matching act_test and is_grand values in RelatedColorBean; any other token
 * forwards all the extras to NotificationsActivity. Cancel just finishes.
 */
package com.belvitra;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.belvitra.Bean.RelatedColorBean;

public class NotifiActivity extends Activity {

    RelatedColorBean relatedColorBean;
    /**
     * Copied out of the launch extras so the button handlers can read them after onCreate returns.
     */
    String notifi_id, notifi_url, notifi_title, notifi_sub_title, notifi_body, notifi_description, notifi_pubDate, notifi_icon,
            notifi_sourcetitle, notifi_author, notifi_duration;

    AlertDialog.Builder alBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification);
        relatedColorBean = new RelatedColorBean(this);

        // Needs an extras bundle on the launch intent. Any missing key yields a null string, but
        // the subtitle, which picks a guest's section, is empty instead.
        notifi_id = getIntent().getExtras().getString("id");
        notifi_url = getIntent().getExtras().getString("url");
        notifi_title = getIntent().getExtras().getString("title");
        notifi_sub_title = getIntent().getExtras().getString("subtitle", "");
        notifi_body = getIntent().getExtras().getString("body");
        notifi_description = getIntent().getExtras().getString("description");
        notifi_pubDate = getIntent().getExtras().getString("pubDate");
        notifi_icon = getIntent().getExtras().getString("icon");
        notifi_sourcetitle = getIntent().getExtras().getString("sourcetitle");
        notifi_author = getIntent().getExtras().getString("author");
        notifi_duration = getIntent().getExtras().getString("duration");

        alBuilder = new AlertDialog.Builder(this);
        // Not cancelable, so back presses and outside touches leave it open and only View or
        // Cancel end it; the builder chain below sets this again.
        alBuilder.setCancelable(false);
        alBuilder.setMessage("You have a Notification \n Do u want to continue?").setCancelable(false)
                .setPositiveButton("View", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is closed first; every branch that starts a screen also
                        // finishes this activity.
                        dialog.cancel();

                        // A token equal to default, in any letter case, takes the subtitle route;
                        // any other token forwards the whole notification.
                        if(relatedColorBean.getUsertoken().equalsIgnoreCase("default")){
                            // Matching ignores case, so a subtitle of model opens MockTest with
                            // is_revision 0, act_test test and is_grand 1; a subtitle matching
                            // none of the six names starts nothing and leaves this activity open
                            // with its dialog gone.
                            if (notifi_sub_title.equalsIgnoreCase("Previous")) {
                                Intent intent = new Intent(getApplicationContext(), PreviousPapersPost.class);
                                startActivity(intent);
                                // The flags stored with each screen follow one pattern: act_test
                                // is practice for Quiz and Questionbank and test otherwise, and
                                // is_grand is 1 only for Model and Revision.
                                relatedColorBean.setAct_test("test");
                                relatedColorBean.setIs_grand("0");
                                finish();
                            }
                            else if (notifi_sub_title.equalsIgnoreCase("Weekly")){
                                Intent intent = new Intent(getApplicationContext(), DailyTest.class);
                                startActivity(intent);
                                relatedColorBean.setAct_test("test");
                                relatedColorBean.setIs_grand("0");
                                finish();
                            }
                            else if (notifi_sub_title.equalsIgnoreCase("Quiz")){
                                Intent intent = new Intent(getApplicationContext(), QuizzesActivity.class);
                                intent.putExtra("getstr", "quiz");
                                startActivity(intent);
                                relatedColorBean.setAct_test("practice");
                                relatedColorBean.setIs_grand("0");
                                finish();
                            }
                            else if (notifi_sub_title.equalsIgnoreCase("Model")){
                                Intent intent = new Intent(getApplicationContext(), MockTest.class);
                                intent.putExtra("is_revision", "0");
                                startActivity(intent);
                                relatedColorBean.setAct_test("test");
                                relatedColorBean.setIs_grand("1");
                                finish();
                            }
                            else if(notifi_sub_title.equalsIgnoreCase("Revision")){
                                // Differs from the Model branch only in its target screen and in
                                // is_revision 1.
                                Intent intent = new Intent(getApplicationContext(), RevisionTests.class);
                                intent.putExtra("is_revision", "1");
                                startActivity(intent);
                                relatedColorBean.setAct_test("test");
                                relatedColorBean.setIs_grand("1");
                                finish();
                            }
                            else if(notifi_sub_title.equalsIgnoreCase("Questionbank")){
                                // Unlike the other targets, this one gets two extras: getstr and
                                // question_bank_sets.
                                Intent intent = new Intent(getApplicationContext(), AllSubject.class);
                                intent.putExtra("getstr", "QuestionBank");
                                intent.putExtra("question_bank_sets", "1");
                                startActivity(intent);
                                relatedColorBean.setAct_test("practice");
                                relatedColorBean.setIs_grand("0");
                                finish();
                            }
                        }else {
                            // Every extra read in onCreate is passed on under its same key, nulls
                            // included, plus fixed redirect and question_bank_sets values.
                            Intent intent = new Intent(getApplicationContext(), NotificationsActivity.class);
                            intent.putExtra("id", notifi_id);
                            intent.putExtra("url", notifi_url);
                            intent.putExtra("title", notifi_title);
                            intent.putExtra("subtitle", notifi_sub_title);
                            intent.putExtra("body", notifi_body);
                            intent.putExtra("description", notifi_description);
                            intent.putExtra("pubDate", notifi_pubDate);
                            intent.putExtra("icon", notifi_icon);
                            intent.putExtra("sourcetitle", notifi_sourcetitle);
                            intent.putExtra("author", notifi_author);
                            intent.putExtra("duration", notifi_duration);
                            intent.putExtra("redirect", "Activity");
                            intent.putExtra("question_bank_sets", "1");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                        }
                    }
                });

        // Cancel finishes without opening anything.
        alBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        alBuilder.show();

    }
}
