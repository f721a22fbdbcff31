/*
 * Map from page keys to page-code strings, filled in the constructor. It holds 28 entries with the
 * distinct codes "1" to "28". Most keys are activity class simple names, and some are lowercase
 * keys. A key that is not present makes get return null.
 */
package com.taltatra.rhbase.utils;

import java.util.HashMap;

final class PageCodeMap extends HashMap<String,String> {
    PageCodeMap(){
        put("MainActivity", "1");
        put("WelcomeActivity", "2");
        put("RegisterActivity", "3");
        put("LoginActivity", "4");
        put("QuickLoginActivity", "5");
        put("FindPasswordActivity", "6");

        put("CompleteBabyInforActivity", "7");
        put("SidebarNavigationDrawerActivity", "8");

        // Order here has no effect on lookups, because HashMap does not keep insertion order.
        put("SidebarDrawerFragment","9");
        put("CareSettingActivity", "10");
        put("AccountSettingActivity", "11");
        put("ResetPasswordActivity", "12");
        put("AdviceFeedbackActivity", "13");
        put("AboutUsActivity", "14");
        put("currentversion","15");

        put("LookRecordActivity", "16");
        put("HotRecordActivity", "17");
        put("addtreat","18");
        put("alerttreat","19");
        put("HotDealActivity", "20");
        put("ShareWebviewActivity", "21");
        put("share","22");

        put("BbsActivity", "23");
        put("allquestion","24");
        put("myquestion","25");
        put("QuesWebviewActivity", "26");
        put("help","27");
        put("agreement","28");
    }

}
