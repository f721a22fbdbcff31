/*
 * Draws a download overlay on top of an ordinary image view. init turns on both the dark mask and
 * the progress bar. setProgress moves the bar, and setPorterDuffMode and setLoading switch each
 * layer on or off separately. Each of these calls invalidate, so onDraw repaints with the new
 * state.
 */
package com.taltatra.mdmine.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 显示下载进度的图片控件：下载时在图片上盖一层前景色，并画出进度条和百分比
 */
public class ImageViewProgress extends ImageView {
	/** 进度文字颜色（颜色资源id，0为白色） */
	public int textColor;
	/** 前景遮罩颜色（颜色资源id，0为半透明黑色） */
	public int foregroundBitmapColor;
	/** 进度条的最大宽度，0为控件宽度 */
	public int loadWidth;

	private float progress;
	private boolean porterDuffMode;
	private boolean loading;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ImageViewProgress(Context context) {
		super(context);
	}

	public ImageViewProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 开始加载：进度清零，显示遮罩和进度
	 */
	public void init() {
		progress = 0;
		porterDuffMode = true;
		loading = true;
		invalidate();
	}

	/**
	 * @param progress 0~1 的完成比例；长度未知时可能为负数或无穷大，此时不改变显示的进度
	 */
	public void setProgress(float progress) {
		// Values outside 0 to 1 keep the last fraction shown but still repaint. NaN fails both
		// comparisons and is ignored the same way.
		if (progress >= 0 && progress <= 1) {
			this.progress = progress;
		}
		invalidate();
	}

	public void setPorterDuffMode(boolean porterDuffMode) {
		this.porterDuffMode = porterDuffMode;
		invalidate();
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
		invalidate();
	}

	/**
	 * 点击图片时全屏查看该地址的图片
	 */
	public void setClickListener(String url) {
		setOnClickListener(new ImageOpenClickListener(url));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (porterDuffMode) {
			// SRC_ATOP tints only pixels the image already painted, so transparent areas of the
			// image stay clear.
			int maskColor = foregroundBitmapColor != 0 ? getResources().getColor(foregroundBitmapColor) : 0x88000000;
			canvas.drawColor(maskColor, PorterDuff.Mode.SRC_ATOP);
		}
		if (loading) {
			// With loadWidth 200 on a 300-wide view, the bar is 200 wide and starts at left 50.
			int barWidth = loadWidth > 0 ? Math.min(loadWidth, getWidth()) : getWidth();
			int left = (getWidth() - barWidth) / 2;
			float centerY = getHeight() / 2f;
			paint.setColor(textColor != 0 ? getResources().getColor(textColor) : Color.WHITE);
			paint.setAlpha(80);
			canvas.drawRect(left, centerY + 20, left + barWidth, centerY + 26, paint);
			paint.setAlpha(255);
			// The filled part spans barWidth * progress over the faint track drawn at alpha 80.
			canvas.drawRect(left, centerY + 20, left + barWidth * progress, centerY + 26, paint);
			paint.setTextSize(28);
			paint.setTextAlign(Paint.Align.CENTER);
			// The percentage is truncated, so 0.999 shows 99%.
			canvas.drawText((int) (progress * 100) + "%", getWidth() / 2f, centerY, paint);
		}
	}
}
