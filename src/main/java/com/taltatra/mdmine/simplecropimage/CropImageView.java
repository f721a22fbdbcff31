/*
 * Shows a bitmap scaled to fit and centred through baseMatrix, and draws the crop rectangle, which
 * is kept in bitmap pixels, mapped to the screen with that matrix. Touches are mapped back to
 * bitmap pixels through inverse. A down within HANDLE_RADIUS screen pixels of the mapped
 * bottom-right corner starts resizing, and a down elsewhere inside the rectangle starts moving;
 * both are clamped against the bitmap edges. updateBaseMatrix runs after each bitmap or size
 * change so both matrices stay in step.
 */
package com.taltatra.mdmine.simplecropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 裁剪用的图片控件：图片适应控件大小居中显示，上面画出可拖动、可从右下角拉伸的正方形裁剪框
 */
public class CropImageView extends ImageView {
	/** 右下角拉伸区域的半径（屏幕像素） */
	static final float HANDLE_RADIUS = 40f;
	/** 裁剪框最小边长（图片像素） */
	static final float MIN_SIDE = 32f;

	private Bitmap bitmap;
	/** 裁剪框，图片坐标 */
	RectF cropRect;
	private final Matrix baseMatrix = new Matrix();
	private final Matrix inverse = new Matrix();
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint shadePaint = new Paint();
	private boolean resizing;
	private boolean moving;
	private float lastX;
	private float lastY;

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// MATRIX scale type makes the image follow setImageMatrix.
		setScaleType(ScaleType.MATRIX);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(3);
		borderPaint.setColor(0xFFFF8A00);
		shadePaint.setColor(0x99000000);
	}

	/**
	 * 设置图片并重新计算适应控件的矩阵
	 *
	 * @param clearCrop 为true时同时清除原有的裁剪框
	 */
	public void setImageBitmapResetBase(Bitmap bitmap, boolean clearCrop) {
		this.bitmap = bitmap;
		if (clearCrop) {
			// When clearCrop is false the old rectangle is kept, still in bitmap coordinates of
			// the previous image.
			cropRect = null;
		}
		setImageBitmap(bitmap);
		updateBaseMatrix();
	}

	void setCropRect(RectF rect) {
		cropRect = rect;
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateBaseMatrix();
	}

	private void updateBaseMatrix() {
		baseMatrix.reset();
		if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
			// Fit and centre. For example, a 1080×1200 view with a 2000×1000 bitmap gives scale
			// min(0.54, 1.2) = 0.54, an image of 1080×540, and a vertical offset of (1200 − 540)/2
			// = 330.
			float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
			baseMatrix.postScale(scale, scale);
			baseMatrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
		}
		// With no bitmap or no size the matrix stays identity, and so does its inverse.
		baseMatrix.invert(inverse);
		setImageMatrix(baseMatrix);
		invalidate();
	}

	/**
	 * 释放图片和裁剪框
	 */
	public void clear() {
		bitmap = null;
		cropRect = null;
		setImageDrawable(null);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (cropRect == null || bitmap == null) {
			return;
		}
		RectF r = new RectF(cropRect);
		baseMatrix.mapRect(r);
		Path outside = new Path();
		outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
		// The inner rectangle winds the other way, cutting a hole under the default winding fill,
		// so the shade covers only the area outside the crop.
		outside.addRect(r, Path.Direction.CCW);
		canvas.drawPath(outside, shadePaint);
		canvas.drawRect(r, borderPaint);
		// The paint is switched to fill for the corner dot and back to stroke, so the next border
		// is drawn outlined.
		borderPaint.setStyle(Paint.Style.FILL);
		canvas.drawCircle(r.right, r.bottom, 10, borderPaint);
		borderPaint.setStyle(Paint.Style.STROKE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (cropRect == null || bitmap == null) {
			return super.onTouchEvent(event);
		}
		float[] p = { event.getX(), event.getY() };
		inverse.mapPoints(p);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			float[] corner = { cropRect.right, cropRect.bottom };
			baseMatrix.mapPoints(corner);
			// The handle test is done in screen pixels against the mapped corner, so the grab area
			// does not shrink or grow with the image scale.
			resizing = Math.hypot(event.getX() - corner[0], event.getY() - corner[1]) < HANDLE_RADIUS;
			moving = !resizing && cropRect.contains(p[0], p[1]);
			break;
		case MotionEvent.ACTION_MOVE:
			if (resizing) {
				// The larger drag sets a square side, capped by the room left to the right and
				// below, then raised to MIN_SIDE. For example, left 100, top 100 and a finger at
				// (300, 250) give 200; on a 250-wide bitmap this is capped to 150.
				float side = Math.max(p[0] - cropRect.left, p[1] - cropRect.top);
				side = Math.min(side, Math.min(bitmap.getWidth() - cropRect.left, bitmap.getHeight() - cropRect.top));
				side = Math.max(side, MIN_SIDE);
				cropRect.right = cropRect.left + side;
				cropRect.bottom = cropRect.top + side;
			} else if (moving) {
				// The move is clamped so no edge leaves the bitmap; with left at 10 and a drag of
				// −30, dx becomes −10.
				float dx = Math.max(-cropRect.left, Math.min(p[0] - lastX, bitmap.getWidth() - cropRect.right));
				float dy = Math.max(-cropRect.top, Math.min(p[1] - lastY, bitmap.getHeight() - cropRect.bottom));
				cropRect.offset(dx, dy);
			}
			invalidate();
			break;
		// Up, cancel and any other action end the gesture.
		default:
			resizing = false;
			moving = false;
			break;
		}
		// The point is stored in bitmap coordinates on every event, including the down, so the
		// first move measures from the down point.
		lastX = p[0];
		lastY = p[1];
		// While a crop rectangle is shown, every touch is consumed here.
		return true;
	}
}
