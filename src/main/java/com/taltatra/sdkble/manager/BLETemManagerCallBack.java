/*
 * Declares the events a temperature-device manager reports: scan start, found address, scan
 * timeout, connection state, and temperature and battery readings. The STATE_ codes serve both as
 * handler message ids and as the type argument passed back. BLETemManagerImp has empty bodies, so
 * callers override only the events they need.
 */
package com.taltatra.sdkble.manager;

public interface BLETemManagerCallBack {
    int STATE_CONNECTED = 0;
    int STATE_DISCONNECTED = 2;
    int STATE_GET_TIWEN = 3;
    int STATE_GET_DIANLIANG = 4;
    int STATE_SCAN_COM = 5;
    int STATE_SCAN_NOT = 6;

    void onScanIng();

    void onScanComplete(String addr);

    void onScanNot();

    void onConnState(int state);


    void onTiWenData(int type, int tiwen);

    void onDianLiang(int type, int dianLiang);


    class BLETemManagerImp implements BLETemManagerCallBack {

        @Override
        public void onScanIng() {

        }

        @Override
        public void onScanComplete(String addr) {

        }

        @Override
        public void onScanNot() {

        }

        @Override
        public void onConnState(int state) {

        }

        @Override
        public void onTiWenData(int type, int tiwen) {

        }

        @Override
        public void onDianLiang(int type, int dianLiang) {

        }


    }
}
