/*
 * Handles one page of the care-record download: it saves non-empty pages, reports progress through
 * the Syncer's handler, and for an automatic download (needUpdateUi true) requests the next page
 * itself. That chain continues until a page is short or empty, or page 50 is reached. Each outcome
 * that ends an automatic chain resets Syncer.downloadState to 0, so downloadPage can start a new
 * chain.
 */
package com.taltatra.rhbase.bizlogic;

import android.content.Context;
import android.os.Message;

import com.taltatra.rhbase.bean.LookRecordBean;
import com.taltatra.rhbase.http.core.RequestArrayHandler;

import java.util.ArrayList;

class DownloadResponseHandler extends RequestArrayHandler<LookRecordBean> {
    final Syncer syncer;
    final int pageNum;
    /**
     * True only for the chain that Syncer.downloadPage starts from page 1; single-page requests
     * pass false and never touch downloadState.
     */
    final boolean needUpdateUi;
    final Context context;

    /**
     * DownloadResponseHandler 构造方法
     */
    DownloadResponseHandler(Syncer inSyncer, int pageNum, boolean needUpdateUi, Context context) {
        syncer = inSyncer;
        this.pageNum = pageNum;
        this.needUpdateUi = needUpdateUi;
        this.context = context;
    }

    @Override
    protected void onDataLoad(int code, String msg, String data) {
        // 被挤出时不再回调，自动下载在此结束，重新登录后可再下载
        if (code == 50 && needUpdateUi) {
            syncer.downloadState = 0;
        }
        super.onDataLoad(code, msg, data);
    }

    @Override
    public void onSuccess(int code, String msg, ArrayList<LookRecordBean> beans) {
        if (beans == null || beans.size() <= 0) {
            // An empty page after page 1 means the earlier pages held everything, so it counts as
            // fully updated; an empty first page means the server had nothing.
            if (1 < pageNum) {
                if (syncer.getSyncHandler() != null) {
                    syncer.getSyncHandler().sendEmptyMessage(Syncer.SYNCER_LOOKRECORDDOWNLOAD_UPDATE_ALL);
                }
                if (needUpdateUi) {
                    syncer.downloadState = 0;
                }
            } else {
                if (syncer.getSyncHandler() != null) {
                    syncer.getSyncHandler().sendEmptyMessage(Syncer.SYNCER_LOOKRECORDDOWNLOAD_NO_UPDATE);
                }
                if (needUpdateUi) {
                    syncer.downloadState = 0;
                }
            }
        } else {
            syncer.saveDownloaded(beans);
            // A full page of at least 10 records below page 50 may have more records behind it;
            // for example, 23 records give pages of 10, 10 and 3, and page 3 ends the chain with
            // UPDATE_ALL.
            if (Syncer.SYNCER_LOOKRECORD_NUM_PAGE <= beans.size() && Syncer.SYNCER_LOOKRECORD_MAX_PAGE > pageNum) {
                if (needUpdateUi) {
                    if (syncer.getSyncHandler() != null) {
                        Message msgUpdateNextPage = syncer.getSyncHandler().obtainMessage();
                        msgUpdateNextPage.what = Syncer.SYNCER_LOOKRECORDDOWNLOAD_UPDATE_NEXT_PAGE;
                        msgUpdateNextPage.arg1 = pageNum;
                        syncer.getSyncHandler().sendMessage(msgUpdateNextPage);
                    }
                    // The next page's handler carries needUpdateUi forward, so downloadState stays
                    // busy until that chain ends.
                    syncer.requestPage(context, syncer.getSyncHandler(), pageNum + 1, needUpdateUi);
                } else {
                    // A single requested page is saved and reported but is never followed by
                    // another request.
                    if (syncer.getSyncHandler() != null) {
                        Message msgUpdatePageSuccess = syncer.getSyncHandler().obtainMessage();
                        msgUpdatePageSuccess.what = Syncer.SYNCER_LOOKRECORDDOWNLOAD_UPDATE_PAGE_SUCCESS;
                        msgUpdatePageSuccess.arg1 = pageNum;
                        syncer.getSyncHandler().sendMessage(msgUpdatePageSuccess);
                    }
                }
            } else {
                if (syncer.getSyncHandler() != null) {
                    syncer.getSyncHandler().sendEmptyMessage(Syncer.SYNCER_LOOKRECORDDOWNLOAD_UPDATE_ALL);
                }
                if (needUpdateUi) {
                    syncer.downloadState = 0;
                }
            }
        }
    }

    @Override
    protected void onFail(int code, String msg) {
        if (syncer.getSyncHandler() != null) {
            syncer.getSyncHandler().sendEmptyMessage(Syncer.SYNCER_LOOKRECORDDOWNLOAD_FAIL);
        }
        // An automatic download clears its busy flag so a later one can start again.
        if (needUpdateUi) {
            syncer.downloadState = 0;
        }
    }
}
