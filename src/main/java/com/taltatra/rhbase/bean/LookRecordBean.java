/*
 * A care record with a temperature, an upload time as text and in milliseconds, a sync flag and
 * coded processing modes, stored through LookRecordDao.
 */
package com.taltatra.rhbase.bean;

import android.text.TextUtils;

import com.taltatra.rhbase.template.BaseBean;
import com.taltatra.rhbase.utils.DateUtil;
import com.taltatra.rhbase.utils.GTemUtils;

/**
 * @description 看护记录
 */

public class LookRecordBean extends BaseBean {
    /**
     * 0 while the record awaits upload and 1 once LookRecordDao.update has run; query4Upload picks
     * rows where it is 0.
     */
    private int sync;
    private String upload_time;
    /**
     * Filled from upload_time by setUploadTimeMs; the DAO orders and filters by this column.
     */
    private long upload_time_ms;
    private float temperature;
    private String processing_mode;

    //根据体温 判断当前看护记录的说明显示
    public String getHotType(){
        return GTemUtils.JudgeTemText(temperature);
    }

    public float getTemperature() {
        return temperature;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    /**
     * Reads processing_mode as comma-separated codes 1 to 4, swaps each digit for its label and
     * splits on commas, so "1,3" gives two labels; null or empty gives an empty array.
     */
    public String[] getProcessingMode() {
        if(TextUtils.isEmpty(processing_mode))
            return new String[0];
        String mode = processing_mode.replace("1", "\u670d\u836f\u9000\u70e7");
        mode = mode.replace("2", "\u7269\u7406\u964d\u6e29");
        mode = mode.replace("3", "\u533b\u9662\u6cbb\u7597");
        mode = mode.replace("4", "\u4e0d\u4f5c\u5904\u7406");
        return mode.split(",");
    }

    public void setProcessing_mode(String processing_mode) {
        this.processing_mode = processing_mode;
    }

    public String getProcessing_mode() {
        return processing_mode;
    }

    public String getUpload_time() {
        return upload_time;
    }

    public void setUpload_time(String upload_time) {
        this.upload_time = upload_time;
    }

    public int getSync() {
        return sync;
    }

    public void setSync(int sync) {
        this.sync = sync;
    }

    public long getUpload_time_ms() {
        return upload_time_ms;
    }

    public void setUpload_time_ms(long upload_time_ms) {
        this.upload_time_ms = upload_time_ms;
    }

    /**
     * The DAO calls this before every save so that the millisecond column matches upload_time.
     */
    public void setUploadTimeMs() {
        upload_time_ms = DateUtil.date2mi(upload_time);
    }
}
