/*
 * Shows a fixed list of nine model test titles with a white up button that closes the screen.
 * onCreate looks up the toolbar before initToolBar uses it, then hands the static title array to
 * ToStartTestAddapter.
 */
package com.belvitra;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.belvitra.Addapter.ToStartTestAddapter;

import java.util.ArrayList;

public class ToStartTest extends AppCompatActivity{

    Context context;
    ListView lv;


    /**
     * Public and static, so other classes can read the same titles; the fifth entry keeps its
     * trailing space as given.
     */
    public static String[] testTitles={"RRB MODEL TEST 01","RRB MODEL TEST 02","RRB MODEL TEST 03",
            "RRB MODEL TEST 04","RRB MODEL TEST 05 ","RRB MODEL TEST 06","RRB MODEL TEST 07",
            "RRB MODEL TEST 08","RRB MODEL TEST 09"};

    Toolbar toolbar;
    ArrayList prgmName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.tostarttest);
        // The toolbar field must be set before initToolBar, which reads it directly instead of
        // looking it up.
        toolbar=(Toolbar)findViewById(R.id.toolbar);
        setTitle("Take Test");
        initToolBar();
        lv=(ListView) findViewById(R.id.listview);
        lv.setAdapter(new ToStartTestAddapter(this, testTitles));


    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the inflated menu show.
        return true;
    }
    public void initToolBar()
    {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.WHITE);
        // The up icon exists only after setDisplayHomeAsUpEnabled(true), so this tint must follow
        // it.
        toolbar.getNavigationIcon().setColorFilter(Color.WHITE,PorterDuff.Mode.SRC_IN);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

}
