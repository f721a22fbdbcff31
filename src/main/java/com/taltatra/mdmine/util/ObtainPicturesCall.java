/*
 * Gets one picture from the camera or the system gallery, sends it through the ImageCrop screen
 * and tells a listener when the result is ready. showAlertDialog offers the two sources, and its
 * buttons route through onClick to cameraPictures or systemPictures, which start activities for
 * results. The host activity must pass its results to handleActivityForResult, which compresses
 * the chosen file into mTemporaryPictures, opens ImageCrop and, on a crop result, moves that file
 * into mFilePictures before calling OnOperateReturnListener. pictureSource remembers the source,
 * so a retake goes back to the same place. saveInstance and restoreInstance carry the source and
 * both paths across activity recreation.
 */
package com.taltatra.mdmine.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.taltatra.mdmine.R;
import com.taltatra.rhbase.bean.ImageItem;
import com.taltatra.rhbase.template.BaseActivity;
import com.taltatra.rhbase.utils.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * 获取图片的封装类，包括(拍照，系统相册)
 */
public class ObtainPicturesCall implements View.OnClickListener {
	/**
	 * A value of 1 crops with PHOTORESOULT through doCropPhoto; any other value uses
	 * doCropPhotoView and GVPHOTORESOULT.
	 */
	private int cropMode;
	private int pictureSource = 0;// 是否来自相机，0来自相机，1来自其他
	public int id_2 = 0;
	/**
	 * Only getFileSet and clear read this list; it is filled from outside through the public
	 * field.
	 */
	public ArrayList<ImageItem> imageSelected;
	private Activity activity;
	private OnOperateReturnListener resultListener;

	public static final int SELECT_CAMER = 1;
	public static final int PHOTORESOULT = 2;

	public static final int SELECT_PICTURE = 3;
	public static final int GVPHOTORESOULT = 7;

	/**
	 * This is a result code, not a request code: handleActivityForResult compares it with
	 * resultCode to start a retake.
	 */
	public static final int DO_AGAIN = 11;

	public File mFilePictures;//拍摄或者选择的照片
	public File mTemporaryPictures;//裁剪框裁剪后的照片

	public AlertDialog alertDialog;
	public Dialog dialog;

	public ObtainPicturesCall(Activity activity, int cropMode) {
		this.activity = activity;
		this.cropMode = cropMode;
	}

	public void showAlertDialog() {
		// Each call builds a new Dialog and replaces the field that onClick dismisses.
		dialog = new Dialog(activity, R.style.dialog_style);
		View view = LayoutInflater.from(activity).inflate(
				R.layout.custom_dialog, null);
		TextView btn_camera = (TextView) view
				.findViewById(R.id.dialog_btn_photograph);
		TextView btn_album = (TextView) view
				.findViewById(R.id.dialog_btn_photo_album);
		TextView btn_cancel = (TextView) view
				.findViewById(R.id.dialog_btn_cancel);
		// Cancel gets its own listener, while the camera and album buttons are both handled by
		// onClick below.
		btn_cancel.setOnClickListener(new DialogDismissListener(this));
		btn_album.setOnClickListener(this);
		btn_camera.setOnClickListener(this);
		dialog.setContentView(view);

		// 获取Dialog所在的窗体
		Window dialogWindow = dialog.getWindow();
		// 获得窗体的属性
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// 设置窗口宽度为充满全屏
		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		// 设置窗口高度为包裹内容
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// 设置Dialog从窗体底部弹出
		lp.gravity = Gravity.BOTTOM;
		dialogWindow.setAttributes(lp);
		dialogWindow.setWindowAnimations(R.style.mystyle); // 添加动画
		dialog.show();
	}

