/*
 * A home screen for a Bluetooth temperature device, built as a LinearLayout that inflates ms_home
 * and draws itself from a numeric state passed to setMsState. Taps reach onClick, which scans
 * through the shared BLETemManger, starts or pauses measuring, or opens other screens. Readings
 * are mapped to a display state by setStateByTem and checked against the alarm value by
 * alarmTiwen. That check is limited by a timestamp kept in CacheUtil, and it either posts a
 * notification or shows AlarmActivity. Measuring posts runnable on handler, and pauseCeliang and
 * destory remove it; the static isCeliangIng flag follows the same start and stop points.
 */
package com.taltatra.mdmeasure;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taltatra.mdmeasure.Utils.TemUtils;
import com.taltatra.mdmeasure.View.AlarmActivity;
import com.taltatra.rhbase.bizlogic.SyncService;
import com.taltatra.rhbase.constant.IntentAction;
import com.taltatra.rhbase.http.APIClient;
import com.taltatra.rhbase.init.GlobalVar;
import com.taltatra.rhbase.net.HttpUtils;
import com.taltatra.rhbase.template.BaseBean;
import com.taltatra.rhbase.utils.AppUtil;
import com.taltatra.rhbase.utils.CacheUtil;
import com.taltatra.rhbase.utils.Constants;
import com.taltatra.rhbase.utils.GUtils;
import com.taltatra.rhbase.utils.IntentParam;
import com.taltatra.rhbase.utils.IntentUtil;
import com.taltatra.rhbase.utils.Log;
import com.taltatra.rhbase.utils.MediaPlayeUtils;
import com.taltatra.rhbase.utils.PicassoUtils;
import com.taltatra.rhbase.utils.TongJiUtils;
import com.taltatra.rhbase.utils.VibratorUtils;
import com.taltatra.rhbase.view.GAlertDialog;
import com.taltatra.sdkble.manager.BLETemManger;

import java.util.HashMap;
import java.util.Map;

/**
 * The constructor casts its Context to Activity, so a non-Activity context fails with
 * ClassCastException before the view is usable.
 */
public class MsHomeView extends LinearLayout implements View.OnClickListener {
	private static final String TAG = "MsHomeFragment";
	private ImageView circle_x;
	private ImageView baby_icon;
	private ImageView iv_ms_start;
	private TextView tv_dianliang;
	private TextView tv_msduration;
	private TextView tv_tiwen;
	private TextView tv_tiwen_level;
	private TextView tv_dianliangbuzu;
	private View ms_alert_circle;// 报警按钮的圆底色
	private TextView tv_alertvalue;
	private ImageView iv_qushi;
	private ImageView iv_tieshi;
	private ImageView iv_zixun;
	private float mTiwen;
	/**
	 * Static, so every instance and any other class reading it see one flag. startMea sets it
	 * true, and stopBle, pauseCeliang and destory set it false.
	 */
	public static boolean isCeliangIng = false;


	/**
	 * 0:未连接
	 * 1:正在扫描
	 * 2:正在连接
	 * 3:连接失败
	 * 4:连接断开
	 * 5:连接成功
	 * 6:正在测量
	 * 7:暂停测量
	 */
	private int mstate = 0;
	/**
	 * At most one dialog is referenced here. States 1 to 4 dismiss the previous dialog before
	 * showing a new one, and state 5 dismisses it without showing another.
	 */
	private Dialog bleDialog;
	/**
	 * Starts as the inverse of GlobalVar.isLogin() and is cleared in onDrawerClosed once login is
	 * seen, so the guest-to-user reset runs once per view.
	 */
	private boolean isGuest;
	/**
	 * The last interval handled in onWindowFocusChanged, kept so the device is sent a new interval
	 * only when the setting differs from it.
	 */
	private int lastFreTime;

	// 连接设备
	private View.OnClickListener startBleClickListener = new StartBleClickListener(this);
	private View.OnClickListener stopBleClickListener = new StopBleClickListener(this);

	/**
	 * startMea posts runnable with zero delay, and pauseCeliang and destory remove it. Both
	 * objects are built with this view, so they can reach its fields.
	 */
	Handler handler = new TimerHandler(this);
	long lastTime;
	/**
	 * Seconds between readings, defaulting to 10 when the setting is 0. onWindowFocusChanged
	 * multiplies it by 1000 for setTiwenFre, so 10 becomes 10000.
	 */
	int freTime;//记录频率
	/**
	 * Passed as the duration argument by setStateByTem. stopBle and pauseCeliang reset it to 0.
	 */
	int allTime;
	Runnable runnable = new TickRunnable(this);
	Context context;//构造函数的参数
	BLETemManger bleTemManger;
	int maxTiwen;
	static final long SAVE_INTERVAL_MS = 180000;//3min
	/**
	 * Read from the cache with default 0 after onCreateView has run, so the first
	 * setMsState(0,0,0,0) never uses it. Each state from 5 upward checks the value it is given
	 * against 20.
	 */
	int dianLiang;
	private  MsHomeFragment.IvClickListener ivClickListener;
	MediaPlayeUtils mediaPlayeUtils;
	VibratorUtils vibratorUtils;
	/**
	 * The order matters: onCreateView must run first, because it fills every view field that
	 * setMsState and onWindowFocusChanged touch.
	 */
	public MsHomeView(Context context, MsHomeFragment.IvClickListener ivClickListener){
		super(context);
		this.context = context;
		this.ivClickListener=ivClickListener;
		View view = onCreateView();
		// The layout is inflated with a null root, so its root parameters are lost and are set
		// here to fill this view. The view itself is then set to fill its own parent.
		LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		view.setLayoutParams(layoutParams);
		addView(view);
		layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		setLayoutParams(layoutParams);
		mediaPlayeUtils = new MediaPlayeUtils((Activity) context);
		vibratorUtils = new VibratorUtils((Activity) context);
		dianLiang = CacheUtil.getInt(Constants.SP_NOW_DIANLIANG,0);
	}


