/*
 * Holds the app's login session in static fields shared by every screen: user, token, user id,
 * login flag, pending baby profile and three temperature settings (record interval, alarm value,
 * reminder period). initdata reloads these from the cache at start. setLoginData fills and caches
 * them after login, and clearData and logout reset them to defaults and wipe the cache and
 * database tables. setApplication must run before anything that reaches getContext, or those calls
 * throw. saveBabyInfo merges the pending baby profile into the user, caches it, and posts it with
 * the session settings to the server.
 */
package com.taltatra.rhbase.init;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.taltatra.rhbase.bean.BabyInfoBean;
import com.taltatra.rhbase.bean.UserBean;
import com.taltatra.rhbase.http.APIClient;
import com.taltatra.rhbase.net.HttpUtils;
import com.taltatra.rhbase.template.BaseActivity;
import com.taltatra.rhbase.template.BaseBean;
import com.taltatra.rhbase.utils.CacheUtil;
import com.taltatra.rhbase.utils.Constants;
import com.taltatra.rhbase.utils.DbUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 管理整个app，保持每个activity和fragment都能获取到同样的数据
 */
public class GlobalVar {

    /**
     * Set by setApplication; getContext throws while it is still null.
     */
    private static Application application;

    /**
     * 每个用户的信息，每次资料修改后，需要调用方法保存修改之后的用户数据
     */
    private static UserBean user;

    /**
     * 宝宝信息绑定机器的时候，宝宝信息绑定机器之前的资料
     */
    private static BabyInfoBean babyInfoBean;

    /**
     * 账号
     */
    private static String userId;

    /**
     * token
     */
    private static String token;

    /**
     * 是否登录
     */
    private static boolean login;

    /**
     * 体温记录间隔
     */
    private static int temperatureRecordInternal;

    /**
     * 体温报警值
     */
    private static float temperatureAlarmValue;

    /**
     * 提醒频率
     */
    private static int alarmPeriod;

    public static Map<String, Long> map;

    /**
     * Throws with a message instead of returning null, so a missing setApplication call fails at
     * first use. setAliasAndTags, logout and saveBabyInfo all depend on it.
     */
    public static Context getContext() {
        if (application == null) {
            throw new NullPointerException("MGlobalContext == null. Please init first");
        }
        return application;
    }

    public static void setApplication(Application app) {
        application = app;
    }


    /**
     * 设置 推送极光别名
     *
     * @param alias
     */
    public static void setAliasAndTags(String alias) {
        // Tags are passed as null. The result is reported to AliasTagCallback, which only logs it.
        JPushInterface.setAliasAndTags(getContext(), alias, null, new AliasTagCallback());
    }

    /**
     * 清除登录信息
     */
    public static void logout() {
        GlobalVar.clearData();//清除缓存的登录信息
        // Passing an empty alias is how the device's push alias is dropped after the session data
        // is gone.
        GlobalVar.setAliasAndTags("");//清除极光别名
        JPushInterface.clearAllNotifications(getContext());//取消极光所有通知
        // Closing the activities comes last, after the data they showed has been reset.
        GlobalVar.clearActivity();
    }

    /**
     * 关闭所有activity
     */
    public static void clearActivity() {
        BaseActivity.closeActivitys();
    }

    /**
     * 初始化获取缓存数据用户数据登录信息
     */
    public static void initdata() {
        // Defaults used when the cache has nothing are an empty user id, reminder period 30, alarm
        // value 38.5, record interval 3 and logged out. These are the same values clearData
        // restores.
        setUserId(CacheUtil.getUserId(Constants.spKeyForUserId, ""));
        UserBean userBean = (UserBean) CacheUtil.getObject(Constants.spKeyForUserBean);
        // Without a cached user the token is left unchanged; getToken turns a null token into an
        // empty string.
        if (userBean != null) {
            setUser(userBean);
            setToken(userBean.getToken());
        }
        setBabyInfoBean((BabyInfoBean) CacheUtil.getBabyInfo(Constants.spKeyForBabyInfoBean));
        setAlarmPeriod(CacheUtil.getInt(Constants.spKeyForAlarmPeriod, 30));
        setTemperatureAlarmValue(CacheUtil.getFloat(Constants.spKeyForTemperatureAlarmValue, 38.5f));
        setTemperatureRecordInternal(CacheUtil.getInt(Constants.spKeyForTemperatureRecordInternal, 3));
        setLogin(CacheUtil.getIsLogin(Constants.spKeyForIsLogin, false));
    }

    /**
     * 清除登录数据
     */
    public static void clearData() {
        GlobalVar.setUser(null);//用户数据置空
        GlobalVar.setBabyInfoBean(null);//待保存的宝宝资料置空
        GlobalVar.setTemperatureRecordInternal(3);//温度记录间隔恢复默认
        GlobalVar.setTemperatureAlarmValue(38.5f);//温度报警值恢复默认
        GlobalVar.setAlarmPeriod(30);//提醒频率恢复默认
        GlobalVar.setToken("");//Token置为空字符串
        GlobalVar.setLogin(false);//是否登录置为false
        CacheUtil.clear(null);//清空所有的缓存信息
        GlobalVar.setUserId("");//UserId 置空
        DbUtil.clearAllTable();
    }

    /**
     * Never returns null. A missing user is replaced by an empty UserBean stored in the field, so
     * after clearData the next call creates a fresh one.
     */
    public static UserBean getUser() {
        if (user == null) {
            user = new UserBean();
        }
        return user;
    }

    public static void setUser(UserBean user) {
        GlobalVar.user = user;
    }

    public static BabyInfoBean getBabyInfoBean() {
        return babyInfoBean;
    }

    public static void setBabyInfoBean(BabyInfoBean babyInfoBean) {
        GlobalVar.babyInfoBean = babyInfoBean;
    }

