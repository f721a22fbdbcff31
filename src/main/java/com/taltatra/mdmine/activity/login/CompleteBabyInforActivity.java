/*
 * Collects a baby's avatar, sex, nickname and birthday and saves them. The form is first filled
 * from locally kept baby info, or else from the logged-in user's profile, and a non-empty "from"
 * extra makes it save straight away. Saving writes to the local cache and GlobalVar when no one is
 * logged in; otherwise it posts the data with the user's token to the saveBabyInfo endpoint, whose
 * reply goes to BabyInfoSaveHandler. A picked picture is shown at once and handed to
 * AvatarUploadHandler, and only the address that comes back is saved.
 */
package com.taltatra.mdmine.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.taltatra.mdmine.R;
import com.taltatra.mdmine.util.AsyncImageLoader;
import com.taltatra.mdmine.util.ObtainPicturesCall;
import com.taltatra.rhbase.bean.BabyInfoBean;
import com.taltatra.rhbase.bean.UserBean;
import com.taltatra.rhbase.constant.IntentAction;
import com.taltatra.rhbase.constant.ResultCode;
import com.taltatra.rhbase.http.APIClient;
import com.taltatra.rhbase.init.GlobalVar;
import com.taltatra.rhbase.net.HttpUtils;
import com.taltatra.rhbase.template.BaseActivity;
import com.taltatra.rhbase.utils.CacheUtil;
import com.taltatra.rhbase.utils.Constants;
import com.taltatra.rhbase.utils.CustomDialog;
import com.taltatra.rhbase.utils.IntentUtil;
import com.taltatra.rhbase.utils.LogUtil;
import com.taltatra.rhbase.utils.PicassoUtils;
import com.taltatra.rhbase.view.text.CustomeTextWatcher;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 完善一个宝宝信息的界面
 * 
 */
public class CompleteBabyInforActivity extends BaseActivity {
	/** 宝宝头像 */
	private ImageView avatarView;
	/** 宝宝性别 */
	private RadioGroup sexGroup;
	/** 宝宝昵称 */
	EditText nicknameEdit;
	/** 宝宝出生日期 */
	private RelativeLayout bornDateLayout;
	/**
	 * saveBabyInfo saves this field's text as the birthday, exactly as it stands.
	 */
	EditText bornDateEdit;

	/** 从哪一个界面过来 */
	String from = "";

	/** 宝宝性别 */
	String sex = "M";

	/** 宝宝头像地址 */
	String avatarUrl = "";

	/** 宝宝头像文件 */
	File pictureFile = null;

	/** 输入框 */
	private List<EditText> inputs = new ArrayList<EditText>();

	/** 选取头像后使用的Handler */
	private Handler handler = new AvatarUploadHandler(this);
	CustomDialog dialog;
	ObtainPicturesCall pictureObtainer;

	@Override
	public int setContentView() {
		return R.layout.complet_baby_info_activity;
	}

	@Override
	public void setupViews(Bundle savedInstanceState) {
		initViews();
	}

