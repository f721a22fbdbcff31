/*
 * Page that shows temperature either as recent records or as a history curve. The constructor
 * inflates fare_state_layout and builds a two-page ViewPager holding a FareView1 for records and a
 * FareView2 for the curve. The pager is kept in step with a two-button RadioGroup: tapping a
 * button changes the page, and changing the page checks the button and swaps the tab label and
 * main icon. On the curve page it also redraws from the shared static TemUtils.points. refreshData
 * reloads whichever page is showing.
 */
package com.taltatra.mdmeasure.View;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.taltatra.mdmeasure.MsHomeFragment;
import com.taltatra.mdmeasure.R;
import com.taltatra.mdmeasure.Utils.TemUtils;
import com.taltatra.mdmeasure.adapter.FrePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class AdapterView2 extends LinearLayout {


    private LinearLayout ll_title;
    private ImageView iv_main;
    TextView tv_tab;
    private ViewPager vp;
    FareView1 fareView1;
    FareView2 fareView2;
    RadioButton rb1;
    RadioButton rb2;
    private RadioGroup rg;
    Context context;


    MsHomeFragment.IvClickListener ivClickListener;
    private FrePagerAdapter frePagerAdapter;

    public AdapterView2(Context context, MsHomeFragment.IvClickListener ivClickListener) {
        super(context);
        this.context = context;
        this.ivClickListener = ivClickListener;
        // initView must run first, because initData sets the adapter on vp and initView is where
        // vp is looked up.
        initView();
        initData();
    }


    private void initView() {
        View v = LayoutInflater.from(context).inflate(R.layout.fare_state_layout, null);
        ll_title = (LinearLayout) v.findViewById(R.id.ll_title);
        iv_main = (ImageView) v.findViewById(R.id.iv_main);
        tv_tab = (TextView) v.findViewById(R.id.tv_tab);
        v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        addView(v);
        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));


        vp = (ViewPager) v.findViewById(R.id.vp);
        rb1 = (RadioButton) v.findViewById(R.id.rb1);
        rb2 = (RadioButton) v.findViewById(R.id.rb2);
        rg = (RadioGroup) v.findViewById(R.id.rg);


        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb1:
                        vp.setCurrentItem(0);
                        break;
                    case R.id.rb2:
                        vp.setCurrentItem(1);
                        break;
                }
            }
        });
        // The radio listener and the page listener trigger each other. Checking a button that is
        // already checked, or selecting the page already shown, fires nothing further, so the loop
        // stops after one round.
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        rb1.setChecked(true);
                        tv_tab.setText("体温记录");
                        iv_main.setImageResource(R.drawable.ms_record);
                        break;

                    case 1:
                        rb2.setChecked(true);
                        tv_tab.setText("历史曲线");
                        iv_main.setImageResource(R.drawable.ms_quxian);
                        // The curve is redrawn each time its page is chosen, so it shows whatever
                        // TemUtils.points holds at that moment.
                        fareView2.refreView(TemUtils.points);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        //测量界面
        iv_main.setOnClickListener(new IvClickListenerAdapter(this));
        // These lookups run on this view rather than on v, and they only find the buttons because
        // v was added as a child above.
        findViewById(R.id.iv_tieshi).setOnClickListener(new HotDealLaunchListener(this));
        findViewById(R.id.iv_zixun).setOnClickListener(new BbsLaunchListener(this));
    }


    private void initData() {
        List<View> list = new ArrayList<>();
        fareView1 = new FareView1(context);
        list.add(fareView1);
        fareView2 = new FareView2(context);
        list.add(fareView2);
        // Only the records page loads at start; the curve page is first filled when it is selected
        // or when refreshData runs.
        fareView1.setData();
        frePagerAdapter = new FrePagerAdapter(list);
        vp.setAdapter(frePagerAdapter);

    }


    /**
     * Refreshes only the visible page: page 0 reloads records on a background thread through
     * setData, and any other index redraws the curve from TemUtils.points.
     */
    public void refreshData() {
        if (vp.getCurrentItem() == 0) {
            fareView1.setData();
        } else {
            fareView2.refreView(TemUtils.points);
        }
    }

    public void setTitleVisible(int visibilty) {
        ll_title.setVisibility(visibilty);

    }

    /**
     * Returns the declared layout height, not the measured one, so a title sized with MATCH_PARENT
     * or WRAP_CONTENT yields that negative constant, -1 or -2.
     */
    public int getLLTitleH() {
        return ll_title.getLayoutParams().height;
    }


}
