/*
 * Coordinates care-record sync as a lazily created singleton. Uploads run as a chain: uploadNext
 * sends one unsynced record, and UploadResponseHandler calls uploadNext again on success until
 * none remain, with the uploading flag blocking a second chain. Downloads go through downloadPage,
 * which either starts the automatic chain from page 1, guarded by downloadState, or fetches one
 * page; DownloadResponseHandler saves each page through saveDownloaded. Status is reported to the
 * Handler set by setSyncHandler, using the message codes defined here.
 */
package com.taltatra.rhbase.bizlogic;

import android.content.Context;
import android.os.Handler;

import com.taltatra.rhbase.bean.LookRecordBean;
import com.taltatra.rhbase.bean.LookRecordDao;
import com.taltatra.rhbase.constant.ConsUrl;
import com.taltatra.rhbase.http.APIClient;
import com.taltatra.rhbase.http.NetChangeReceiver;
import com.taltatra.rhbase.init.GlobalVar;
import com.taltatra.rhbase.net.HttpUtils;
import com.taltatra.rhbase.template.BaseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @description 数据同步类
 */

public class Syncer {
    /**
     * 自动下载的最大页数
     */
    public static final int SYNCER_LOOKRECORD_MAX_PAGE = 50;

    /**
     * 一页数据可容纳的记录数
     */
    public static final int SYNCER_LOOKRECORD_NUM_PAGE = 10;


    /**
     * 看护记录下载 无更新
     */
    public static final int SYNCER_LOOKRECORDDOWNLOAD_NO_UPDATE = 101;

    /**
     * 看护记录下载 失败
     */
    public static final int SYNCER_LOOKRECORDDOWNLOAD_FAIL = 102;

    /**
     * 看护记录下载 已更新完毕
     */
    public static final int SYNCER_LOOKRECORDDOWNLOAD_UPDATE_ALL = 103;

    /**
     * 看护记录下载 自动下一页
     */
    public static final int SYNCER_LOOKRECORDDOWNLOAD_UPDATE_NEXT_PAGE = 104;

    /**
     * 看护记录下载 某一页请求成功，回写数据库之后
     */
    public static final int SYNCER_LOOKRECORDDOWNLOAD_UPDATE_PAGE_SUCCESS = 105;

    /**
     * 看护记录上传 完毕
     */
    public static final int SYNCER_LOOKRECORDUPLOAD_DONE = 106;

    /**
     * 某一条记录上传成功
     */
    public static final int SYNCER_LOOKRECORDUPLOAD_SUCCESS = 107;

    /**
     * 看护记录上传 失败
     */
    public static final int SYNCER_LOOKRECORDUPLOAD_FAIL = 108;

    /**
     * 看护记录上传 无需上传
     */
    public static final int SYNCER_LOOKRECORDUPLOAD_NONE = 109;

    private Handler syncHandler;
    private static Syncer instance;
    /**
     * Busy flags shared with the response handlers: a nonzero value means an automatic download or
     * an upload chain is running, and the handlers reset the flag to 0 when the chain ends.
     */
    int downloadState, uploading;

    /**
     * Created on the first call and reused afterwards.
     */
    public static Syncer getInstance() {
        if (instance == null) {
            instance = new Syncer();
        }
        return instance;
    }

    private Syncer() {
    }

    final Handler getSyncHandler() {
        return syncHandler;
    }

    /**
     * Every status message from Syncer and its response handlers is sent to this handler; while it
     * is null, no status is sent.
     */
    public void setSyncHandler(Handler inSyncHandler) {
        this.syncHandler = inSyncHandler;
    }

    /**
     * When the user is not logged in or there is no network, reports SYNCER_LOOKRECORDUPLOAD_NONE
     * instead of uploading. While an upload chain is running no second one starts.
     */
    public void activateLookRecordUpload(Context inContext, Handler inSyncHandler) {
        if (isLoggedIn() && isNetworkConnected()) {
            // Skips starting a chain when one is already running; that chain re-queries on each
            // step, so it finds records queued in the meantime.
            if (uploading == 0) {
                uploadNext(inContext.getApplicationContext(), getSyncHandler());
            }
        } else {
            if (getSyncHandler() != null) {
                getSyncHandler().sendEmptyMessage(SYNCER_LOOKRECORDUPLOAD_NONE);
            }
        }
    }

