/*
 * Drawer toggle for SidebarNavigationDrawerActivity that keeps the action bar and menu in line
 * with the sidebar. Opening logs a page-statistics hit for SidebarDrawerFragment, sets the
 * original title and hides the bar. Closing sets the current title, hides the bar and refreshes
 * the home fragment. Both paths invalidate the options menu.
 */
package com.taltatra.mdmain;

import android.app.ActionBar;
import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.taltatra.mdmine.activity.setting.SidebarDrawerFragment;
import com.taltatra.rhbase.utils.TongJiUtils;

class SidebarDrawerToggle extends ActionBarDrawerToggle {
    final SidebarNavigationDrawerActivity activity;

    SidebarDrawerToggle(SidebarNavigationDrawerActivity activity, Activity hostActivity, DrawerLayout drawerLayout, int drawerImageRes, int openDescRes, int closeDescRes) {
        super(hostActivity, drawerLayout, drawerImageRes, openDescRes, closeDescRes);
        this.activity = activity;
    }

    @Override
    public void onDrawerClosed(View view) {
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(activity.currentTitle);
            actionBar.hide();
        }
        activity.invalidateOptionsMenu();
        // The activity stays resumed while the drawer moves, so the home fragment is refreshed by
        // calling its onResume directly.
        activity.homeFragment.onResume();
    }

    @Override
    public void onDrawerOpened(View view) {
        TongJiUtils.PageTongJj(activity, SidebarDrawerFragment.class.getSimpleName());
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(activity.originalTitle);
            actionBar.hide();
        }
        activity.invalidateOptionsMenu();
    }
}
