/*
 * Serializable holder for one image's id, thumbnail path and full path, plus a selection flag that
 * starts true.
 */
package com.taltatra.rhbase.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 封装一个ImageItem,用来保存每一个图片的信息
 */
public class ImageItem implements Serializable {
	private static final long serialVersionUID = 1L;
	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	public boolean isSelected = true;

	public String getImagePath() {
		// Prefers thumbnailPath and falls back to imagePath when it is null or empty.
		return !TextUtils.isEmpty(thumbnailPath)? thumbnailPath : imagePath;
	}
}
