/*
 * Handles the version-check response for the sidebar drawer and picks a prompt from it. A non-zero
 * status or a null version gives a toast, and a version flagged as latest gets a one-button
 * notice. Otherwise the update type picks one of two dialogs. The optional dialog also caches
 * today's date, and both buttons of the forced dialog end the app. The listeners get this handler
 * as owner so they can reach the fragment that starts the download.
 */
package com.taltatra.mdmine.activity.setting;

import android.widget.Toast;

import com.taltatra.mdmine.R;
import com.taltatra.rhbase.bean.Version;
import com.taltatra.rhbase.http.core.RequestOneHandler;
import com.taltatra.rhbase.template.BaseBean;
import com.taltatra.rhbase.utils.CacheUtil;
import com.taltatra.rhbase.utils.Constants;

import java.text.SimpleDateFormat;
import java.util.Date;

class VersionCheckHandler extends RequestOneHandler {

    /**
     * Host fragment. Its dialog helper shows the version dialogs, and getActivity and getString
     * need it attached when a response arrives.
     */
    final SidebarDrawerFragment fragment;

    VersionCheckHandler(SidebarDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, String result, BaseBean response) {
        // A null response passes the cast as null and reaches the empty-version toast; any other
        // type than Version throws ClassCastException.
        showVersionResult(statusCode, result, (Version) response);
    }

    @Override
    public void onFail(int statusCode, String result) {
    }

    /**
     * Checks run in order: status, null version, latest flag, then update type. An update type
     * equal to neither constant shows no dialog and caches no date.
     */
    public void showVersionResult(int statusCode, String result, Version version) {
        String titleStr;
        if (statusCode != 0) {
            Toast.makeText(fragment.getActivity(), result, Toast.LENGTH_SHORT).show();
        } else {
            if (version == null) {
                Toast.makeText(fragment.getActivity(), "返回版本信息为空！", Toast.LENGTH_SHORT).show();
            } else {
                // 标志为真表示已是最新版本
                if (version.isFlag()) {
                    // 提示用户已经是最新版本了
                    titleStr = fragment.getString(R.string.app_name) + version.getVersionNo();
                    // The title is the app name followed directly by the version number, with no
                    // separator; no listener is passed for the single button.
                    fragment.dialog.showSingleButtonDialog(titleStr, "当前已是最新版本", null);
                } else {
                    // 日期格式
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    // 更新类型判断
                    if (version.getUpdateType()
                            .equals(Constants.VERSION_TYPE_NOT_NEEDED)) {
                        /** 非强制更新 **/
                        // 将当前的时间保存在最近没有强制更新的时间中
                        CacheUtil.putData(Constants.spKeyForCheckUpdate, df.format(new Date()));

                        // 弹出提示框，提示用户下载最新版
                        titleStr = fragment.getString(R.string.app_name) + version.getVersionNo();
                        // The date cached just before is year-month-day text in the device's
                        // default time zone, so repeated checks on one day write the same value.
                        // Only a positive listener is given, so declining leaves the app running.
                        fragment.dialog.versionTip(fragment.getActivity(), titleStr,
                                version.getUpdateContent(), new DownloadPositiveClickListener(this, version));
                    } else if (version.getUpdateType()
                            .equals(Constants.VERSION_TYPE_NEEDED)) {
                        /** 强制更新 **/
                        // 弹出提示框，提示用户下载最新版，点击确定则提示下载，点击取消直接退出
                        titleStr = fragment.getString(R.string.app_name) + version.getVersionNo();
                        // Confirming opens the download and clears the activities, while
                        // cancelling only clears them, so neither choice goes back into the app.
                        fragment.dialog.versionTip(fragment.getActivity(), titleStr,
                                version.getUpdateContent(), new DownloadAndExitClickListener(this, version),
                                new DownloadNegativeClickListener(this));
                    }
                }
            }
        }
    }
}
