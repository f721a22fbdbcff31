/*
 * Hosts the main screen. setupViews puts MsHomeFragment and SidebarDrawerFragment into their
 * containers in one transaction, installs SidebarDrawerToggle as the DrawerLayout listener and
 * hides the action bar. It then posts a version request whose reply goes to VersionCheckHandler
 * with a CustomDialog. onPostCreate syncs the toggle after the drawer state has been restored.
 */
package com.taltatra.mdmain;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;

import com.taltatra.mdmeasure.MsHomeFragment;
import com.taltatra.mdmine.activity.setting.SidebarDrawerFragment;
import com.taltatra.rhbase.bean.Version;
import com.taltatra.rhbase.http.APIClient;
import com.taltatra.rhbase.net.HttpUtils;
import com.taltatra.rhbase.template.BaseActivity;
import com.taltatra.rhbase.utils.AppUtil;
import com.taltatra.rhbase.utils.CustomDialog;

import java.util.HashMap;

/**
 * 主界面：测量页加左侧菜单，进入时自动检查新版本
 */
public class SidebarNavigationDrawerActivity extends BaseActivity {

    MsHomeFragment homeFragment;
    SidebarDrawerFragment drawerFragment;

    /**
     * 菜单关闭时的标题
     */
    CharSequence currentTitle;
    /**
     * 菜单打开时的标题
     */
    CharSequence originalTitle;

    DrawerLayout drawerLayout;
    private SidebarDrawerToggle drawerToggle;

    @Override
    public int setContentView() {
        return R.layout.sidebar_navigation_drawer_activity;
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        // Both titles start from the activity's own title.
        currentTitle = originalTitle = getTitle();
        drawerLayout = v(R.id.drawer_layout);

        homeFragment = MsHomeFragment.newInstance();
        drawerFragment = new SidebarDrawerFragment();
        // replace swaps out any fragment a recreated activity restored into these containers, so
        // each container holds only the new instance.
        getFragmentManager().beginTransaction()
                .replace(R.id.fl_home_content, homeFragment)
                .replace(R.id.fl_left_drawer, drawerFragment)
                .commit();

        drawerToggle = new SidebarDrawerToggle(this, this, drawerLayout,
                R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.setDrawerListener(drawerToggle);
        // 主界面不显示 ActionBar，菜单开关时也保持隐藏
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        checkLatestVersion();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onRestoreInstanceState, so the indicator matches the drawer's restored open
        // or closed state.
        drawerToggle.syncState();
    }

    /**
     * 自动检查新版本，结果由 VersionCheckHandler 处理
     */
    private void checkLatestVersion() {
        // userId and token are sent as empty strings, with platform "1" and the current version
        // from AppUtil.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userId", "");
        params.put("token", "");
        params.put("platform", "1");
        params.put("versionNo", AppUtil.getAppVersion());
        // The path is appended to HttpUtils.url, and the reply is parsed as Version.
        APIClient.getInstance().postJson(this, HttpUtils.url + "ykd/version/getLatestVersion", params,
                Version.class, new VersionCheckHandler(this, new CustomDialog(this)));
    }
}
