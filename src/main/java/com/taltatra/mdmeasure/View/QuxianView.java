/*
 * Draws a temperature chart for a fixed 25-hour window counted in seconds, ending one hour after
 * the view was created, on a canvas four times the view's width. Horizontal grid lines mark 35 to
 * 42 degrees, and vertical lines mark every 5 hours with time labels. Consecutive readings at most
 * an hour apart are joined by a smooth curve. setData must run before the first draw because it
 * supplies the list and spacingHeight, and onSizeChanged captures the drawing size only once.
 */
package com.taltatra.mdmeasure.View;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.taltatra.mdmeasure.R;
import com.taltatra.rhbase.utils.DateUtil;
import com.taltatra.rhbase.utils.LogUtil;

import java.util.ArrayList;

public class QuxianView extends View {
	private Paint mPaint;
	private DisplayMetrics dm;
	private Context mContext;
	private ChartStyle mStyle = ChartStyle.Curve;

	private int canvasWidth, bottomWidth;// 画布宽度
	private int canvasHeight, bheight = 0;// 画布高度
	private int spacingHeight;// 纵轴刻度数
	private boolean isMeasure = true;
	private ArrayList<WPoint> plist;

	private enum ChartStyle {
		Line, // 线段式折线图
		Curve
	// 线滑式折线图
	}

	private static final int CIRCLE_SIZE = 10;

	private int maxValue = 42;
	private int minValue = 35;
	private int perValue = 1;


	private int marginTop = 30;
	private int marginBottom = 30;

	private Resources res;

	/**
	 * Window length in seconds; 25 h divided by the 5 h middleTime gives 5 intervals, so 6
	 * vertical lines.
	 */
	private long calcTime = 25l * 60 * 60;
	private  long middleTime = 5l * 60*60;
	private int shuxiannum = (int) (calcTime / middleTime);
	/**
	 * Window end in seconds, one hour past creation time; nothing here moves it later, so the
	 * window stays where it was at construction.
	 */
	private long endTime = System.currentTimeMillis() / 1000 + 3600;
	private long startTime = endTime - calcTime;

	public QuxianView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	public QuxianView(Context context) {
		this(context, null);
	}

	private void initView() {
		res = mContext.getResources();
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Sizes are taken on the first size change only; later resizes keep the first values.
		if (isMeasure) {
			// 初始化画布大小
			canvasHeight = getHeight();
			// Four view widths, so the chart extends beyond the visible area.
			canvasWidth = getWidth()*4;
			if (bheight == 0)
				bheight = canvasHeight - dip2px(marginBottom);// 减掉底部文字的高度
			bottomWidth = dip2px(30);// 起始坐标
			isMeasure = false;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		long start = System.currentTimeMillis();
		mPaint.setColor(res.getColor(R.color.color8));
		drawAllXLine(canvas);
		drawAllYLine(canvas);
		mPaint.setColor(res.getColor(R.color.color10));
		mPaint.setStrokeWidth(dip2px(1.5f));
		mPaint.setStyle(Paint.Style.STROKE);
		if (mStyle == ChartStyle.Curve) {
			drawScrollLine(canvas);
		}
		mPaint.setStyle(Paint.Style.FILL);
		long end = System.currentTimeMillis();
		LogUtil.d("result---"+(end-start));
	}

	private void drawAllXLine(Canvas canvas) {
		// spacingHeight + 1 lines, one per degree from 35 to 42, each an integer step of bheight /
		// spacingHeight above the last.
		for (int i = 0; i < spacingHeight + 1; i++) {
			// 画X轴坐标线
			canvas.drawLine(bottomWidth, bheight - (bheight / spacingHeight) * i + marginTop, canvasWidth - bottomWidth,
					bheight - (bheight / spacingHeight) * i + marginTop, mPaint);
			// 画X轴数据
			int value = minValue + perValue * i;
			drawText(String.valueOf(value), bottomWidth / 2, (bheight - (bheight / spacingHeight) * i) + marginTop,
					canvas);
		}
	}

	private void drawAllYLine(Canvas canvas) {
		// i * 5 * 60 * 60 matches middleTime, so each label is the time of its own line; the
		// seconds are multiplied by 1000 before going to DateUtil.
		for (int i = 0; i <= shuxiannum; i++) {
			// 画Y轴坐标线
			canvas.drawLine(bottomWidth + (canvasWidth - bottomWidth * 2) / shuxiannum * i, marginTop,
					bottomWidth + (canvasWidth - bottomWidth * 2) / shuxiannum * i, bheight+marginTop, mPaint);
			// 画Y轴底部数据
			drawText(DateUtil.mi2fenzhong((startTime + i * 5 * 60 * 60 ) * 1000),
					bottomWidth + (canvasWidth - bottomWidth * 2) / shuxiannum * i - dip2px(marginBottom - 15),
					bheight+marginTop + dip2px(marginBottom - 15), canvas);
		}
	}

	private void drawScrollLine(Canvas c) {
		for (int i = 0; i < plist.size() - 1; i++) {
			WPoint startp = plist.get(i);
			WPoint endp = plist.get(i + 1);
			// Gaps over 3600 s are skipped. Both control points sit at the midpoint time, one at
			// each end's height, so the curve leaves and arrives flat.
			if (endp.x - startp.x <= 3600) {
				long wX = (startp.x + endp.x) / 2;
				WPoint p3 = new WPoint();
				WPoint p4 = new WPoint();
				p3.y = startp.y;
				p3.x = wX;
				p4.y = endp.y;
				p4.x = wX;
				Path path = new Path();
				// WPoint y is degrees above 35, and calcy takes the temperature itself.
				path.moveTo(calcx(startp.x), calcy(startp.y + minValue));
				path.cubicTo(calcx(p3.x), calcy(p3.y + minValue), calcx(p4.x), calcy(p4.y + minValue), calcx(endp.x), calcy(endp.y + minValue));
				c.drawPath(path, mPaint);
			}
		}
	}

	// 计算给点的X轴坐标
	private int calcx(long x) {
		// Maps seconds since startTime linearly onto the plot width; e.g. bottomWidth 90 and
		// canvasWidth 1080 give 900 px for 90000 s, so 45000 s lands at 540.
		return ((int) (bottomWidth + (x - startTime) * (canvasWidth - bottomWidth * 2) / calcTime));
	}

	// 计算给点的坐标
	public int calcy(float tem) {
		// 42 maps to marginTop and 35 to bheight + marginTop; e.g. bheight 700 puts 38.5 at 350 +
		// 30 = 380.
		return (int) ((maxValue - tem) * bheight / (maxValue - minValue) + marginTop);
	}

	// 文字画笔
	private void drawText(String text, int x, int y, Canvas canvas) {
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setTextSize(dip2px(12));
		p.setColor(res.getColor(R.color.color_999999));
		p.setTextAlign(Paint.Align.LEFT);
		canvas.drawText(text, x, y, p);
	}

	public void setData(ArrayList<WPoint> list) {
		plist = list;
		spacingHeight = (maxValue - minValue) / perValue;
	}

	/**
	 * Adds 0.5 before truncating to round; 30 dp at density 3 gives 90 px.
	 */
	private int dip2px(float dipValue) {
		float scale = dm.density;
		return (int) (dipValue * scale + 0.5f);
	}
}
