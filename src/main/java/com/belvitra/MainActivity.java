package com.belvitra;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.belvitra.Bean.RelatedColorBean;

/**
 * The host: a toolbar as the support action bar and R.id.content_frame, which shows the course
 * home first and the screens picked from the options menu.
 */
public class MainActivity extends AppCompatActivity {
    TextView user_status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        user_status = (TextView) findViewById(R.id.user_status);
        show(new HomeActivity());
    }

    /** Shows the plan that the course details just stored. */
    public void updatetextview() {
        user_status.setText("1".equals(new RelatedColorBean(this).getPaid_user()) ? "Paid member" : "Free member");
    }

    /** The title a screen sets (setTitle) goes on the toolbar, which shows the one set last. */
    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        getSupportActionBar().setTitle(title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        setTitle(item.getTitle()); // the screen's name, unless the screen sets a title of its own
        switch (item.getItemId()) {
            case R.id.nav_home:
                show(new HomeActivity());
                return true;
            case R.id.nav_settings:
                show(new SettingsActivity());
                return true;
            case R.id.nav_faq:
                show(new Faq());
                return true;
            case R.id.nav_saved_questions:
                show(new ReferTabsFragmentOne());
                return true;
            case R.id.nav_quiz_questions:
                show(new ReferTabquizreferedques());
                return true;
            case R.id.nav_saved_articles:
                show(new ReferTabsFragmentThree());
                return true;
            case R.id.nav_job_alerts:
                show(new JobAlerts());
                return true;
            case R.id.nav_daily_digest:
                show(new DailyDigest());
                return true;
            case R.id.nav_transactions:
                show(new MyTransactions());
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
    }
}
