/*
 * Runnable that scrolls the record screen's scroll view back to its top-left corner when run.
 */
package com.taltatra.mdnote.activity;

class HotRecordScrollTask implements Runnable {
    final HotRecordActivity activity;

    HotRecordScrollTask(HotRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollView.scrollTo(0, 0);
    }
}
