/*
 * Builds and shows several dialogs from one object: a one-button reminder, a cancel/confirm pair,
 * a bottom-anchored temperature picker with integer and decimal wheels, a year-month-day picker,
 * and a numeric picker with optional string labels. Each show method creates a fresh Dialog in the
 * dialog field, inflates its layout, wires listener classes that hold this object, sizes the
 * window from Tools.getScreenWidth() and shows it. Wheel change listeners write the chosen value
 * into fields here, and confirm listeners read those fields, write the caller's TextView and
 * dismiss. Every show call replaces dialog, so listeners, openDialog and closeDialog all act on
 * the dialog built last.
 */
package com.taltatra.rhbase.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltatra.rhbase.R;
import com.taltatra.rhbase.utils.yly.Tools;

import java.util.Calendar;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class CustomDialog {

	/**
	 * Null until a show method runs, and replaced by each one. Every listener class dismisses
	 * through this field, which it reads at click time.
	 */
	public Dialog dialog;
	/**
	 * Set by the constructor and replaced by the show methods that take a Context. updateDays and
	 * the wheel listeners build their adapters from it.
	 */
	public Context mContext;
	public NegativeOnClick noClick;
	public PositiveOnClick poClick;

	/**
	 * Only records the context; nothing is inflated or shown until a show method runs.
	 */
	public CustomDialog(Context context) {
		super();
		mContext = context;
	}

	/**
	 * 自定义风格的Diaolg
	 */
	public void showSingleButtonDialog(final String title, final String content, final String btn_name,
									   final PositiveOnClick clickListener) {
		// Each call makes a new Dialog that replaces the previous one in the field, so the button
		// listener dismisses this one.
		dialog = new Dialog(mContext, R.style.custome_dialog_style);
		// Inflated without a parent, so the window width and height set below decide the size.
		View view = LayoutInflater.from(mContext).inflate(R.layout.reminder_dialog, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
		LinearLayout ll_btn = (LinearLayout) view.findViewById(R.id.ll_btn);
		TextView txt_btn = (TextView) view.findViewById(R.id.txt_btn);
		txt_btn.setText(btn_name);
		// A null or empty title or content hides its view instead of leaving a blank row.
		if (TextUtils.isEmpty(title)) {
			tv_title.setVisibility(View.GONE);
		} else {
			tv_title.setText(title);
		}
		if (TextUtils.isEmpty(content)) {
			tv_content.setVisibility(View.GONE);
		} else {
			tv_content.setText(content);
		}
		// The whole button row takes the click. PositiveClickListener runs clickListener if it is
		// not null, then dismisses.
		ll_btn.setOnClickListener(new PositiveClickListener(this, clickListener));
		dialog.setContentView(view);
		LayoutParams mParams = dialog.getWindow().getAttributes();

		// The width is 80% of the screen width, truncated; for example, 1080 px gives 864.
		mParams.width = (int) (Tools.getScreenWidth() * 0.8);
		/**
		 * 高度根据内容来定
		 */
		mParams.height = LayoutParams.WRAP_CONTENT;
		mParams.gravity = Gravity.CENTER;
		dialog.getWindow().setAttributes(mParams);
		// 添加动画
		dialog.getWindow().setWindowAnimations(R.style.mystyle);
		dialog.show();
	}
	public void showSingleButtonDialog(final String title, final String content,
									   final PositiveOnClick clickListener) {
		showSingleButtonDialog(title,content,"确定",clickListener);
	}
	public void openDialog() {
		// Reuses the last built Dialog. Before any show call, dialog is null and this throws
		// NullPointerException.
		dialog.show();
	}

	public void closeDialog() {
		// The same null rule as openDialog applies; only the dialog built last is dismissed.
		dialog.dismiss();
	}

	/**
	 * Only stores the two callbacks; the show methods take their callbacks as arguments instead.
	 */
	public void setonItemClick(PositiveOnClick con, NegativeOnClick can) {
		poClick = con;
		noClick = can;
	}
	/**
	 * 带取消和确认两个按钮的dialog
	 */
	public void baseDialog(final Context mContext, final String title, final String content,
						   final String cancel, final String confirm, final NegativeOnClick cancelClick, final PositiveOnClick confirmClick) {
		// The passed Context replaces the one from the constructor and stays in use for later
		// calls.
		this.mContext = mContext;
		dialog = new Dialog(this.mContext, R.style.custome_dialog_style);
		View view = LayoutInflater.from(this.mContext).inflate(R.layout.base_dialog, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText(title);
		TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
		tv_content.setText(content);
		if (TextUtils.isEmpty(title)) {
			tv_title.setVisibility(View.GONE);
		} else {
			tv_title.setText(title);
		}
		if (TextUtils.isEmpty(content)) {
			tv_content.setVisibility(View.GONE);
		} else {
			tv_content.setText(content);
		}
		// The two rows are the click targets, and their labels come from cancel and confirm.
		LinearLayout linearlayoutcancel = (LinearLayout) view.findViewById(R.id.ll_cancel);
		LinearLayout linearlayoutconfirm = (LinearLayout) view.findViewById(R.id.ll_affirm);
		TextView canceltxt = (TextView) view.findViewById(R.id.txt_cancel);
		canceltxt.setText(cancel);
		TextView confirmtxt = (TextView) view.findViewById(R.id.txt_ensure);
		confirmtxt.setText(confirm);
		// Each side runs its callback only when it is not null, then dismisses; a null cancelClick
		// just closes the dialog.
		linearlayoutcancel.setOnClickListener(new NegativeClickListener(this,cancelClick));
		linearlayoutconfirm.setOnClickListener(new BaseConfirmListener(this, confirmClick));
		dialog.setContentView(view);
		LayoutParams mParams = dialog.getWindow().getAttributes();

		// The width is 70% of the screen width; for example, 1080 px gives 756.
		mParams.width = (int) (Tools.getScreenWidth() * 0.7);
		/**
		 * 高度根据内容来定
		 */
		mParams.height = LayoutParams.WRAP_CONTENT;
		mParams.gravity = Gravity.CENTER;
		dialog.getWindow().setAttributes(mParams);
		dialog.show();
	}
	/**
	 * 软件提醒升级的dialog
	 */
	public void versionTip(Context context, String title, String content, PositiveOnClick confirmClick) {
		// No cancel callback is passed, so the 下次提醒 button only dismisses the dialog.
		baseDialog(context,title, content, "下次提醒", "马上升级", null, confirmClick);
	}

	/**
	 * 底部滑出选择温度的dialog
	 */
	public void showTemperatureDialog(final Context mContext, int min1, int max1, int min2, int max2, final TextView setTem, int currentIntegernum, int currentDecimalnum, final TextView leveltext) {
		// Replaces mContext, which the wheel listeners later use to build new adapters.
		this.mContext = mContext;
		dialog = new Dialog(this.mContext, R.style.custome_dialog_style);
		View view = LayoutInflater.from(this.mContext).inflate(R.layout.dialog_temperature_wheel_item, null);
		WheelView integer = (WheelView) view.findViewById(R.id.integer);
		LinearLayout linearlayoutcancel = (LinearLayout) view.findViewById(R.id.ll_cancel);
		LinearLayout linearlayoutconfirm = (LinearLayout) view.findViewById(R.id.ll_affirm);

		integer.setVisibleItems(3);
		integer.setWheelBackground(R.drawable.wheel_bg_holo);
		integer.setWheelForeground(R.drawable.wheel_val_holo);
		integer.setShadowColor(0xffffff, 0xffffff, 0xffffff);
		// Items run from min1 to max1, and the adapter colours the item at the wheel's current
		// index.
		integer.setViewAdapter(new HighlightedNumericAdapter(this.mContext, min1, max1, 1, integer));
		// A value of 0 means no current value. The wheel starts on index 1, so with min1 = 35 the
		// field starts at 36, in step with the wheel.
		if (currentIntegernum == 0) {
			integer.setCurrentItem(1);
			temperatureInteger = 1 + min1;
		} else {
			// The index is the value minus min1; for example, 37 with min1 = 35 gives index 2.
			integer.setCurrentItem(currentIntegernum - min1);
			temperatureInteger = currentIntegernum;
		}
		// Registered after the start position is set, so the initial setCurrentItem does not reach
		// this listener.
		integer.addChangingListener(new TemperatureIntegerListener(this, integer, min1, max1));
		WheelView decimal = (WheelView) view.findViewById(R.id.decimal);
		// 默认显示个数
		decimal.setVisibleItems(3);
		// 背景图片
		decimal.setWheelBackground(R.drawable.wheel_bg_holo);
		// 用于指示的前景图
		decimal.setWheelForeground(R.drawable.wheel_val_holo);
		decimal.setShadowColor(0xffffff, 0xffffff, 0xffffff);
		// The "." prefix makes each item read as a fraction; for example, 5 shows as .5.
		decimal.setViewAdapter(new HighlightedNumericAdapter(this.mContext, min2, max2, 0, ".", "", decimal));
		// A value of 0 means no current value: the wheel starts on index 0, so the field is min2.
		if (currentDecimalnum == 0) {
			decimal.setCurrentItem(0);
			temperatureDecimal = 0 + min2;
		} else {
			// For example, 7 with min2 = 0 gives index 7.
			decimal.setCurrentItem(currentDecimalnum - min2);
			temperatureDecimal = currentDecimalnum;
		}
		decimal.addChangingListener(new TemperatureDecimalListener(this, decimal, min2, max2));
		linearlayoutcancel.setOnClickListener(new TemperatureCancelListener(this));
		// Confirm writes temperatureInteger.temperatureDecimal℃ into setTem and a level into
		// leveltext; cancel writes nothing.
		linearlayoutconfirm.setOnClickListener(new TemperatureConfirmListener(this, setTem, leveltext));
		dialog.setContentView(view);
		LayoutParams window = dialog.getWindow().getAttributes();
		// Full screen width and bottom gravity anchor this picker to the bottom edge.
		window.width = Tools.getScreenWidth();
		window.height = LayoutParams.WRAP_CONTENT;
		window.gravity = Gravity.BOTTOM;
		dialog.getWindow().setAttributes(window);
		dialog.show();
	}

	/**
	 * Selection state shared with the listener classes: wheel listeners write it and confirm
	 * listeners read it. Each show method sets only its own fields when it opens.
	 */
	int temperatureInteger;
	int temperatureDecimal;
	/**
	 * The year is plain digits; the month and day are kept as two-digit strings such as "03".
	 */
	String selectedYear;
	String selectedMonth;
	String selectedDay;

	public void showDateWheel(final Context mContext, final TextView dayTextView, int selectedyear, int selectmonth, int selectday, final PositiveOnClick posclick) {
		this.mContext = mContext;
		dialog = new Dialog(this.mContext, R.style.custome_dialog_style);
		final View view = LayoutInflater.from(this.mContext).inflate(R.layout.dialog_date_wheel_item, null);
		WheelView year = (WheelView) view.findViewById(R.id.year);
		year.setVisibleItems(3);// 默认显示个数
		year.setWheelBackground(R.drawable.wheel_bg_holo);// 背景图片
		year.setWheelForeground(R.drawable.wheel_val_holo);// 用于指示的前景图
		year.setShadowColor(0xffffff, 0xffffff, 0xffffff);
		WheelView month = (WheelView) view.findViewById(R.id.month);
		month.setVisibleItems(3);// 默认显示个数
		month.setWheelBackground(R.drawable.wheel_bg_holo);// 背景图片
		month.setWheelForeground(R.drawable.wheel_val_holo);// 用于指示的前景图
		month.setShadowColor(0xffffff, 0xffffff, 0xffffff);
		WheelView day = (WheelView) view.findViewById(R.id.day);
		day.setVisibleItems(3);// 默认显示个数
		day.setWheelBackground(R.drawable.wheel_bg_holo);// 背景图片
		day.setWheelForeground(R.drawable.wheel_val_holo);// 用于指示的前景图
		day.setShadowColor(0xffffff, 0xffffff, 0xffffff);
		LinearLayout linearlayoutcancel = (LinearLayout) view.findViewById(R.id.ll_cancel);
		LinearLayout linearlayoutconfirm = (LinearLayout) view.findViewById(R.id.ll_affirm);
		// Captured once as today. MonthWheelListener and DayChangedListener receive this same
		// instance and compare against it.
		Calendar calendar = Calendar.getInstance();
		final int curYear = calendar.get(Calendar.YEAR);
		// The year wheel covers 1900 to the current year, so an item index plus 1900 gives the year.
		year.setViewAdapter(new HighlightedNumericAdapter(this.mContext, 1900, curYear, curYear - 1900, year));
		// A value of 0 picks the current year. Otherwise the index is the year minus 1900; for
		// example, 1990 gives 90.
		if (selectedyear != 0) {
			year.setCurrentItem(selectedyear - 1900);
			selectedYear = String.valueOf(selectedyear);
		} else {
			year.setCurrentItem(curYear - 1900);
			selectedYear = String.valueOf(curYear);
		}

		year.addChangingListener(new YearWheelListener(this, year, month, day, curYear));
		final int curMonth = calendar.get(Calendar.MONTH);// 第一次打开wheel后的月份
		// Calendar.MONTH is zero-based, so curMonth is already the wheel index; March is 2 and
		// shows as 3.
		month.setViewAdapter(new HighlightedNumericAdapter(this.mContext, 1, 12, curMonth, month));
		// selectmonth is 1-based, so 3 gives index 2. When it is 0 it becomes curMonth + 1, so the
		// padding below uses the shown month.
		if (selectmonth != 0) {
			month.setCurrentItem(selectmonth - 1);
		} else {
			month.setCurrentItem(curMonth);
			selectmonth = curMonth + 1;
		}
		// Pads to two digits: 3 gives "03" and 11 stays "11".
		if (selectmonth < 10) {
			selectedMonth = "0" + String.valueOf(selectmonth);
		} else {
			selectedMonth = String.valueOf(selectmonth);
		}
		month.addChangingListener(new MonthWheelListener(this, month, year, day, curYear, curMonth, calendar));
		// Must follow the year and month setup, so the day wheel gets the chosen month's length
		// before its index is set.
		updateDays(year, month, day);
		// A value of 0 means today: the index is today's date minus 1, so the 15th gives 14.
		if (selectday == 0) {
			day.setCurrentItem(calendar.get(Calendar.DATE) - 1);
			selectday = calendar.get(Calendar.DATE);
		} else {
			day.setCurrentItem(selectday - 1);
		}
		if (selectday < 10) {
			selectedDay = "0" + String.valueOf(selectday);
		} else {
			selectedDay = String.valueOf(selectday);
		}
		// Registered after the start day is set, so that setCurrentItem does not reach this
		// listener.
		day.addChangingListener(new DayChangedListener(this, year, month, day, curMonth, calendar, curYear));
		linearlayoutcancel.setOnClickListener(new DateCancelListener(this));
		// Confirm writes year-month-day into dayTextView, then runs posclick if it is not null.
		linearlayoutconfirm.setOnClickListener(new DateConfirmListener(this, dayTextView, posclick));
		dialog.setContentView(view);
		LayoutParams window = dialog.getWindow().getAttributes();
		// This picker is 80% wide and centred, unlike the bottom-anchored temperature picker.
		window.width = (int) (Tools.getScreenWidth() * 0.8);
		window.height = LayoutParams.WRAP_CONTENT;
		window.gravity = Gravity.CENTER;
		dialog.getWindow().setAttributes(window);
		dialog.show();
	}

	/**
	 * Rebuilds the day wheel's adapter so it holds 1 to the number of days in the chosen month;
	 * for example, February of 1900 + 124 gives 29 days. A day past the month's end moves to its
	 * last day.
	 */
	public void updateDays(WheelView year, WheelView month, WheelView day) {
		Calendar calendar = Calendar.getInstance();
		// 年份滚轮从1900开始; the day is set to 1 first, so that today's day past the chosen
		// month's end does not roll the month.
		calendar.set(Calendar.YEAR, 1900 + year.getCurrentItem());
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.MONTH, month.getCurrentItem());
		// The length of the chosen month in that year; for example, month index 3 gives 30.
		int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		day.setViewAdapter(new HighlightedNumericAdapter(mContext, 1, maxDays, calendar.get(Calendar.DAY_OF_MONTH) - 1, day));
		// Keeps the same day if it fits. For example, index 30 (the 31st) in a 30-day month gives
		// min(30, 31) = 30, which is index 29.
		int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
		day.setCurrentItem(curDay - 1);
	}

	/**
	 * Shared by both numeric dialogs. It always holds the number min plus the wheel index, not the
	 * label; the labelled confirm maps it back to an array index.
	 */
	int numericValue;

	public void showNumericDialog(final Context mContext, int min, int max, final TextView textView, int currentnum) {
		this.mContext = mContext;
		dialog = new Dialog(this.mContext, R.style.custome_dialog_style);
		View view = LayoutInflater.from(this.mContext).inflate(R.layout.dialog_choice_numeric_item, null);
		WheelView numeric = (WheelView) view.findViewById(R.id.numeric);
		LinearLayout linearlayoutcancel = (LinearLayout) view.findViewById(R.id.ll_cancel);
		LinearLayout linearlayoutconfirm = (LinearLayout) view.findViewById(R.id.ll_affirm);
		numeric.setVisibleItems(3);
		numeric.setWheelBackground(R.drawable.wheel_bg_holo);
		numeric.setWheelForeground(R.drawable.wheel_val_holo);
		numeric.setShadowColor(0xffffff, 0xffffff, 0xffffff);
		linearlayoutcancel.setOnClickListener(new NumericCancelListener(this));
		linearlayoutconfirm.setOnClickListener(new NumericConfirmListener(this, textView));
		numeric.setViewAdapter(new HighlightedNumericAdapter(this.mContext, min, max, 1, numeric));
		// A value of 0 means no current value. The wheel starts on index 1, so with min = 1 the
		// value is 2.
		if (currentnum == 0) {
			numeric.setCurrentItem(1);
			numericValue = 1 + min;
		} else {
			// The index is currentnum minus min; for example, 8 with min = 5 gives 3.
			numeric.setCurrentItem(currentnum - min);
			numericValue = currentnum;
		}
		numeric.addChangingListener(new NumericWheelListener(this, numeric, min, max));
		dialog.setContentView(view);
		LayoutParams window = dialog.getWindow().getAttributes();
		window.width = (int) (Tools.getScreenWidth() * 0.8);
		window.height = LayoutParams.WRAP_CONTENT;
		window.gravity = Gravity.CENTER;
		dialog.getWindow().setAttributes(window);
		dialog.show();
	}

	/**
	 * Same as the version above, but the wheel shows strarray[i] for the value min + i.
	 */
	public void showNumericDialog(final Context mContext, int min, int max, String strarray[], final TextView textView, int currentnum) {
		this.mContext = mContext;
		dialog = new Dialog(this.mContext, R.style.custome_dialog_style);
		View view = LayoutInflater.from(this.mContext).inflate(R.layout.dialog_choice_numeric_item, null);
		WheelView numeric = (WheelView) view.findViewById(R.id.numeric);
		LinearLayout linearlayoutcancel = (LinearLayout) view.findViewById(R.id.ll_cancel);
		LinearLayout linearlayoutconfirm = (LinearLayout) view.findViewById(R.id.ll_affirm);
		numeric.setVisibleItems(3);
		numeric.setWheelBackground(R.drawable.wheel_bg_holo);
		numeric.setWheelForeground(R.drawable.wheel_val_holo);
		numeric.setShadowColor(0xffffff, 0xffffff, 0xffffff);
		linearlayoutcancel.setOnClickListener(new NumericArrayCancelListener(this));
		linearlayoutconfirm.setOnClickListener(new NumericArrayConfirmListener(this, textView, strarray, min));
		// Item i shows strarray[i], so the array needs at least max - min + 1 entries.
		numeric.setViewAdapter(new HighlightedNumericAdapter(this.mContext, min, max, 1, strarray, numeric));
		// The same start rule as the plain version applies. numericValue stays a number: min = 0
		// and index 1 give 1, which is shown as strarray[1].
		if (currentnum == 0) {
			numeric.setCurrentItem(1);
			numericValue = 1 + min;
		} else {
			numeric.setCurrentItem(currentnum - min);
			numericValue = currentnum;
		}
		// The listener keeps strarray, so rebuilt adapters still show the labels.
		numeric.addChangingListener(new NumericArrayWheelListener(this, numeric, min, max, strarray));
		dialog.setContentView(view);
		LayoutParams window = dialog.getWindow().getAttributes();
		window.width = (int) (Tools.getScreenWidth() * 0.8);
		window.height = LayoutParams.WRAP_CONTENT;
		window.gravity = Gravity.CENTER;
		dialog.getWindow().setAttributes(window);
		dialog.show();
	}

	/**
	 * A numeric wheel adapter that colours the item at the wheel's current index and adds prefix
	 * and suffix to every item's text; given items, item i shows items[i] in place of its number.
	 */
	class HighlightedNumericAdapter extends NumericWheelAdapter {

		public HighlightedNumericAdapter(Context context, int min, int max, int num, WheelView wheel) {
			super(context, min, max);
			this.num = num;
			this.wheel = wheel;
			setTextSize(22);
		}

		public HighlightedNumericAdapter(Context context, int min, int max, int num, String prefix, String suffix, WheelView wheel) {
			super(context, min, max);
			this.num = num;
			this.prefix = prefix;
			this.suffix = suffix;
			this.wheel = wheel;
			setTextSize(22);
		}

		public HighlightedNumericAdapter(Context context, int min, int max, int num, String[] items, WheelView wheel) {
			super(context, min, max);
			this.num = num;
			this.items = items;
			this.wheel = wheel;
			setTextSize(22);
		}

		int num;
		/**
		 * The index of the item being built. getItem sets it just before super.getItem styles the
		 * view in configureTextView.
		 */
		int currentItem;
		/**
		 * Null for the first two constructors, so their items show numbers.
		 */
		private String[] items;
		WheelView wheel;

		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			// The colour is fixed when an item view is built. It only follows the wheel once items
			// are built again, which the change listeners cause by installing a new adapter.
			if (wheel.getCurrentItem() == currentItem) {
				view.setTextColor(0xfffc854b);
				view.setText(prefix + view.getText() + suffix);
			} else {
				view.setTextColor(0xff999999);
				view.setText(prefix + view.getText() + suffix);
			}
		}

		/**
		 * Field initialisers run before the constructor body, so the second constructor's prefix
		 * and suffix replace these; the other constructors add nothing.
		 */
		private String prefix = "";
		private String suffix = "";

		@Override
		public CharSequence getItemText(int index) {
			// When items is set, index must be below items.length.
			return items != null ? items[index] : super.getItemText(index);
		}

		@Override
		public View getItem(int index, View convertView, ViewGroup parent) {
			// Must come before super.getItem, which calls configureTextView, and that reads
			// currentItem.
			currentItem = index;
			return super.getItem(index, convertView, parent);
		}
	}

	/**
	 * Callback for a confirm or single button; it is called before the dialog is dismissed.
	 */
	public interface PositiveOnClick {
		void onPositiveClick();
	}

	/**
	 * Callback for a cancel button; it is called before the dialog is dismissed.
	 */
	public interface NegativeOnClick {
		void onNegativeClick();
	}
}