	private void initViews() {
		dialog = new CustomDialog(this);
		// from is null when the extra is absent; TextUtils.isEmpty treats null as empty, so the
		// later checks still work.
		from = getIntent().getStringExtra("from");
		initTitleBar(R.string.complete_baby_info);
		avatarView = v(R.id.iv_baby_portrait);
		// 给宝宝头像添加点击监听器
		avatarView.setOnClickListener(new AvatarPickClickListener(this));
		// 给性别checkedGroup添加选择监听器
		sexGroup = v(R.id.rg_baby_sex);
		sexGroup.setOnCheckedChangeListener(new SexCheckedListener(
				this));
		// 给输入框添加文本变化监听器
		nicknameEdit = v(R.id.et_baby_nickname);
		inputs.add(nicknameEdit);

		bornDateEdit = v(R.id.et_baby_borndate);
		inputs.add(bornDateEdit);

		// One watcher holds both inputs and the next button, and is attached to each field so
		// edits in either reach it.
		CustomeTextWatcher customeTextWatcher = new CustomeTextWatcher(inputs,
				(Button) v(R.id.btn_next));
		// 给宝宝昵称输入框添加文本输入监听
		nicknameEdit.addTextChangedListener(customeTextWatcher);
		// 给宝宝出生日期输入框添加文本输入监听
		bornDateEdit.addTextChangedListener(customeTextWatcher);
		// 给宝宝出生日期输入框添加点击监听
		bornDateEdit.setOnClickListener(new BirthdayClickListener(this));

		bornDateLayout = v(R.id.rl_baby_borndate);
		bornDateLayout.setOnClickListener(new BirthdayWheelClickListener(
				this));
		v(R.id.btn_next).setOnClickListener(
				new SubmitInfoClickListener(this));
		// A non-empty "type" extra gives a working back button that closes the screen; without it
		// the button is hidden. saveBabyInfo checks the same extra again.
		if (!TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
			v(R.id.leftImgBtn).setOnClickListener(
					new CloseClickListener(this));
		} else {
			v(R.id.leftImgBtn).setVisibility(View.INVISIBLE);
		}
		// 填充已有的宝宝信息
		fillBabyInfo();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 填充宝宝信息，默认填充上次填写的信息
	 */
	private void fillBabyInfo() {
		// Stored baby info wins; the user profile is used only when none is stored and a user is
		// logged in.
		BabyInfoBean babyInfoBean = GlobalVar.getBabyInfoBean();
		if (babyInfoBean != null) {
			LogUtil.e("babyInfo != null");
			if (!TextUtils.isEmpty(babyInfoBean.getAvatar())) {
				avatarUrl = babyInfoBean.getAvatar();
				PicassoUtils.setPicassoRound(avatarView,
						babyInfoBean.getAvatar(), R.drawable.baby_icon_default);
			}
			// Any sex other than "F" checks the man button; getSex must not be null here, unlike
			// the profile branch, which checks for empty first.
			sexGroup.check(babyInfoBean.getSex().equals("F") ? R.id.radbtn_woman
					: R.id.radbtn_man);
			nicknameEdit.setText(babyInfoBean.getNickname());
			bornDateEdit.setText(babyInfoBean.getBirthday());
		}
		// 如果是登录的用户，填充个人信息中的宝宝信息
		else if (GlobalVar.isLogin()) {
			LogUtil.e("GlobalVar.isLogin()");
			UserBean userBean = GlobalVar.getUser();
			if (!TextUtils.isEmpty(userBean.getAvatar())) {
				avatarUrl = userBean.getAvatar();
				PicassoUtils.setPicassoRound(avatarView, userBean.getAvatar(),
						R.drawable.baby_icon_default);
			}
			if (!TextUtils.isEmpty(userBean.getSex())) {
				sexGroup.check(userBean.getSex().equals("F") ? R.id.radbtn_woman
						: R.id.radbtn_man);
			}
			if (!TextUtils.isEmpty(userBean.getNickname())) {
				nicknameEdit.setText(userBean.getNickname());
			}
			if (!TextUtils.isEmpty(userBean.getBirthday())) {
				// Only the first ten characters are kept, so a date followed by a time is cut to
				// the date; a birthday shorter than ten characters would throw.
				bornDateEdit.setText(userBean.getBirthday().substring(0, 10));
			}
		}

		// 如果有来源界面，则直接保存已有的信息
		if (!TextUtils.isEmpty(from)) {
			// When no one is logged in, this save also finishes the activity while it is still
			// being set up.
			saveBabyInfo();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// No picture request of this screen is open (it was made again while the camera or
		// gallery was open): there is nothing to take the result.
		if (pictureObtainer == null) {
			return;
		}
		// Every result goes to the obtainer first; only then is the crop result checked here.
		pictureObtainer.handleActivityForResult(requestCode, resultCode, data);
		// The crop request returns the chosen picture. It is shown at once, and message 100 uploads it;
		// avatarUrl becomes the address the upload answers, never the path on this phone.
		if (requestCode == ObtainPicturesCall.PHOTORESOULT && resultCode == RESULT_OK) {
			if (pictureObtainer.mFilePictures != null) {
				LogUtil.e(pictureObtainer.mFilePictures.getPath());
				pictureFile = pictureObtainer.mFilePictures;
				AsyncImageLoader.loadDrawable(avatarView, pictureFile.getPath(), false);
				handler.sendEmptyMessage(100);
			}
		}
	}

	/**
	 * 保存宝宝信息，未登录时保存至本地，已登录时保存至服务器端
	 */
	final void saveBabyInfo() {
		if (!GlobalVar.isLogin()) {
			LogUtil.e(" not login  saveBabyInfo() ");
			// 保存到全局变量中
			BabyInfoBean babyInfoBean = GlobalVar.getBabyInfoBean();
			// With no stored info a new bean is made, so the first save works too.
			if (babyInfoBean == null) {
				babyInfoBean = new BabyInfoBean();
			}
			// An empty avatarUrl leaves any avatar already on the bean as it was, instead of
			// clearing it.
			if (!TextUtils.isEmpty(avatarUrl)) {
				babyInfoBean.setAvatar(avatarUrl);
			}
			// Both texts are saved as typed, even when empty.
			babyInfoBean.setBirthday(bornDateEdit.getText().toString());
			babyInfoBean.setNickname(nicknameEdit.getText().toString());
			babyInfoBean.setSex(sex);
			// 保存宝宝信息到本地
			CacheUtil.saveBabyInfo(Constants.spKeyForBabyInfoBean,
					babyInfoBean);
			// 保存宝宝信息到GlobalVar
			GlobalVar.setBabyInfoBean(babyInfoBean);

			// Only a screen opened with neither "from" nor "type" goes on to the main drawer
			// screen; in every case the result code is set and the activity finishes.
			if (TextUtils.isEmpty(from)
					&& TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
				// 跳转到主界面
				IntentUtil.launch(context,
						IntentAction.SidebarNavigationDrawer);
			}
			// LoginActivity's onActivityResult treats this code as done: it then reports Login and
			// finishes as well.
			setResult(ResultCode.CompleteBabyInfor);
			finish();
		}

		// 如果是登录状态，则将宝宝信息上传到服务器
		else {
			// Logged-in branch: the reply goes to BabyInfoSaveHandler, and this method neither
			// finishes the activity nor updates local copies itself.
			Map<String, Object> dataMap = new HashMap<String, Object>();
			dataMap.put("userId", GlobalVar.getUserId());
			dataMap.put("token", GlobalVar.getToken());
			// 上传宝宝信息，更换宝宝头像直接同宝宝信息一起上传
			if (!TextUtils.isEmpty(avatarUrl)) {
				// The same uploaded address is sent as both avatar and thumbnail.
				dataMap.put("avatar", avatarUrl);
				dataMap.put("thumbnail", avatarUrl);
			}
			// sex starts as "M", so that is what is sent when nothing has changed it.
			dataMap.put("sex", sex);
			dataMap.put("nickname", nicknameEdit.getText().toString());
			dataMap.put("birthday", bornDateEdit.getText().toString());
			// The request also carries the current temperature settings from GlobalVar: the record
			// interval, the alarm value and the alarm period.
			dataMap.put("recordInternal", GlobalVar.getTemperatureRecordInternal());
			dataMap.put("hotWarn", GlobalVar.getTemperatureAlarmValue());
			dataMap.put("warnFruency", GlobalVar.getAlarmPeriod());
			// 网络请求保存宝宝信息
			APIClient.getInstance().postJson(this,
					HttpUtils.url + "ykd/saveBabyInfo", dataMap,
					UserBean.class, new BabyInfoSaveHandler(this));
		}
	}
}
