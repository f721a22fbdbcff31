/*
 * No-op Runnable; TemUtils.setQuxianViewData runs it on a new thread.
 */
package com.taltatra.mdmeasure.Utils;

final class EmptyRunnable implements Runnable {
    @Override
    public void run() {

    }
}
