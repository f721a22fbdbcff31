/*
 * Read-only result of a version check: whether the app is current, plus the version number,
 * upgrade type, change notes and download address.
 */
package com.taltatra.rhbase.bean;

import com.taltatra.rhbase.template.BaseBean;

/**
 * @description 最新版本信息
 */

public class Version extends BaseBean {
    //true 已是最新版本
    private boolean flag;
    private String versionNo;
    //"0" 强制升级, "1" 可选升级
    private String updateType;
    private String updateContent;
    private String downloadUrl;

    public boolean isFlag() {
        return flag;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public String getUpdateType() {
        return updateType;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
