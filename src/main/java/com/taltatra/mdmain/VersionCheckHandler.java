/*
 * Handles the reply to a version check for SidebarNavigationDrawerActivity. A successful reply
 * with a Version stores whether a new version exists and refreshes the drawer fragment. It may
 * then show an update dialog through the shared CustomDialog. An optional update prompts at most
 * once per calendar day, tracked by a stored date string. A mandatory update prompts on every
 * check and wires the install and cancel listeners. Failures reported through onFail are ignored.
 */
package com.taltatra.mdmain;

import android.widget.Toast;

import com.taltatra.rhbase.bean.Version;
import com.taltatra.rhbase.http.core.HttpCode;
import com.taltatra.rhbase.http.core.RequestOneHandler;
import com.taltatra.rhbase.template.BaseBean;
import com.taltatra.rhbase.utils.CacheUtil;
import com.taltatra.rhbase.utils.Constants;
import com.taltatra.rhbase.utils.CustomDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

class VersionCheckHandler extends RequestOneHandler {
    final SidebarNavigationDrawerActivity activity;
    final CustomDialog dialog;

    VersionCheckHandler(SidebarNavigationDrawerActivity activity, CustomDialog customDialog) {
        this.activity = activity;
        this.dialog = customDialog;
    }

    @Override
    public void onFail(int status, String errorInfo) {
    }

    @Override
    public void onSuccess(int status, String msg, BaseBean baseBean) {
        // The bean is cast to Version; handleVersion treats a null bean as an empty reply and
        // shows a toast.
        handleVersion(status, msg, (Version) baseBean);
    }

    public void handleVersion(int status, String msg, Version version) {
        if (status != HttpCode.SUCCESS) {
            // failed
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        } else if (version == null) {
            Toast.makeText(activity, "返回版本信息为空！", Toast.LENGTH_SHORT).show();
        } else {
            // A false flag is handled as an available update and the cached new-version marker is
            // set true. A true flag sets the marker false and shows no dialog.
            if (!version.isFlag()) {
                // 设置标识，提示有新版本
                CacheUtil.putVersionFlag(Constants.spKeyForHasNewVersion, true);
                activity.drawerFragment.onResume();
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                String lastCheckDate = CacheUtil.getString(Constants.spKeyForCheckUpdate, "");
                // Today's yyyy-MM-dd string is compared with the stored last-prompt date. The date
                // is saved before the dialog opens, so a second check on the same day shows
                // nothing. Update types other than these two show no dialog.
                if (version.getUpdateType().equals(Constants.VERSION_TYPE_NOT_NEEDED) && !formatter.format(new Date()).equals(lastCheckDate)) {
                    CacheUtil.putData(Constants.spKeyForCheckUpdate, formatter.format(new Date()));
                    dialog.versionTip(activity,
                            activity.getString(R.string.app_name) + version.getVersionNo(), version.getUpdateContent(),
                            new DownloadUpdateClickListener(this, version));
                } else if (version.getUpdateType().equals(Constants.VERSION_TYPE_NEEDED)) {
                    dialog.versionTip(activity,
                            activity.getString(R.string.app_name) + version.getVersionNo(),
                            version.getUpdateContent(), new InstallUpdateClickListener(this, version), new UpdateCancelClickListener(this));
                }
            } else {
                // 设置标识，不提示有新版本
                CacheUtil.putVersionFlag(Constants.spKeyForHasNewVersion, false);
            }
        }
    }
}
