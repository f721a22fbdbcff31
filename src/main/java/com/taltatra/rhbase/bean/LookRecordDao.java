/*
 * Reads and writes LookRecordBean rows through LitePal and treats upload_time as the record key:
 * save inserts only new times as unsynced, and update overwrites or inserts and marks the record
 * synced. The queries pick unsynced rows for upload or the newest rows by upload_time_ms.
 */
package com.taltatra.rhbase.bean;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * @description 看护记录 数据库操作类
 */

public class LookRecordDao {

    /**
     * 根据传入的upload_time 存在则返回false 不存在则保存并返回保存结果
     */
    public boolean save(LookRecordBean bean) {
        boolean success = false;
        // A row with the same upload_time, synced or not, blocks the insert.
        List<LookRecordBean> records = DataSupport.where("upload_time = ?", bean.getUpload_time()).find(LookRecordBean.class);

        if (records == null || records.size() == 0) {
            bean.setUploadTimeMs();
            bean.setSync(0);
            success = bean.save();
        }

        return success;
    }

    /**
     * 根据传入的记录上传时间 做更新处理
     */
    public int update(LookRecordBean bean) {
        bean.setUploadTimeMs();
        bean.setSync(1);
        return updateOrSave(bean);
    }

    private int updateOrSave(LookRecordBean bean) {
        int num = 0;
        bean.setUploadTimeMs();
        // updateAll returns the number of rows changed; zero means no row had this upload_time, so
        // the record is inserted instead.
        num += bean.updateAll("upload_time = ?", bean.getUpload_time());
        if (num <= 0) {
            if (bean.save()) {
                num = 1;
            } else {
                num = 0;
            }
        }

        return num;
    }

    /**
     * 查询出limit条尚未同步的数据
     */
    public List<LookRecordBean> query4Upload(int limit) {
        return DataSupport.where("sync = 0")
                .limit(limit).find(LookRecordBean.class);
    }

    /**
     * 得到最新的items条看护记录数据
     */
    public List<LookRecordBean> queryLatest(int items) {
        return DataSupport.limit(items).order("upload_time_ms DESC").find(LookRecordBean.class);
    }

    /**
     * 得到过去24小时内，limit条看护记录数据
     */
    public List<LookRecordBean> queryLatest24h(int limit) {
        // The cutoff is now minus 86,400,000 ms; rows whose upload_time_ms equals the cutoff are
        // excluded.
        return DataSupport.where("upload_time_ms  > ? ", String.valueOf(System.currentTimeMillis() - 24 * 60 * 60 * 1000))
                .limit(limit).order("upload_time_ms DESC")
                .find(LookRecordBean.class);
    }
}
