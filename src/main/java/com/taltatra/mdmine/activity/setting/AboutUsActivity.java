/*
 * Shows the about-us layout under a titled bar and does nothing else.
 */
package com.taltatra.mdmine.activity.setting;

import android.os.Bundle;

import com.taltatra.mdmine.R;
import com.taltatra.rhbase.template.BaseActivity;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    public int setContentView() {
        return R.layout.about_us_activity;
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        initTitleBar(R.string.about_us);
    }
}
