/*
 * Builds a three-page pager from drawable ids and ends the activity when the adapter reports a
 * skip.
 */
package com.dalrafen.suzukiconnect.ui.tutorial;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.dalrafen.suzukiconnect.R;

import app.tutorial.TutorialPagerAdapter;

import java.util.Arrays;

/**
 * Geofence polygon tutorial: one image page per step; skip closes it with RESULT_OK.
 */
public class TutorialActivity extends AppCompatActivity implements TutorialPagerAdapter.SkipListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        // List order sets page order, so step 1 is the first page shown.
        TutorialPagerAdapter adapter = new TutorialPagerAdapter(this, Arrays.asList(
                R.drawable.tutorial_polygon_step1, R.drawable.tutorial_polygon_step2, R.drawable.tutorial_polygon_step3));
        // This activity is registered as the adapter's skip listener, which routes skips to
        // onSkip.
        adapter.setSkipListener(this);
        ((ViewPager) findViewById(R.id.tutorial_pager)).setAdapter(adapter);
    }

    @Override
    public void onSkip() {
        // The result is set before finish so the caller receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }
}
