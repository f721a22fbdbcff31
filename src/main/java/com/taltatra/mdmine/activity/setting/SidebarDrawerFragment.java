/*
 * Builds the sidebar drawer. It inflates the menu layout and fills the baby header (nickname,
 * gender icon, age, avatar) from either the logged-in user or the stored baby profile. Each menu
 * row gets a small listener class that holds this fragment. onCreate loads the profile before
 * onCreateView calls bindViews, which reads it; onResume reloads and repaints the header. The
 * login/register row shows only when logged out, a new-version flag follows a cached boolean, and
 * checkLatestVersion serves CurrentVersionClickListener.
 */
package com.taltatra.mdmine.activity.setting;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltatra.mdmine.R;
import com.taltatra.mdmine.util.RoundImageView;
import com.taltatra.rhbase.bean.BabyInfoBean;
import com.taltatra.rhbase.bean.UserBean;
import com.taltatra.rhbase.bean.Version;
import com.taltatra.rhbase.http.APIClient;
import com.taltatra.rhbase.init.GlobalVar;
import com.taltatra.rhbase.net.HttpUtils;
import com.taltatra.rhbase.utils.AppUtil;
import com.taltatra.rhbase.utils.CacheUtil;
import com.taltatra.rhbase.utils.Constants;
import com.taltatra.rhbase.utils.CustomDialog;
import com.taltatra.rhbase.utils.LogUtil;
import com.taltatra.rhbase.utils.PicassoUtils;
import com.taltatra.rhbase.utils.yly.AgeCaculate;

import java.util.HashMap;
import java.util.Map;

/**
 * 左侧菜单fragment
 */
public class SidebarDrawerFragment extends Fragment{
	private RelativeLayout careRecordLayout;
	private RelativeLayout careSettingLayout;	//宝贝设置
	private TextView accountSettingView;	//账号设置
	private TextView adviceFeedbackView;	//建议与反馈
	private TextView currentVersionView;
	private TextView aboutUsView;			//关于我们

	/**
	 * Rebuilt by loadBabyInfo on each onCreate and onResume; bindViews and onResume read it
	 * without a null check.
	 */
	private BabyInfoBean babyInfo;

	private LinearLayout babyInfoLayout;
	private RoundImageView babyPortraitView;
	private ImageView genderView;
	private TextView nicknameView;
	private TextView ageView;

	/**
	 * Package-private and created in onCreateView, so it is null until the view exists.
	 */
	CustomDialog dialog;

