/*
 * Static helpers for images, files and app plumbing. Remote images are cached on disk in
 * getCachePath under a name from getpath; getImageWithCache and saveFile download a missing cache
 * file with URLConnectionDownloader, while getBitmapFromLocal and isFileLocalExist only look for
 * it. Decoding first reads only the bounds, then uses calculateInSampleSize so large images are
 * subsampled before the full decode. In-memory caches are maps of SoftReference bitmaps, and the
 * put and clear helpers recycle what they evict, so callers must stop drawing a bitmap once it
 * leaves the map.
 */
package com.taltatra.mdmine.util;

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
import com.taltatra.mdmine.io.URLConnectionDownloader;
import com.taltatra.rhbase.init.GlobalVar;
import com.taltatra.rhbase.utils.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Both constants are computed once, when the class is first loaded; building sdcardCacheDir calls
 * GlobalVar.getContext(), so that context must be set before any Utils member is first used.
 */
public class Utils {

    /** 本地Image的缓存大小 */
    public static final long sdcardCacheMinSize = 1024 * 1024 * 8;

    /** 本地Image的目录 */
    public static final String sdcardCacheDir = Environment.getExternalStorageDirectory().getPath()
            + "/Android/data/" + GlobalVar.getContext().getPackageName() + "/cache/";

    /**
     * 上传文件.
     *
     * @param file 要上传的文件
     * @param urlString 上传地址
     */
    public static void uploadFile(File file, String urlString) throws Exception {
        // A missing or zero-length file is skipped silently, with no request and no exception.
        if (!file.exists() || file.length() <= 0) {
            return;
        }
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("file", file);
        EmptyResponseHandler handler = new EmptyResponseHandler();
        // AsyncHttpClient sends the multipart post in the background, so this returns before the
        // upload ends and its outcome reaches only the handler.
        client.post(urlString, params, handler);
    }

    /**
     * 获取缓存路径
     */
    public static String getCachePath() {
        // Uses the fixed external-storage directory, creating it on demand, and falls back to the
        // app's internal cache directory when Tools.isExistSDCard is false; either result ends
        // with a separator.
        String dir = "";
        if (Tools.isExistSDCard()) {
            File fileSdCard = new File(sdcardCacheDir);
            if (!fileSdCard.exists()) {
                fileSdCard.mkdirs();
            }
            dir = sdcardCacheDir;
        } else {
            dir = GlobalVar.getContext().getCacheDir().getAbsolutePath();
            if (!dir.endsWith("/")) {
                dir = dir + File.separator;
            }
        }
        return dir;
    }

