package com.taltatra.rhbase.constant;

/**
 * Values are action strings matched by intent filters elsewhere; renaming one here breaks the
 * launch unless the manifest action changes with it.
 */
public class IntentAction {
	
	/** 主页 */
    public static final String MAIN_ACTION = "com.taltatra.mdmain.MainActivity";
    /** 欢迎页 */
    public static final String Welcome = "com.taltatra.mdmain.Welcome";
    /** 侧边菜单栏 */
    public static final String SidebarNavigationDrawer = "com.taltatra.mdmain.SidebarNavigationDrawerActivity";
    /** 登录界面 */
    public static final String LOGIN = "com.taltatra.mdmine.activity.login";
    public static final String LookRecord = "com.taltatra.mdnote.lookrecord";
    /** 保健设置 */
    public static final String CareSetting = "com.taltatra.mdmine.activity.setting.caresetting";
    /** 论坛 */
    public static final String BBS = "com.taltatra.mdnote.bbs";
    /**
     * HotRecord and HotDeal share the com.taltatra.mdnote prefix with LookRecord and BBS; each string
     * must stay unique to resolve to a single screen.
     */
    public static final String HotRecord = "com.taltatra.mdnote.hotrecord";
    public static final String HotDeal = "com.taltatra.mdnote.hotdeal";
}
