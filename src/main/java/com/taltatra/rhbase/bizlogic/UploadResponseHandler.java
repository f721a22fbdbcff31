/*
 * Handles the server reply for one uploaded care record. On a successful code it marks that record
 * synced, reports success and asks Syncer for the next record. On failure it reports the failure
 * and clears the uploading flag, so a later activateLookRecordUpload can start a new chain.
 */
package com.taltatra.rhbase.bizlogic;

import android.content.Context;

import com.taltatra.rhbase.bean.LookRecordBean;
import com.taltatra.rhbase.bean.LookRecordDao;
import com.taltatra.rhbase.http.core.HttpCode;
import com.taltatra.rhbase.http.core.RequestOneHandler;
import com.taltatra.rhbase.template.BaseBean;

class UploadResponseHandler extends RequestOneHandler<BaseBean> {
    final Syncer syncer;
    final LookRecordBean bean;
    final Context context;

    /**
     * UploadResponseHandler 构造方法
     */
    UploadResponseHandler(Syncer inSyncer, LookRecordBean bean, Context context) {
        syncer
                = inSyncer;
        this.bean = bean;
        this.context = context;
    }

    @Override
    protected void onDataLoad(int code, String msg, String data) {
        // 被挤出时不再回调，链条在此结束，重新登录后可再上传
        if (code == 50) {
            syncer.uploading = 0;
        }
        super.onDataLoad(code, msg, data);
    }

    @Override
    public void onSuccess(int code, String msg, BaseBean bean) {
        // A refused upload keeps the record unsynced and ends the chain like a failure.
        if (code != HttpCode.SUCCESS) {
            onFail(code, msg);
            return;
        }
        // Marking the record synced here is what keeps uploadNext from sending it again; without
        // this step the chain would loop on the same record.
        new LookRecordDao().update(this.bean);
        if (syncer.getSyncHandler() != null) {
            syncer.getSyncHandler().sendEmptyMessage(Syncer.SYNCER_LOOKRECORDUPLOAD_SUCCESS);
        }
        syncer.uploadNext(context, syncer.getSyncHandler());
    }

    @Override
    protected void onFail(int code, String msg) {
        if (syncer.getSyncHandler() != null) {
            syncer.getSyncHandler().sendEmptyMessage(Syncer.SYNCER_LOOKRECORDUPLOAD_FAIL);
        }
        // The record stays at sync 0 and is retried by the next upload chain.
        syncer.uploading = 0;
    }
}
