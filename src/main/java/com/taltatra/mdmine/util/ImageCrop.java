/*
 * Shows the image named by the "path" extra in a crop view, lets the user turn it in 90-degree
 * steps, and writes the result back to that same path as a JPEG at quality 100. A path that is not
 * an image posts FAIL to CropErrorHandler after one second. Each load or rotation builds a new
 * CropImage over the current bitmap, and on first focus a landscape image is turned once
 * automatically. Crop writes the cropped region, save writes the whole turned image, and only a
 * successful write reports RESULT_OK.
 */
package com.taltatra.mdmine.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.taltatra.mdmine.R;
import com.taltatra.mdmine.simplecropimage.CropImage;
import com.taltatra.mdmine.simplecropimage.CropImageView;
import com.taltatra.rhbase.template.BaseActivity;
import com.taltatra.rhbase.utils.Log;

import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCrop extends BaseActivity implements BaseActivity.SaveInstance {

    /**
     * The message code posted to CropErrorHandler when the path fails Utils.isImageFile.
     */
    private static final int FAIL = 0;
    private String imagePath;
    private Bitmap bitmap;
    private CropImageView cropImageView;
    /**
     * Keeps the automatic rotation to the first time the window gains focus.
     */
    private boolean firstFocus = true;
    /**
     * Counts every turn, the automatic one included, so that saveAllBitmap can tell whether the
     * net rotation is a multiple of 360 degrees.
     */
    private int rotateCount = 0;
    private CropImage cropImage;
    /**
     * Allows one retry per load; it is reset after each successful load.
     */
    private boolean retried = false;
    private Handler handler = new CropErrorHandler(this);

    @Override
    public int setContentView() {
        return R.layout.crop_view;
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        imagePath = getIntent().getStringExtra("path");
        if (!Utils.isImageFile(imagePath)) {
            handler.sendEmptyMessageDelayed(FAIL, 1000);
        } else {
            loadBitmap();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (firstFocus && hasFocus) {
            firstFocus = false;
            if (!Utils.isImagePortrait(imagePath)) {
                // The click goes through onClick to loadBitmap, so the automatic turn also raises
                // rotateCount.
                findViewById(R.id.rotate).performClick();
            }
        }
    }

    /**
     * The first call decodes the file; each later call turns the current bitmap 90 degrees and
     * then rebuilds the crop view and CropImage over the result.
     */
    private void loadBitmap() {
        try {
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeFile(imagePath);
            } else {
                rotateCount++;
                Matrix matrix = new Matrix();
                matrix.setRotate(90);
                Bitmap oldBitmap = bitmap;
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                // The old bitmap is recycled only after the turned copy exists.
                Utils.imageRecycled(oldBitmap);
            }
            ((Button) v(R.id.cancel)).setText(getIntent().getStringExtra("againName"));
            cropImageView = v(R.id.image);
            cropImageView.setImageBitmap(bitmap);
            cropImageView.setImageBitmapResetBase(bitmap, true);
            // A new CropImage is made each time so that its crop area is based on the bitmap as it
            // is now.
            cropImage = new CropImage(this, cropImageView);
            cropImage.crop(bitmap);
            retried = false;
        } catch (Exception e) {
            e.printStackTrace();
            retryLoad();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            retryLoad();
        }
    }

    private void retryLoad() {
        // A second failure in a row shows a low-memory message and closes the screen instead of
        // retrying again.
        if (retried) {
            Toast.makeText(this, "设备内存不足，请重新操作！", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            retried = true;
            loadBitmap();
        }
    }

    public void onClick(View view) {
        if (view.getId() == R.id.cancel) {
            // Cancel returns DO_AGAIN to the caller, which differs from RESULT_OK and
            // RESULT_CANCELED.
            setResult(ObtainPicturesCall.DO_AGAIN);
            finish();
        } else if (view.getId() == R.id.crop) {
            // Only a written picture is reported done; otherwise the caller gets RESULT_CANCELED.
            if (saveBitmap()) {
                setResult(Activity.RESULT_OK);
            }
            finish();
        } else if (view.getId() == R.id.save) {
            if (saveAllBitmap()) {
                setResult(Activity.RESULT_OK);
            }
            finish();
        } else if (view.getId() == R.id.rotate) {
            // Each press turns the image a further 90 degrees.
            loadBitmap();
        }
    }

    /**
     * Returns false when the crop or the write failed.
     */
    public boolean saveBitmap() {
        Bitmap croppedImage = null;
        FileOutputStream out = null;
        try {
            // Overwrites the source file with the cropped image; the return value is whatever
            // compress reports.
            croppedImage = cropImage.cropAndSave(bitmap);
            out = new FileOutputStream(imagePath);
            boolean saved = croppedImage.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            return saved;
        } catch (Exception e) {
            Log.e("ObtainPicturesCall", e.getMessage(), e);
            Utils.imageRecycled(croppedImage);
            return false;
        } finally {
            // A failed compress or flush leaves the stream open; closing twice does nothing.
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                Log.e("ObtainPicturesCall", e.getMessage(), e);
            }
        }
    }

    /**
     * Returns false when the turned image could not be written.
     */
    public boolean saveAllBitmap() {
        // With rotateCount 4 the net turn is zero, so the file is left as it is and true is
        // returned; with 1 or 5 the file is rewritten.
        if (rotateCount % 4 != 0) {  // 只有旋转过的图片才需要重新写入文件
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(imagePath);
                boolean saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
                return saved;
            } catch (Exception e) {
                Log.e("ObtainPicturesCall", e.getMessage(), e);
                return false;
            } finally {
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {
                    Log.e("ObtainPicturesCall", e.getMessage(), e);
                }
            }
        }
        return true;
    }

    @Override
    protected void onClickLeftBtn(View view) {

    }

    @Override
    protected void onClickRightBtn(View view) {

    }

    @Override
    protected void onDestroy() {
        if (cropImageView != null) {
            cropImageView.clear();
        }
        if (cropImage != null) {
            cropImage.clear();
        }
        // Recycles the bitmap after the crop view and CropImage are cleared, and skips bitmaps
        // that are already recycled.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        super.onDestroy();
    }

    @Override
    public void saveInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void restoreInstanceState(Bundle savedInstanceState) {

    }
}