	public View onCreateView() {
		LayoutInflater inflater = LayoutInflater.from(context);
		// With a null parent the inflated root gets no layout params, which is why the constructor
		// assigns them.
		View rootView = inflater.inflate(R.layout.ms_home, null);
		circle_x = (ImageView)rootView.findViewById( R.id.circle_x);
		iv_ms_start = (ImageView)rootView.findViewById(R.id.iv_ms_start);
		tv_dianliang	= (TextView)rootView.findViewById(R.id.tv_dianliang);
		tv_msduration	= (TextView)rootView.findViewById(R.id.tv_msduration);
		tv_tiwen= (TextView)rootView.findViewById(R.id.tv_tiwen);
		tv_tiwen_level= (TextView)rootView.findViewById(R.id.tv_tiwen_level);
		tv_dianliangbuzu = (TextView)rootView.findViewById(R.id.tv_dianliangbuzu);
		tv_dianliangbuzu.setVisibility(View.INVISIBLE);
		ms_alert_circle = rootView.findViewById(R.id.ms_alert_circle);
		tv_alertvalue =  (TextView)rootView.findViewById(R.id.tv_alertvalue);
		// Each container below routes to onClick, which tells them apart by getId(). iv_ms_start
		// is registered directly.
		rootView.findViewById(R.id.circle_x_layout).setOnClickListener(this);
		rootView.findViewById(R.id.ms_alert_layout).setOnClickListener(this);
		rootView.findViewById(R.id.iv_ms_start).setOnClickListener(this);
		iv_qushi=(ImageView)rootView.findViewById(R.id.iv_qushi);
		rootView.findViewById(R.id.layout_qushi).setOnClickListener(this);
		iv_tieshi=(ImageView)rootView.findViewById(R.id.iv_tieshi);
		rootView.findViewById(R.id.layout_tieshi).setOnClickListener(this);
		iv_zixun=(ImageView)rootView.findViewById(R.id.iv_zixun);
		rootView.findViewById(R.id.layout_zixun).setOnClickListener(this);
		// This runs during construction, so the manager callback is replaced as soon as the view
		// is built.
		initTemManager();
		// Shows the alarm value with one decimal, so 38.5 gives 38.5. The width 2 is shorter than
		// such text and adds no padding. String.format uses the default locale, so some locales
		// print a comma.
		tv_alertvalue.setText(String.format("%02.1f", GlobalVar.getTemperatureAlarmValue()));

		baby_icon = (ImageView)rootView.findViewById(R.id.baby_icon);
		updateBabyIcon();

		// Must run before setMsState so later onDrawerClosed calls can compare it with the current
		// login state.
		isGuest = GlobalVar.isLogin() ? false : true;
		// State 0 sets every indicator to the unconnected look and leaves tv_dianliangbuzu hidden.
		setMsState(0,0,0,0);
		return rootView;
	}

	/**
	 * 更新宝宝的头像
	 */
	private void updateBabyIcon() {
		// A baby avatar is used first, then the user avatar. A blank or missing URL falls back to
		// baby_icon_default.
		String url = null;
		if (GlobalVar.getBabyInfoBean() != null) { // 有宝宝信息，显示宝宝的头像
			url = GUtils.isNone(GlobalVar.getBabyInfoBean().getAvatar()) ? null
					: GlobalVar.getBabyInfoBean().getAvatar();
		} else { // 没有宝宝信息，显示用户头像
			if (GlobalVar.getUser() != null) {
				// Runs only when there is no baby info but a user exists, and it reads the token
				// before the avatar.
				GlobalVar.setAliasAndTags(GlobalVar.getToken().trim());
				url = GUtils.isNone(GlobalVar.getUser().getAvatar()) ? null
						: GlobalVar.getUser().getAvatar();
			}
		}
		if (!GUtils.isNone(url)) {
			PicassoUtils.setPicassoRound(baby_icon, url, R.drawable.baby_icon_default);
		} else {
			baby_icon.setImageResource(R.drawable.baby_icon_default);
		}
	}

	/**
	 * Refreshes the avatar each time. Only on the first guest-to-login change does it disconnect,
	 * clear the points, reset to state 0 and start the record download with arguments true and 1.
	 */
	public void onDrawerClosed(){
		updateBabyIcon();
		if(isGuest){ // 游客登录变成登录，在主界面onDrawerClosed()
			if (GlobalVar.isLogin()) { // 下载体温记录数据
				isGuest = false;
				// destory does not change mstate, so the next line returns the views to the
				// unconnected state.
				destory(); // 断开当前和体温设备的连接，清空折线图
				setMsState(0,0,0,0);
				SyncService.startActionSyncerLookRecordDownload(context,true, 1);
			}
		}
	}

