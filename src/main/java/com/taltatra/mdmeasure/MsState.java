/*
 * Int codes for thermometer connection states (0 to 7) and for fever grades fare0 to fare6 (10 to
 * 16). Because the two ranges do not overlap, a connection code never equals a grade code. The
 * class also holds one action string.
 */
package com.taltatra.mdmeasure;

public class MsState {

    /**
     * Has the same value as ble_unconnect.
     */
    public static final int unknow=0;

    // 蓝牙已断开
    public static final int ble_unconnect=0;
    // 蓝牙正在搜索
    public static final int ble_scanning=1;
    // 正在连接
    public static final int ble_connecting=2;
    //  连接失败
   public static final int ble_failconnect=3;
    //         未发现体温计信号
    public static final int ble_missconnect=4;
    // 已连接
    public static final int ble_connected=5;
    // 已连接，未佩戴
    public static final int ble_connected_no_wear=6;
    // 已连接，测量暂停中
    public static final int ble_connected_celiang_pause=7;


    // 各个档位的数值变化
    // Fare0
    public static final int fare0=10;
    // Fare1
    public static final int fare1=11;
    // Fare2
    public static final int fare2=12;
    // Fare3
    public static final int fare3=13;
    // Fare4
    public static final int fare4=14;
    // Fare5
    public static final int fare5=15;
    // Fare6
    public static final int fare6=16;


    public static final String action="ykd.action.MsState";
}