    /**
     * 图片压缩
     *
     * @param imagePath 源图片路径
     * @return 缩略图的路径
     */
    public static String imageCompress(String imagePath) {
        // Null or empty paths come back unchanged; otherwise the result is a new JPEG file path,
        // or null if nothing could be decoded or written.
        if (imagePath == null || imagePath.length() == 0) {
            return imagePath;
        }
        String rsPatch = null;
        // The decode target is the screen size capped at 600 by 800, e.g. a 1080 by 1920 screen
        // gives 600 by 800.
        int containerSize = Math.min(Tools.getScreenWidth(), 600);
        int containerHeight = Math.min(Tools.getScreenHeight(), 800);
        Bitmap bm = decodeBitmapFromFile(imagePath, containerSize, containerHeight);
        // decodeBitmapFromFile returns null on any failure, OutOfMemoryError included, and that
        // null is what triggers the retry at half size.
        if (bm == null) {
            // 图片解码出错了,可能是图片过大的问题.
            // 先换成其他的尺寸试一试.
            bm = decodeBitmapFromFile(imagePath, containerSize / 2, containerHeight / 2);
        }
        if (bm != null) {
            File imgFile = Tools.getBlankImageFile();
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(imgFile);
                bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                rsPatch = imgFile.getAbsolutePath();
            } catch (Exception e) {
                Log.e("Utils", e.getMessage(), e);
            } finally {
                if (out != null) {
                    try {
                        out.close();
                        // The bitmap is recycled only here, after the stream has closed; a close
                        // that throws turns the result into null.
                        Utils.imageRecycled(bm);
                    } catch (IOException e) {
                        rsPatch = null;
                    }
                }
            }
        }
        return rsPatch;
    }

    /**
     * @param filePath 文件路径
     * @param reqWidth 最大宽度
     * @param reqHeight 最大高度
     * @return 根据指定的图像路径和大小来解码图像
     */
    public static Bitmap decodeBitmapFromFile(String filePath, int reqWidth, int reqHeight) {
        Bitmap bitmap = null;
        // The first pass, with inJustDecodeBounds, fills only outWidth and outHeight; these pick
        // inSampleSize, and the second pass decodes the subsampled pixels. Any exception or
        // OutOfMemoryError gives null.
        try {
            // 解析大图片的合适方式
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true; // 仅仅解码边缘区域
            options.inPurgeable = true;
            BitmapFactory.decodeFile(filePath, options);
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(filePath, options);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * @param reqWidth 请求的宽度
     * @param reqHeight 请求的高度
     * @return 计算inSampleSize,用于压缩图片
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // Images within both bounds keep 1. E.g. 1200 by 1600 against 600 by 800: it is taller, so
        // the width ratio gives 2, and 1,920,000 / 4 = 480,000 is not above the 480,000 cap, so 2
        // is returned.
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和目标宽高的比率
            if (width > height) {
                // Rounding can give 0 when the shorter side is under half its target; the loop
                // below lifts it, because the float total divided by int 0 is infinity. E.g. 4000
                // by 100 against 600 by 800 ends at 1.
                inSampleSize = Math.round((float) height / reqHeight);
            } else {
                inSampleSize = Math.round((float) width / reqWidth);
            }
            final float totalPixels = width * height;
            // 像素总数的上限:目标宽高之积.
            final float totalReqPixelsCap = reqWidth * reqHeight;
            // Raises the factor one step at a time until the subsampled pixel count fits within
            // reqWidth * reqHeight.
            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }
        }
        return inSampleSize;
    }

    public static void imageRecycled(Bitmap bitmap) {
        // Null and already recycled bitmaps are ignored, so repeated calls do nothing.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Null, empty or any exception gives false; otherwise the File overload decides.
     */
    public static boolean isImageFile(String fileName) {
        boolean rs = false;
        try {
            if (fileName != null && !"".equals(fileName)) {
                rs = isImageFile(new File(fileName));
            }
        } catch (Exception e) {

        }
        return rs;
    }

    /**
     * A file counts as an image only if BitmapFactory can fully decode it, done cheaply by asking
     * for about a 10 by 10 sample: a 1000 by 1000 file gets factor 100. The test bitmap is
     * recycled in finally on every path.
     */
    public static boolean isImageFile(File file) {
        boolean rs = true;
        Bitmap bitmap = null;
        try {
            if (file == null || !file.exists()) {
                return false;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = calculateInSampleSize(options, 10, 10);
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            if (bitmap == null) {
                rs = false;
            } else {
                rs = true;
            }
        } catch (Exception e) {
            rs = false;
        } catch (OutOfMemoryError e) {
            rs = false;
            e.printStackTrace();
        } finally {
            imageRecycled(bitmap);
        }
        return rs;
    }

    /**
     * 判断是不是垂直图片
     */
    public static boolean isImagePortrait(String fileName) {
        // Portrait means height above 1.1 times width, so 1000 wide needs a height over 1100, and
        // squares count as landscape. Empty names, exceptions and unreadable bounds (both -1, and
        // -1 > -1.1) all give true.
        boolean rs = true;
        try {
            if (TextUtils.isEmpty(fileName)) {
                throw new Exception();
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true; // 仅仅解码边缘区域
            options.inPurgeable = true;
            BitmapFactory.decodeFile(fileName, options);
            if (options.outHeight > (options.outWidth * 1.1)) {
                rs = true;
            } else {
                rs = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return rs;
    }

    /**
     * With FLAG_ACTIVITY_CLEAR_TOP, if cla is already in the task, every activity above it is
     * finished before it is shown.
     */
    public static void startActivity(Context context, Class<?> cla, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(context, cla);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * 获取图片并使用Cache文件夹缓存图片
     *
     * @param remoteFilePath 需要下载的文件的路径
     * @param containerSize 图片的宽度和高度
     */
    public static Bitmap getImageWithCache(String remoteFilePath, int containerSize) {
        // The cache file always comes from getpath, even for non-http paths, and is downloaded
        // only when missing; it is then decoded in two passes toward a containerSize square. Any
        // exception gives null, and a file still missing after the download also decodes to null.
        Bitmap bitmap = null;
        try {
            String filePath = getpath(remoteFilePath);
            if (!new File(filePath).exists()) {
                URLConnectionDownloader.download(remoteFilePath, filePath);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            bitmap = BitmapFactory.decodeFile(filePath, options);
            options.inJustDecodeBounds = false;
            // 为inSampleSize设值
            options.inSampleSize = calculateInSampleSize(options, containerSize, containerSize);
            // 为inShareable 属性设值
            options.inInputShareable = true;
            // 允许系统回收像素内存
            options.inPurgeable = true;
            bitmap = BitmapFactory.decodeFile(filePath, options);
        } catch (Exception e) {
            imageRecycled(bitmap);
            bitmap = null;
            Log.e("AsyncImageLoader", e.getMessage(), e);
        }
        return bitmap;
    }

    /**
     * 获取url对应的缓存文件路径
     */
    public static String getpath(String url) {
        // Joins the cache directory with the name from Md5.toMd5(url), so one url maps to one
        // cache file; the call may create the external cache directory through getCachePath.
        return getCachePath() + File.separator + Md5.toMd5(url);
    }

    /**
     * 从本地加载图像
     *
     * @param fileName 文件名
     * @param reqWidth 目标宽度
     * @param reqHeight 目标高度
     */
    public static Bitmap getBitmapFromLocal(String fileName, int reqWidth, int reqHeight) {
        // An http url is looked up at its getpath cache file, and other names are used as local
        // paths; nothing is downloaded, and a missing file gives null.
        String filePath = fileName;
        if (Tools.isHttpUrl(fileName)) {
            filePath = Utils.getpath(fileName);
        }
        if (!new File(filePath).exists()) {
            return null;
        }
        return decodeBitmapFromFile(filePath, reqWidth, reqHeight);
    }

    public static void runOnUiThread(Runnable r, long delayMillis) {
        // Delays under 100 ms are not waited for; the runnable is posted to run as soon as the
        // main looper reaches it.
        if (delayMillis < 100) {
            Utils.runOnUiThread(r);
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(r, delayMillis);
        }
    }

    public static void runOnUiThread(Runnable r) {
        // Posting through a new main-looper Handler queues r, so it runs later even when called on
        // the main thread.
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * 将图片转化为圆角
     *
     * @param bitmap 原Bitmap图片
     * @param pixels 图片圆角的弧度(单位:像素px)
     * @return 带有圆角的图片(Bitmap 类型)
     */
    public static Bitmap toRoundCorner(Bitmap bitmap, int pixels) {
        if (bitmap == null) {
            return null;
        }
        // The output is a new ARGB_8888 bitmap of the same size, and the input is not recycled.
        Bitmap croundCornerBitmap = Bitmap
                .createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(croundCornerBitmap);
        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, pixels, pixels, paint);
        // SRC_IN keeps the source bitmap only where the opaque rounded rectangle was drawn, so the
        // grey never shows and the corners stay transparent; pixels is the radius on both axes.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return croundCornerBitmap;
    }

    /**
     * 开始一个activity
     *
     * @param cla 目标类
     * @param bundle 传递的数据
     * @param requestCode 请求代码
     */
    public static void startActivityForResult(Activity activity, Class<?> cla, Bundle bundle,
                                              int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, cla);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * An http url is checked at its getpath cache file; a directory at the path counts as absent,
     * and any exception gives false.
     */
    public static boolean isFileLocalExist(String filePath) {
        boolean rs = false;
        try {
            String localPath = null;
            if (Tools.isHttpUrl(filePath)) {
                localPath = Utils.getpath(filePath);
            } else {
                localPath = filePath;
            }
            File file = new File(localPath);
            if (file.exists() && file.isFile()) {
                rs = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rs;
    }

    /**
     * 保存图片到指定文件夹
     *
     * @param activity 当前程序的活动
     * @param imageUrl 图片或者附件的下载路径
     * @param dir 目标文件夹
     * @return 保存后的文件路径,失败时为null
     */
    public static String saveFile(Activity activity, String imageUrl, String dir) {
        // The copy is named from Md5.toMd5(imageUrl) plus .jpg whatever the source type, so saving
        // one url twice writes the same file in dir.
        String filePath = null;
        try {
            String localPath = imageUrl;
            if (Tools.isHttpUrl(imageUrl)) {
                localPath = getpath(imageUrl);
            }
            File file = new File(localPath);
            // Only a missing file is fetched; an existing cache file is reused as the copy source.
            if (!file.exists()) {
                URLConnectionDownloader.download(imageUrl, localPath);
                file = new File(localPath);
            }
            filePath = dir + File.separator + Md5.toMd5(imageUrl) + ".jpg";
            File targetFile = new File(filePath);
            if (!copyFile(targetFile, file)) {
                filePath = null;
            }
        } catch (Exception e) {
            Log.e("Utils", e.getMessage(), e);
            filePath = null;
        }
        return filePath;
    }

    /**
     * Creates the target and any missing parent directories first, then copies in 1 KB chunks,
     * overwriting an existing target from its start; any failure is logged and gives false.
     */
    public static boolean copyFile(File targetFile, File sourceFile) {
        boolean rs = false;
        FileInputStream in = null;
        FileOutputStream out = null;
        if (!targetFile.exists()) {
            createFile(targetFile, true);
        }
        try {
            in = new FileInputStream(sourceFile);
            out = new FileOutputStream(targetFile);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            rs = true;
        } catch (FileNotFoundException e) {
            Log.e("Utils", e.getMessage(), e);
            rs = false;
        } catch (IOException e) {
            Log.e("Utils", e.getMessage(), e);
            rs = false;
        } catch (Exception e) {
            Log.e("Utils", e.getMessage(), e);
            rs = false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                Log.e("Utils", e.getMessage(), e);
            }
        }
        return rs;
    }

    /**
     * 创建文件
     *
     * @param file 目标文件
     * @param isFile 是否是文件
     */
    public static void createFile(File file, boolean isFile) {
        // Creates missing ancestors as directories recursively, then makes file an empty file or a
        // directory according to isFile; an existing path is left as is, and failures are only
        // logged or ignored.
        if (!file.exists()) {
            if (!file.getParentFile().exists()) {
                createFile(file.getParentFile(), false);
            }
            if (isFile) {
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
     * Each call returns a new empty synchronized map, so a caller must keep its own instance.
     */
    public static Map<String, SoftReference<Bitmap>> getImageCacheInstance() {
        return Collections
                .synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
    }

    /**
     * Subsamples toward a 480 wide bound for landscape or an 854 tall bound for portrait, using
     * the truncated ratio of the long side: 2000 by 1000 gives 2000 / 480 = 4.16, so 4, and 1000
     * by 3000 gives 3. Square images are never subsampled. RGB_565 halves memory against
     * ARGB_8888.
     */
    public static Bitmap getBitmapFormFile(String fileName) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(fileName, options);
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inJustDecodeBounds = false;
        int w = options.outWidth;
        int h = options.outHeight;
        if (w > h && (w > 480)) {
            float maxWidth = 480f;
            // 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
            int sampleSize = (int) (options.outWidth / maxWidth);
            if (sampleSize <= 0)
                sampleSize = 1;
            options.inSampleSize = sampleSize;
        } else if (w < h && (h > 854)) {
            float maxHeight = 854f;
            // 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
            int sampleSize = (int) (options.outHeight / maxHeight);
            if (sampleSize <= 0)
                sampleSize = 1;
            options.inSampleSize = sampleSize;
        } else {
            options.inSampleSize = 1;
        }
        bitmap = BitmapFactory.decodeFile(fileName, options);
        // The result is re-encoded by compressBitmap. The decoded bitmap passed in is not
        // recycled. A missing or undecodable file gives null.
        if (bitmap != null) {
            bitmap = compressBitmap(bitmap);
        }
        return bitmap;
    }

    /**
     * 图片压缩小于60K
     */
    private static Bitmap compressBitmap(Bitmap bitmap) {
        // Encodes as JPEG at quality 100, then retries at 80, 70 and so on, since options drops
        // before each retry, until the size is at most 60 KB by integer division: 62463 bytes
        // reads as 60 and passes, 62464 reads as 61. The final bytes are decoded into a new
        // bitmap.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        int options = 90;
        while (bos.toByteArray().length / 1024 > 60) { // 循环判断如果压缩后图片是否大于60kb,大于继续压缩
            bos.reset(); // 重置baos即清空baos
            options -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, bos); // 这里压缩options%，把压缩后的数据存放到baos中
        }
        ByteArrayInputStream bais = new ByteArrayInputStream(bos.toByteArray());
        return BitmapFactory.decodeStream(bais, null, null);
    }

    /**
     * 将新图片增加到本地Map缓存中
     *
     * @param key 用于判断操作者是否指定该缓存的key.
     * @param bitmap 需要缓存起来的图片
     * @param imageMap 缓存文件Map
     */
    public static void putBitmapToImageCache(String key, Bitmap bitmap,
                                             Map<String, SoftReference<Bitmap>> imageMap) {
        try {
            // Any other bitmap already under this key is recycled before being replaced, so it must
            // no longer be displayed. The same bitmap put again is kept.
            SoftReference<Bitmap> stored = imageMap.get(key);
            if (stored == null || stored.get() != bitmap) {
                clearImageCache(key, imageMap);
            }
            // The map holds only a soft reference, so the bitmap can be cleared under memory
            // pressure and later lookups must handle a null get().
            imageMap.put(key, new SoftReference<Bitmap>(bitmap));
        } catch (Exception e) {
            Log.e("AsyncImageLoader", e.getMessage(), e);
        }
    }

    /**
     * 清空本地缓存中指定的图片数据.
     */
    public static void clearImageCache(String key, Map<String, SoftReference<Bitmap>> imageMap) {
        // The soft reference may already be cleared, giving null, which imageRecycled ignores, and
        // the entry is removed either way. A null map or an absent key does nothing.
        try {
            if (imageMap != null && imageMap.containsKey(key)) {
                Bitmap bitmap = imageMap.get(key).get();
                imageRecycled(bitmap);
                imageMap.remove(key);
            }
        } catch (Exception e) {
            Log.e("AsyncImageLoader", e.getMessage(), e);
        }
    }

    /**
     * 清空本地缓存的图片数据
     */
    public static void clearImageCache(Map<String, SoftReference<Bitmap>> imageMap) {
        // Recycles each bitmap still reachable through the map, then empties the map in finally,
        // so it is cleared even if recycling throws.
        try {
            if (imageMap != null) {
                Iterator<SoftReference<Bitmap>> it = imageMap.values().iterator();
                while (it.hasNext()) {
                    SoftReference<Bitmap> softRef = it.next();
                    Bitmap bitmap = softRef.get();
                    imageRecycled(bitmap);
                }
            }
        } catch (Exception e) {
            Log.e("AsyncImageLoader", e.getMessage(), e);
        } finally {
            if (imageMap != null) {
                imageMap.clear();
            }
        }
    }

    public static boolean deleteFile(File file) {
        boolean flag = false;
        // Deletes the contents recursively but never the passed directory itself. Returns true
        // whenever the file existed. A plain file is deleted itself.
        if (file.exists()) {
            File[] files = file.listFiles();
            if (files == null) {
                return file.delete();
            }
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    deleteFile(files[i]);
                } else {
                    files[i].delete();
                }
                // For a subdirectory this removes it once the recursive call has emptied it; for a
                // plain file it repeats the delete and has no further effect.
                files[i].delete();
            }
            flag = true;
        }
        return flag;
    }
}