	private ImageView versionFlagView;
	private RelativeLayout loginRegisterLayout;
	private TextView loginView;
	private TextView registerView;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.slidingmenu, container, false);
		// Runs before the dialog is created and relies on babyInfo, which onCreate has already
		// loaded.
		bindViews(view);
		dialog = new CustomDialog(getActivity());
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtil.e("onResume");
		// Reloads so that profile changes made on other screens show when the drawer resumes.
		loadBabyInfo();
		// Each header field is written only when its value is non-empty, so an empty value leaves
		// whatever the view already showed.
		if(!TextUtils.isEmpty(babyInfo.getNickname())){
			nicknameView.setText(babyInfo.getNickname());
		}

		if(!TextUtils.isEmpty(babyInfo.getSex())){
			// The outer check guarantees a non-empty sex, so only the trimmed comparison decides:
			// "M" or " M " gives the male icon, and any other value, such as "F", gives the female
			// icon.
			boolean isBoy = !TextUtils.isEmpty(babyInfo.getSex()) && !babyInfo.getSex().trim().equals("M") ? false : true;
			genderView.setImageResource(isBoy ? R.drawable.slidingmenu_male_select
					: R.drawable.slidingmenu_female_select);
		}

	    if (!TextUtils.isEmpty(babyInfo.getBirthday())) {
	        // Only the first ten characters go to AgeCaculate; for example "2016-05-20 08:00:00"
	        // becomes "2016-05-20". A non-empty birthday shorter than ten characters throws
	        // StringIndexOutOfBoundsException.
	        ageView.setText(AgeCaculate.getAge(babyInfo.getBirthday().substring(0, 10)));
	    }

		if(!TextUtils.isEmpty(babyInfo.getAvatar())){
			PicassoUtils.setPicassoRound(babyPortraitView,babyInfo.getAvatar(),R.drawable.baby_icon_default);
		}

		// INVISIBLE rather than GONE keeps the row's space in the layout while it is hidden.
		loginRegisterLayout.setVisibility(GlobalVar.isLogin() ? View.INVISIBLE : View.VISIBLE);
        // With the default of false, the flag stays hidden when no value is cached.
        versionFlagView.setVisibility(CacheUtil.getVersionFlag(Constants.spKeyForHasNewVersion, false) ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before onCreateView, because bindViews reads babyInfo straight away.
		loadBabyInfo();
	}

	/**
	 * A logged-in user's avatar, nickname, sex and birthday are copied into a new bean; otherwise
	 * the profile stored in GlobalVar is used as it is.
	 */
	private void loadBabyInfo() {
		if(GlobalVar.isLogin()){
			babyInfo = new BabyInfoBean();
			UserBean user = GlobalVar.getUser();
			babyInfo.setAvatar(user.getAvatar());
			babyInfo.setNickname(user.getNickname());
			babyInfo.setSex(user.getSex());
			babyInfo.setBirthday(user.getBirthday());
		}else{
			babyInfo = GlobalVar.getBabyInfoBean();
		}
	}

	private void bindViews(View view) {
		versionFlagView = (ImageView) view.findViewById(R.id.iv_version_flag);

		babyInfoLayout = (LinearLayout) view.findViewById(R.id.ll_baby_info);
		babyPortraitView = (RoundImageView) view.findViewById(R.id.iv_baby_portrait);

		genderView = (ImageView) view.findViewById(R.id.iv_gender);
		nicknameView = (TextView) view.findViewById(R.id.tv_nickname);
		ageView = (TextView) view.findViewById(R.id.tv_age);
		careRecordLayout = (RelativeLayout) view.findViewById(R.id.rl_care_record);
		careSettingLayout = (RelativeLayout) view.findViewById(R.id.rl_care_setting);
		accountSettingView = (TextView) view.findViewById(R.id.tv_account_setting);
		adviceFeedbackView = (TextView) view.findViewById(R.id.tv_advice_feedback);
		currentVersionView = (TextView) view.findViewById(R.id.tv_current_version);
		aboutUsView = (TextView) view.findViewById(R.id.tv_about_us);

		loginRegisterLayout = (RelativeLayout) view.findViewById(R.id.rl_slidingmenu_login_register);
	    loginView = (TextView) view.findViewById(R.id.tv_login);
	    registerView = (TextView) view.findViewById(R.id.tv_register);

	    TextView versionNoView = (TextView) view.findViewById(R.id.tv_current_version_no);
	    // Shows the installed version with a "V " prefix; this is the same value
	    // checkLatestVersion sends as versionNo.
	    versionNoView.setText("V "+AppUtil.getAppVersion());

	    // Each listener gets this fragment and reaches its host activity through getActivity()
	    // when clicked.
	    babyInfoLayout.setOnClickListener(new ModifyBabyInfoClickListener(this));

	    if (!TextUtils.isEmpty(babyInfo.getNickname())) {
	    	nicknameView.setText(babyInfo.getNickname());
	    }

	    if (!TextUtils.isEmpty(babyInfo.getSex())) {
	        boolean isBoy = !TextUtils.isEmpty(babyInfo.getSex()) && !babyInfo.getSex().trim().equals("M") ? false : true;
	        genderView.setImageResource(isBoy ? R.drawable.slidingmenu_male_select : R.drawable.slidingmenu_female_select);
	    }

	    if (!TextUtils.isEmpty(babyInfo.getBirthday())) {
	        ageView.setText(AgeCaculate.getAge(babyInfo.getBirthday().substring(0, 10)));
	    }

		if(!TextUtils.isEmpty(babyInfo.getAvatar())){
			PicassoUtils.setPicassoRound(babyPortraitView,babyInfo.getAvatar(),R.drawable.baby_icon_default);
		}

		loginRegisterLayout.setVisibility(GlobalVar.isLogin() ? View.INVISIBLE : View.VISIBLE);

		careRecordLayout.setOnClickListener(new LookRecordClickListener(this));
		careSettingLayout.setOnClickListener(new CareSettingClickListener(this));
		accountSettingView.setOnClickListener(new AccountSettingClickListener(this));
		adviceFeedbackView.setOnClickListener(new AdviceFeedbackClickListener(this));
		// The version listener goes on the whole rl_current_version row, not on
		// currentVersionView.
		view.findViewById(R.id.rl_current_version).setOnClickListener(new CurrentVersionClickListener(this));
		aboutUsView.setOnClickListener(new AboutUsClickListener(this));
		loginView.setOnClickListener(new LoginClickListener(this));
		registerView.setOnClickListener(new RegisterClickListener(this));
	}

	/**
	 * Posts the installed version to the getLatestVersion endpoint and passes the reply, parsed as
	 * Version, to VersionCheckHandler.
	 */
	final void checkLatestVersion() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", "");
		params.put("token", "");
		params.put("platform", "1");
		params.put("versionNo", AppUtil.getAppVersion());
		APIClient.getInstance().postJson(getActivity(), HttpUtils.url+"ykd/version/getLatestVersion", params, Version.class, new VersionCheckHandler(this));
	}

}
