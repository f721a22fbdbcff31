/*
 * Screen for recording one temperature reading. It shows the time, the temperature, a fever
 * category, a colored circle and the matching guidance page, plus four treatment checkboxes. If
 * the intent carries a temperature or a time, the values are shown directly. Otherwise a
 * temperature picker opens, and a tap on the circle opens it again. Saving stores a LookRecordBean
 * through LookRecordDao, starts the upload sync and returns ResultCode.HotRecord.
 */
package com.taltatra.mdnote.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taltatra.mdnote.R;
import com.taltatra.rhbase.bean.LookRecordBean;
import com.taltatra.rhbase.bean.LookRecordDao;
import com.taltatra.rhbase.bizlogic.SyncService;
import com.taltatra.rhbase.constant.ResultCode;
import com.taltatra.rhbase.template.BaseActivity;
import com.taltatra.rhbase.utils.CustomDialog;
import com.taltatra.rhbase.utils.DateUtil;
import com.taltatra.rhbase.utils.GTemUtils;
import com.taltatra.rhbase.utils.MediaPlayeUtils;
import com.taltatra.rhbase.utils.ToastUtils;

/**
 * 发烧记录
 */

public class HotRecordActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
	WebView infoWebView1;
	WebView infoWebView2;
	WebView infoWebView3;
	WebView infoWebView4;
	ScrollView scrollView;
	CheckBox dealCheck1;
	CheckBox dealCheck2;
	CheckBox dealCheck3;
	CheckBox dealCheck4;
	TextView hotTypeText;
	TextView temperatureText;
	private TextView resultText;
	private RelativeLayout circleLayout;
	private MediaPlayeUtils player;
	/**
	 * Milliseconds. 0 means the intent gave no time, and initTimeAndTemperature then replaces it
	 * with the current time.
	 */
	long currentTime;

	int displayMode = 0; // 0对话框显示，1界面显示
	float temperature;

	@Override
	public int setContentView() {
		return R.layout.hot_layout;
	}

	@Override
	public void setupViews(Bundle savedInstanceState) {
		Intent intent = getIntent();
		// A missing "tem" extra reads as -1, so a temperature above 0 means one was passed in.
		temperature = intent.getFloatExtra("tem", -1);
		currentTime = intent.getLongExtra("currTime", 0);

		// For example, tem 38.2 selects mode 1. With no extras the temperature is -1 and the time
		// 0, which selects mode 0 and the picker.
		if (temperature > 0 || currentTime != 0) {
			displayMode = 1;
		} else {
			displayMode = 0;
		}

		scrollView = v(R.id.sv_deal);
		dealCheck1 = v(R.id.rb_deal1);
		dealCheck2 = v(R.id.rb_deal2);
		dealCheck3 = v(R.id.rb_deal3);
		dealCheck4 = v(R.id.rb_deal4);

		dealCheck1.setOnCheckedChangeListener(this);
		dealCheck2.setOnCheckedChangeListener(this);
		dealCheck3.setOnCheckedChangeListener(this);
		dealCheck4.setOnCheckedChangeListener(this);

		hotTypeText = v(R.id.tv_hottype);
		temperatureText = v(R.id.tv_tiwen);
		resultText = v(R.id.tv_result);
		circleLayout = v(R.id.circle_x_layout);
		// titlebar初始化
		initTitleBar();

		// 初始化时间和温度，对话框显示还是界面显示
		initTimeAndTemperature();

		// 加载处理说明页面
		loadInfoWebViews();

		// This must run after loadInfoWebViews, because hideAllInfo uses the web view fields that
		// are assigned there.
		updateTemperatureView();

		// 提示音
		initPlayer();
	}

	private void initPlayer() {
		player = new MediaPlayeUtils(this);
		player.stopPlay();
	}
 
	private void initTimeAndTemperature() {

		// The time is filled in before it is shown here and later saved by saveRecord, so both use
		// the same value.
		if (0 == currentTime) {
			currentTime = System.currentTimeMillis();
		}

		resultText.setText(DateUtil.mi2datemm(currentTime));

		CustomDialog dialog = new CustomDialog(this);

		// Only a positive temperature sets the category text. In picker mode the temperature is -1
		// and the text keeps its layout value.
		if (temperature > 0) {

			hotTypeText.setText(GTemUtils.JudgeTemText(temperature));
		}
		if (displayMode == 1) {
			// 界面显示
			temperatureText.setText(temperature + "℃");
		} else {
			// The picker's result goes to HotRecordTempListener, which gets this activity and the
			// dialog.
			dialog.showTemperatureDialog(35, 42, 0, 9, 35, 0, new HotRecordTempListener(this, dialog));

			// A tap on the circle opens the same dialog again through TempDialogClickListener.
			circleLayout.setOnClickListener(new TempDialogClickListener(this, dialog) );
		}
	}

	private void initTitleBar() {
		setTitleBar("看护记录", "保存", new HotRecordSubmitListener(this));

	}

	/**
	 * The saved temperature is parsed from temperatureText, not taken from the temperature field,
	 * so the saved value is the one on screen. The sync flag is set to 0 before saving. Only a
	 * successful save shows the toast, starts the upload, sets ResultCode.HotRecord (which
	 * LookRecordActivity reloads on) and closes the screen. If the save fails, the screen stays
	 * open.
	 */
	void saveRecord(String processMethod) {

		LookRecordDao dao = new LookRecordDao();
		LookRecordBean bean = new LookRecordBean();

		bean.setSync(0);
		bean.setUpload_time(DateUtil.mi2date(currentTime));
		bean.setProcessing_mode(processMethod);
		bean.setTemperature(GTemUtils.getTem(temperatureText));

		if (dao.save(bean)) {
			ToastUtils.showToast(this, "保存成功");
			SyncService.startActionSyncerLookRecordUpload(this);
			setResult(ResultCode.HotRecord);
			finish();
		}

	}

	@TargetApi(16)
	final void updateTemperatureView() {
		// All pages are hidden first, so at most one guidance page is visible after each update.
		hideAllInfo();

		int circleBackground = R.drawable.hotgray;

		switch (GTemUtils.JudgeTem(temperature)) {
		case 0:
			circleBackground = R.drawable.zhengchang;
			break;
		case 1:
			showInfo(1);
			circleBackground = R.drawable.dishao;
			break;
		case 2:
			showInfo(2);
			circleBackground = R.drawable.dishao;
			break;
		case 3:
			showInfo(3);
			circleBackground = R.drawable.dishao;
			break;
		case 4:
			showInfo(4);
			circleBackground = R.drawable.dishao;
			break;
		case 5:
			circleBackground = R.drawable.dire;
			break;
		case 6:
			circleBackground = R.drawable.hotgray;
			break;
		default:
			break;
		}

		circleLayout.setBackground(getResources().getDrawable(circleBackground));
	}

	private void hideAllInfo() {
		infoWebView1.setVisibility(View.GONE);
		infoWebView2.setVisibility(View.GONE);
		infoWebView3.setVisibility(View.GONE);
		infoWebView4.setVisibility(View.GONE);
	}

	private void showInfo(int infoIndex) {
		if (infoIndex == 1) {
			infoWebView1.setVisibility(View.VISIBLE);
		} else if (infoIndex == 2) {
			infoWebView2.setVisibility(View.VISIBLE);
		} else if (infoIndex == 3) {
			infoWebView3.setVisibility(View.VISIBLE);
		} else if (infoIndex == 4) {
			infoWebView4.setVisibility(View.VISIBLE);
		}

		// The scroll view jumps to the top at once. HotRecordScrollTask is posted to the UI
		// thread, so it runs after this call returns.
		scrollView.scrollTo(0, 0);
		scrollView.post(new HotRecordScrollTask(this));
	}

	private void loadInfoWebViews() {

		infoWebView1 = v(R.id.tv_info1);
		infoWebView2 = v(R.id.tv_info2);
		infoWebView3 = v(R.id.tv_info3);
		infoWebView4 = v(R.id.tv_info4);

		infoWebView1.loadUrl("file:///android_asset/q_farechuli.html");
		infoWebView2.loadUrl("file:///android_asset/farechuli.html");
		infoWebView3.loadUrl("file:///android_asset/z_farechuli.html");
		infoWebView4.loadUrl("file:///android_asset/cz_farechuli.html");
	}

	/**
	 * Checkboxes 1 to 3 may be combined, but box 4 excludes them all. Checking box 4 clears 1 to
	 * 3, and checking any of 1 to 3 clears box 4. Each box cleared here calls back with isChecked
	 * false, which changes nothing, so the calls end there.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int id = buttonView.getId();
		if (id != R.id.rb_deal1 && id != R.id.rb_deal2 && id != R.id.rb_deal3) {
			if (id == R.id.rb_deal4 && isChecked) {
				dealCheck1.setChecked(false);
				dealCheck2.setChecked(false);
				dealCheck3.setChecked(false);
			}
		} else if (isChecked) {
			dealCheck4.setChecked(false);
		}
	}

}