	private void initTemManager(){
		// A stored interval of 0 means 10 seconds here. lastFreTime starts equal to it, so the
		// first focus event pushes nothing unless the setting has changed since.
		freTime = (GlobalVar.getTemperatureRecordInternal() == 0) ? 10 : GlobalVar.getTemperatureRecordInternal();
		lastFreTime = freTime;
		bleTemManger =BLETemManger.getInstance(context);
		// The manager comes from getInstance, so this registration replaces any callback set
		// earlier on that instance.
		bleTemManger.setManagerCallBack(new MsHomeBleCallback(this));
	}

	// 体温超过报警阈值且距上次报警超过报警间隔时报警
	final void alarmTiwen(int value, long time){
		// The raw int reading is converted by TemUtils.formatFloat before it is compared with the
		// alarm value.
		float tiwen = TemUtils.formatFloat(value);
		if (tiwen >= GlobalVar.getTemperatureAlarmValue()) {
			long currentTime = System.currentTimeMillis();
			// The alarm period is in minutes and is turned into milliseconds: 5 becomes 300000.
			long alarmPeriod = GlobalVar.getAlarmPeriod()*60*1000;    //分钟转变为毫秒
			long alarmTimeTemp=CacheUtil.getLong(Constants.ALARMTIME,0);
			// The last alarm time is stored in the cache with default 0, so the first alarm
			// passes. With period 5 and a last alarm at time t, a reading at t+200000 returns
			// here, and one at t+300001 alarms and stores the new time.
			if (currentTime - alarmTimeTemp > alarmPeriod) {
				TongJiUtils.ShiJianTongJj((Activity)context,"alerttreat");
				// The timestamp is written before the alarm is shown, so alarms that follow within
				// the period are suppressed whichever way it is shown.
				CacheUtil.putData(Constants.ALARMTIME,currentTime);
			} else
				return ;
			// In the background a notification is posted. In the foreground a live AlarmActivity
			// is updated in place; otherwise it is started with a tiwen extra.
			if (AppUtil.isBackground(context)) { // 在后台弹出通知栏
				showNotification(tiwen, time);
			} else { //在前台跳转并弹出报警页面
				if (AlarmActivity.instance != null) {
					AlarmActivity.instance.setTv_tiwen(tiwen);
				} else {
					Intent intent = new Intent(context, AlarmActivity.class);
					intent.putExtra("tiwen", tiwen);
					// No new-task flag is set, which relies on context being an Activity, as the
					// constructor's cast requires.
					context.startActivity(intent);
				}
			}
		}
	}

