/*
 * Wraps Picasso image loading for ImageView targets. Every public loading overload fills in
 * default placeholder and error drawables and funnels into the seven-argument setPicassoDefault.
 * That method picks a load source from the url's runtime type, applies fit and centerCrop plus an
 * optional transformation, and falls back to the error drawable on null, unsupported or failing
 * input. It also has bitmap helpers that clip to a circle or to rounded corners and recycle their
 * input.
 */
package com.taltatra.rhbase.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.taltatra.rhbase.R;
import com.taltatra.rhbase.init.GlobalVar;
import com.squareup.picasso.Callback;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.io.File;

/**
 * 显示图片类 封装Picasso
 * 规则：
 * 1、如果没有指定placeholder及error的图，会根据默认显示
 * 2、如果有指定图，则使用指定的图，并且图片一定会占位，当图片加载失败的时候会显示错误图
 */
public class PicassoUtils {
	/**
	 * Created on the first getCache call and then reused for the life of the process.
	 */
	public static LruCache sLruCache;

	public final static float RATIO_NORMAL_PIC = 0.65625f;
	public final static float RATIO_BANNER_PIC = 150/320f;//banner 图

	private static final int defaultPlaceholder = R.drawable.baby_icon_default;
	private static final int errorPlaceholder = R.drawable.base_error;

	public static void setPicassoDefault(ImageView iv, Object url) {
		setPicassoDefault(iv, url, defaultPlaceholder);
	}

	/**
	 * Uses the default error drawable and passes no callback.
	 */
	public static void setPicassoDefault(ImageView iv, Object url, int defaultResId) {
		setPicassoDefault(iv, url, defaultResId, errorPlaceholder, null);
	}

	public static void setPicassoWithCallBackDefault(ImageView iv, Object url,Callback callback) {
		setPicassoDefault(iv, url, defaultPlaceholder, callback);
	}

	public static void setPicassoWithUrlDefualt(Context context, ImageView iv,
												Object url) {
		setPicassoWithContext(context, iv, url, defaultPlaceholder);
	}

	public static void setPicassoWithUrlDefualt(Context context, ImageView iv,
												Object url, int defaultResId) {
		setPicassoWithContext(context, iv, url, defaultResId);
	}

	public static void setPicassoDefault(ImageView iv, Object url, int defaultResId,
										 Callback callback) {
		setPicassoDefault(iv, url, defaultResId, errorPlaceholder, callback);
	}

	public static void setPicassoDefault(ImageView iv, Object url, int defaultResId,
										 int errorResId) {
		setPicassoDefault(iv, url, defaultResId, errorResId, null);
	}

	public static void setPicassoDefault(ImageView iv, Object url, int defaultResId,
										 int errorResId, Callback callback) {
		setPicassoDefault(GlobalVar.getContext(), iv, url, defaultResId, errorResId,
				callback);
	}

	/**
	 * The context argument is not passed on, so the load runs with GlobalVar's context like every
	 * other overload.
	 */
	private static void setPicassoWithContext(Context context, ImageView iv, Object url,
											  int defaultResId) {
		setPicassoDefault(iv, url, defaultResId);
	}

	/**
	 * @param url
	 *            图片
	 * @param placeholder
	 *            占位符
	 * @param error
	 *            错误情况加载
	 */
	public static void setPicassoDefault(Context context, ImageView iv, Object url,
										 int placeholder, int error, Callback callback) {

		setPicassoDefault(context, iv, url, placeholder, error, null, callback);
	}

	public static void setPicassoResize(ImageView iv, Object url,
										int placeholder, int error) {
	}

