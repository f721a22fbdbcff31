/*
 * Decides at launch between a splash screen and a first-run guide, using a boolean kept in its own
 * preferences file. When the flag is set, setupViews only schedules message 2 on StartupHandler
 * after SPLASH_DELAY. Otherwise it hides the splash, builds one indicator dot per guide image, and
 * fills a ViewPager with GuideFragment pages through GuidePagerAdapter, passing the activity along
 * as each page's click listener. onClick stores the flag and sends message 2 at once, so later
 * launches take the splash path.
 */
package com.taltatra.mdmain;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taltatra.rhbase.template.BaseActivity;

/**
 * 启动页：第一次运行时显示引导页，之后交给 StartupHandler 跳转
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 引导页图片，每页一张
     */
    static final int[] GUIDE_IMAGES = {R.drawable.guide_page_1, R.drawable.guide_page_2, R.drawable.guide_page_3};

    /**
     * 引导页是否已经看过；单独的文件，退出登录清空缓存时不会被清掉
     */
    private static final String SP_GUIDE = "guide";
    private static final String KEY_GUIDE_SHOWN = "guideShown";

    /**
     * 启动页停留时间
     */
    private static final long SPLASH_DELAY = 2000;

    /**
     * One dot per guide page, indexed by page position. It is only filled on the first-run path
     * and stays null after the splash path.
     */
    ImageView[] dotImages;
    private StartupHandler startupHandler;

    @Override
    public int setContentView() {
        return R.layout.main_activity;
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        // Created before the branch because both the splash path and onClick send message 2 to it.
        startupHandler = new StartupHandler(this);
        SharedPreferences sp = getSharedPreferences(SP_GUIDE, Context.MODE_PRIVATE);
        // A missing key reads as false, so a fresh install, or a cleared "guide" file, shows the
        // guide.
        if (sp.getBoolean(KEY_GUIDE_SHOWN, false)) {
            // 不是第一次运行，显示启动页后跳转
            startupHandler.sendEmptyMessageDelayed(2, SPLASH_DELAY);
            return;
        }
        // 第一次运行，显示引导页
        v(R.id.ll_splash).setVisibility(View.GONE);
        v(R.id.rl_guide).setVisibility(View.VISIBLE);
        LinearLayout dotsLayout = v(R.id.ll_guide_dots);
        dotImages = new ImageView[GUIDE_IMAGES.length];
        for (int i = 0; i < GUIDE_IMAGES.length; i++) {
            // attachToRoot is false so the dot gets layout params from dotsLayout but is attached
            // only once, by addView below.
            ImageView dot = (ImageView) getLayoutInflater().inflate(R.layout.main_guide_dot, dotsLayout, false);
            // The pager opens at page 0, so only the first dot starts in the checked state.
            dot.setBackgroundResource(i == 0 ? R.drawable.guideview_point_check : R.drawable.guideview_point_normal);
            dotsLayout.addView(dot);
            dotImages[i] = dot;
        }
        ViewPager viewPager = v(R.id.vp_guide);
        // A limit equal to the page count keeps every guide page instantiated on either side of
        // the current one while swiping.
        viewPager.setOffscreenPageLimit(GUIDE_IMAGES.length);
        viewPager.setAdapter(new GuidePagerAdapter(getFragmentManager(), this));
        viewPager.addOnPageChangeListener(new GuideDotsPageListener(this));
    }

    /**
     * 引导页上的“跳过”和“立即体验”：记下已看过引导页，然后启动程序
     */
    @Override
    public void onClick(View v) {
        // commit writes synchronously, so the flag is stored before message 2 is handled.
        getSharedPreferences(SP_GUIDE, Context.MODE_PRIVATE).edit().putBoolean(KEY_GUIDE_SHOWN, true).commit();
        startupHandler.sendEmptyMessage(2);
    }

    /**
     * 引导页的一页
     */
    public static class GuideFragment extends Fragment {
        View.OnClickListener clickListener;

        /**
         * The position goes into the arguments so it survives the system recreating the fragment.
         * clickListener is a plain field that is not saved, which is why the adapter reassigns it.
         */
        static GuideFragment newInstance(int position) {
            GuideFragment fragment = new GuideFragment();
            Bundle args = new Bundle();
            args.putInt("position", position);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The position indexes GUIDE_IMAGES and must lie in 0..length-1.
            int position = getArguments().getInt("position");
            View view = inflater.inflate(R.layout.main_guide_fragment, container, false);
            ((ImageView) view.findViewById(R.id.iv_guide)).setImageResource(GUIDE_IMAGES[position]);
            view.findViewById(R.id.tv_guide_skip).setOnClickListener(new GuideSkipClickListener(this));
            View startView = view.findViewById(R.id.btn_guide_start);
            // 最后一页才显示“立即体验”
            startView.setVisibility(position == GUIDE_IMAGES.length - 1 ? View.VISIBLE : View.GONE);
            startView.setOnClickListener(new GuideStartClickListener(this));
            return view;
        }
    }

    /**
     * 用 framework 的 FragmentManager 给 ViewPager 提供引导页
     */
    static class GuidePagerAdapter extends PagerAdapter {
        private final FragmentManager fragmentManager;
        private final View.OnClickListener clickListener;
        /**
         * One transaction is shared by all instantiateItem and destroyItem calls of an update
         * pass, and is committed and reset in finishUpdate.
         */
        private FragmentTransaction transaction;

        GuidePagerAdapter(FragmentManager fragmentManager, View.OnClickListener clickListener) {
            this.fragmentManager = fragmentManager;
            this.clickListener = clickListener;
        }

        @Override
        public int getCount() {
            return GUIDE_IMAGES.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (transaction == null) {
                transaction = fragmentManager.beginTransaction();
            }
            // The tag is built from the position, so a fragment the FragmentManager restored after
            // recreation is found and reused instead of being added a second time.
            String tag = "guide:" + position;
            GuideFragment fragment = (GuideFragment) fragmentManager.findFragmentByTag(tag);
            if (fragment == null) {
                fragment = GuideFragment.newInstance(position);
                transaction.add(container.getId(), fragment, tag);
            }
            // This is set on found and new fragments alike, because a restored fragment comes back
            // without its listener.
            fragment.clickListener = clickListener;
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (transaction == null) {
                transaction = fragmentManager.beginTransaction();
            }
            // The removal is only queued here; it takes effect when finishUpdate commits.
            transaction.remove((Fragment) object);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            if (transaction != null) {
                // State loss is allowed so a commit after onSaveInstanceState does not throw.
                // Executing at once attaches the fragment views before the pager matches children
                // through isViewFromObject.
                transaction.commitAllowingStateLoss();
                transaction = null;
                fragmentManager.executePendingTransactions();
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Matches by identity with the fragment's view, which is null until onCreateView has
            // run.
            return ((Fragment) object).getView() == view;
        }
    }
}
