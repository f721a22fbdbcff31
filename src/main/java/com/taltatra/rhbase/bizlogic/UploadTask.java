/*
 * Main-thread task from SyncService that asks the Syncer singleton to start the upload chain.
 */
package com.taltatra.rhbase.bizlogic;

class UploadTask implements Runnable {

    final SyncService service;

    UploadTask(SyncService inService) {
        service = inService;
    }

    @Override
    public void run() {
        Syncer.getInstance().activateLookRecordUpload(service.getApplicationContext(), null);
    }
}