	/**
	 * Core loader: its whole body is wrapped so that any exception shows the error drawable
	 * instead of propagating.
	 */
	public static void setPicassoDefault(Context context, ImageView iv, Object url,
										 int placeholder, int error, Transformation transform, Callback callback) {

		try {
			// A null url shows the error drawable directly, and no Picasso request is made.
			if (url == null) {
				PicassoUtils.setImageError(iv, error);
			} else {

				// A single Picasso instance is kept in the static field picasso and created from
				// GlobalVar's context on first use, whatever context was passed.
				if (picasso == null) {
					picasso = Picasso.with(GlobalVar.getContext());
				}

				RequestCreator creator;


				if (url instanceof String) {
					// An empty string loads the error resource as the image itself, so the view
					// still goes through the placeholder and request path.
					if (TextUtils.isEmpty((String) url)) {
						creator = picasso.load(error);
					} else {
						creator = picasso.load((String) url);
					}
				} else if (url instanceof Integer) {
					creator = picasso.load((Integer) url);
				} else if (url instanceof File) {
					creator = picasso.load((File) url);
				} else if (url instanceof Uri) {
					creator = picasso.load((Uri) url);
				} else {
					// Types other than String, Integer, File and Uri, for example a Long, get the
					// error drawable and no request.
					PicassoUtils.setImageError(iv, error);
					return;
				}

				// fit waits until the view is measured and resizes to its bounds, and centerCrop
				// fills those bounds. Both need the ImageView target used below.
				creator = creator
						.placeholder(placeholder)
						.error(error)
						.fit()
						.centerCrop();


				if (transform != null) {
					// The result is not reassigned because Picasso's RequestCreator returns itself
					// from transform.
					creator.transform(transform);
				}

				if (callback != null) {
					creator
							.into(iv, callback);
				} else {
					creator
							.into(iv);
				}

			}
		} catch (Exception e) {
			PicassoUtils.setImageError(iv, error);
		}
	}

	//获取lrucache
	public static LruCache getCache(){
		if(sLruCache == null) {
			// Picasso sizes this cache from the app's available memory.
			sLruCache = new LruCache(GlobalVar.getContext());
		}
		return sLruCache;
	}

	public static void setImageError(ImageView iv, int errorRes) {
		iv.setImageResource(errorRes);
	}

	public static void setPicassoRoundCorner(ImageView iv, String url, int error, int corner) {

		// The error drawable also serves as the placeholder here.
		setPicassoDefault(GlobalVar.getContext(), iv, url, error, error, getPicassoCornerTransformation(corner), null);
	}

	public static void setPicassoRound(ImageView iv, Object url, int error) {

		setPicassoDefault(GlobalVar.getContext(), iv, url, error, error, getPicassoRoundTransformation(), null);
	}


	public static void setPicassoRound(ImageView iv, Object url) {

		setPicassoDefault(GlobalVar.getContext(), iv, url, defaultPlaceholder, errorPlaceholder, getPicassoRoundTransformation(), null);
	}

	public static void setPicassoDefaultRound(Context context, ImageView iv, String url){
		setPicassoDefault(context, iv, url, defaultPlaceholder, errorPlaceholder, getPicassoRoundTransformation(), null);
	}

	//圆形
	public static Bitmap getRoundBitmap(Bitmap bitmap) {

		if (null != bitmap) {

			// The output square takes the shorter side. For a 200x300 source, the output is
			// 200x200 and draws the source's top-left 200x200 region.
			int width = Math.min(bitmap.getHeight(), bitmap.getWidth());
			final Bitmap output = Bitmap.createBitmap(width, width,
					Bitmap.Config.ARGB_8888);

			final Canvas canvas = new Canvas(output);
			final Paint paint = new Paint();
			final Rect rect = new Rect(0, 0, width, width);
			final RectF rectF = new RectF(rect);

			paint.setAntiAlias(true);
			canvas.drawOval(rectF, paint);
			// SRC_IN keeps source pixels only where the oval was drawn, which makes everything
			// outside the circle transparent.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(bitmap, rect, rectF, paint);

			if (output != bitmap) {
				// The input is recycled, so callers must not use the bitmap they passed in after
				// this call.
				bitmap.recycle();
			}
			bitmap = output;
		}
		return bitmap;
	}


	public static Transformation getPicassoRoundTransformation() {
		return new RoundBitmapTransformation();
	}

	//圆角
	public static Bitmap toRoundCorner(Bitmap bitmap, int pixels) {

		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		RectF rectF = new RectF(rect);
		float roundPx = pixels;

		paint.setAntiAlias(true);
		paint.setColor(0xff424242);
		// Clears to transparent first, then the opaque rounded rectangle acts as the mask for
		// SRC_IN. The mask's grey colour does not show in the output.
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		if (bitmap != output) {
			bitmap.recycle();
		}

		return output;
	}

	public static Transformation getPicassoCornerTransformation(int corner) {
		return new CornerBitmapTransformation(corner);
	}

	/**
	 * Shared across every load call; set only by the core setPicassoDefault.
	 */
	static Picasso picasso;

}
