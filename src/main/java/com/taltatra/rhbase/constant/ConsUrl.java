/*
 * Builds endpoint URL strings by appending paths to the HttpUtils base plus "ykd". The two H5
 * links instead start from other HttpUtils bases and end in "id=" or "?", so callers append the
 * query value directly.
 */
package com.taltatra.rhbase.constant;

import com.taltatra.rhbase.net.HttpUtils;

public class ConsUrl {

    private static final String baseUrl = HttpUtils.url + "ykd";
    private static final String h5BaseUrl = HttpUtils.url + "h5";

    /** 健康小贴士 健康提示 */
    public static final String jiankangtieshi = baseUrl + "/healthTips/list"; // 健康提示列表
    public static final String fenxiangtongji = baseUrl + "/healthTips/share"; // 分享统计
    /** 看护记录 */
    public static final String kanhujilu = baseUrl + "/baobaoHeatTreatment/list"; // 看护列表
    public static final String kanhujilu_submit = baseUrl + "/baobaoHeatTreatment/upload"; // 提交看护记录
    /** 用药广场 */
    public static final String guangchang = baseUrl + "/getTreatRecordList"; // 广场列表

    /** H5 链接 */
    public static final String h5_kanhujilu = HttpUtils.Tieshi_info + "/healthTips/detail?id="; // 健康提示详情
    public static final String h5_guangchang = HttpUtils.BBS_URL + "/warning.html?"; // 用药广场列表
}
