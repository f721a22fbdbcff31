/*
 * Base for the app's activities: onCreate locks portrait, inflates the layout id that
 * setContentView returns, registers the activity and hands over to setupViews, so subclasses
 * supply those two methods. The title bar helpers show or hide optional views by id, and the left
 * and right listeners route clicks to the overridable onClickLeftBtn and onClickRightBtn. The
 * static activityList and context let closeActivitys and otherLogin act without an instance.
 */
package com.taltatra.rhbase.template;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.InflateException;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.taltatra.rhbase.R;
import com.taltatra.rhbase.constant.IntentAction;
import com.taltatra.rhbase.init.GlobalVar;
import com.taltatra.rhbase.utils.IntentParam;
import com.taltatra.rhbase.utils.IntentUtil;
import com.taltatra.rhbase.utils.Log;
import com.taltatra.rhbase.utils.ToastUtils;
import com.taltatra.rhbase.utils.TongJiUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends Activity implements
		Handler.Callback {

	/**
	 * Last BaseActivity whose onCreate reached its end; otherLogin uses it as the context for its
	 * notification, toast and launch calls.
	 */
	public static Activity context;

	public boolean isRestoreInstanceState = false;
	/**
	 * Activities are added on create and removed on destroy.
	 */
	public static List<BaseActivity> activityList = new ArrayList<BaseActivity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		 // Needs the Application to be a BaseApplication subclass whose onCreate has already run;
		 // otherwise getInstance returns null and this line throws.
		 BaseApplication.getInstance().setCurrentActivity(this);
		Log.d("className", this.getClass().getSimpleName());

		// 强制为竖屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// The layout must be set before setupViews, because subclasses look up views there, and on
		// an empty content view those lookups find nothing.
		setContentView(setContentView());
		activityList.add(this);
		setupViews(savedInstanceState);
		// Assigned after setupViews, so during setupViews the static context still points to the
		// activity created before this one.
		BaseActivity.context = this;
		TongJiUtils.PageTongJj(this, this.getClass().getSimpleName());
	}

	/**
	 * super dispatches to Activity.onCreate, not to onCreate(Bundle) above, so this overload only
	 * stores the callback and skips the layout, registration and setupViews steps.
	 */
	protected void onCreate(Bundle savedInstanceState, SaveInstance mSaveInstance) {
		this.mSaveInstance = mSaveInstance;
		super.onCreate(savedInstanceState);
	}

	public abstract int setContentView();

	public abstract void setupViews(Bundle savedInstanceState);

	/**
	 * Casts to whatever type the caller assigns the result to; a missing id throws
	 * InflateException, and a wrong type fails with ClassCastException at the caller.
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T v(int id) {
		View view = findViewById(id);
		if (view == null)
			throw new InflateException();
		return (T) view;
	}

	/**
	 * 设置标题栏
	 * 
	 * @param title
	 *            标题
	 * @param rightBtnText
	 *            右键按钮文本
	 * @param rightBtnListener
	 *            右键监听
	 */
	protected void setTitleBar(String title, String rightBtnText,
			View.OnClickListener rightBtnListener) {
		// 标题

		TextView titleTv = (TextView) findViewById(R.id.titleTv);
		if (titleTv != null) {
			if (!TextUtils.isEmpty(title)) {
				titleTv.setText(title);
				titleTv.setVisibility(View.VISIBLE);
			} else {
				titleTv.setVisibility(View.GONE);
			}
		}

		// 右按钮
		Button rightBtn = (Button) findViewById(R.id.rightBtn);
		if (rightBtn != null) {
			if (!TextUtils.isEmpty(rightBtnText)) {
				rightBtn.setText(rightBtnText);
				// The listener is attached only when the button has text; with empty text the
				// button is hidden and any earlier listener stays on it.
				if (rightBtnListener != null) {
					rightBtn.setOnClickListener(rightBtnListener);
				}
				rightBtn.setVisibility(View.VISIBLE);
			} else {
				rightBtn.setVisibility(View.GONE);
			}
		}

		// 左按钮/后退按钮
		ImageView leftImgBtn = (ImageView) findViewById(R.id.leftImgBtn);
		if (leftImgBtn != null) {
			// The back image is shown whenever the layout has one, whatever the arguments, and its
			// click finishes the activity directly instead of going through onClickLeftBtn.
			leftImgBtn.setImageResource(R.drawable.back);
			leftImgBtn.setOnClickListener(new BackClickListener(this));
			leftImgBtn.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows only the title and the left arrow image wired to leftBtnListener; every other id is 0,
	 * so both text buttons and the right image are hidden.
	 */
	protected void initTitleBar(int title) {
		initTitleBar(title, 0, 0, 0, 0, R.drawable.arrow_left, 0,
				leftBtnListener, null);
	}

	/**
	 * 
	 * 初始化标题栏
	 *
	 * @param title
	 *            标题
	 * @param leftBtnText
	 *            左按钮文本
	 * @param rightBtnText
	 *            右按钮文本
	 * @param leftBtnBgRes
	 *            左按钮背景资源
	 * @param rightBtnBgRes
	 *            右按钮背景资源
	 * @param leftBtnImageRes
	 *            左按钮图片资源
	 * @param rightBtnImageRes
	 *            右按钮图片资源
	 * @param leftBtnListener
	 *            左按钮监听
	 * @param rightBtnListener
	 *            右按钮监听
	 */
	protected void initTitleBar(int title, int leftBtnText, int rightBtnText,
			int leftBtnBgRes, int rightBtnBgRes, int leftBtnImageRes,
			int rightBtnImageRes, View.OnClickListener leftBtnListener,
			View.OnClickListener rightBtnListener) {

		// 标题

		TextView titleTv = (TextView) findViewById(R.id.titleTv);
		if (titleTv != null) {
			// A resource id of 0 or less counts as unset and hides the view.
			if (title > 0) {
				titleTv.setText(title);
				titleTv.setVisibility(View.VISIBLE);
			} else {
				titleTv.setVisibility(View.GONE);
			}
		}

		// 左按钮
		Button leftBtn = (Button) findViewById(R.id.leftBtn);
		if (leftBtn != null) {
			if (leftBtnText > 0) {
				leftBtn.setText(leftBtnText);
				// leftBtnBgRes also becomes the left image's background below, and rightBtnBgRes
				// likewise serves both right views.
				if (leftBtnBgRes > 0) {
					leftBtn.setBackgroundResource(leftBtnBgRes);
				}
				if (leftBtnListener != null) {
					leftBtn.setOnClickListener(leftBtnListener);
				}
				leftBtn.setVisibility(View.VISIBLE);
			} else {
				leftBtn.setVisibility(View.GONE);
			}
		}

		// 右按钮
		Button rightBtn = (Button) findViewById(R.id.rightBtn);
		if (rightBtn != null) {
			if (rightBtnText > 0) {
				rightBtn.setText(rightBtnText);

				if (rightBtnBgRes > 0) {
					rightBtn.setBackgroundResource(rightBtnBgRes);
				}

				if (rightBtnListener != null) {
					rightBtn.setOnClickListener(rightBtnListener);
				}
				rightBtn.setVisibility(View.VISIBLE);
			} else {
				rightBtn.setVisibility(View.GONE);
			}
		}

		// 左图片
		ImageView leftImgBtn = (ImageView) findViewById(R.id.leftImgBtn);
		if (leftImgBtn != null) {
			if (leftBtnImageRes > 0) {
				leftImgBtn.setImageResource(leftBtnImageRes);

				if (leftBtnBgRes > 0) {
					leftImgBtn.setBackgroundResource(leftBtnBgRes);
				}

				if (leftBtnListener != null) {
					leftImgBtn.setOnClickListener(leftBtnListener);
				}
				leftImgBtn.setVisibility(View.VISIBLE);
			} else {
				leftImgBtn.setVisibility(View.GONE);
			}
		}

		// 右图片
		ImageView rightImgBtn = (ImageView) findViewById(R.id.rightImgBtn);
		if (rightImgBtn != null) {
			if (rightBtnImageRes > 0) {
				rightImgBtn.setImageResource(rightBtnImageRes);

				if (rightBtnBgRes > 0) {
					rightImgBtn.setBackgroundResource(rightBtnBgRes);
				}
				if (rightBtnListener != null) {
					rightImgBtn.setOnClickListener(rightBtnListener);
				}
				rightImgBtn.setVisibility(View.VISIBLE);
			} else {
				rightImgBtn.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Field initialisers run during construction, before onCreate, and these listeners call back
	 * through overridable methods, so subclass versions of onClickLeftBtn and onClickRightBtn take
	 * effect.
	 */
	protected View.OnClickListener leftBtnListener = new LeftBtnListener(this);
	protected View.OnClickListener rightBtnListener = new RightBtnListener(this);

	protected void onClickLeftBtn(View view) {
		finish();
	}

	protected void onClickRightBtn(View view) {
	}

	// handler begin
	protected Handler mHandler = new Handler(this);

	/**
	 * mHandler is built during construction on the constructing thread's Looper and passes
	 * messages to handleMessage below; setHandler replaces it.
	 */
	public Handler getHandler() {
		return mHandler;
	}

	public void setHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Returning false lets the Handler go on to its own handleMessage; subclasses override
		// this to consume messages.
		return false;
	}

	// handler end

	/**
	 * 实现该接口以保存和恢复数据
	 *
	 */
	public interface SaveInstance {
		/**
		 * 保存
		 * 
		 * @param outState
		 */
		public void saveInstanceState(Bundle outState);

		/**
		 * 恢复
		 * 
		 * @param savedInstanceState
		 */
		public void restoreInstanceState(Bundle savedInstanceState);

	}

	public SaveInstance mSaveInstance;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Exceptions from the callback are swallowed, so a failing save leaves the bundle with
		// only what super wrote.
		try {
			if (mSaveInstance != null) {
				mSaveInstance.saveInstanceState(outState);
			}
		} catch (Exception e) {

		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		try {
			if (mSaveInstance != null) {
				mSaveInstance.restoreInstanceState(savedInstanceState);
			}
		} catch (Exception e) {

		}
	}

	@Override
	protected void onDestroy() {
		// Removing the activity here limits the list to activities not yet destroyed.
		activityList.remove(this);
		super.onDestroy();
	}

	/**
	 * 关闭打开的activity
	 */
	public static void closeActivitys() {
		for (BaseActivity activity : activityList) {
			// finish only schedules destruction, so the removal in onDestroy runs after this loop
			// and the list is not changed while it is iterated; activities already finishing are
			// skipped.
			if (activity.isFinishing())
				continue;
			activity.finish();
		}
	}

	/**
	 * 其他地方登录 清空一些全局变量
	 */
	public static void otherLogin() {
		// Global data and notifications are cleared before the activities close; the toast and the
		// Welcome launch then use the static context, which an earlier onCreate must have set.
		GlobalVar.clearData();
		GlobalVar.setAliasAndTags("");
		// 删除通知
		JPushInterface.clearAllNotifications(context);
		closeActivitys();
		ToastUtils.showToast(context, "您的账号无效或已在其他设备登录，如非本人操作，请重置密码");
		IntentParam p = new IntentParam();
		IntentUtil.launch(context, p, IntentAction.Welcome);

	}

}