	/**
	 * When disconnected it posts a statistic request (userId, token, type 1), whose reply goes to
	 * NoopRequestHandler, then scans and enters state 1. State 1 shows the scanning dialog with a
	 * stop button. When connected it only shows a toast.
	 */
	final void startBle(){
		if(!bleTemManger.isConn()){
			Map<String, Object> params = new HashMap<>();
			params.put("userId", GlobalVar.getUserId());
			params.put("token", GlobalVar.getToken());
			params.put("type", 1);
			String url = HttpUtils.url + "ykd/statistic";
			APIClient.getInstance().postJson(context, url, params, BaseBean.class, new NoopRequestHandler(this));
			bleTemManger.scanLeDevice();
			setMsState(1,dianLiang,0,0);
		}else{
			Toast.makeText(context,"已连接",Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Resets the duration and the flag, then disconnects. mstate and the views stay as they were
	 * until setMsState is next called.
	 */
	final void stopBle(){
		allTime=0;
		isCeliangIng = false;
		bleTemManger.disConn();
	}


	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.circle_x_layout) {
			// Tapping the circle while disconnected scans directly, without startBle's request or
			// state 1 dialog.
			if (!bleTemManger.isConn()) {
				bleTemManger.scanLeDevice();
			} else if (mstate > 12 && mTiwen > 37.3 - 0.05f) {
				goChuli(mTiwen);
			}
		} else if (id == R.id.iv_ms_start) {
			// States 5 and 7 start measuring if connected. States 6 and 11 to 16 pause. Below 5
			// the user is asked to connect, and states 8 to 10 get the pause message.
			if (mstate == 5 || 7 == mstate) {
				if (bleTemManger.isConn()) {
					startMea();
				} else {
					Toast.makeText(context, "请先连接体温设备", Toast.LENGTH_SHORT).show();
				}
			} else if (6 == mstate || mstate > 10) {// 当前为测量状态或者状态大于10，放开
				pauseCeliang();
			} else {
				if(mstate<5){
					Toast.makeText(context, "请先连接体温设备", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(context, context.getString(R.string.ms_celiang_pause), Toast.LENGTH_SHORT).show();
				}
			}
		} else if (id == R.id.layout_qushi) {
			// The trend tap is handed to the owner with the iv_qushi id. If no listener was given,
			// the tap does nothing.
			if(ivClickListener !=null){
				ivClickListener.onClick(R.id.iv_qushi);
			}
		} else if (id == R.id.layout_tieshi) {
			IntentUtil.launch((Activity) context,IntentAction.HotDeal);
		} else if (id == R.id.layout_zixun) {
			IntentUtil.launch((Activity) context,IntentAction.BBS);
		} else if (id == R.id.ms_alert_layout) {
			// Opens care settings on the alarm value editor. The label is refreshed from GlobalVar
			// when focus returns in onWindowFocusChanged.
			IntentParam intentSet = new IntentParam();
			intentSet.putExtra("openEdit","AlertValue");
			IntentUtil.launch((Activity) context,intentSet,IntentAction.CareSetting);
		}
	}

	/**
	 * This is the single place that sets mstate and mTiwen. States 0 to 7 follow the field's
	 * comment. States 10 to 16 are measuring states that show a reading with a colour and level.
	 * setStateByTem chooses states 6 and 11 to 16 from TemUtils.JudgeTem. States 8 and 9, and any
	 * value above 16, change the fields but leave the views as they were.
	 */
	public void setMsState(int state, int dianliang, float tiwen, int alltime){
		Log.d(TAG,"ble.setMsState state="+state+", dianliang="+dianliang+", tiwen="+tiwen+", duration="+alltime);
		// Both fields are written before the switch, so states that have no case still change what
		// onClick reads.
		mTiwen = tiwen;
		mstate = state;
		int tvSize = 0;
		switch(state){
			/**
			 * 0:未连接
			 * 1:正在扫描
			 * 2:正在连接
			 * 3:连接失败
			 * 4:连接断开
			 * 5:连接成功
			 * 6:正在测量
			 * 7:暂停测量
			 */
			case 0:
				// States 0 to 4 share the same unconnected look. States 1 to 4 also replace the
				// connection dialog.
				circle_x.setImageResource(R.drawable.circle_x_gray);
				iv_ms_start.setImageResource(R.drawable.ms_no_act);
				ms_alert_circle.setBackgroundResource(R.drawable.ms_alert_circle);
				iv_qushi.setImageResource(R.drawable.ms_qushi);
				iv_tieshi.setImageResource(R.drawable.ms_tieshi);
				iv_zixun.setImageResource(R.drawable.ms_zixun);
				tv_dianliang.setVisibility(View.INVISIBLE);
				tv_msduration.setText(R.string.msble_ble_unconnect);
				tv_tiwen.setTypeface(Typeface.DEFAULT);
				tv_tiwen.setText(R.string.msble_connect_pls);
				tv_tiwen.setTextSize(TypedValue.COMPLEX_UNIT_SP,19f);
				tv_tiwen_level.setVisibility(INVISIBLE);
				tv_dianliangbuzu.setVisibility(INVISIBLE);
				break;
			case 1:
				circle_x.setImageResource(R.drawable.circle_x_gray);
				iv_ms_start.setImageResource(R.drawable.ms_no_act);
				ms_alert_circle.setBackgroundResource(R.drawable.ms_alert_circle);
				iv_qushi.setImageResource(R.drawable.ms_qushi);
				iv_tieshi.setImageResource(R.drawable.ms_tieshi);
				iv_zixun.setImageResource(R.drawable.ms_zixun);
				tv_dianliang.setVisibility(View.INVISIBLE);
				tv_msduration.setText(R.string.msble_ble_unconnect);
				tv_tiwen.setTypeface(Typeface.DEFAULT);
				tv_tiwen.setText(R.string.msble_connect_pls);
				tv_tiwen.setTextSize(TypedValue.COMPLEX_UNIT_SP,19f);
				tv_tiwen_level.setVisibility(INVISIBLE);
				tv_dianliangbuzu.setVisibility(INVISIBLE);
				// The old dialog is dismissed first so it does not stay on screen after its
				// reference is overwritten.
				if (bleDialog != null) {
					bleDialog.dismiss();
					bleDialog = null;
				}
				bleDialog = GAlertDialog.showBleMessage(context, context.getString(R.string.ble_scanning), null, null, stopBleClickListener);
				break;
			case 2:
				circle_x.setImageResource(R.drawable.circle_x_gray);
				iv_ms_start.setImageResource(R.drawable.ms_no_act);
				ms_alert_circle.setBackgroundResource(R.drawable.ms_alert_circle);
				iv_qushi.setImageResource(R.drawable.ms_qushi);
				iv_tieshi.setImageResource(R.drawable.ms_tieshi);
				iv_zixun.setImageResource(R.drawable.ms_zixun);
				tv_dianliang.setVisibility(View.INVISIBLE);
				tv_msduration.setText(R.string.msble_ble_unconnect);
				tv_tiwen.setTypeface(Typeface.DEFAULT);
				tv_tiwen.setText(R.string.msble_connect_pls);
				tv_tiwen.setTextSize(TypedValue.COMPLEX_UNIT_SP,19f);
				tv_tiwen_level.setVisibility(INVISIBLE);
				tv_dianliangbuzu.setVisibility(INVISIBLE);
				if (bleDialog != null) {
					bleDialog.dismiss();
					bleDialog = null;
				}
				bleDialog = GAlertDialog.showBleMessage(context, context.getString(R.string.ble_connecting), null, null, stopBleClickListener);
				break;
			case 3:
				circle_x.setImageResource(R.drawable.circle_x_gray);
				iv_ms_start.setImageResource(R.drawable.ms_no_act);
				ms_alert_circle.setBackgroundResource(R.drawable.ms_alert_circle);
				iv_qushi.setImageResource(R.drawable.ms_qushi);
				iv_tieshi.setImageResource(R.drawable.ms_tieshi);
				iv_zixun.setImageResource(R.drawable.ms_zixun);
				tv_dianliang.setVisibility(View.INVISIBLE);
				tv_msduration.setText(R.string.msble_ble_unconnect);
				tv_tiwen.setTypeface(Typeface.DEFAULT);
				tv_tiwen.setText(R.string.msble_connect_pls);
				tv_tiwen.setTextSize(TypedValue.COMPLEX_UNIT_SP,19f);
				tv_tiwen_level.setVisibility(INVISIBLE);
				tv_dianliangbuzu.setVisibility(INVISIBLE);
				if (bleDialog != null) {
					bleDialog.dismiss();
					bleDialog = null;
				}
				// Failure and disconnect dialogs offer a button wired to startBleClickListener,
				// unlike the scanning and connecting dialogs whose button stops.
				bleDialog = GAlertDialog.showBleMessage(context, context.getString(R.string.ble_failconnect), context.getString(R.string.ble_reconnect), startBleClickListener, null);
				break;
			case 4:
				circle_x.setImageResource(R.drawable.circle_x_gray);
				iv_ms_start.setImageResource(R.drawable.ms_no_act);
				ms_alert_circle.setBackgroundResource(R.drawable.ms_alert_circle);
				iv_qushi.setImageResource(R.drawable.ms_qushi);
				iv_tieshi.setImageResource(R.drawable.ms_tieshi);
				iv_zixun.setImageResource(R.drawable.ms_zixun);
				tv_dianliang.setVisibility(View.INVISIBLE);
				tv_msduration.setText(R.string.msble_ble_unconnect);
				tv_tiwen.setTypeface(Typeface.DEFAULT);
				tv_tiwen.setText(R.string.msble_connect_pls);
				tv_tiwen.setTextSize(TypedValue.COMPLEX_UNIT_SP,19f);
				tv_tiwen_level.setVisibility(INVISIBLE);
				tv_dianliangbuzu.setVisibility(INVISIBLE);
				if (bleDialog != null) {
					bleDialog.dismiss();
					bleDialog = null;
				}
				bleDialog = GAlertDialog.showBleMessage(context, context.getString(R.string.ble_missconnect), context.getString(R.string.ble_connect), startBleClickListener, null);
				break;
			case 5:
				circle_x.setImageResource(R.drawable.circle_x_gray);
				// States 5 and 7 show ms_start, the image onClick treats as startable.
				iv_ms_start.setImageResource(R.drawable.ms_start);
				ms_alert_circle.setBackgroundResource(R.drawable.ms_alert_circle);
				iv_qushi.setImageResource(R.drawable.ms_qushi);
				iv_tieshi.setImageResource(R.drawable.ms_tieshi);
				iv_zixun.setImageResource(R.drawable.ms_zixun);
				tv_dianliang.setVisibility(View.VISIBLE);
				tv_dianliang.setText(TemUtils.formatDianliang(context, dianliang));
				tv_msduration.setText(R.string.ble_connected);
				tv_tiwen.setTypeface(null);
				tv_tiwen.setText("--.-℃");
				// The dimension is in pixels, hence COMPLEX_UNIT_PX. The unconnected states use 19
				// sp instead.
				tvSize = getResources().getDimensionPixelSize(R.dimen.sizexxx);
				tv_tiwen.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvSize);
				tv_tiwen_level.setVisibility(INVISIBLE);
				// With dianliang 15 the hint reads ms_dianliangbuzu, and with 80 it reads
				// ms_wearpls. The hint stays visible in state 5 either way.
				if (dianliang < 20) {
					tv_dianliangbuzu.setVisibility(View.VISIBLE);
					tv_dianliangbuzu.setText(R.string.ms_dianliangbuzu);
				} else {
					tv_dianliangbuzu.setVisibility(View.VISIBLE);
					tv_dianliangbuzu.setText(R.string.ms_wearpls);
				}
				// Reaching state 5 closes any connection dialog and shows none in its place.
				if (bleDialog != null) {
					bleDialog.dismiss();
					bleDialog = null;
				}
				break;
			// State 6 shows the reading and duration in gray without a level. It is set by
			// startMea with 0 values and by setStateByTem.
			case 6:
				circle_x.setImageResource(R.drawable.circle_x_gray);
				iv_ms_start.setImageResource(R.drawable.ms_stop_gray);
				ms_alert_circle.setBackgroundResource(R.drawable.ms_alert_circle);
				iv_qushi.setImageResource(R.drawable.ms_qushi);
				iv_tieshi.setImageResource(R.drawable.ms_tieshi);
				iv_zixun.setImageResource(R.drawable.ms_zixun);
				tv_dianliang.setVisibility(View.VISIBLE);
				tv_dianliang.setText(TemUtils.formatDianliang(context, dianliang));
				tv_msduration.setText(TemUtils.formatDuration(context, alltime));
				tv_tiwen.setTypeface(null);
				tv_tiwen.setText(TemUtils.formatTem(context, tiwen));
				tvSize = getResources().getDimensionPixelSize(R.dimen.sizexxx);
				tv_tiwen.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvSize);
				tv_tiwen_level.setVisibility(INVISIBLE);
				if (dianliang < 20) {
					tv_dianliangbuzu.setVisibility(View.VISIBLE);
					tv_dianliangbuzu.setText(R.string.ms_dianliangbuzu);
				} else {
					tv_dianliangbuzu.setVisibility(View.VISIBLE);
					tv_dianliangbuzu.setText(R.string.ms_tiwenyouwu);
				}
				break;
			case 7:
				circle_x.setImageResource(R.drawable.circle_x_gray);
				iv_ms_start.setImageResource(R.drawable.ms_start);
				ms_alert_circle.setBackgroundResource(R.drawable.ms_alert_circle);
				iv_qushi.setImageResource(R.drawable.ms_qushi);
				iv_tieshi.setImageResource(R.drawable.ms_tieshi);
				iv_zixun.setImageResource(R.drawable.ms_zixun);
				tv_dianliang.setVisibility(View.VISIBLE);
				tv_dianliang.setText(TemUtils.formatDianliang(context, dianliang));
				// A pause message replaces the duration, and the reading falls back to the
				// placeholder.
				tv_msduration.setText(R.string.ms_celiang_pause);
				tv_tiwen.setTypeface(null);
				tv_tiwen.setText("--.-℃");
				tvSize = getResources().getDimensionPixelSize(R.dimen.sizexxx);
				tv_tiwen.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvSize);
				tv_tiwen_level.setVisibility(INVISIBLE);
				if (dianliang < 20) {
					tv_dianliangbuzu.setVisibility(View.VISIBLE);
					tv_dianliangbuzu.setText(R.string.ms_dianliangbuzu);
				} else {
					tv_dianliangbuzu.setVisibility(INVISIBLE);
				}
				break;
			case 10:
				// State 10 hides tv_dianliang and the level but still shows the low-value hint
				// below 20.
				circle_x.setImageResource(R.drawable.circle_x_green);
				iv_ms_start.setImageResource(R.drawable.ms_stop_green);
				ms_alert_circle.setBackgroundResource(R.drawable.ms_alert_circle);
				iv_qushi.setImageResource(R.drawable.ms_qushi_green);
				iv_tieshi.setImageResource(R.drawable.ms_tieshi_green);
				iv_zixun.setImageResource(R.drawable.ms_zixun_green);
				tv_dianliang.setVisibility(View.INVISIBLE);
				tv_msduration.setText(TemUtils.formatDuration(context, alltime));
				tv_tiwen.setTypeface(null);
				tv_tiwen.setText(TemUtils.formatTem(context, tiwen));
				tvSize = getResources().getDimensionPixelSize(R.dimen.sizexxx);
				tv_tiwen.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvSize);
				tv_tiwen_level.setVisibility(INVISIBLE);
				if (dianliang < 20) {
					tv_dianliangbuzu.setVisibility(View.VISIBLE);
					tv_dianliangbuzu.setText(R.string.ms_dianliangbuzu);
				} else {
					tv_dianliangbuzu.setVisibility(INVISIBLE);
				}
				break;
			case 11:
				// States 11 to 16 differ only in colour and level text: 11 is blue with ms_fare1,
				// 12 green with ms_fare2, and 13 to 16 red with ms_fare3 to ms_fare6.
				circle_x.setImageResource(R.drawable.circle_x_blue);
				iv_ms_start.setImageResource(R.drawable.ms_stop_blue);
				ms_alert_circle.setBackgroundResource(R.drawable.ms_alert_circle);
				iv_qushi.setImageResource(R.drawable.ms_qushi_blue);
				iv_tieshi.setImageResource(R.drawable.ms_tieshi_blue);
				iv_zixun.setImageResource(R.drawable.ms_zixun_blue);
				tv_dianliang.setVisibility(View.VISIBLE);
				tv_dianliang.setText(TemUtils.formatDianliang(context, dianliang));
				tv_msduration.setText(TemUtils.formatDuration(context, alltime));
				tv_tiwen.setTypeface(null);
				tv_tiwen.setText(TemUtils.formatTem(context, tiwen));
				tvSize = getResources().getDimensionPixelSize(R.dimen.sizexxx);
				tv_tiwen.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvSize);
				tv_tiwen_level.setVisibility(View.VISIBLE);
				tv_tiwen_level.setText(R.string.ms_fare1);
				if (dianliang < 20) {
					tv_dianliangbuzu.setVisibility(View.VISIBLE);
					tv_dianliangbuzu.setText(R.string.ms_dianliangbuzu);
				} else {
					tv_dianliangbuzu.setVisibility(INVISIBLE);
				}
				break;
			case 12:
				circle_x.setImageResource(R.drawable.circle_x_green);
				iv_ms_start.setImageResource(R.drawable.ms_stop_green);
				ms_alert_circle.setBackgroundResource(R.drawable.ms_alert_circle);
				iv_qushi.setImageResource(R.drawable.ms_qushi_green);
				iv_tieshi.setImageResource(R.drawable.ms_tieshi_green);
				iv_zixun.setImageResource(R.drawable.ms_zixun_green);
				tv_dianliang.setVisibility(View.VISIBLE);
				tv_dianliang.setText(TemUtils.formatDianliang(context, dianliang));
				tv_msduration.setText(TemUtils.formatDuration(context, alltime));
				tv_tiwen.setTypeface(null);
				tv_tiwen.setText(TemUtils.formatTem(context, tiwen));
				tvSize = getResources().getDimensionPixelSize(R.dimen.sizexxx);
                tv_tiwen.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvSize);
				tv_tiwen_level.setVisibility(View.VISIBLE);
				tv_tiwen_level.setText(R.string.ms_fare2);
				if (dianliang < 20) {
					tv_dianliangbuzu.setVisibility(View.VISIBLE);
					tv_dianliangbuzu.setText(R.string.ms_dianliangbuzu);
				} else {
					tv_dianliangbuzu.setVisibility(INVISIBLE);
				}
				break;
			case 13:
				circle_x.setImageResource(R.drawable.circle_x_red);
				iv_ms_start.setImageResource(R.drawable.ms_stop_red);
				ms_alert_circle.setBackgroundResource(R.drawable.ms_alert_circle);
				iv_qushi.setImageResource(R.drawable.ms_qushi_red);
				iv_tieshi.setImageResource(R.drawable.ms_tieshi_red);
				iv_zixun.setImageResource(R.drawable.ms_zixun_red);
				tv_dianliang.setVisibility(View.VISIBLE);
				tv_dianliang.setText(TemUtils.formatDianliang(context, dianliang));
				tv_msduration.setText(TemUtils.formatDuration(context, alltime));
				tv_tiwen.setTypeface(null);
				tv_tiwen.setText(TemUtils.formatTem(context, tiwen));
				tvSize = getResources().getDimensionPixelSize(R.dimen.sizexxx);
				tv_tiwen.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvSize);
				tv_tiwen_level.setVisibility(View.VISIBLE);
				tv_tiwen_level.setText(R.string.ms_fare3);
				if (dianliang < 20) {
					tv_dianliangbuzu.setVisibility(View.VISIBLE);
					tv_dianliangbuzu.setText(R.string.ms_dianliangbuzu);
				} else {
					tv_dianliangbuzu.setVisibility(INVISIBLE);
				}
				break;
			case 14:
				circle_x.setImageResource(R.drawable.circle_x_red);
				iv_ms_start.setImageResource(R.drawable.ms_stop_red);
				ms_alert_circle.setBackgroundResource(R.drawable.ms_alert_circle);
				iv_qushi.setImageResource(R.drawable.ms_qushi_red);
				iv_tieshi.setImageResource(R.drawable.ms_tieshi_red);
				iv_zixun.setImageResource(R.drawable.ms_zixun_red);
				tv_dianliang.setVisibility(View.VISIBLE);
				tv_dianliang.setText(TemUtils.formatDianliang(context, dianliang));
				tv_msduration.setText(TemUtils.formatDuration(context, alltime));
				tv_tiwen.setTypeface(null);
				tv_tiwen.setText(TemUtils.formatTem(context, tiwen));
				tvSize = getResources().getDimensionPixelSize(R.dimen.sizexxx);
				tv_tiwen.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvSize);
				tv_tiwen_level.setVisibility(View.VISIBLE);
				tv_tiwen_level.setText(R.string.ms_fare4);
				if (dianliang < 20) {
					tv_dianliangbuzu.setVisibility(View.VISIBLE);
					tv_dianliangbuzu.setText(R.string.ms_dianliangbuzu);
				} else {
					tv_dianliangbuzu.setVisibility(INVISIBLE);
				}
				break;
			case 15:
				circle_x.setImageResource(R.drawable.circle_x_red);
				iv_ms_start.setImageResource(R.drawable.ms_stop_red);
				ms_alert_circle.setBackgroundResource(R.drawable.ms_alert_circle);
				iv_qushi.setImageResource(R.drawable.ms_qushi_red);
				iv_tieshi.setImageResource(R.drawable.ms_tieshi_red);
				iv_zixun.setImageResource(R.drawable.ms_zixun_red);
				tv_dianliang.setVisibility(View.VISIBLE);
				tv_dianliang.setText(TemUtils.formatDianliang(context, dianliang));
				tv_msduration.setText(TemUtils.formatDuration(context, alltime));
				tv_tiwen.setTypeface(null);
				tv_tiwen.setText(TemUtils.formatTem(context, tiwen));
				tvSize = getResources().getDimensionPixelSize(R.dimen.sizexxx);
				tv_tiwen.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvSize);
				tv_tiwen_level.setVisibility(View.VISIBLE);
				tv_tiwen_level.setText(R.string.ms_fare5);
				if (dianliang < 20) {
					tv_dianliangbuzu.setVisibility(View.VISIBLE);
					tv_dianliangbuzu.setText(R.string.ms_dianliangbuzu);
				} else {
					tv_dianliangbuzu.setVisibility(INVISIBLE);
				}
				break;
			case 16:
				circle_x.setImageResource(R.drawable.circle_x_red);
				iv_ms_start.setImageResource(R.drawable.ms_stop_red);
				ms_alert_circle.setBackgroundResource(R.drawable.ms_alert_circle);
				iv_qushi.setImageResource(R.drawable.ms_qushi_red);
				iv_tieshi.setImageResource(R.drawable.ms_tieshi_red);
				iv_zixun.setImageResource(R.drawable.ms_zixun_red);
				tv_dianliang.setVisibility(View.VISIBLE);
				tv_dianliang.setText(TemUtils.formatDianliang(context, dianliang));
				tv_msduration.setText(TemUtils.formatDuration(context, alltime));
				tv_tiwen.setTypeface(null);
				tv_tiwen.setText(TemUtils.formatTem(context, tiwen));
				tvSize = getResources().getDimensionPixelSize(R.dimen.sizexxx);
				tv_tiwen.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvSize);
				tv_tiwen_level.setVisibility(View.VISIBLE);
				tv_tiwen_level.setText(R.string.ms_fare6);
				if (dianliang < 20) {
					tv_dianliangbuzu.setVisibility(View.VISIBLE);
					tv_dianliangbuzu.setText(R.string.ms_dianliangbuzu);
				} else {
					tv_dianliangbuzu.setVisibility(INVISIBLE);
				}
				break;
		}
	}

	/**
	 * It sets the flag, asks the device via redTiWen, posts the tick for the next looper pass,
	 * then shows state 6 with zero reading and duration.
	 */
	private void startMea(){// 开始测量
		isCeliangIng = true;
		bleTemManger.redTiWen();
		handler.postDelayed(runnable, 0);
		setMsState(6,dianLiang,0,0);
	}

	final void setStateByTem(float tem){
		// JudgeTem results map to states: 0 to 12, 1 to 13, 2 to 14, 3 to 15, 4 to 16, 5 to 11 and
		// 6 to 6. Any other result leaves state and views unchanged. For example, a result of 2
		// shows red with ms_fare4.
		switch (TemUtils.JudgeTem(tem)) {
			case 0:
				setMsState(12, dianLiang, tem, allTime);
				break;
			case 1:
				setMsState(13, dianLiang, tem, allTime);
				break;
			case 2:
				setMsState(14, dianLiang, tem, allTime);
				break;
			case 3:
				setMsState(15, dianLiang, tem, allTime);
				break;
			case 4:
				setMsState(16, dianLiang, tem, allTime);
				break;
			case 5:
				setMsState(11, dianLiang, tem, allTime);
				break;
			case 6:
				setMsState(6, dianLiang, tem, allTime);
				break;
			default:
				break;
		}
	}


	/**
	 * Pausing keeps the connection. It stops the tick, returns to state 5 and stores 0.0f as the
	 * cached current reading.
	 */
	private void pauseCeliang() {// 暂停测量
		isCeliangIng = false;
		allTime = 0;
		handler.removeCallbacks(runnable);
		setMsState(5, dianLiang, 0f, 0);
		CacheUtil.putData(Constants.SP_NOW_TIWEN,0.0f);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// If the setting changes from 10 to 30, freTime becomes 30 and differs from
			// lastFreTime, so a connected device gets setTiwenFre(30000). lastFreTime is updated
			// whether or not the device is connected.
			freTime = (GlobalVar.getTemperatureRecordInternal() == 0) ? 10 : GlobalVar.getTemperatureRecordInternal();
			if(lastFreTime!=freTime){//记录频率改变后，更新设备的测量频率
				if (bleTemManger.isConn()) {
					bleTemManger.setTiwenFre(freTime * 1000);
				}
				lastFreTime = freTime;
			}
			// Re-reads the alarm value each time focus is gained, which picks up edits made in
			// care settings.
			tv_alertvalue.setText(String.format("%02.1f",GlobalVar.getTemperatureAlarmValue()));
		}
	}

	/**
	 * 跳转至体温记录页面
	 */
	private void goChuli(float tiwen) {
		// The extras carry the shown reading and the tap time, unlike showNotification, which
		// passes the reading's own time.
		long currTime = System.currentTimeMillis();
		IntentParam intent = new IntentParam();
		intent.putExtra("tem", tiwen);
		intent.putExtra("currTime", currTime);
		IntentUtil.launch((Activity) context, intent, IntentAction.HotRecord);
	}

	private void showNotification(float tiwen, long time) {
		IntentParam intent = new IntentParam();
		intent.putExtra("tem", tiwen);
		intent.putExtra("currTime", time);
		intent.setAction(IntentAction.HotRecord);
		intent.setAction(IntentAction.HotRecord);
		// The notification text comes from getNotiStr, so its label follows the same JudgeTem
		// bands as setStateByTem.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.ic_notif).setContentTitle("报警")
				.setContentText(getNotiStr(tiwen));
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
		// extras, so the notification opens with the latest reading and time.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(pendingIntent);
		builder.setAutoCancel(true);
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// A fixed id of 1 makes each alarm replace the previous notification instead of stacking.
		// setAutoCancel removes it when tapped.
		mNotificationManager.notify(1, builder.build());
		//通知播放
		mediaPlayeUtils.startAlarm( new PlaybackCompletionListener(this));
		vibratorUtils.startVibrator();
	}

	/**
	 * JudgeTem results 1 to 4 each add a label. Any other result leaves the parentheses empty. The
	 * float is added with Java string conversion, so 38.5f appears as 38.5 and 38.0f as 38.0.
	 */
	public String getNotiStr(float tem) {
		String content = "";
		switch (TemUtils.JudgeTem(tem)) {
			case 1:
				content = "低热";
				break;
			case 2:
				content = "中高热";
				break;
			case 3:
				content = "高热";
				break;
			case 4:
				content = "超高热";
				break;
			default:
				break;
		}
		return "宝宝当前温度为" + tem + "摄氏度(" + content + ")";
	}

	// 断开设备连接并清空测量数据
	public void destory(){
		Log.d("destory","xiaohuile ");
		// It clears the shared chart points and the cached reading, disconnects if a manager
		// exists, and removes the pending tick. mstate is not changed, so callers such as
		// onDrawerClosed follow with setMsState(0,...).
		isCeliangIng = false;
		TemUtils.points.clear();
		// TemUtils.points and nowPoint are static, so this reset affects every user of them, not
		// just this view.
		TemUtils.nowPoint.setX(0);
		CacheUtil.clear(Constants.SP_NOW_TIWEN);
		if (bleTemManger != null) {
			bleTemManger.disConn();
		}
		handler.removeCallbacks(runnable);
	}

}
