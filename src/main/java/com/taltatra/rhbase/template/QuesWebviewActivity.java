/*
 * Opens a web view on the URL passed in the "params" extra, with a fixed title and no right
 * button; launch and launchForResult build the same intent.
 */
package com.taltatra.rhbase.template;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltatra.rhbase.R;
import com.taltatra.rhbase.view.MyWebView;

public class QuesWebviewActivity extends BaseActivity {

	/** 网页 */
	private MyWebView webView;

	public static void launch(Context mContext,String params) {
		Intent intent = new Intent(mContext, QuesWebviewActivity.class);
		intent.putExtra("params", params);
		mContext.startActivity(intent);
	}
	/**
	 * mContext must be an Activity, because startActivityForResult returns the result to it; any
	 * other context fails at the cast.
	 */
	public static void launchForResult(Context mContext,String params,int requestCode) {
		Intent intent = new Intent(mContext, QuesWebviewActivity.class);
		intent.putExtra("params", params);
		((Activity) mContext).startActivityForResult(intent, requestCode);
	}

	@Override
	public int setContentView() {
		return R.layout.webview_notitle_layout;
	}

	@Override
	public void setupViews(Bundle savedInstanceState) {
		// The empty right text hides the right button and attaches no listener.
		setTitleBar("问题", "", null);
		Intent intent = getIntent();
		String params = intent.getStringExtra("params");
		webView = v(R.id.wb_client);
		webView.loadUrl(params);
		webView.setWebViewClient(new QuesUrlClient(this));
	}

}
