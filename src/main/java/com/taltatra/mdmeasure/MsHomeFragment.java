/*
 * Top-level measuring screen built as a vertical pager with two pages that share one
 * NavClickListener. Setup first deletes stored readings from before today. It then creates
 * media-player and vibrator helpers and registers a receiver for screen-on and screen-off
 * broadcasts. onResume refreshes the home view. onDestroy unregisters the receiver and releases
 * the home view.
 */
package com.taltatra.mdmeasure;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.taltatra.mdmeasure.View.AdapterView2;
import com.taltatra.mdmeasure.View.VerticalViewPager;
import com.taltatra.mdmeasure.adapter.VerticalPagerAdapter;
import com.taltatra.mdmeasure.dao.TiwenDao;
import com.taltatra.rhbase.template.BaseFragment;
import com.taltatra.rhbase.utils.MediaPlayeUtils;
import com.taltatra.rhbase.utils.VibratorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 测量界面的总界面
 */
public class MsHomeFragment extends BaseFragment {

    private MsHomeView homeView;
    /**
     * Both pages get this single instance, so taps on either page reach the same handler as an int
     * type code.
     */
    private IvClickListener ivClickListener = new NavClickListener(this);
    VerticalViewPager viewPager;
    AdapterView2 adapterView;

    MediaPlayeUtils mediaPlayer;
    VibratorUtils vibrator;

    @Override
    public int setContentView() {
        return R.layout.ms_activity;
    }

    /**
     * Creates a new instance of this fragment.
     *
     * @return A new instance of fragment Ms.
     */
    public static MsHomeFragment newInstance() {
        MsHomeFragment fragment = new MsHomeFragment();

        return fragment;
    }

    @Override
    public void setupViews(View view) {
        // 删除今天之前的体温数据，防止出现其他天垂直体温图的节点数据
        TiwenDao.deleBeforeDayTiwen(System.currentTimeMillis());

        mediaPlayer=new MediaPlayeUtils(getActivity());
        vibrator=new VibratorUtils(getActivity());

        // The order of adds sets pager positions: index 0 is MsHomeView and index 1 is
        // AdapterView2.
        List<View> listContent = new ArrayList<>();

        homeView = new MsHomeView(getActivity(), ivClickListener);
        listContent.add(homeView);

        adapterView = new AdapterView2(getActivity(), ivClickListener);
        listContent.add(adapterView);

        viewPager = v(R.id.vvp);
        viewPager.setAdapter(new VerticalPagerAdapter(listContent));
        viewPager.setOnPageChangeListener(new PageChangeListener(this));

        registerScreenReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        homeView.onDrawerClosed();

    }

    @Override
    public void onDestroy() {
        // This must pair with the registration in setupViews, because Android throws when
        // unregistering a receiver that is not registered.
        getActivity().unregisterReceiver(screenReceiver);
        if (homeView!=null){
            homeView.destory();
        }
        super.onDestroy();
    }

    private void registerScreenReceiver() {
        IntentFilter mScreenStateFilter = new IntentFilter();
        mScreenStateFilter.addAction(Intent.ACTION_SCREEN_OFF);
        mScreenStateFilter.addAction(Intent.ACTION_SCREEN_ON);
        getActivity().registerReceiver(screenReceiver, mScreenStateFilter);
    }


    /**
     * The field is initialized at construction, so the receiver exists before
     * registerScreenReceiver uses it, even though it is declared further down.
     */
    private final BroadcastReceiver screenReceiver = new StopVibrateReceiver(this);

    /**
     * Callback from the pager pages to the fragment; the int carries the code that the page passes
     * for the tapped control.
     */
    public interface IvClickListener {
        void onClick(int type);
    }

}
