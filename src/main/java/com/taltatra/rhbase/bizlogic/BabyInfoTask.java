/*
 * Main-thread task from SyncService that asks the Syncer singleton to send the baby info.
 */
package com.taltatra.rhbase.bizlogic;

class BabyInfoTask implements Runnable {

    final SyncService service;

    BabyInfoTask(SyncService inService) {
        service = inService;
    }

    @Override
    public void run() {
        Syncer.getInstance().saveBabyInfo();
    }
}
