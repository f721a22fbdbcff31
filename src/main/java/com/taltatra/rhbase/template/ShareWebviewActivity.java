/*
 * Shows a tips page and offers sharing it. setupViews reads the title, content title and tips id
 * that launch put in the intent, builds the page URL from the id, wires the close and share
 * listeners, then loads through loadContent. onActivityResult passes results to the share
 * controller's SSO handler for the request code.
 */
package com.taltatra.rhbase.template;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltatra.rhbase.R;
import com.taltatra.rhbase.constant.ConsUrl;
import com.taltatra.rhbase.umeng.UmengShare;
import com.taltatra.rhbase.utils.AppUtil;
import com.taltatra.rhbase.view.MyWebView;
import com.umeng.socialize.sso.UMSsoHandler;

public class ShareWebviewActivity extends BaseActivity {

	/** 网页 */
	private MyWebView webView;
	private ImageView noDataView;
	private TextView titleView;
	boolean isSharing = false;
	boolean isLoaded = false;
	UmengShare share;

	public static void launch(Context mContext, String title, String content,
			String tipsId) {
		Intent intent = new Intent(mContext, ShareWebviewActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("contenttitle", content);
		intent.putExtra("tips_id", tipsId);
		mContext.startActivity(intent);
	}

	@Override
	public int setContentView() {
		return R.layout.webview_layout;
	}

	@Override
	public void setupViews(Bundle savedInstanceState) {
		Intent intent = getIntent();
		String sharetitle = intent.getStringExtra("title");
		String contenttitle = intent.getStringExtra("contenttitle");
		String tipsId = intent.getStringExtra("tips_id");
		// Example: tips id "42" gives the base address followed by 42; a null id appends the text
		// "null".
		String loadUrl_str = ConsUrl.h5_kanhujilu + tipsId;
		v(R.id.leftBtn).setOnClickListener(new ShareCloseListener(this));
		titleView = v(R.id.tv_title);
		titleView.setText("健康贴士");
		share = new UmengShare(this);
		v(R.id.tv_right).setOnClickListener(
				new ShareClickListener(this, sharetitle, contenttitle,
						loadUrl_str, tipsId));
		webView = v(R.id.wb_client);
		noDataView = v(R.id.iv_nodata);
		loadContent(loadUrl_str);

	}

	final void loadContent(String loadUrl_str) {
		// With no network, the placeholder image takes the page's place and gets a click listener
		// that holds the same URL; with a network, the placeholder is hidden and the page loads.
		if (!AppUtil.checkNetwork(this)) {
			// 无网络时显示无数据图，点击重试
			noDataView.setVisibility(View.VISIBLE);
			noDataView
					.setOnClickListener(new ShareUrlClickListener(this, loadUrl_str));
			webView.setVisibility(View.INVISIBLE);

		} else {
			noDataView.setVisibility(View.INVISIBLE);
			webView.setVisibility(View.VISIBLE);
			webView.loadUrl(loadUrl_str);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// share is created in setupViews, so it exists before any result comes back; a null
		// handler means no SSO flow matches this request code.
		UMSsoHandler ssoHandler = share.getController().getConfig()
				.getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

}
