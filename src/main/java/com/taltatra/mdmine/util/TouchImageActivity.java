/*
 * A full-screen viewer for the image named by the "imageUrl" extra. If Utils.isFileLocalExist
 * finds the image locally, loadImage shows it in ImageViewTouch and wires the toolbar and
 * gestures. Otherwise it shows a progress view and fetches the image through AsyncImageLoader,
 * with options that carry an ImageLoadFinishListener. Pinch zooming runs live and is clamped when
 * the gesture ends, and dragging pans unless a pinch is in progress. isStopped, set by onStart and
 * onStop, makes the activity swallow touches while it is stopped.
 */
package com.taltatra.mdmine.util;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.taltatra.mdmine.R;
import com.taltatra.mdmine.ui.ImageViewProgress;
import com.taltatra.mdmine.ui.ImageViewTouch;
import com.taltatra.mdmine.ui.TouchImageScaleGestureDetector;
import com.taltatra.rhbase.template.BaseActivity;

public class TouchImageActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout rootLayout;
	private ImageViewTouch touchImage;
	private ImageViewProgress progressView;
	private ImageView rotateButton;
	private ImageView zoomOutButton;
	private ImageView zoomInButton;
	private ImageView downloadButton;
	private ImageView backButton;
	private View toolBar;
	GestureDetector gestureDetector;
	TouchImageScaleGestureDetector scaleDetector;

	private String imageUrl;// 当前的图片的路径
	private boolean isStopped;
	private AsyncImageLoader.LoaderImageOptions imageOptions;
	/**
	 * Set by ScaleListener, and read by GestureListener so that scrolling pauses during a pinch.
	 */
	boolean isScaling = false;
	private int loadAttempts=0;
	@Override
	public int setContentView() {
		return R.layout.photo_viewer;
	}

	@Override
	public void setupViews(Bundle savedInstanceState) {
		// The window goes full screen before the views are bound and loading starts.
		this.getWindow()
				.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		bindViews();
		readImageUrl();
	}

	@Override
	protected void onClickLeftBtn(View v) {

	}

	@Override
	protected void onClickRightBtn(View v) {

	}

	/**
	 * Zoom in stays enabled below mMaxZoom and zoom out above 1, so at scale 1 only zoom in is
	 * enabled.
	 */
	private void updateZoomButtons() {
		float zoom = touchImage.getScale();

		zoomInButton.setEnabled(zoom < touchImage.mMaxZoom);
		zoomOutButton.setEnabled(zoom > 1f);
	}

	private void bindViews() {
		rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);
		toolBar = findViewById(R.id.photo_viewer_tool_bar);
		touchImage = (ImageViewTouch) findViewById(R.id.image);
		progressView = (ImageViewProgress) findViewById(R.id.image_progress);
		rotateButton = (ImageView) findViewById(R.id.iv_rotation);
		zoomOutButton = (ImageView) findViewById(R.id.iv_smaller);
		zoomInButton = (ImageView) findViewById(R.id.iv_bigger);
		downloadButton = (ImageView) findViewById(R.id.iv_download);
		backButton = (ImageView) findViewById(R.id.iv_back);
	}

	private void readImageUrl() {
		Bundle ext = this.getIntent().getExtras();
		imageUrl = ext.getString("imageUrl");
		// With an empty URL nothing loads, and the views keep their layout defaults.
		if (!TextUtils.isEmpty(imageUrl)) {
			loadImage();
		}
	}

	final void loadImage() {
		// Post-increment lets only the first three calls do anything: a call with loadAttempts at
		// 2 passes (2<=2) and leaves it at 3, so the next call does nothing.
		if(loadAttempts++<=2){
			
		if (Utils.isFileLocalExist(imageUrl)) {
			progressView.setVisibility(View.GONE);
			touchImage.setVisibility(View.VISIBLE);
			toolBar.setVisibility(View.VISIBLE);
			downloadButton.setVisibility(View.VISIBLE);
			backButton.setVisibility(View.VISIBLE);
			touchImage.isImmediacy = true;
			AsyncImageLoader.loadDrawable(touchImage, imageUrl);
			// Gestures and button listeners are attached only in this local-file branch, so while
			// an image downloads the toolbar is hidden and nothing responds.
			setupGestures(rootLayout);
			rotateButton.setOnClickListener(this);
			zoomOutButton.setOnClickListener(this);
			zoomInButton.setOnClickListener(this);
			downloadButton.setOnClickListener(this);
			backButton.setOnClickListener(this);

		} else {
			progressView.setVisibility(View.VISIBLE);
			touchImage.setVisibility(View.GONE);
			toolBar.setVisibility(View.GONE);
			downloadButton.setVisibility(View.GONE);
			backButton.setVisibility(View.GONE);
			// The options are built once and reused on later attempts.
			if (imageOptions == null) {
				imageOptions = new AsyncImageLoader.LoaderImageOptions();
				imageOptions.isClickable = false;
				imageOptions.progressTextColor=R.color.app_text;
				imageOptions.foregroundBitmapColor=R.color.toast_bg;
				imageOptions.mOnLoadImageFinishListener = new ImageLoadFinishListener(
						this);
			}

			AsyncImageLoader.loadImageViewProgress(progressView, imageUrl,
					imageOptions);

		}
	}
	}

	@Override
	public void onStart() {
		super.onStart();
		isStopped = false;
	}

	@Override
	public void onStop() {
		super.onStop();
		isStopped = true;
	}

	/**
	 * Stores the latest scale and focus. onScale zooms without centering while the pinch is in
	 * progress, and onScaleEnd clamps the stored scale and applies it once more before centering.
	 */
	private class ScaleListener extends
			TouchImageScaleGestureDetector.SimpleOnScaleGestureListener {
		float scale;
		float scaleX;
		float scaleY;

		@Override
		public void onScaleEnd(TouchImageScaleGestureDetector detector) {

		
			// The scale is clamped to mMinZoom..mMaxZoom; with mMaxZoom 2.5, a pinch that reached
			// 3 settles at 2.5.
			if (scale > touchImage.mMaxZoom) {
				scale = touchImage.mMaxZoom;
			} else if (scale < touchImage.mMinZoom) {
				scale = touchImage.mMinZoom;
			}
			touchImage.zoomToNoCenter(scale, scaleX, scaleY);
			touchImage.center(true, true);
			isScaling = false;
		}

		@Override
		public boolean onScaleBegin(TouchImageScaleGestureDetector detector) {
			isScaling = true;
			return true;
		}

		@Override
		public boolean onScale(TouchImageScaleGestureDetector detector,
				float focusX, float focusY) {
			float  scaleFactor= detector.getScaleFactor(); 
			// The target is relative to the current scale: at scale 2 with factor 1.5 it becomes
			// 3.
			scale = touchImage.getScale() * scaleFactor;
			scaleX=focusX;
			scaleY=focusY;
			
			if (detector.isInProgress()) {
			
				touchImage.zoomToNoCenter(scale, focusX, focusY);
			}
			
			return true;
		}
	}

	private class GestureListener extends
			GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			// During a pinch the scroll is consumed without panning.
			if (isScaling)
				return true;
			if (isStopped)
				return false;
			// Scroll distances are old position minus new position, so they are negated to move
			// the image with the finger.
			touchImage.panBy(-distanceX, -distanceY);
			touchImage.center(true, true);
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			if (isStopped)
				return false;

			// Above 2 the image resets to 1; at 2 or below it zooms to 3 at the tap point, so 1.5
			// goes to 3 and 3 goes back to 1.
			if (touchImage.getScale() > 2F) {
				touchImage.zoomTo(1F);
			} else {
				touchImage.zoomToPoint(3F, e.getX(), e.getY());
			}
			return true;
		}
	}

	private void setupGestures(View view) {
		// Both detectors are kept in fields, and the root layout's touch listener is given this
		// activity.
		gestureDetector = new GestureDetector(this, new GestureListener());
		scaleDetector = new TouchImageScaleGestureDetector(this,
				new ScaleListener());
		view.setOnTouchListener(new TouchImageListener(this));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// While stopped, every touch is consumed and never reaches the views.
		if (isStopped) {
			return true;
		}

		return super.dispatchTouchEvent(ev);
	}
	@Override
	protected void onDestroy() {
		AsyncImageLoader.clearErrorUrl();
		super.onDestroy();
	}

	public void download() {
		if (TextUtils.isEmpty(imageUrl))
			return;
		String filepath;
		try {
			// The target folder is the external storage root plus the app name.
			filepath = Utils.saveFile(this, imageUrl,
					Environment.getExternalStorageDirectory() + "/" + this.getString(R.string.app_name));
			// saveFile reports a failure with null instead of throwing
			if (filepath == null)
				throw new Exception();
			Toast.makeText(getApplicationContext(), "保存在" + filepath,
					Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			// Every failure, including a null path, shows this same no-SD-card message.
			Toast.makeText(getApplicationContext(), "本机没有SD卡，无法保存图片",
					Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_rotation) {
			touchImage.zoomRotate();
		} else if (v.getId() == R.id.iv_smaller) {
			// Only the zoom buttons refresh their enabled state; rotation leaves it unchanged.
			touchImage.zoomOut();
			updateZoomButtons();
		} else if (v.getId() == R.id.iv_bigger) {
			touchImage.zoomIn();
			updateZoomButtons();
		} else if (v.getId() == R.id.iv_back) {
			finish();
		} else if (v.getId() == R.id.iv_download) {
			download();
		}
	}

}