    final void uploadNext(Context inContext, Handler inSyncHandler) {
        // Set before the query so that a call arriving mid-chain sees the chain as busy; it is
        // cleared here only when nothing is left to send.
        uploading = 1;
        // Fetches one unsynced record; after it uploads, LookRecordDao.update marks it synced, so
        // the next query returns a different record.
        List<LookRecordBean> beans = new LookRecordDao().query4Upload(1);
        if (beans != null && beans.size() > 0) {
            postLookRecord(inContext, getSyncHandler(), beans.get(0));
        } else {
            if (getSyncHandler() != null) {
                getSyncHandler().sendEmptyMessage(SYNCER_LOOKRECORDUPLOAD_DONE);
            }
            uploading = 0;
        }
    }

    private void postLookRecord(Context inContext, Handler inSyncHandler, LookRecordBean bean) {
        HashMap<String, Object> map = new HashMap<>();
        // The record is sent under the current user id as baobao_id, together with its time,
        // temperature and mode codes.
        map.put("baobao_id", GlobalVar.getUserId());
        map.put("upload_time", bean.getUpload_time());
        map.put("temperature", bean.getTemperature());
        map.put("processing_mode", bean.getProcessing_mode());
        APIClient.getInstance().postJson(inContext, ConsUrl.kanhujilu_submit, map, BaseBean.class
                , new UploadResponseHandler(this, bean, inContext));
    }

    public void activateLookRecordDownload(Context inContext, Handler inSyncHandler, int pageNum) {
        if (isLoggedIn() && isNetworkConnected()) {
            downloadPage(inContext.getApplicationContext(), getSyncHandler(), pageNum);
        } else {
            if (getSyncHandler() != null) {
                getSyncHandler().sendEmptyMessage(SYNCER_LOOKRECORDDOWNLOAD_NO_UPDATE);
            }
        }
    }

    private void downloadPage(Context inContext, Handler inSyncHandler, int pageNum) {
        // Page 0 starts the automatic chain only when downloadState is 0; a second such request
        // during a running chain is ignored.
        if (pageNum == 0) {
            if (downloadState == 0) {
                // Any nonzero value marks the chain as busy; this one is simply the page-size
                // constant.
                downloadState = SYNCER_LOOKRECORD_NUM_PAGE;
                requestPage(inContext, getSyncHandler(), 1, true);
            }
        } else {
            // Explicit pages bypass the busy flag and fetch exactly one page without continuing.
            requestPage(inContext, getSyncHandler(), pageNum, false);
        }
    }

    final void requestPage(Context inContext, Handler inSyncHandler, int pageNum, boolean needUpdateUi) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("baobao_id", GlobalVar.getUserId());
        APIClient.getInstance().postJson(inContext, ConsUrl.kanhujilu, map, LookRecordBean.class,
                new DownloadResponseHandler(this, pageNum, needUpdateUi, inContext));
    }

    final void saveDownloaded(ArrayList<LookRecordBean> beans) {
        LookRecordDao dao = new LookRecordDao();
        for (LookRecordBean bean : beans) {
            // update matches on upload_time, so a record already stored is overwritten rather than
            // duplicated, and every downloaded record ends up marked synced.
            dao.update(bean);
        }
    }

    private boolean isLoggedIn() {
        return GlobalVar.isLogin();
    }

    private boolean isNetworkConnected() {
        return NetChangeReceiver.isConnected();
    }

    /**
     * 已登录时发送宝宝信息保存请求
     */
    public void saveBabyInfo() {
        // When logged out, nothing is sent and no status is reported.
        if (GlobalVar.isLogin()) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("userId", GlobalVar.getUserId());
            map.put("token", GlobalVar.getToken());
            map.put("hotWarn", GlobalVar.getTemperatureAlarmValue());
            map.put("warnFruency", GlobalVar.getAlarmPeriod());
            map.put("recordInternal", GlobalVar.getTemperatureRecordInternal());
            APIClient.getInstance().postJson(GlobalVar.getContext(), HttpUtils.url + "ykd/saveBabyInfo", map, BaseBean.class,
                    new BabyInfoResponseHandler(this));
        }
    }
}// end class Syncer
