/*
 * Works on a CropImageView: crop places a centred square in bitmap coordinates, and cropAndSave
 * cuts the view's current rectangle out of the bitmap as a new Bitmap. After clear, crop does
 * nothing.
 */
package com.taltatra.mdmine.simplecropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 裁剪头像：在CropImageView上放一个正方形裁剪框，按框裁出图片
 */
public class CropImage {
	CropImageView imageView;

	public CropImage(Context context, CropImageView imageView) {
		this.imageView = imageView;
	}

	/**
	 * 显示裁剪框：居中的正方形，边长为图片短边的五分之四
	 */
	public void crop(Bitmap bitmap) {
		if (bitmap == null || imageView == null) {
			return;
		}
		// For a 1000×800 bitmap, side = 800 × 4/5 = 640, left = (1000 − 640)/2 = 180 and top =
		// (800 − 640)/2 = 80.
		float side = Math.min(bitmap.getWidth(), bitmap.getHeight()) * 4 / 5f;
		float left = (bitmap.getWidth() - side) / 2;
		float top = (bitmap.getHeight() - side) / 2;
		imageView.setCropRect(new RectF(left, top, left + side, top + side));
	}

	/**
	 * @return 按当前裁剪框裁出的图片，由调用者写入文件
	 */
	public Bitmap cropAndSave(Bitmap bitmap) {
		Rect r = new Rect();
		imageView.cropRect.round(r);
		// Rounding can push an edge a pixel past the bitmap, so the rectangle is clipped to the
		// bitmap bounds before cutting.
		r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
	}

	public void clear() {
		imageView = null;
	}
}