    public static String getUserId() {
        // Normalises null to an empty string and stores it, so request parameters built from it
        // are never null.
        if (TextUtils.isEmpty(userId)) {
            userId = "";
        }
        return userId;
    }

    public static void setUserId(String userId) {
        GlobalVar.userId = userId;
    }

    public static String getToken() {
        // Same null-to-empty rule as getUserId.
        if (TextUtils.isEmpty(token)) {
            token = "";
        }
        return token;
    }

    public static void setToken(String token) {
        GlobalVar.token = token;
    }

    public static boolean isLogin() {
        return login;
    }

    public static void setLogin(boolean login) {
        GlobalVar.login = login;
    }

    public static int getTemperatureRecordInternal() {
        return temperatureRecordInternal;
    }

    public static void setTemperatureRecordInternal(int temperatureRecordInternal) {
        GlobalVar.temperatureRecordInternal = temperatureRecordInternal;
    }

    public static float getTemperatureAlarmValue() {
        return temperatureAlarmValue;
    }

    public static void setTemperatureAlarmValue(float temperatureAlarmValue) {
        GlobalVar.temperatureAlarmValue = temperatureAlarmValue;
    }

    public static int getAlarmPeriod() {
        return alarmPeriod;
    }

    public static void setAlarmPeriod(int alarmPeriod) {
        GlobalVar.alarmPeriod = alarmPeriod;
    }

    public static Map<String, Long> getMap() {
        return map;
    }

    public static void setMap(Map<String, Long> map) {
        GlobalVar.map = map;
    }

    /**
     * 用户登录设置登录数据
     *
     * @param user 登录信息返回过来的数据
     */
    public static void setLoginData(UserBean user) {
        // user must not be null. The three settings come as strings and are parsed, so a
        // non-numeric value throws NumberFormatException after the user, token, id and login flag
        // are already set and cached.
        setUser(user);//设置globalVar的user数据
        setLogin(true);//设置已经登录
        setToken(user.getToken());//设置Token
        setUserId(user.getUserId());//设置userId
        CacheUtil.putString(Constants.spKeyForUserId, user.getUserId());//缓存 userId
        CacheUtil.putData(Constants.spKeyForUserBean, user);//缓存 user对象
        CacheUtil.putIsLogin(Constants.spKeyForIsLogin, true);//缓存 已经登录
        //缓存 记录频率
        if (!TextUtils.isEmpty(user.getRecordInternal())) {
            CacheUtil.putData(Constants.spKeyForTemperatureRecordInternal, Integer.parseInt(user.getRecordInternal()));
            GlobalVar.setTemperatureRecordInternal(Integer.parseInt(user.getRecordInternal()));
        }
        //缓存温度报警值
        if (!TextUtils.isEmpty(user.getHotWarn())) {
            CacheUtil.putData(Constants.spKeyForTemperatureAlarmValue, Float.parseFloat(user.getHotWarn()));
            GlobalVar.setTemperatureAlarmValue(Float.parseFloat(user.getHotWarn()));
        }
        //缓存提醒频率
        if (!TextUtils.isEmpty(user.getWarnFruency())) {
            CacheUtil.putData(Constants.spKeyForAlarmPeriod, Integer.parseInt(user.getWarnFruency()));
            GlobalVar.setAlarmPeriod(Integer.parseInt(user.getWarnFruency()));
        }
    }

    /**
     * 保存宝宝资料
     */
    public static void saveBabyInfo(String userId) {

        // getUser creates an empty user if none is set, so this works before login too. The
        // account takes the given userId, while the request below sends GlobalVar's own userId.
        UserBean userBean = GlobalVar.getUser();
        userBean.setAccount(userId);

        BabyInfoBean babyInfoBean = GlobalVar.getBabyInfoBean();
        // Profile fields are copied only when a pending baby profile exists; otherwise the user's
        // current values are sent.
        if (GlobalVar.getBabyInfoBean() != null) {
            userBean.setSex(babyInfoBean.getSex());
            userBean.setNickname(babyInfoBean.getNickname());
            userBean.setAvatar(babyInfoBean.getAvatar());
            userBean.setBirthday(babyInfoBean.getBirthday());
        }
        GlobalVar.setUser(userBean);//设置globalVar的user数据
        CacheUtil.putData(Constants.spKeyForUserBean, userBean);//缓存 user对象
        // The pending profile and its cache entry are dropped before the request goes out, so they
        // are gone whatever the server answers.
        GlobalVar.setBabyInfoBean(null);//置空globalVarbabyInfoBean
        CacheUtil.clearBabyInfo(Constants.spKeyForBabyInfoBean);//清楚缓存的babyInfoBean
        HashMap<String, Object> urlParams = new HashMap<>();
        urlParams.put("userId", GlobalVar.getUserId());
        urlParams.put("token", GlobalVar.getToken());
        urlParams.put("sex", userBean.getSex());
        urlParams.put("nickname", userBean.getNickname());
        urlParams.put("birthday", userBean.getBirthday());
        urlParams.put("avatar", userBean.getAvatar());
        // The avatar is sent as the thumbnail as well.
        urlParams.put("thumbnail", userBean.getAvatar());
        urlParams.put("recordInternal", GlobalVar.getTemperatureRecordInternal());
        urlParams.put("hotWarn", GlobalVar.getTemperatureAlarmValue());
        urlParams.put("warnFruency", GlobalVar.getAlarmPeriod());
        // SaveBabyInfoHandler ignores both outcomes, so a failed save is not reported and the
        // cached user stays as merged above.
        APIClient.getInstance().postJson(GlobalVar.getContext(), HttpUtils.url + "ykd/saveBabyInfo", urlParams, BaseBean.class, new SaveBabyInfoHandler());
    }
}
