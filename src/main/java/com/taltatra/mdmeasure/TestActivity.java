/*
 * Screen that shows the test_activity layout and creates an empty WPoint list during setup.
 */
package com.taltatra.mdmeasure;

import android.os.Bundle;

import com.taltatra.mdmeasure.View.WPoint;
import com.taltatra.rhbase.template.BaseActivity;

import java.util.ArrayList;

public class TestActivity extends BaseActivity {

    private  ArrayList<WPoint> points;
    @Override
    public int setContentView() {
        return R.layout.test_activity;
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        points=new ArrayList<>();
        for (int i = 0; i <2000; i++) {
        }
    }
}
