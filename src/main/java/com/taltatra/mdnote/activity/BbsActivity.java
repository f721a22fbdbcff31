/*
 * Question-square screen with two tabs: all questions (flag 1) and the user's own (flag 2).
 * loadQuestions posts the flag with the user id and token, and BbsListHandler receives the result.
 * The own-questions tab needs a login. Without one it opens the login screen and switches back to
 * the first tab. Tab changes, pull-to-refresh and a return from the question page all lead back to
 * loadQuestions.
 */
package com.taltatra.mdnote.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.taltatra.mdnote.R;
import com.taltatra.mdnote.adapter.BbsAdapter;
import com.taltatra.mdnote.bean.BbsBean;
import com.taltatra.rhbase.constant.ConsUrl;
import com.taltatra.rhbase.constant.IntentAction;
import com.taltatra.rhbase.constant.ResultCode;
import com.taltatra.rhbase.http.APIClient;
import com.taltatra.rhbase.init.GlobalVar;
import com.taltatra.rhbase.template.BaseActivity;
import com.taltatra.rhbase.utils.CacheUtil;
import com.taltatra.rhbase.utils.Constants;
import com.taltatra.rhbase.utils.CustomDialog;
import com.taltatra.rhbase.utils.IntentParam;
import com.taltatra.rhbase.utils.IntentUtil;
import com.taltatra.rhbase.utils.TongJiUtils;

import java.util.HashMap;

/**
 * 问题广场
 * 
 */
public class BbsActivity extends BaseActivity {
	int qqIcon = R.drawable.icon_qq;
	int noInfoImage = R.drawable.zanshimeiyouxinxi;
	int noSignalImage = R.drawable.meiyouxinhao;

	BbsAdapter adapter;
	RadioGroup tabGroup;
	CustomDialog dialog;
	ImageView noDataView;
	PullToRefreshListView listView;

	@Override
	public int setContentView() {
		return R.layout.bbs_activity;
	}

	@Override
	public void setupViews(Bundle savedInstanceState) {

		adapter = new BbsAdapter(this);
		listView = v(R.id.rlv_1);
		listView.setAdapter(adapter);
		tabGroup = v(R.id.rg_note);
		noDataView = v(R.id.iv_nodata);

		// 小红点
		if (CacheUtil.getBoolean(Constants.spKeyForJPushFlag, false)) {
			v(R.id.view_xiaohongdian).setVisibility(View.VISIBLE);
		} else {
			v(R.id.view_xiaohongdian).setVisibility(View.GONE);
		}

		initTitleBar();

		// 加载数据
		if (getIntent().getIntExtra("from", 0) == 0) {
			loadQuestions(1);
			tabGroup.check(R.id.rb_1);
		} else {
			loadQuestions(2);
			// 未登录时 loadQuestions(2) 已切回第一个标签，标签监听尚未绑定，这里加载全部问题
			if (GlobalVar.isLogin()) {
				tabGroup.check(R.id.rb_2);
			} else {
				loadQuestions(1);
			}
		}

		// 绑定标签切换
		bindTabListener();
		// 绑定刷新
		bindRefresh();
	}

	/**
	 * 绑定刷新
	 */
	private void bindRefresh() {
		listView.setOnRefreshListener(new BbsRefreshListener(this));
	}

	private void initTitleBar() {
		// The dialog is created here and kept on the activity, because BbsQuestionClickListener
		// uses it for the temperature picker.
		dialog = new CustomDialog(this);

		setTitleBar("", "提问", new BbsQuestionClickListener(this));
	}

	/**
	 * 绑定标签
	 */
	private void bindTabListener() {
		tabGroup.setOnCheckedChangeListener(new BbsTabListener(this));
	}

	/**
	 * @param flag
	 *            left 1 ; right 2
	 */
	final void loadQuestions(int flag) {
		String eventName = "allquestion";
		if (2 == flag) {
			// 登陆验证，没登陆跳登陆
			eventName = "myquestion";
			if (!GlobalVar.isLogin()) {
				IntentParam param = new IntentParam();
				param.putExtra("from", "BbsActivity");

				IntentUtil.launch(this, param, IntentAction.LOGIN);
				tabGroup.check(R.id.rb_1);
				return;
			}
		}
		TongJiUtils.ShiJianTongJj(this, eventName);
		HashMap<String, Object> p = new HashMap<String, Object>();

		p.put("userId", GlobalVar.getUserId());
		p.put("token", GlobalVar.getToken());
		p.put("flag", flag);// 标识获取方式，1为获取全部问题集合，2为获取自己提问的问题集合

		// The flag is passed on to BbsListHandler so the response can be handled for the tab that
		// asked.
		APIClient.getInstance().postJson(this, ConsUrl.guangchang, p, BbsBean.class, new BbsListHandler(this, flag));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RadioGroup.check raises no change event for a button that is already checked. So when
		// the first tab is already showing it is reloaded directly; otherwise the check below
		// switches tabs through BbsTabListener.
		if (resultCode == ResultCode.QuesWebView) {
			if (tabGroup.getCheckedRadioButtonId() == R.id.rb_1) {
				loadQuestions(1);
			}
			tabGroup.check(R.id.rb_1);
			listView.setRefreshing(true);
			listView.onRefreshComplete();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}
}
