/*
 * Displays a bitmap through two matrices. baseMatrix fits the image, turned by rotation, inside
 * the view and centres it, and suppMatrix adds user zoom and pan on top. applyMatrix multiplies
 * the two into displayMatrix and installs it, and every change goes through it. The base matrix is
 * rebuilt when the bitmap, the size or the rotation changes, which needs a drawable and a non-zero
 * size. The clamped zooms re-centre afterwards, while zoomToNoCenter applies a raw scale during
 * gestures.
 */
package com.taltatra.mdmine.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可缩放、平移、旋转的图片控件。
 * 基础矩阵让（旋转后的）图片适应控件大小并居中，附加矩阵记录用户的缩放和平移。
 */
public class ImageViewTouch extends ImageView {
	/** 最大缩放倍数 */
	public float mMaxZoom = 4f;
	/** 最小缩放倍数 */
	public float mMinZoom = 1f;
	/** TouchImageActivity设为true：按钮缩放立即生效 */
	public boolean isImmediacy;

	static final float ZOOM_STEP = 1.25f;

	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	private final Matrix displayMatrix = new Matrix();
	/**
	 * Scratch buffer reused by getScale, so reading the scale allocates nothing.
	 */
	private final float[] matrixValues = new float[9];
	/** 旋转角度：0、90、180、270 */
	private int rotation;

	public ImageViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
		// MATRIX scale type makes setImageMatrix control how the image is drawn.
		setScaleType(ScaleType.MATRIX);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		suppMatrix.reset();
		rotation = 0;
		updateBaseMatrix();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateBaseMatrix();
	}

	private void updateBaseMatrix() {
		Drawable d = getDrawable();
		if (d == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		float w = d.getIntrinsicWidth();
		float h = d.getIntrinsicHeight();
		boolean sideways = rotation % 180 != 0;
		// Sideways swaps the width and height. A 400x200 bitmap turned 90 degrees in a 300x300
		// view gets min(300/200, 300/400) = 0.75.
		float scale = Math.min(getWidth() / (sideways ? h : w), getHeight() / (sideways ? w : h));
		baseMatrix.reset();
		// The order matters: move the image centre to the origin, rotate around it, scale, then
		// move it to the view centre.
		baseMatrix.postTranslate(-w / 2, -h / 2);
		baseMatrix.postRotate(rotation);
		baseMatrix.postScale(scale, scale);
		baseMatrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
		applyMatrix();
	}

	private void applyMatrix() {
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		setImageMatrix(displayMatrix);
	}

	/**
	 * 当前相对适应大小的缩放倍数
	 */
	public float getScale() {
		suppMatrix.getValues(matrixValues);
		// suppMatrix only receives uniform scales and translations, so its X scale is the whole
		// zoom, and 1 means fit-to-view.
		return matrixValues[Matrix.MSCALE_X];
	}

	/**
	 * 以控件中心缩放到scale倍（限制在最小、最大倍数之间）并居中
	 */
	public void zoomTo(float scale) {
		zoomTo(scale, getWidth() / 2f, getHeight() / 2f);
	}

	/**
	 * 把点(x,y)移到中心后放大到scale倍，用于双击放大
	 */
	public void zoomToPoint(float scale, float x, float y) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		panBy(cx - x, cy - y);
		zoomTo(scale, cx, cy);
	}

	/**
	 * 以(x,y)为中心缩放到scale倍，不限制倍数也不居中，用于手势进行中
	 */
	public void zoomToNoCenter(float scale, float x, float y) {
		// Dividing by the current scale makes the target absolute. At 2, asking for 3 posts a
		// factor of 1.5.
		float delta = scale / getScale();
		suppMatrix.postScale(delta, delta, x, y);
		applyMatrix();
	}

	void zoomTo(float scale, float cx, float cy) {
		scale = Math.max(mMinZoom, Math.min(mMaxZoom, scale));
		zoomToNoCenter(scale, cx, cy);
		center(true, true);
	}

	/**
	 * 图片小于控件时居中，大于控件时不留空边
	 */
	public void center(boolean horizontal, boolean vertical) {
		Drawable d = getDrawable();
		if (d == null) {
			return;
		}
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		displayMatrix.mapRect(rect);
		float deltaX = 0;
		float deltaY = 0;
		if (horizontal) {
			deltaX = centerDelta(rect.left, rect.right, getWidth());
		}
		if (vertical) {
			deltaY = centerDelta(rect.top, rect.bottom, getHeight());
		}
		panBy(deltaX, deltaY);
	}

	private static float centerDelta(float start, float end, int viewSize) {
		if (end - start < viewSize) {
			// For an image narrower than the view, for example 200 wide starting at 10 in a 300
			// view, this gives (300-200)/2 - 10 = 40, so the image lands at 50.
			return (viewSize - (end - start)) / 2 - start;
		} else if (start > 0) {
			return -start;
		} else if (end < viewSize) {
			return viewSize - end;
		}
		return 0;
	}

	public void panBy(float dx, float dy) {
		suppMatrix.postTranslate(dx, dy);
		applyMatrix();
	}

	public void zoomIn() {
		zoomTo(getScale() * ZOOM_STEP);
	}

	public void zoomOut() {
		zoomTo(getScale() / ZOOM_STEP);
	}

	/**
	 * 顺时针旋转90度，保持当前缩放倍数
	 */
	public void zoomRotate() {
		rotation = (rotation + 90) % 360;
		updateBaseMatrix();
		center(true, true);
	}
}
