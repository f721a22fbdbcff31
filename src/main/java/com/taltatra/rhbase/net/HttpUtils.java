/*
 * Holds mutable static base addresses for the main site, its H5 pages, tips, image uploads and
 * statistics; none are final, so any caller can reassign them.
 */
package com.taltatra.rhbase.net;

/**
 * http地址
 */
public class HttpUtils {
    /**
     * 请求地址
     */
    public static String url = "http://main.example/";
    // H5地址
    public static String BBS_URL = "http://main.example/h5";
    public static String Tieshi_info = "http://backend.example/tips";
    // 图片上传地址
    public static String uploadUrl = "http://backend.example/upload";
    // 统计请求地址
    public static String TONJI_URL = "http://backend.example/appOperRec";
}