	public void cameraPictures() {

		try {
			// The source is set before starting, so that a later retake and the crop screen's
			// button label follow it.
			pictureSource = 0;
			// The camera writes the full image to this new cache file, and the SELECT_CAMER branch
			// later reads it from mFilePictures. Any exception while preparing or starting the
			// capture ends in the toast.
			mFilePictures=Tools.getBlankImageFile();
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
			/**
			 * 输出路径必须设置MediaStore.EXTRA_OUTPUT获取图片的大图
			 * 不设置MediaStore.EXTRA_OUTPUT 获取的就只是缩略图
			 */
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFilePictures));
			activity.startActivityForResult(intent, SELECT_CAMER);
			activity.overridePendingTransition(R.anim.fade, R.anim.hold);

		} catch (Exception e) {
			Toast.makeText(activity, "拍照失败,请检测是否存在SD卡.", Toast.LENGTH_SHORT).show();
		}

	}

	public void systemPictures() {
		pictureSource = 1;
		// The chooser only wraps this pick intent, so whichever app answers, the result arrives
		// under SELECT_PICTURE.
		Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(Intent
				.createChooser(intent, "选择图片"), SELECT_PICTURE);

	}

	// 裁剪图片方法实现
	public void doCropPhoto() {
		// If the camera wrote nothing, the file does not exist and no crop screen opens.
		if (mFilePictures != null && mFilePictures.exists()) {
			// The compressed copy gets its own path; this path, not the source, is what ImageCrop
			// edits and what later replaces mFilePictures.
			mTemporaryPictures=new File(Utils.imageCompress(mFilePictures.getAbsolutePath()));
			if (mFilePictures != null && mFilePictures.exists()) {
				Intent intent = new Intent(activity,
						ImageCrop.class);
				intent.putExtra("path", mTemporaryPictures.getAbsolutePath());
				// pictureSource 0 (camera) labels the retry button "重拍", and any other value
				// labels it "重选".
				if (pictureSource == 0) {
					intent.putExtra("againName", "重拍");
				} else {
					intent.putExtra("againName", "重选");
				}
				activity.startActivityForResult(intent, PHOTORESOULT);
			}
		}

	}

	// 裁剪图片方法实现
	public void doCropPhotoView() {
		if (mFilePictures != null && mFilePictures.exists()) {
			mTemporaryPictures=new File(Utils.imageCompress(mFilePictures.getAbsolutePath()));
			if (mFilePictures != null && mFilePictures.exists()) {
				Intent intent = new Intent(activity,
						ImageCrop.class);
				intent.putExtra("path", mTemporaryPictures.getAbsolutePath());
				if (pictureSource == 0) {
					intent.putExtra("againName", "重拍");
				} else {
					intent.putExtra("againName", "重选");
				}
				// The only difference from doCropPhoto is this request code, which picks the
				// result branch; both branches handle the result the same way.
				activity.startActivityForResult(intent, GVPHOTORESOULT);
			}
		}

	}

	/**
	 * Returns false when the pick gave no image; the picker is then open again.
	 */
	public boolean getImagePath(Intent data) {
		try {
			// Lookup order is the MediaStore DATA column first, then the raw URI path if that file
			// exists. If neither yields a file, mTemporaryPictures stays null and the check fails,
			// so an earlier picture is never taken for this pick.
			mTemporaryPictures = null;
			// A null data intent throws here, which lands in the catch, so the user sees the toast
			// and the picker reopens.
			Uri uri = data.getData();
		      String imgPath=Tools.getFilePathByUri(data.getData());
		      if(!TextUtils.isEmpty(imgPath)){
		    	 mTemporaryPictures=new File(imgPath) ;
		      }else{
		    	  if(uri!=null){
		    		 File mpicture= new File(uri.getPath());
		    		 if(mpicture.exists()){
		    			 mTemporaryPictures=mpicture;
		    		 }
		    	  }
		      }
			if (!Utils.isImageFile(mTemporaryPictures))
				throw new Exception();
			// The pick becomes mFilePictures because doCropPhoto and doCropPhotoView compress from
			// that field.
			mFilePictures=mTemporaryPictures;
			return true;
		} catch (Exception e1) {
			Toast.makeText(activity, "图片格式错误，请重新操作！", Toast.LENGTH_SHORT)
					.show();
			systemPictures();
			return false;
		}
	}

	public void handleActivityForResult(int requestCode, int resultCode,Intent data) {
		Log.i("ObtainPicturesCall", "__requestCode=" + requestCode + " | resultCode="+ resultCode + "  |data:" + data);
		// The first result after the activity was restored is treated as RESULT_OK whatever
		// came back. consumeRestoreState clears the flag, so this happens only once.
		if(consumeRestoreState()){
			resultCode=Activity.RESULT_OK;
		}
		// A cancelled camera, picker or crop does nothing.
		if (resultCode != Activity.RESULT_CANCELED) {
			if (resultCode == Activity.RESULT_OK) {
				// The camera result is not read from data, since the image was already written to
				// mFilePictures by cameraPictures.
				if (requestCode == SELECT_CAMER) {
					if (cropMode == 1) {

						doCropPhoto();
					} else {
						doCropPhotoView(); 
					}
				} else if (requestCode == SELECT_PICTURE) {
					// An unusable pick has reopened the picker, so nothing is cropped.
					if (!getImagePath(data))
						return;
					if (cropMode == 1) {

						doCropPhoto();

					} else {
						doCropPhotoView();
					}
				} else if (requestCode == PHOTORESOULT) {
					// The listener is called even when no cropped file exists, and mFilePictures
					// then keeps the uncropped picture.
					if(mTemporaryPictures!=null&&mTemporaryPictures.exists()){
						mFilePictures=mTemporaryPictures;
					}
					if (resultListener != null)
						resultListener.doResult();
				} else if (requestCode == GVPHOTORESOULT) {
					if(mTemporaryPictures!=null&&mTemporaryPictures.exists()){
						mFilePictures=mTemporaryPictures;
					}
					if (resultListener != null)
						resultListener.doResult();
				}

			} else if (resultCode == DO_AGAIN) { // 重拍
				doAgain();
			}
		}
	}

	public void doAgain() {
		// 0 means the camera, and any other value means the gallery.
		if (pictureSource == 0) {
			cameraPictures();
		} else {
			systemPictures();
		}
	}
	private boolean consumeRestoreState(){
		boolean res=false;
		// For hosts that are not a BaseActivity this always returns false.
		if(activity!=null&&activity instanceof BaseActivity){
			if(((BaseActivity)activity).isRestoreInstanceState){
				res=true;
				((BaseActivity)activity).isRestoreInstanceState=false;
			}
		}
		return res;
	}

	public void saveInstance(Bundle outState) {
		try {
			// These three keys must match the ones read in restoreInstance.
			outState.putInt("which", pictureSource);
			if (mFilePictures != null) {
				outState.putString("FilePictures", mFilePictures.getAbsolutePath());
			}
			if (mTemporaryPictures != null) {
				outState.putString("TemporaryPictures",
						mTemporaryPictures.getAbsolutePath());
			}
		} catch (Exception e) {

		}
	}

	public void restoreInstance(Bundle savedState) {
		if (savedState != null) {
			try {
				// The source is copied only when it is positive, because 0 is both the camera
				// value and what getInt returns for a missing key.
				if (savedState.getInt("which") > 0) {
					pictureSource = savedState.getInt("which");
				}
				// A missing or empty path leaves the current field unchanged.
				if (!TextUtils.isEmpty(savedState.getString("FilePictures"))) {
					mFilePictures = new File(savedState.getString("FilePictures"));
				}
				if (!TextUtils.isEmpty(savedState.getString("TemporaryPictures"))) {
					mTemporaryPictures = new File(savedState.getString("TemporaryPictures"));
					Thread.sleep(500);
				}
			} catch (Exception e1) {

			}
		}
	}

	/**
	 * Each selected path is compressed, and the HashSet drops duplicate File paths. When
	 * isCompress is false nothing is added, so the set is empty. An exception stops the loop, and
	 * the set keeps the files added before it.
	 */
	public HashSet<File> getFileSet(boolean isCompress) {
		HashSet<File> fileSet = new HashSet<File>();
		try {
			if (imageSelected != null) {
				for (ImageItem item : imageSelected) {
					if (isCompress) {

						fileSet.add(new File(Utils
								.imageCompress(item.imagePath)));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fileSet;
	}

	public void clear() {
		if (imageSelected != null)
			imageSelected.clear();
	}

	public void setOnOperateReturnListener(
			OnOperateReturnListener resultListener) {
		this.resultListener = resultListener;
	}

	/**
	 * Called after a crop result, when mFilePictures holds the cropped file if it exists.
	 */
	public interface OnOperateReturnListener {
		void doResult();
	}

	@Override
	public void onClick(View v) { // 选图片来源
		try {

			if (v.getId() == R.id.dialog_btn_photograph) {
				cameraPictures();
				// The dialog here is the one last made by showAlertDialog, and it is dismissed
				// after the activity has been started.
				dialog.dismiss();
			} else if (v.getId() == R.id.dialog_btn_photo_album) {
				systemPictures();
				dialog.dismiss();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
