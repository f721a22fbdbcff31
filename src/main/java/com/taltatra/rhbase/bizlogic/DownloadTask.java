/*
 * Main-thread task from SyncService that starts a care-record download; page 0 starts the
 * automatic chain, and any other page fetches only that page.
 */
package com.taltatra.rhbase.bizlogic;

/**
 * @description 下载 任务类
 */

class DownloadTask implements Runnable {

    final SyncService service;

    final int pageNum;

    /**
     * DownloadTask 构造方法
     */
    DownloadTask(SyncService inService, int pageNum) {
        service = inService;
        this.pageNum = pageNum;
    }

    @Override
    public void run() {
        Syncer.getInstance().activateLookRecordDownload(service.getApplicationContext(), null, pageNum);
    }
}// end class DownloadTask
