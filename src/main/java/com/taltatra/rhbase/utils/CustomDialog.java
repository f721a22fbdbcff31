/*
 * Builds and shows modal dialogs: a one-button notice, a two-button confirmation, and wheel
 * pickers for a temperature, a date, a number or a string. Each show method inflates a layout,
 * fills or hides its views, attaches the inner listener classes, sizes the window to a share of
 * the screen width and stores the new dialog in the shared dialog field, replacing the one before.
 * Wheel change listeners write the current choice into the selected* fields, and the confirm
 * listeners read those same fields, so one instance should drive one picker at a time. dismiss,
 * closeDialog and openDialog act on whichever dialog was built last.
 */
package com.taltatra.rhbase.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltatra.rhbase.R;
import com.taltatra.rhbase.utils.yly.Tools;

import java.util.Calendar;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class CustomDialog {
	/**
	 * Context used to inflate layouts and build dialogs; showSingleButtonDialog and
	 * showTemperatureDialog take it from here, while the other show methods first replace it with
	 * their own argument.
	 */
	public Context mContext;
	/**
	 * The dialog built by the latest show call; it is null until one runs, so dismiss, openDialog
	 * and closeDialog throw NullPointerException before that.
	 */
	public Dialog dialog;
	/**
	 * Date parts for the date picker; month and day are held as two-digit strings such as "03",
	 * and DateConfirmListener joins them with the year as year-month-day.
	 */
	String selectedDay;
	String selectedMonth;
	String selectedYear;
	/**
	 * String chosen in the items-only picker, read by WheelConfirmListener.
	 */
	String selectedItem;
	/**
	 * Value chosen in the numeric pickers, always the wheel's minimum plus its index, for example
	 * 1 + 4 = 5.
	 */
	int selectedNumeric;
	/**
	 * Integer and decimal parts of the temperature picker, joined with a dot on confirm.
	 */
	int selectedTemperature;
	int selectedDecimal;
	/**
	 * Only stores the context; no dialog exists until a show method runs.
	 */
	public CustomDialog(Context context) {
		this.mContext = context;
	}

	/**
	 * Closes the latest dialog; the cancel listeners call this.
	 */
	public void dismiss() {
		dialog.dismiss();
	}
	
	/**
	 * Shows a notice with one button labelled btn; an empty or null title or content hides that
	 * view, and the callback, when not null, runs before the dialog closes.
	 */
	public void showSingleButtonDialog(String title,String content,String btn,final PositiveOnClick onItemClick) {
		dialog = new Dialog(mContext, R.style.custome_dialog_style);
		// With cancel turned off the back key cannot close the notice, so the button is its only
		// way out.
		dialog.setCancelable(false);
		View v = LayoutInflater.from(mContext).inflate(R.layout.reminder_dialog, null);
		TextView mTitle = (TextView) v.findViewById(R.id.tv_title);
		TextView tv_content = (TextView) v.findViewById(R.id.tv_content);
		LinearLayout mConfirm = (LinearLayout) v.findViewById(R.id.ll_btn);
		TextView tv_btn = (TextView) v.findViewById(R.id.txt_btn);
		tv_btn.setText(btn);
		if (TextUtils.isEmpty(title)) {
			mTitle.setVisibility(View.GONE);
		} else {
			mTitle.setText(title);
		}
		if (TextUtils.isEmpty(content)) {
			tv_content.setVisibility(View.GONE);
		} else {
			tv_content.setText(content);
		}
		mConfirm.setOnClickListener(new SingleButtonClickListener(onItemClick));
		dialog.setContentView(v);

		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Width is 80% of the screen width, for example 1080 gives 864, and the height follows the
		// content.
		double width = Tools.getScreenWidth();
		width = width * 0.8;
		lp.width = (int) width;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;
		dialogWindow.setAttributes(lp);
		dialogWindow.setWindowAnimations(R.style.mystyle);
		dialog.show();
	}
	/**
	 * Same notice with a fixed confirm label.
	 */
	public void showSingleButtonDialog(String title,String content,final PositiveOnClick onItemClick) {
		showSingleButtonDialog(title, content, "确定", onItemClick);
	}
	/**
	 * Shows the latest dialog again, for example after closeDialog hid it.
	 */
	public void openDialog() {
		dialog.show();
	}
	public void closeDialog() {
		dialog.dismiss();
	}
	// 两按钮对话框
	public interface NegativeOnClick {
		public void onNegativeClick();
	}

	/**
	 * Called when the confirm button of a dialog is pressed.
	 */
	public interface PositiveOnClick {
		public void onPositiveClick();
	}

	public PositiveOnClick poClick;
	public NegativeOnClick noClick;

	/**
	 * Stores the two callbacks in poClick and noClick; the show methods here take their callbacks
	 * as arguments.
	 */
	public void setonItemClick(PositiveOnClick poItemClick, NegativeOnClick noItemClick) {
		this.poClick = poItemClick;
		this.noClick = noItemClick;
	}

	/**
	 * Shows a two-button dialog in the given context; each button runs its callback, if not null,
	 * and then closes the dialog, and the back key cannot close it.
	 */
	public void baseDialog(Context context,String title, String content, String cancel, String confirm, final NegativeOnClick negativeOnClick, final PositiveOnClick positiveOnClick) {
		this.mContext = context;
		dialog = new Dialog(mContext, R.style.custome_dialog_style);
		dialog.setCancelable(false);
		View v = LayoutInflater.from(mContext).inflate(R.layout.base_dialog, null);
		TextView mTitle = (TextView) v.findViewById(R.id.tv_title);
		mTitle.setText(title);
		TextView tv_content = (TextView) v.findViewById(R.id.tv_content);
		tv_content.setText(content);
		// The title was already set above; this check only hides the view when the title is empty
		// or null.
		if (TextUtils.isEmpty(title)) {
			mTitle.setVisibility(View.GONE);
		} else {
			mTitle.setText(title);
		}
		if (TextUtils.isEmpty(content)) {
			tv_content.setVisibility(View.GONE);
		} else {
			// Content is read as HTML, so tags in it are rendered as styled text, and the movement
			// method lets the text view scroll when its text is longer than the view.
			tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
			tv_content.setText(Html.fromHtml(content));
		}
		LinearLayout mCancel = (LinearLayout) v.findViewById(R.id.ll_cancel);
		LinearLayout mConfirm = (LinearLayout) v.findViewById(R.id.ll_affirm);
		TextView tv_mCancel = (TextView) v.findViewById(R.id.txt_cancel);
		tv_mCancel.setText(cancel);
		TextView tv_mConfirm = (TextView) v.findViewById(R.id.txt_ensure);
		tv_mConfirm.setText(confirm);
		mCancel.setOnClickListener(new BaseCancelListener(negativeOnClick));
		mConfirm.setOnClickListener(new BaseConfirmListener(positiveOnClick));
		dialog.setContentView(v);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		double width = Tools.getScreenWidth();
		// This dialog is narrower than the others, 70% of the screen width.
		width = width * 0.7;
		lp.width = (int) width;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;
		dialogWindow.setAttributes(lp);
		dialog.show();
	}
	
	/**
	 * Upgrade prompt whose cancel button only closes the dialog, because its negative callback is
	 * null.
	 */
	public void versionTip(Context context,String title,String content,PositiveOnClick positiveOnClick) {
		baseDialog(context, title, content, "下次提醒", "马上升级", null, positiveOnClick);
	}
	
	/**
	 * Same prompt with another cancel label and a callback for it.
	 */
	public void versionTip(Context context,String title,String content,PositiveOnClick positiveOnClick,NegativeOnClick negativeOnClick) {
		baseDialog(context, title, content, "取消", "马上升级", negativeOnClick, positiveOnClick);
	}
	/**
	 * Receives the picked temperature as text such as "36.5".
	 */
	public interface TempListener {
		public void response(String temperature);
	}
	/**
	 * Shows two wheels, the integer part from minInteger to maxInteger and the decimal part from
	 * minDecimal to maxDecimal, and on confirm passes "integer.decimal" to the listener. It uses
	 * mContext as already set, and unlike the notice dialogs it stays cancelable, so the back key
	 * closes it without calling the listener.
	 */
	public void showTemperatureDialog(final int minInteger, final int maxInteger, final int minDecimal, final int maxDecimal, final int DefaultInteger, final int DefaultDecimal, final TempListener listener) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_temperature_wheel_item, null);
		final WheelView wv_int = (WheelView) view.findViewById(R.id.integer);
		LinearLayout mCancel = (LinearLayout) view.findViewById(R.id.ll_cancel);
		LinearLayout mConfirm = (LinearLayout) view.findViewById(R.id.ll_affirm);

		dialog = new Dialog(mContext, R.style.custome_dialog_style);
        wv_int.setVisibleItems(3); 
        wv_int.setWheelBackground(R.drawable.wheel_bg_holo);
        wv_int.setWheelForeground(R.drawable.wheel_val_holo);
        wv_int.setShadowColor(0x00FFFFFF, 0x00FFFFFF, 0x00FFFFFF);
		wv_int.setViewAdapter(new HighlightNumericAdapter(mContext, minInteger, maxInteger, 1, wv_int));
		// A default of 0 means none was given: the wheel starts at index 1, the second value, so
		// for minInteger 35 that is 36; otherwise index = default − min, e.g. 37 − 35 = 2.
		if (DefaultInteger == 0) {
			wv_int.setCurrentItem(1);
			selectedTemperature = minInteger + 1;
		} else {
			wv_int.setCurrentItem(DefaultInteger - minInteger);
			selectedTemperature = DefaultInteger;
		}
		final WheelView wv_decimal = (WheelView) view.findViewById(R.id.decimal);
		wv_decimal.setVisibleItems(3); 
        wv_decimal.setWheelBackground(R.drawable.wheel_bg_holo);
        wv_decimal.setWheelForeground(R.drawable.wheel_val_holo);
        wv_decimal.setShadowColor(0x00FFFFFF, 0x00FFFFFF, 0x00FFFFFF);
		// The "." prefix makes decimal entries read like ".5", so the two wheels side by side look
		// like one number.
		wv_decimal.setViewAdapter(new HighlightNumericAdapter(mContext, minDecimal, maxDecimal, 0, ".", "", wv_decimal));
		// With no default the decimal wheel starts on its first entry, minDecimal; otherwise on
		// DefaultDecimal − minDecimal.
		if (DefaultDecimal == 0) {
			wv_decimal.setCurrentItem(minDecimal - minDecimal);
			selectedDecimal = minDecimal + 0;
		} else {
			wv_decimal.setCurrentItem(DefaultDecimal - minDecimal);
			selectedDecimal = DefaultDecimal;
		}
		// The integer listener is given the decimal wheel too, so reaching maxInteger can move the
		// decimal wheel back to its first entry.
		wv_int.addChangingListener(new TemperatureIntegerChangeListener(minInteger, wv_decimal, wv_int, maxInteger));
		wv_decimal.addChangingListener(new TemperatureDecimalChangeListener(wv_decimal, minDecimal, maxDecimal));
		mCancel.setOnClickListener(new TemperatureCancelListener());
		mConfirm.setOnClickListener(new TemperatureConfirmListener(listener));
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = (int) (Tools.getScreenWidth()*0.8); // 宽度
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
		lp.gravity = Gravity.CENTER;
		dialogWindow.setAttributes(lp);
		dialog.show();
	}
	public final int YEAR_WHEEL_START = 1900;
	public final int YEAR_WHEEL_END =2025;
	public final int MONTH_WHEEL_START = 1;
	public final int MONTH_WHEEL_END = 12;

	/**
	 * Shows year, month and day wheels and on confirm writes the date as year-month-day into
	 * textView, then calls positiveOnClick if it is not null. Years run from 1970 to the current
	 * year; a default of 0 for any part takes today's value, and given months and days are 1-based
	 * numbers.
	 */
	public void showDateWheel(Context context,final TextView textView,final int defaultYear,int defaultMonth,int defaultDay,final PositiveOnClick positiveOnClick) {
		mContext = context;
		dialog = new Dialog(mContext, R.style.custome_dialog_style);
		
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_date_wheel_item, null);
		final WheelView wv_year = (WheelView) view.findViewById(R.id.year);
		wv_year.setVisibleItems(3); 
		wv_year.setWheelBackground(R.drawable.wheel_bg_holo);
        wv_year.setWheelForeground(R.drawable.wheel_val_holo);
        wv_year.setShadowColor(0x00FFFFFF, 0x00FFFFFF, 0x00FFFFFF);
		final WheelView wv_month = (WheelView) view.findViewById(R.id.month);
		wv_month.setVisibleItems(3); 
		wv_month.setWheelBackground(R.drawable.wheel_bg_holo);
        wv_month.setWheelForeground(R.drawable.wheel_val_holo);
        wv_month.setShadowColor(0x00FFFFFF, 0x00FFFFFF, 0x00FFFFFF);
		final WheelView wv_day = (WheelView) view.findViewById(R.id.day);
		wv_day.setVisibleItems(3); 
		wv_day.setWheelBackground(R.drawable.wheel_bg_holo);
        wv_day.setWheelForeground(R.drawable.wheel_val_holo);
        wv_day.setShadowColor(0x00FFFFFF, 0x00FFFFFF, 0x00FFFFFF);
		
		LinearLayout mCancel = (LinearLayout) view.findViewById(R.id.ll_cancel);
		LinearLayout mConfirm = (LinearLayout) view.findViewById(R.id.ll_affirm);
		
		// One Calendar for today serves the defaults and is handed to the month and day listeners.
		final Calendar calendar = Calendar.getInstance();
		final int curYear = calendar.get(Calendar.YEAR);
		// Index i on the year wheel is year 1970 + i, e.g. 2024 is index 54; the listeners and
		// updateDays rely on this.
		wv_year.setViewAdapter(new HighlightNumericAdapter(mContext, 1970, Calendar.getInstance().get(Calendar.YEAR), curYear - 1970, wv_year ));
		if (defaultYear != 0) {
			wv_year.setCurrentItem(defaultYear-1970);
			selectedYear=String.valueOf(defaultYear);
		} else {
			wv_year.setCurrentItem(curYear - 1970); // 年
			selectedYear=String.valueOf(curYear);
		}
		
		wv_year.addChangingListener(new YearChangeListener(wv_year, wv_month, wv_day, curYear));
		// Calendar.MONTH is 0-based, which matches the month wheel index, so January is index 0.
		final int curMonth = calendar.get(Calendar.MONTH);
		// The month wheel first lists all twelve months; MonthChangeListener narrows it in the
		// current year only once the month wheel moves.
		wv_month.setViewAdapter(new HighlightNumericAdapter(mContext, MONTH_WHEEL_START, MONTH_WHEEL_END, curMonth, wv_month));
		
		if (defaultMonth!=0) {
			// A given month is 1-based, so month 3 sits at index 2.
			wv_month.setCurrentItem(defaultMonth - MONTH_WHEEL_START);
		} else {
			wv_month.setCurrentItem(curMonth);
			// Turns the 0-based calendar month into the 1-based number for the label, e.g. 2
			// becomes 3.
			defaultMonth = curMonth + 1;
		}
		// Pads to two digits, so 3 becomes "03" and 11 stays "11".
		if (defaultMonth<10) {
			selectedMonth="0"+String.valueOf(defaultMonth);
		} else {
			selectedMonth=String.valueOf(defaultMonth);
		}
		
		wv_month.addChangingListener(new MonthChangeListener(wv_month, wv_year, wv_day, curYear, curMonth, calendar));
		
		// Runs after the year and month wheels have their positions, since it reads both to size
		// the day wheel.
		updateDays(wv_year, wv_month, wv_day);
		if (defaultDay==0) {
			// Day d sits at index d − 1, e.g. the 15th at index 14.
			wv_day.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
			defaultDay = calendar.get(Calendar.DAY_OF_MONTH);
		} else {
			wv_day.setCurrentItem(defaultDay - 1);
		}
		if (defaultDay<10) {
			selectedDay = "0"+String.valueOf(defaultDay);
		} else {
			selectedDay = String.valueOf(defaultDay);
		}
		
		wv_day.addChangingListener(new DayChangeListener(wv_year, wv_month, wv_day, curMonth, calendar, curYear));
		
		mCancel.setOnClickListener(new DateCancelListener());
		mConfirm.setOnClickListener(new DateConfirmListener(textView, positiveOnClick));
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = (int) (Tools.getScreenWidth()*0.8); // 宽度
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
		lp.gravity = Gravity.CENTER;
		dialogWindow.setAttributes(lp);
		dialog.show();
	}
	/**
	 * Rebuilds the day wheel so that it has as many entries as the month chosen on the month
	 * wheel, for example 29 for February in a leap year; a day past the month's end moves to its
	 * last day.
	 */
	public void updateDays(WheelView year, WheelView month, WheelView day) {
		Calendar calendar = Calendar.getInstance();
		// The year wheel starts at 1970, so the picked year is 1970 plus its index; the day is set
		// to 1 first, so that a day of today past the picked month's end does not roll the month.
		calendar.set(Calendar.YEAR, 1970 + year.getCurrentItem());
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.MONTH, month.getCurrentItem());
		// The month's real length, 28 to 31 days.
		int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		// Always 1 because of the set above, so the adapter's offset argument is 0.
		int firstDay = calendar.get(Calendar.DAY_OF_MONTH);
		day.setViewAdapter(new HighlightNumericAdapter(mContext, 1, maxDays, firstDay - 1, day));
		// For example index 30 (day 31) in a 30-day month gives min(30, 31) = 30, so the wheel
		// moves to index 29.
		int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
		day.setCurrentItem(curDay - 1);
	}
	/**
	 * Shows one wheel from minValue to maxValue and on confirm writes the chosen number into
	 * textView; it has no callback, and the back key closes it without writing.
	 */
	public void showNumericDialog(Context context,final int minValue,final int maxValue,final TextView textView,int defaultValue) {
		mContext = context;
		dialog = new Dialog(mContext, R.style.custome_dialog_style);

		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_choice_numeric_item, null);
		final WheelView wheelView = (WheelView) view.findViewById(R.id.numeric);
		LinearLayout mCancel = (LinearLayout) view.findViewById(R.id.ll_cancel);
		LinearLayout mConfirm = (LinearLayout) view.findViewById(R.id.ll_affirm);
		wheelView.setVisibleItems(3); 
		wheelView.setWheelBackground(R.drawable.wheel_bg_holo);
        wheelView.setWheelForeground(R.drawable.wheel_val_holo);
        wheelView.setShadowColor(0x00FFFFFF, 0x00FFFFFF, 0x00FFFFFF);
        
        mCancel.setOnClickListener(new NumericCancelListener());
		mConfirm.setOnClickListener(new NumericConfirmListener(textView));
		
		wheelView.setViewAdapter(new HighlightNumericAdapter(mContext, minValue, maxValue, 1, wheelView));
		// A default of 0 starts at index 1, the value minValue + 1, e.g. 2 for a range from 1; any
		// other default d starts at index d − minValue.
		if (defaultValue == 0) {
			wheelView.setCurrentItem(1);
			selectedNumeric = minValue + 1;
		} else {
			wheelView.setCurrentItem(defaultValue - minValue);
			selectedNumeric = defaultValue;
		}
		
		wheelView.addChangingListener(new NumericChangeListener(wheelView, minValue, maxValue));
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = (int) (Tools.getScreenWidth()*0.8); // 宽度
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
		lp.gravity = Gravity.CENTER;
		dialogWindow.setAttributes(lp);
		dialog.show();
	}
	/**
	 * Like the plain numeric picker, but entry i shows items[i] in place of minValue + i and
	 * confirm writes that item into textView; items needs at least maxValue − minValue + 1
	 * entries, since the adapter reads one per value.
	 */
	public void showNumericDialog(Context context,final int minValue,final int maxValue,final String[] items,final TextView textView,int defaultValue) {
		mContext = context;
		dialog = new Dialog(mContext, R.style.custome_dialog_style);

		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_choice_numeric_item, null);
		final WheelView wheelView = (WheelView) view.findViewById(R.id.numeric);
		LinearLayout mCancel = (LinearLayout) view.findViewById(R.id.ll_cancel);
		LinearLayout mConfirm = (LinearLayout) view.findViewById(R.id.ll_affirm);
		wheelView.setVisibleItems(3); 
		wheelView.setWheelBackground(R.drawable.wheel_bg_holo);
        wheelView.setWheelForeground(R.drawable.wheel_val_holo);
        wheelView.setShadowColor(0x00FFFFFF, 0x00FFFFFF, 0x00FFFFFF);
        
        mCancel.setOnClickListener(new ArrayCancelListener());
		mConfirm.setOnClickListener(new ArrayConfirmListener(textView, items, minValue));
		wheelView.setViewAdapter(new HighlightNumericAdapter(mContext, minValue, maxValue, 1, items, wheelView));
		if (defaultValue == 0) {
			wheelView.setCurrentItem(1);
			selectedNumeric = minValue + 1;
		} else {
			wheelView.setCurrentItem(defaultValue - minValue);
			selectedNumeric = defaultValue;
		}
		
		wheelView.addChangingListener(new ArrayChangeListener(wheelView, minValue, maxValue));
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = (int) (Tools.getScreenWidth()*0.8); // 宽度
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
		lp.gravity = Gravity.CENTER;
		dialogWindow.setAttributes(lp);
		dialog.show();
	}
	/**
	 * Receives the string picked on the items-only wheel.
	 */
	public interface WheelPositiveOnClick {
		public void onPositiveClick(String value);
	}

	/**
	 * Shows a wheel of the items themselves; defaultValue is an index into items and must be in
	 * range, since items[defaultValue] is read at once. Confirm closes the dialog and then passes
	 * the chosen item to positiveOnClick.
	 */
	public void showNumericDialog(Context context,final String[] items,final TextView textView,int defaultValue,final WheelPositiveOnClick positiveOnClick) {
		this.mContext = context;
		dialog = new Dialog(mContext, R.style.custome_dialog_style);

		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_choice_numeric_item, null);
		final WheelView wheelView = (WheelView) view.findViewById(R.id.numeric);
		wheelView.setVisibleItems(3); 
		wheelView.setWheelBackground(R.drawable.wheel_bg_holo);
        wheelView.setWheelForeground(R.drawable.wheel_val_holo);
        wheelView.setShadowColor(0x00FFFFFF, 0x00FFFFFF, 0x00FFFFFF);
		LinearLayout mCancel = (LinearLayout) view.findViewById(R.id.ll_cancel);
		LinearLayout mConfirm = (LinearLayout) view.findViewById(R.id.ll_affirm);
		mCancel.setOnClickListener(new WheelCancelListener());
		mConfirm.setOnClickListener(new WheelConfirmListener(positiveOnClick));
		wheelView.setViewAdapter(new HighlightArrayAdapter(mContext, items, wheelView));
		wheelView.setCurrentItem(defaultValue);
		selectedItem = items[defaultValue];
		wheelView.addChangingListener(new WheelChangeListener(wheelView, items));
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = (int) (Tools.getScreenWidth()*0.8); // 宽度
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
		lp.gravity = Gravity.CENTER;
		dialogWindow.setAttributes(lp);
		dialog.show();
	}
	/**
	 * Numeric adapter that draws the entry at the wheel's current index in the highlight color and
	 * the others in a muted one, and can add a prefix and suffix or show strings from items in
	 * place of numbers. getItem stores the index being built in selectedIndex before the library's
	 * getItem formats that item's text view through configureTextView, where the two are compared.
	 */
	class HighlightNumericAdapter extends NumericWheelAdapter {
		int selectedIndex;
		WheelView wheelView;
		int offset;
		public HighlightNumericAdapter(Context context, int minValue, int maxValue, int offset,WheelView wheel) {
			super(context, minValue, maxValue);
			this.offset = offset;
			this.wheelView = wheel;
			this.setTextSize(22);
		}
		/**
		 * Empty by default, so only the second constructor adds text around the number.
		 */
		private String prefix = "";
		private String suffix = "";
		public HighlightNumericAdapter(Context context, int minValue, int maxValue,int offset, String prefix,String suffix, WheelView wheel) {
			super(context, minValue, maxValue);
			this.offset = offset;
			this.prefix = prefix;
			this.suffix = suffix;
			wheelView = wheel;
			this.setTextSize(22);
		}
		public HighlightNumericAdapter(Context context, int minValue, int maxValue,int offset,String[] items, WheelView wheel) {
			super(context, minValue, maxValue);
			this.offset = offset;
			this.items = items;
			wheelView = wheel;
			this.setTextSize(22);
		}
		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			// selectedIndex is the index of the item now being built, set in getItem just before;
			// both branches add the prefix and suffix, and only the color differs.
			if (wheelView.getCurrentItem() == selectedIndex) {
				view.setTextColor(0xFFFC854B);
				view.setText(this.prefix+view.getText()+this.suffix);
			} else {
				view.setTextColor(0xFF999999);
				view.setText(this.prefix+view.getText()+this.suffix);
				
			}
		}
		@Override 
		public View getItem(int index, View convertView, ViewGroup parent) {
			selectedIndex = index;
			return super.getItem(index, convertView, parent);
		}
		// Given items, item i shows items[i] in place of its number.
		@Override
		public CharSequence getItemText(int index) {
			return items != null ? items[index] : super.getItemText(index);
		}
		private String[] items;
	}
	/**
	 * The same highlighting for a plain string array, without prefix or suffix.
	 */
	class HighlightArrayAdapter extends ArrayWheelAdapter {
		WheelView wheelView;
		int selectedIndex;
		public HighlightArrayAdapter(Context context, String[] items, WheelView wheel) {
			super(context,items);
			wheelView=wheel;
			this.setTextSize(22);
		}
		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			if (wheelView.getCurrentItem() == selectedIndex) {
				view.setTextColor(0xFFFC854B);
				view.setText(view.getText());
			} else {
				view.setTextColor(0xFF999999);
				view.setText(view.getText());
				
			}
			
		}
		
		@Override 
		public View getItem(int index, View convertView, ViewGroup parent) {
			selectedIndex = index;
			return super.getItem(index, convertView, parent);
		}
		
	}

	/**
	 * Watches the integer wheel of the temperature picker; its field wheelView is the decimal
	 * wheel and wv_int the integer wheel.
	 */
	public  class TemperatureIntegerChangeListener implements OnWheelChangedListener {  
    	int minInteger;
    	WheelView wheelView;
    	WheelView wv_int;
    	int maxInteger;
		public TemperatureIntegerChangeListener(int minInteger,WheelView wheelView,WheelView wv_int,int maxInteger) {
			super();
			this.minInteger = minInteger;
			this.wheelView = wheelView;
			this.wv_int = wv_int;
			this.maxInteger = maxInteger;
		}
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			// Index to value, e.g. minInteger 35 and index 3 give 38.
			selectedTemperature = minInteger + newValue;
			HighlightNumericAdapter decimalAdapter;
			// At the top integer the decimal wheel moves to its first entry, e.g. 42 with decimals
			// from 0 reads 42.0; at the first and next-to-last integer the decimal adapter is only
			// set again.
			if (selectedTemperature == maxInteger) {
				wheelView.setCurrentItem(0);
				decimalAdapter = (HighlightNumericAdapter) wheelView.getViewAdapter();
				decimalAdapter.wheelView = wheelView;
				decimalAdapter.setTextSize(22);
				wheelView.setViewAdapter(decimalAdapter);
			} else if (wv_int.getCurrentItem() == 0) {
				decimalAdapter = (HighlightNumericAdapter) wheelView.getViewAdapter();
				decimalAdapter.wheelView = wheelView;
				decimalAdapter.setTextSize(22);
				wheelView.setViewAdapter(decimalAdapter);
			} else if (wv_int.getCurrentItem() == maxInteger - minInteger-1) {
				decimalAdapter = (HighlightNumericAdapter) wheelView.getViewAdapter();
				decimalAdapter.wheelView = wheelView;
				decimalAdapter.setTextSize(22);
				wheelView.setViewAdapter(decimalAdapter);
			}
			// Redraws the decimal wheel so its highlight is worked out again.
			wheelView.invalidateWheel(true);
		}
    }  
    /**
     * Keeps selectedDecimal in step with the decimal wheel: the value is min + index, e.g. 0 + 5 =
     * 5.
     */
    public  class TemperatureDecimalChangeListener implements OnWheelChangedListener {  
    	WheelView wheelView;
		int min;
		int max;
		public TemperatureDecimalChangeListener(WheelView wheelView,int min,int max) {
			super();
			this.wheelView = wheelView;
			this.min = min;
			this.max = max;
		}
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			selectedDecimal = min + newValue;
		}
    }  
    /**
     * Watches the year wheel of the date picker and keeps months, days and selectedYear in step
     * with it.
     */
    public  class YearChangeListener implements OnWheelChangedListener {  
		WheelView year;
		WheelView month;
		WheelView day;
		int curYear;
		public YearChangeListener(WheelView year,WheelView month,WheelView day,int curYear) {
			this.year = year;
			this.month = month;
			this.day = day;
			this.curYear = curYear;
		}
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			// An earlier year gets all twelve months back after the current year limited them.
			if (1970 + newValue != curYear) {
				month.setViewAdapter(new HighlightNumericAdapter(mContext, MONTH_WHEEL_START, MONTH_WHEEL_END, month.getCurrentItem(), month));
			}
			// 设置正确的日期
			updateDays(year, month, day);
			// Index 54 gives "2024".
			selectedYear = (1970+newValue)+"";
		}
    }
    /**
     * Watches the month wheel; its constructor takes the month wheel first, then the year wheel.
     */
    public  class MonthChangeListener implements OnWheelChangedListener { 
		WheelView year;
		WheelView month;
		WheelView day;
		int curYear;
		int curMonth;
		Calendar calendar;
		public MonthChangeListener(WheelView month,WheelView year,WheelView day,int curYear,int curMonth,Calendar calendar) {
			this.year = year;
			this.month = month;
			this.day = day;
			this.curMonth = curMonth;
			this.curYear = curYear;
			this.calendar = calendar;
		}
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			// 设置正确的日期
			if (year.getCurrentItem() + 1970 == curYear) {
				// In the current year the month wheel shrinks to January through the current
				// month, e.g. curMonth 4 gives months 1 to 5, and a later pick is pulled back to
				// the current month.
				month.setViewAdapter(new HighlightNumericAdapter(mContext, MONTH_WHEEL_START, curMonth + 1, curMonth, month));
				if (newValue + MONTH_WHEEL_START > curMonth + 1) {
					month.setCurrentItem(curMonth);
					month.setCurrentItem(curMonth);
					newValue = curMonth;
				}
			}
			// Days follow the month the wheel now shows, after any pull back.
			updateDays(year, month, day);
			// newValue is 0-based, so index 2 gives "03".
			if (newValue + MONTH_WHEEL_START<10) {
				selectedMonth = "0"+(newValue + MONTH_WHEEL_START);
			} else {
				selectedMonth = (newValue + MONTH_WHEEL_START)+"";
			}
		}
    } 
    /**
     * Watches the day wheel; its constructor takes year, month, day in that order.
     */
    public  class DayChangeListener implements OnWheelChangedListener {
    	WheelView month;
    	WheelView year;
		WheelView day;
		int curMonth;
		Calendar calendar;
		int curYear;
		public DayChangeListener(WheelView year,WheelView month,WheelView day,int curMonth,Calendar calendar,int curYear) {
			this.month = month;
			this.year = year;
			this.day = day;
			this.curMonth = curMonth;
			this.calendar = calendar;
			this.curYear = curYear;
		}
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			// When the current year and month are selected, days after today can't be picked;
			// calendar keeps today's day.
			if (year.getCurrentItem() + 1970 == curYear && month.getCurrentItem() + MONTH_WHEEL_START == curMonth + 1) {
				calendar.set(Calendar.YEAR, 1970 + year.getCurrentItem());
				calendar.set(Calendar.MONTH, month.getCurrentItem());
				int mCurDay = calendar.get(Calendar.DAY_OF_MONTH);
				// The day wheel shrinks to the days from 1 through today.
				day.setViewAdapter(new HighlightNumericAdapter(mContext, 1, mCurDay, mCurDay, day));
				// For example on the 15th, picking index 19 (day 20) pulls back to index 14.
				if (newValue + 1 > mCurDay) {
					day.setCurrentItem(mCurDay - 1);
					day.setCurrentItem(mCurDay - 1);
				}
			}
			// The day is the one the wheel shows after any pull back, 1-based and padded to two
			// digits.
			int chosenDay = day.getCurrentItem() + 1;
			if (chosenDay<10) {
				selectedDay = "0"+chosenDay;
			} else {
				selectedDay = chosenDay+"";
			}
		}
    } 
    /**
     * Keeps selectedNumeric in step for the plain numeric picker as min + index.
     */
    public  class NumericChangeListener implements OnWheelChangedListener {  
		WheelView wheelView;
		int min;
		int max;
		public NumericChangeListener(WheelView wheelView,int min,int max) {
			super();
			this.wheelView = wheelView;
			this.min = min;
			this.max = max;
		}
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			selectedNumeric = min + newValue;
		}
    }  
    /**
     * The same for the items-backed numeric picker; ArrayConfirmListener turns the value back into
     * an index.
     */
    public  class ArrayChangeListener implements OnWheelChangedListener {  
		WheelView wheelView;
		int min;
		int max;
		public ArrayChangeListener(WheelView wheelView,int min,int max) {
			super();
			this.wheelView = wheelView;
			this.min = min;
			this.max = max;
		}
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			selectedNumeric = min + newValue;
		}
    }  
    /**
     * Keeps selectedItem as the string at the wheel's new index.
     */
    public  class WheelChangeListener implements OnWheelChangedListener {  
		WheelView wheelView;
		String[] items;
		public WheelChangeListener(WheelView wheelView,String[] items) {
			super();
			this.wheelView = wheelView;
			this.items = items;
		}
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			selectedItem = items[newValue];
		}
    }
    /**
     * Closes the temperature picker without calling its listener.
     */
    public class TemperatureCancelListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			dismiss();
		}
	}
    
    public  class TemperatureConfirmListener implements View.OnClickListener {
    	TempListener listener;
    	public TemperatureConfirmListener(TempListener listener) {
    		this.listener = listener;
    	}
		@Override
		public void onClick(View v) {
			if (listener!=null) {
				// The decimal part is printed as a whole number, so 36 and 5 give "36.5".
				listener.response(selectedTemperature+"."+selectedDecimal);
			}
			dialog.dismiss();
		}
	}
    /**
     * Closes the numeric picker without writing to the text view.
     */
    public  class NumericCancelListener implements View.OnClickListener {  
		@Override
		public void onClick(View v) {
			dismiss();
		}
    } 
    public class ArrayCancelListener implements View.OnClickListener  {
		@Override
		public void onClick(View v) {
			dismiss();
		}
	}
    public class DateCancelListener implements View.OnClickListener  {
		@Override
		public void onClick(View v) {
			dismiss();
		}
	}
    /**
     * Runs the callback, if any, then closes the notice.
     */
    public class SingleButtonClickListener implements View.OnClickListener {
    	PositiveOnClick onItemClick;
		public SingleButtonClickListener(PositiveOnClick onItemClick) {
			super();
			this.onItemClick = onItemClick;
		}
		@Override
		public void onClick(View v) {
			if (onItemClick != null) {
				onItemClick.onPositiveClick();
			}
			dialog.dismiss();
		}
	}
    /**
     * Runs the negative callback, if any, then closes the dialog.
     */
    public class BaseCancelListener implements View.OnClickListener  {
    	NegativeOnClick negativeOnClick;
		
		public BaseCancelListener(NegativeOnClick negativeOnClick) {
			super();
			this.negativeOnClick = negativeOnClick;
		}
		@Override
		public void onClick(View v) {
			if (negativeOnClick != null) {
				negativeOnClick.onNegativeClick();
			}
			dialog.dismiss();
		}
	}
    /**
     * Runs the positive callback, if any, then closes the dialog.
     */
    public class BaseConfirmListener implements View.OnClickListener  {
    	PositiveOnClick positiveOnClick;
		public BaseConfirmListener(PositiveOnClick positiveOnClick) {
			super();
			this.positiveOnClick = positiveOnClick;
		}
		@Override
		public void onClick(View v) {
			if (positiveOnClick != null) {
				positiveOnClick.onPositiveClick();
			}
			dialog.dismiss();
		}
	}
    /**
     * Closes the items-only picker without calling back.
     */
    public class WheelCancelListener implements View.OnClickListener  {
		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
	}
    /**
     * Closes first, then passes selectedItem, as last set by the wheel, to the callback.
     */
    public  class WheelConfirmListener implements View.OnClickListener {
    	WheelPositiveOnClick wheelPositiveOnClick;
    	public WheelConfirmListener(WheelPositiveOnClick wheelPositiveOnClick) {
			super();
			this.wheelPositiveOnClick = wheelPositiveOnClick;
		}
		@Override
		public void onClick(View v) {
			dialog.dismiss();
			if (wheelPositiveOnClick!=null) {
				wheelPositiveOnClick.onPositiveClick(selectedItem);
			}
		}
	}
    public  class ArrayConfirmListener implements View.OnClickListener {
    	TextView textView;
    	String[] items;
    	int minValue;
    	public ArrayConfirmListener(TextView textView,String[] items,int minValue) {
			super();
			this.textView = textView;
			this.items = items;
			this.minValue = minValue;
		}
		@Override
		public void onClick(View v) {
			dialog.dismiss();
			// Writes the item the wheel shows for the picked value.
			textView.setText(items[selectedNumeric - minValue]);
		}
	}
    public class NumericConfirmListener implements View.OnClickListener {
    	TextView textView;
    	public NumericConfirmListener(TextView textView) {
			super();
			this.textView = textView;
		}
		@Override
		public void onClick(View v) {
			dialog.dismiss();
			// The number is written as plain decimal text, e.g. "5".
			textView.setText(selectedNumeric+"");
		}
	}
	 /**
	  * Writes the date first and calls the callback after, so the callback can read textView.
	  */
	 public  class DateConfirmListener implements View.OnClickListener {
	    	TextView textView;
	    	PositiveOnClick positiveOnClick;
	    	public DateConfirmListener(TextView textView,PositiveOnClick positiveOnClick) {
				super();
				this.textView = textView;
				this.positiveOnClick = positiveOnClick;
			}
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// For example "2024-03-05"; month and day are already padded.
				textView.setText(selectedYear+"-"+selectedMonth + "-" + selectedDay);
				if (positiveOnClick!=null) {
					positiveOnClick.onPositiveClick();
				}
			}
		}
}
