package com.taltatra.mdmine.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class CropErrorHandler extends Handler {
	final ImageCrop crop;

	CropErrorHandler(ImageCrop crop) {
		this.crop = crop;
	}

	@Override
	public void handleMessage(Message msg) {
		// Shows the format error, returns DO_AGAIN to the caller and closes the crop screen.
		Toast.makeText(crop, "图片格式错误，请重新操作！", Toast.LENGTH_SHORT).show();
		crop.setResult(ObtainPicturesCall.DO_AGAIN);
		crop.finish();
	}
}
