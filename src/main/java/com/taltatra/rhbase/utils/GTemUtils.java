/*
 * Reads a body temperature from a TextView and classifies it. getTem produces the float, JudgeTem
 * maps it by band to one of seven status constants, and JudgeTemText turns that code into a
 * Chinese label.
 */
package com.taltatra.rhbase.utils;

import android.text.TextUtils;
import android.widget.TextView;

public class GTemUtils {

    /**
     * 不低于37.3度
     */
    public static final int DIRE = 1;
    /**
     * 不低于38.1度
     */
    public static final int ZHONGDURE = 2;
    /**
     * 不低于39.1度
     */
    public static final int GAORE = 3;
    /**
     * 不低于41度
     */
    public static final int CHAOGAORE = 4;

    /**
     * 正常：36.0~37.2℃
     */
    public static final int ZHENGCHANG = 0;
    /**
     * 低体温：35.0~35.9℃
     */
    public static final int PIANDI = 5;

    /**
     * 无效体温
     */
    public static final int WUXIAO = 6;


    public static float getTem(TextView wendu_tv) {
        float temp = 0;
        if (wendu_tv != null) {
            String temStr = wendu_tv.getText().toString();
            // Empty text and the placeholders "--" and "--℃" yield 0. Any other non-numeric text,
            // after ℃ is removed, makes parseFloat throw NumberFormatException.
            if (!TextUtils.isEmpty(temStr) && !"--".equals(temStr) && !"--℃".equals(temStr)) {
                temStr = temStr.replace("℃", "").trim();
                temp = Float.parseFloat(temStr);
            }
        }
        return temp;
    }


    public static int JudgeTem(float temp) {
        int temStatus = WUXIAO;

        // Each band is widened by 0.05 on both sides so that one-decimal readings stored as float
        // land inside it. NaN fails every test and stays WUXIAO. Example: 36.5 gives ZHENGCHANG
        // and 34.9 gives WUXIAO.
        if (temp < 35.0F - 0.05F) {
            temStatus = WUXIAO;
        } else if (temp >= (35.0F - 0.05F) && temp < (35.9 + 0.05F)) {
            temStatus = PIANDI;
        } else if (temp >= (36.0F - 0.05F) && temp < (37.2 + 0.05F)) {
            temStatus = ZHENGCHANG;
        } else if (temp >= (37.3 - 0.05F) && temp < (38.0F + 0.05F)) {
            temStatus = DIRE;
        } else if (temp >= (38.1 - 0.05F) && temp < (39.0F + 0.05F)) {
            temStatus = ZHONGDURE;
        } else if (temp >= (39.1 - 0.05F) && temp < (41.0F + 0.05F)) {
            // The GAORE band reaches 41.05 and overlaps CHAOGAORE from 40.95. GAORE is tested
            // first and wins, so 41.0 is GAORE.
            temStatus = GAORE;
        } else if (temp >= (41.0F - 0.05F)) {
            temStatus = CHAOGAORE;
        }

        return temStatus;
    }


    /**
     * 体温对应的状态文字
     *
     * @param temp
     * @return
     */
    public static String JudgeTemText(float temp) {
        int temStatus = JudgeTem(temp);
        String temText = null;

        // Every code JudgeTem can return has a case, so the text is never null.
        switch (temStatus) {
            case ZHENGCHANG:
                temText = "正常";
                break;
            case DIRE:
                temText = "低热";
                break;
            case ZHONGDURE:
                temText = "中度热";
                break;
            case GAORE:
                temText = "高热";
                break;
            case CHAOGAORE:
                temText = "超高热";
                break;
            case PIANDI:
                temText = "低体温";
                break;
            case WUXIAO:
                temText = "无效";
                break;
        }

        return temText;

    }

}
