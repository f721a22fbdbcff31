/*
 * Static helpers for an Android app that cache remote images on disk, decode them at reduced size,
 * keep decoded bitmaps in a soft-reference map, and handle files, uploads, activity launches and
 * main-thread posting. Remote files are stored under getCachePath() with the MD5 of their address
 * as the name, via getpath. getImageWithCache, saveFile, isFileLocalExist and getBitmapFromLocal
 * all look files up that way, and some download them first. Most decoders take two passes: one
 * reads only the bounds, then a sample size derived from them limits the real decode. The
 * bitmap-cache methods work on a map the caller gets from getImageCacheInstance and passes back
 * each time, and removing or replacing an entry recycles its bitmap.
 */
package com.taltatra.rhbase.utils.yly;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.taltatra.rhbase.init.GlobalVar;
import com.taltatra.rhbase.io.URLConnectionDownloader;
import com.taltatra.rhbase.utils.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Utils {

    /**
     * 默认8M
     */
    public final static long sdcardCacheMinSize = 8 * 1024 * 1024;//8M

    /**
     * Built during class initialization from GlobalVar's context, so that context must be set
     * before Utils is first used; the value always ends with "/".
     */
    public static final String sdcardCacheDir = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + GlobalVar.getContext().getPackageName() + "/cache/";


    /**
     * Sends the file as multipart field "file" on a new client per call and returns at once;
     * missing or empty files are skipped without notice, and the response reaches only
     * UploadResponseHandler, which ignores it.
     */
    public static void uploadFile(File file, String url) throws Exception {
        if (file.exists() && file.length() > 0) {
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            params.put("file", file);
            client.post(url, params, new UploadResponseHandler());
        }
    }


    /**
     * 取得缓存路径
     *
     * @return
     */
    public static String getCachePath() {
        String cacheDir;
        //如果有sdcard 则默认存至sdcard
        if (Tools.isExistSDCard()) {
            File sdcarddir = new File(sdcardCacheDir);
            if (!sdcarddir.exists()) sdcarddir.mkdirs();
            cacheDir = sdcardCacheDir;
        } else {
            cacheDir = GlobalVar.getContext().getCacheDir().getAbsolutePath();
            if (!cacheDir.endsWith("/")) {
                cacheDir += File.separator;
            }
        }
        return cacheDir;
    }

    /**
     * 压缩图片
     *
     * @param sourceFilePath
     * @return
     */
    public static String imageCompress(String sourceFilePath) {
        FileOutputStream out = null;
        Bitmap imageBitmap = null;
        String outputPath = null;

        // Null or empty input is returned unchanged, so a caller gets null back for null and ""
        // for "".
        if (sourceFilePath == null || sourceFilePath.length() == 0) {
            return sourceFilePath;
        }
        // The target box is the screen size capped at 600x800; a 1080x1920 screen, for example,
        // gives 600x800.
        int width = Math.min(Tools.getScreenWidth(), 600);
        int height = Math.min(Tools.getScreenHeight(), 800);
        imageBitmap = decodeBitmapFromFile(sourceFilePath, width, height);
        // decodeBitmapFromFile returns null when decoding fails or runs out of memory, so the
        // second try asks for half the box, e.g. 300x400.
        if (imageBitmap == null)
            imageBitmap = decodeBitmapFromFile(sourceFilePath, width / 2, height / 2);

        if (imageBitmap != null) {
            // The result is written as a new JPEG at quality 100 into a file from
            // Tools.getBlankImageFile; the returned path points at that copy, or is null if
            // decoding or writing failed.
            File outputFile = Tools.getBlankImageFile();
            try {
                out = new FileOutputStream(outputFile);
                imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                outputPath = outputFile.getAbsolutePath();
            } catch (Exception e) {
                Log.e("Utils", e.getMessage(), e);
                outputPath = null;
            } finally {
                if (out != null) {
                    try {
                        out.close();
                        // The bitmap is recycled only here, after the stream closed without error.
                        imageRecycled(imageBitmap);
                    } catch (IOException e) {
                        outputPath = null;
                    }
                }
            }
        }
        return outputPath;
    }

    /**
     * 压缩图片
     *
     * @param pathName
     * @param w
     * @param h
     * @return
     */
    public static Bitmap decodeBitmapFromFile(String pathName, int w, int h) {
        Bitmap imageBitmap = null;
        try {
            // The first pass fills only opts' dimensions without allocating pixels, which
            // calculateInSampleSize needs; the second decodes the pixels at that sample size.
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            opts.inPurgeable = true;
            BitmapFactory.decodeFile(pathName, opts);
            opts.inSampleSize = calculateInSampleSize(opts, w, h);
            opts.inJustDecodeBounds = false;
            imageBitmap = BitmapFactory.decodeFile(pathName, opts);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return imageBitmap;

    }

    /**
     * 计算 BitmapFactory.Options inSampleSize 参数
     *
     * @param options
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        // When the bounds decode failed, outWidth and outHeight are -1, so neither exceeds the
        // request and the result stays 1.
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Example for a 3000x2000 image and a 600x800 request: height 2000 exceeds 800; since
        // width > height, round(2000/800) = round(2.5) = 3; then 6,000,000 / 9 = 666,667 is still
        // above the 480,000 cap, so the loop raises it to 4, where 6,000,000 / 16 = 375,000 fits.
        // The result is 4.
        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and width
            if (width > height) {
                inSampleSize = Math.round((float) height / (float) reqHeight);
            } else {
                inSampleSize = Math.round((float) width / (float) reqWidth);
            }
            // Keep increasing the sample size while the sampled pixel count
            // still exceeds the requested area.
            final float totalPixels = width * height;
            final float totalReqPixelsCap = reqWidth * reqHeight;

            // The loop ends only when the sampled pixel count is within reqWidth × reqHeight. A
            // ratio that rounds to 0, e.g. height 300 against 800, is lifted to 1 here, since
            // dividing by 0 gives infinity.
            while ((totalPixels / (inSampleSize * inSampleSize)) > totalReqPixelsCap) {
                inSampleSize++;
            }
        }
        return inSampleSize;
    }

    /**
     * 释放图片内存
     *
     * @param bitmap
     */
    public static void imageRecycled(Bitmap bitmap) {
        // Null and already-recycled bitmaps are ignored, so calling this twice on the same bitmap
        // is harmless.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * 检查文件是不是Image
     */
    public static boolean isImageFile(String path) {
        boolean isImage = false;
        try {
            // Null or empty paths, and any exception from the File overload, give false.
            if (path != null && !("".equals(path))) {
                isImage = isImageFile(new File(path));
            }
        } catch (Exception e) {
        }
        return isImage;
    }

    /**
     * 检查文件是不是Image
     */
    public static boolean isImageFile(File file) {
        Bitmap bitmap = null;
        if (file != null) {
            try {
                if (file.exists()) {
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    opt.inJustDecodeBounds = true;
                    bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), opt);
                    opt.inJustDecodeBounds = false;
                    // Sampling toward a 10x10 box keeps the test decode tiny. The file counts as
                    // an image only if this real decode returns a bitmap, and that probe bitmap is
                    // recycled in finally even when true is returned.
                    opt.inSampleSize = calculateInSampleSize(opt, 10, 10);
                    bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), opt);
                    if (bitmap != null) {
                        return true;
                    } else {
                        return false;
                    }
                }
            } catch (Exception e) {

            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                return false;
            } finally {
                imageRecycled(bitmap);
            }
        }
        return false;
    }

    /**
     * Starts from true, so an empty path, which throws into the catch, or any other failure
     * reports portrait.
     */
    public static boolean isImagePortrait(String pathName) {
        boolean isPortrait = true;
        try {
            if (TextUtils.isEmpty(pathName)) {
                throw new Exception();
            }
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            opts.inPurgeable = true;
            BitmapFactory.decodeFile(pathName, opts);
            int outHeight = opts.outHeight;
            int outWidth = opts.outWidth;
            // Portrait only when height exceeds width by more than 10%: a 1000-wide image needs a
            // height above 1100, so 1000x1050 is not portrait. An unreadable file leaves both
            // sizes at -1, and -1 > -1.1 keeps true.
            if (!(outHeight > (outWidth * 1.1))) {
                isPortrait = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return isPortrait;
    }

    /**
     * 直接显示一个新的Activity
     *
     * @param source
     * @param targetActivity
     * @param b
     */
    public static void startActivity(Context source, Class<?> targetActivity, Bundle b) {
        Intent in = new Intent();
        in.setClass(source, targetActivity);
        // If the target is already in the task, every activity above it is finished when it is
        // launched.
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (b != null)
            in.putExtras(b);
        source.startActivity(in);
    }

    public static Bitmap getImageWithCache(String fileName, int dip) {
        BitmapFactory.Options bfo = null;
        Bitmap bitmap = null;
        try {

            // fileName is treated as a remote address: it is cached under its MD5 name and
            // downloaded only when that file is absent, so later calls read the disk copy.
            String path = getpath(fileName);
            File f = new File(path);
            if (!f.exists()) {
                URLConnectionDownloader.download(fileName, path);
            }
            bfo = new BitmapFactory.Options();
            bfo.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, this call returns null and only fills bfo's sizes; the
            // second decode below produces the bitmap.
            bitmap = BitmapFactory.decodeFile(path, bfo);
            bfo.inJustDecodeBounds = false;
            // Requested width and height are both dip. For example, dip 100 gives a 100x100 box.
            bfo.inSampleSize = calculateInSampleSize(bfo, dip, dip);
            bfo.inInputShareable = true;
            bfo.inPurgeable = true;
            bitmap = BitmapFactory.decodeFile(path, bfo);
        } catch (Exception e) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmap = null;
            Log.e("AsyncImageLoader", e.getMessage(), e);
        }
        return bitmap;
    }

    public static String getpath(String fileName) {
        // getCachePath already ends with a separator, so ".../cache/" becomes ".../cache//" plus
        // the MD5 name, which File normalizes to a single slash.
        return Utils.getCachePath() + File.separator + Md5.toMd5(fileName);
    }

    /**
     * 从缓存取图片
     *
     * @param path
     * @return
     */
    public static Bitmap getBitmapFromLocal(String path, int dip, int width) {
        String tempPath = path;
        // Only strings Tools.isHttpUrl accepts are mapped to their cached copy; any other string
        // is used as a local path. Missing files give null without downloading, and dip and width
        // are passed on as the requested width and height.
        if (Tools.isHttpUrl(path)) {
            tempPath = getpath(path);
        }
        File file = new File(tempPath);
        if (!file.exists()) return null;
        return decodeBitmapFromFile(tempPath, dip, width);
    }

    /**
     * 在UI线程延时执行
     */
    public static void runOnUiThread(final Runnable runnable, long delayMillis) {
        // Delays under 100 ms are not honoured: 50 ms, for example, posts at once.
        if (delayMillis < 100)
            runOnUiThread(runnable);
        else {
            Handler mHandler = new Handler(Looper.getMainLooper());
            mHandler.postDelayed(runnable, delayMillis);
        }
    }

    /**
     * 在UI线程执行
     */
    public static void runOnUiThread(final Runnable runnable) {
        // Even on the main thread the runnable is queued, not run inline, so it executes after the
        // current message finishes; each call makes a new Handler on the main looper's queue.
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(runnable);
    }

    /**
     * 圆角图片转换
     */
    public static Bitmap toRoundCorner(Bitmap bitmap, int pixels) {
        // pixels is the corner radius, e.g. 10 rounds each corner with a 10-pixel radius; null
        // input gives null, and the input bitmap is not changed or recycled.
        Bitmap output = bitmap == null ? null : Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            return null;
        }

        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = pixels;

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        // The rounded rectangle acts as a mask; only its alpha matters, so the grey color value
        // has no visible effect.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN keeps the source only where the mask has alpha, so the corners outside the radius
        // end up transparent in the ARGB_8888 output.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    /**
     * Unlike startActivity, no CLEAR_TOP flag is added; the result comes back to source's
     * onActivityResult with requestCode.
     */
    public static void startActivityForResult(Activity source,
                                              Class<?> targetActivity, Bundle b, int requestCode) {
        Intent in = new Intent();
        in.setClass(source, targetActivity);
        if (b != null)
            in.putExtras(b);
        source.startActivityForResult(in, requestCode);
    }

    public static boolean isFileLocalExist(String fileName) {
        boolean flag = false;
        try {
            String path = fileName;
            // Remote addresses are checked under their cached MD5 name; the result is true only
            // for an existing regular file, not a directory, and any exception gives false.
            if (Tools.isHttpUrl(fileName))
                path = getpath(fileName);
            File file = new File(path);
            if (file.exists() && file.isFile())
                flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 保存图片
     */
    public static String saveFile(Activity activity, String fileName, String savePath) {
        try {
            String path = fileName;
            if (Tools.isHttpUrl(fileName))
                path = getpath(fileName);
            File file = new File(path);
            // A missing source is downloaded into its cache path first, so saving also fills the
            // cache.
            if (!file.exists()) {
                URLConnectionDownloader.download(fileName, path);
                file = new File(path);
            }
            // The saved name is the MD5 of fileName plus ".jpg", whatever the real format. An
            // existing file with that name is overwritten. A failed copy gives null.
            String url = savePath + File.separator + Md5.toMd5(fileName) + ".jpg";
            File sfile = new File(url);
            return copyFile(sfile, file) ? url : null;
        } catch (Exception e) {
            Log.e("Utils", e.getMessage(), e);
            return null;
        }
    }

    /**
     * 复制文件
     */
    public static boolean copyFile(File desFile, File srcFile) {
        boolean flag = true;
        InputStream in = null;
        FileOutputStream out = null;
        // The destination and any missing parent directories are created before copying, so
        // savePath need not exist yet.
        if (!desFile.exists()) {
            createFile(desFile, true);
        }
        try {
            in = new FileInputStream(srcFile);
            out = new FileOutputStream(desFile);
            int c;
            byte[] buffer = new byte[1024];
            // Copies in 1 KB chunks; on any failure the result is false and a partly written
            // destination stays in place, while both streams are closed in finally either way.
            while ((c = in.read(buffer)) != -1) {
                out.write(buffer, 0, c);
            }
        } catch (FileNotFoundException e) {
            Log.e("Utils", e.getMessage(), e);
            flag = false;
        } catch (IOException e) {
            Log.e("Utils", e.getMessage(), e);
            flag = false;
        } catch (Exception e) {
            Log.e("Utils", e.getMessage(), e);
            flag = false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Log.e("Utils", e.getMessage(), e);
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Log.e("Utils", e.getMessage(), e);
                }
            }
        }
        return flag;
    }

    /**
     * 创建文件-目录
     */
    public static void createFile(File file, boolean isFile) {
        if (!file.exists()) {
            if (!file.getParentFile().exists()) {
                // Recurses upward so every missing ancestor is created as a directory before the
                // file itself.
                createFile(file.getParentFile(), false);// 父目录是否存在，不存在递归创建
            }
            if (isFile) { // 真实文件目录
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    Log.e("Utils", e.getMessage(), e);
                }
            } else {
                file.mkdir();
            }
        }
    }

    /**
     * Creates a synchronized Bitmap cache, using a SoftReference to allow them to
     * be let go.
     */
    public static Map<String, SoftReference<Bitmap>> getImageCacheInstance() {
        // Each call returns a new empty map, so callers must keep and reuse one instance; the soft
        // references let the runtime clear bitmaps under memory pressure, after which get()
        // returns null.
        return Collections
                .synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
    }

    /**
     * 获取图片
     *
     * @param fileName
     * @return
     */
    public static Bitmap getBitmapFormFile(String fileName) {
        //BitmapFactory是解析图片
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(fileName, options);
        // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888, at the cost of alpha.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // options可以格式化图片的大小
        options.inJustDecodeBounds = false;
        int be = 1;
        // The long side is scaled toward 480 for landscape or 854 for portrait, truncating:
        // 2000x1500 gives (int)(2000/480) = 4, and 1080x1920 gives (int)(1920/854) = 2. Square
        // images and those already within the limits keep 1.
        if (options.outWidth > options.outHeight && options.outWidth > 480f) {
            be = (int) (options.outWidth / 480f);
        } else if (options.outWidth < options.outHeight
                && options.outHeight > 854f) {
            be = (int) (options.outHeight / 854f);
        }
        if (be <= 0) {
            be = 1;
        }
        options.inSampleSize = be;
        Bitmap bitmap = BitmapFactory.decodeFile(fileName, options);
        // A missing or undecodable file gives null.
        return bitmap == null ? null : compressBitmap(bitmap);
    }

    /**
     * 压缩bitmap
     *
     * @param bitmap
     * @return
     */
    private static Bitmap compressBitmap(Bitmap bitmap) {
        //压缩图片，转成JPEG格式压缩
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Quality goes 100, then 80, 70, 60 and so on: it is lowered by 10 before each retry, so
        // 90 is never used.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        int quality = 90;
        // Integer division means the loop stops once the JPEG is under 62,464 bytes (61 × 1024);
        // 62,000 bytes, for example, gives 60 and passes.
        while (outputStream.toByteArray().length / 1024 > 60) {    //循环判断如果压缩后图片是否大于60kb,大于继续压缩

            outputStream.reset();//重置outputStream即清空outputStream
            //每次都减少10
            quality -= 10;
            //这里压缩quality%，把压缩后的数据存放到outputStream中
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
        }
        //ByteArrayInputStream即把这个转成bitmap
        ByteArrayInputStream stream = new ByteArrayInputStream(outputStream.toByteArray());
        // The result is a new bitmap decoded from the JPEG bytes, so it carries the compression
        // loss; the bitmap passed in is not recycled here.
        return BitmapFactory.decodeStream(stream, null, null);
    }

    /**
     * 添加图片到 Map中
     *
     * @param imageName
     * @param bitmap
     */
    public static void putBitmapToImageCache(String imageName, Bitmap bitmap, Map<String, SoftReference<Bitmap>> Instance) {
        try {
            // Any other bitmap already stored under this key is recycled first. The same Bitmap
            // object put again is kept.
            SoftReference<Bitmap> stored = Instance.get(imageName);
            if (stored == null || stored.get() != bitmap) clearImageCache(imageName, Instance);
            // A fresh SoftReference is stored each time; once the runtime clears it, lookups get a
            // reference whose get() is null.
            Instance.put(imageName, new SoftReference<Bitmap>(bitmap));
        } catch (Exception e) {
            Log.e("AsyncImageLoader", e.getMessage(), e);
        }
    }

    /**
     * 从Map中清除Bitmap
     *
     * @param imageName
     */
    public static void clearImageCache(String imageName, Map<String, SoftReference<Bitmap>> Instance) {
        try {
            if (Instance != null && Instance.containsKey(imageName)) {
                // A reference the runtime already cleared gives null here, and the entry is just
                // removed. A recycled bitmap can't be drawn, so callers still holding one must
                // drop it.
                Bitmap bitmap = Instance.get(imageName).get();
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                Instance.remove(imageName);
            }
        } catch (Exception e) {
            Log.e("AsyncImageLoader", e.getMessage(), e);
        }
    }

    /**
     * 清空Map中的Bitmap
     */
    public static void clearImageCache(Map<String, SoftReference<Bitmap>> Instance) {
        try {
            if (Instance != null) {
                // Every bitmap is recycled before the map is emptied; clear runs in finally, so
                // the map ends empty even if a recycle throws.
                for (SoftReference<Bitmap> reference : Instance.values()) {
                    Bitmap bitmap = reference.get();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("AsyncImageLoader", e.getMessage(), e);
        } finally {
            if (Instance != null) {
                Instance.clear();
            }
        }
    }

    /**
     * 递归删除文件
     *
     * @return
     */
    public static boolean deleteFile(File file) {
        // Removes everything beneath file, but not file itself. Returns true whenever file
        // existed, regardless of individual delete results. A plain file is deleted itself.
        boolean flag = false;
        if (file.exists()) {
            File[] files = file.listFiles();
            // listFiles returns null for a plain file or an unreadable directory, so that path is
            // deleted directly and the delete result returned.
            if (files == null) {
                return file.delete();
            }
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    deleteFile(files[i]);
                } else {
                    files[i].delete();
                }
                // Runs after the entry's contents are gone, so emptied subdirectories are removed
                // too; for a plain file this second delete just returns false.
                files[i].delete();
            }
            flag = true;
        }
        return flag;
    }

}
