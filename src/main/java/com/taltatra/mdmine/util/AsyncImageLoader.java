/*
 * Loads images into ImageView and ImageViewProgress views, checking a shared in-memory LRU cache
 * first, then Utils.getBitmapFromLocal, and otherwise showing a placeholder and queuing a
 * background task on a shared five-thread pool. The static overloads only fill a
 * LoaderImageOptions and pass it to load(ImageView, url, options) or loadImageViewProgress. Those
 * fill in missing sizes before the lookup, and the cache is keyed by url plus width plus height. A
 * separate instance path, load(url, callback, type), keeps its own per-url map of soft references
 * and returns a Drawable at once on a hit. The static pool, cache, error set and token map are
 * shared by every caller and reset together by clear().
 */
package com.taltatra.mdmine.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.taltatra.mdmine.R;
import com.taltatra.mdmine.ui.ImageViewProgress;
import com.taltatra.rhbase.utils.Log;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncImageLoader {

    /**
     * Created on first use by getInstance or loadDrawable(url, callback, type), and set back to
     * null by clear().
     */
    private static AsyncImageLoader instance = null;

    /**
     * Every load path submits here, instance and static alike; clear() shuts this pool down and
     * replaces it with a new five-thread pool.
     */
    private static ExecutorService threadPool = Executors.newFixedThreadPool(5);
    /**
     * Holds bitmaps under keys of the form url_width_height, so one url loaded at two sizes takes
     * two entries.
     */
    static final BitmapCache bitmapCache = new BitmapCache();
    /**
     * Read once when the class loads; these are the sizes used when the caller leaves width or
     * height at 0 and isSuitableImage is false.
     */
    public static final int screenWidth = Tools.getScreenWidth();
    public static final int screenHeight = Tools.getScreenHeight();
    private static final int defaultPhotoRes = R.drawable.baby_icon_default;
    /**
     * The placeholder's resource id doubles as the tag key, because View.setTag(int, Object)
     * accepts only resource ids as keys.
     */
    static final int imageTagKey = defaultPhotoRes;
    /**
     * In the code shown, only loadProgressImage reads this set: a listed url skips the download
     * and gets message 3 instead; clearErrorUrl and clear() empty it.
     */
    static final HashSet<String> errorUrls = new HashSet<String>();
    /**
     * Holds one plain Object per url that has been queued for download; a url requested again
     * keeps its first token.
     */
    static final HashMap<String, Object> loadingTokens = new HashMap<String, Object>();

    /**
     * Used only by the instance load path; a soft reference lets the collector drop a bitmap under
     * memory pressure, and such entries are removed on the next lookup.
     */
    Map<String, SoftReference<Bitmap>> softBitmapMap = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());

    public static void loadDrawableSuitableImage(final ImageView imageView, final String url) {
        loadDrawableSuitableImage(imageView, url, false);
    }


    /**
     * With isSuitableImage the size comes from the view itself; called before layout, both are 0
     * and the cache key ends in _0_0.
     */
    public static void loadDrawableSuitableImage(final ImageView imageView, final String url, final boolean isRoundCorner) {
        LoaderImageOptions options = new LoaderImageOptions();
        options.isRoundCorner = isRoundCorner;
        options.isSuitableImage = true;
        load(imageView, url, options);
    }

    /**
     * 主线程中加载传统显示图片
     */
    public static Drawable loadDrawable(final String url, final ImageCallback callback, final int type) {
        if (instance == null) {
            instance = new AsyncImageLoader();
        }
        return instance.load(url, callback, type);
    }

    public static AsyncImageLoader getInstance() {
        if (instance == null) {
            instance = new AsyncImageLoader();
        }
        return instance;
    }

    /**
     * 主线程中加载图片的具体逻辑，加载过程是异步的
     */
    public Drawable load(final String url, final ImageCallback callback, final int type) {
        // A hit returns a new BitmapDrawable synchronously; a miss queues LoadImageTask with the
        // wrapped callback and returns null, so null here means the image was not in memory.
        try {
            if (softBitmapMap.containsKey(url)) {
                Bitmap bitmap = softBitmapMap.get(url).get();
                if (bitmap != null) {
                    return new BitmapDrawable(bitmap);
                }
                // The bitmap was reclaimed, so the stale entry is dropped and the image is fetched
                // again below.
                softBitmapMap.remove(url);
            }
            DrawableCallbackWrapper callbackWrapper = new DrawableCallbackWrapper(this, callback, url);
            threadPool.execute(new LoadImageTask(this, url, type, callbackWrapper));
        } catch (Exception e) {
            // Any failure is only logged, and the caller sees the same null as for a miss.
            Log.e("AsyncImageLoader", e.getMessage(), e);
        }
        return null;
    }

    /**
     * Drops the singleton along with the shared error, cache and token state. The next getInstance
     * or loadDrawable call builds a new instance, and later loads run on a fresh pool.
     */
    public static void clear() {
        if (instance != null) {
            try {
                // After shutdown the old pool runs the tasks it already holds but refuses new
                // ones; the finally block installs a fresh pool so later execute calls do not
                // throw RejectedExecutionException.
                instance.threadPool.shutdown();
                Utils.clearImageCache(instance.softBitmapMap);
            } catch (Exception e) {
                Log.e("AsyncImageLoader", e.getMessage(), e);
            } finally {
                threadPool = Executors.newFixedThreadPool(5);
                instance = null;
            }
        }
        // These shared structures are emptied even when no instance was ever created.
        errorUrls.clear();
        bitmapCache.clear();
        loadingTokens.clear();
    }

    public static void loadDrawable(final ImageView imageView, final String url) {
        loadDrawable(imageView, url, false);
    }

    public static void loadDrawable(final ImageView imageView, final String url, final boolean isRoundCorner) {
        // An empty url does nothing here, whereas the other overloads reach loadImageIntoView and
        // show album_no_photo.
        if (!TextUtils.isEmpty(url)) {
            LoaderImageOptions options = new LoaderImageOptions();
            options.isRoundCorner = isRoundCorner;
            load(imageView, url, options);
        }
    }

    public static void loadDrawable(final ImageView imageView, final String url, final int height) {
        LoaderImageOptions options = new LoaderImageOptions();
        options.height = height;
        load(imageView, url, options);
    }

    public static void loadDrawable(final ImageView imageView, final String url, final int width, final int height) {
        LoaderImageOptions options = new LoaderImageOptions();
        options.width = width;
        options.height = height;
        load(imageView, url, options);
    }

    public static void load(final ImageView imageView, final String url, final int height, final boolean isRoundCorner) {
        LoaderImageOptions options = new LoaderImageOptions();
        options.height = height;
        options.isRoundCorner = isRoundCorner;
        load(imageView, url, options);
    }

    public static void load(final ImageView imageView, final String url, final int width, final int height, final boolean isRoundCorner) {
        LoaderImageOptions options = new LoaderImageOptions();
        options.width = width;
        options.height = height;
        options.isRoundCorner = isRoundCorner;
        load(imageView, url, options);
    }

    /**
     * The options object is changed in place: with width 0, height 200 and isSuitableImage false,
     * it leaves with width screenWidth and height 200, and a reused options keeps those values.
     */
    public static void load(final ImageView imageView, final String url, final LoaderImageOptions options) {
        if (imageView != null) {
            // Any width or height the caller set is overwritten by the view's current size.
            if (options.isSuitableImage) {//查看适合大小的图片
                options.width = imageView.getWidth();
                options.height = imageView.getHeight();
            } else {
                if (options.width == 0) {
                    options.width = screenWidth;
                }
                if (options.height == 0) {
                    options.height = screenHeight;
                }
            }
            if (options.defaultPhoto == 0) {
                options.defaultPhoto = defaultPhotoRes;
            }
            loadImageIntoView(imageView, url, options.width, options.height, options.isRoundCorner, options.defaultPhoto, options.mOnLoadImageFinishListener);
        }
    }

    /**
     * Order is tag, size-keyed cache, local lookup, then placeholder plus background task; for url
     * "u" at 720x1280 the key is "u_720_1280".
     */
    private static void loadImageIntoView(final ImageView imageView, final String imageUrl, int width, int height, boolean isRoundCorner, int defaultRes, OnLoadImageFinishListener onLoadImageFinishListener) {
        Bitmap bitmap = null;
        try {
            if (imageView != null) {
                if (TextUtils.isEmpty(imageUrl)) {
                    // Throwing sends an empty url to the catch block, which shows album_no_photo.
                    throw new Exception();
                }
                // The url is tagged before any branch, so a later request on the same view
                // replaces it.
                imageView.setTag(imageTagKey, imageUrl);
                bitmap = bitmapCache.get(imageUrl, width, height);
                if (bitmap != null) {
                    setBitmapToView(imageView, bitmap, isRoundCorner);
                } else if ((bitmap = Utils.getBitmapFromLocal(imageUrl, width, height)) != null) {
                    // The local result is cached under the same size key, so the next request at
                    // this size is served from memory.
                    bitmapCache.put(imageUrl, width, height, bitmap);
                    setBitmapToView(imageView, bitmap, isRoundCorner);
                } else {
                    // The placeholder stays in the view while the download runs.
                    imageView.setImageResource(defaultRes);
                    if (!loadingTokens.containsKey(imageUrl)) {
                        loadingTokens.put(imageUrl, new Object());
                    }
                    ViewLoadCallback loadCallback = new ViewLoadCallback(imageUrl, imageView, onLoadImageFinishListener, isRoundCorner);
                    threadPool.execute(new LoadImageTask2(imageUrl, width, height, loadCallback));
                }
            }
        } catch (Exception e) {
            Log.e("AsyncImageLoader", e.getMessage(), e);
            // bitmap is null here unless the failure came after a cache or local lookup had
            // returned one.
            Utils.imageRecycled(bitmap);
            imageView.setImageResource(R.drawable.album_no_photo);
        }
    }

    /**
     * Like loadImageIntoView, but for progress views: it applies optional colours and a click
     * listener, skips urls in errorUrls, and reports through an ImageLoadHandler instead of a
     * callback object.
     */
    private static void loadProgressImage(final ImageViewProgress imageView, final String imageUrl, LoaderImageOptions options) {
        Bitmap bitmap = null;
        if (imageView != null) {
            int width = options.width;
            int height = options.height;
            boolean isClickable = options.isClickable;
            OnLoadImageFinishListener onLoadImageFinishListener = options.mOnLoadImageFinishListener;
            // A value of 0 means the colour was not set, and the view keeps its own.
            if (options.progressTextColor != 0) {
                imageView.textColor = options.progressTextColor;
            }
            if (options.foregroundBitmapColor != 0) {
                imageView.foregroundBitmapColor = options.foregroundBitmapColor;
            }
            try {
                if (TextUtils.isEmpty(imageUrl)) {
                    throw new Exception();
                }
                imageView.setTag(imageTagKey, imageUrl);
                bitmap = bitmapCache.get(imageUrl, width, height);
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                    if (isClickable) {
                        imageView.setClickListener(imageUrl);
                    }
                } else if ((bitmap = Utils.getBitmapFromLocal(imageUrl, width, height)) != null) {
                    imageView.setImageBitmap(bitmap);
                    if (isClickable) {
                        imageView.setClickListener(imageUrl);
                    }
                    bitmapCache.put(imageUrl, width, height, bitmap);
                } else {
                    Handler handler = new ImageLoadHandler(imageView, imageUrl, width, onLoadImageFinishListener, isClickable, height);
                    // A url already known to fail is not downloaded again; the handler gets
                    // message 3 at once.
                    if (errorUrls.contains(imageUrl)) {
                        handler.sendEmptyMessage(3);
                    } else {
                        if (!loadingTokens.containsKey(imageUrl)) {
                            loadingTokens.put(imageUrl, new Object());
                        }
                        threadPool.execute(new DownloadImageTask(imageUrl, width, height, handler));
                    }
                }
            } catch (Exception e) {
                Log.e("AsyncImageLoader", e.getMessage(), e);
                Utils.imageRecycled(bitmap);
                if (imageView != null) {
                    imageView.setImageResource(R.drawable.album_no_photo);
                }
            }
        }
    }

    /**
     * 加载Progress的布局图片
     */
    public static void loadImageViewProgress(final ImageViewProgress imageView, final String imageUrl, LoaderImageOptions options) {
        // Applies the same size rules as load(ImageView, url, options) and mutates options in the
        // same way.
        if (imageView != null) {
            if (options.isSuitableImage) {//查看适合大小的图片
                options.width = imageView.getWidth();
                options.height = imageView.getHeight();
            } else {
                if (options.width == 0) {
                    options.width = screenWidth;
                }
                if (options.height == 0) {
                    options.height = screenHeight;
                }
            }
            if (options.defaultPhoto == 0) {
                options.defaultPhoto = defaultPhotoRes;
            }
            loadProgressImage(imageView, imageUrl, options);
        }
    }

    public static void load(final ImageViewProgress imageView, final String imageUrl, final int height, final boolean clickFlag) {
        LoaderImageOptions options = new LoaderImageOptions();
        options.height = height;
        options.isClickable = clickFlag;
        loadImageViewProgress(imageView, imageUrl, options);
    }

    public static void clearErrorUrl() {
        errorUrls.clear();
    }

    public static void clear(String photoUrl) {
        // Only bitmapCache is touched; errorUrls and loadingTokens keep any entries for this url.
        bitmapCache.clear(photoUrl);
    }


    /**
     * Adds size-suffixed keys and exception logging on top of an LruMemoryCache built as
     * BitmapSizeCache with sizeRatio.
     */
    public static class BitmapCache {
        private final float sizeRatio = 0.25f;

        private LruMemoryCache<String, Bitmap> lruCache;

        public BitmapCache() {
            lruCache = new BitmapSizeCache(this, sizeRatio);
        }

        public void put(String url, Bitmap bitmap) {
            try {
                // A key that is already present keeps its first bitmap, so a second put for the
                // same url and size is ignored.
                if (lruCache.get(url) == null) {
                    lruCache.put(url, bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void put(String pictureUrl, int width, int height, Bitmap bitmap) {
            // A null url or bitmap is ignored rather than stored.
            if (pictureUrl != null && bitmap != null) {
                put(pictureUrl + "_" + width + "_" + height, bitmap);
            }
        }

        public Bitmap get(String pictureKey) {
            try {
                Bitmap bitmap = null;
                if (lruCache != null) {
                    // A miss also issues a remove for that key before null is returned.
                    if ((bitmap = lruCache.get(pictureKey)) == null) {
                        lruCache.remove(pictureKey);
                    }
                }
                return bitmap;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        public Bitmap get(String pictureUrl, int height) {
            // Matches only entries stored with width 0, such as "u_0_300" for url "u" and height
            // 300.
            return get(pictureUrl + "_0_" + height);
        }

        public Bitmap get(String pictureUrl, int width, int height) {
            return get(pictureUrl + "_" + width + "_" + height);
        }

        public void clear() {
            lruCache.evictAll();
        }

        public void clear(String url) {
            lruCache.removeAllByKey(url);
        }
    }

    public static BitmapCache getBitmapCache() {
        return bitmapCache;
    }

    public interface ImageCallback {
        public void imageLoaded(Drawable imageDrawable, String imageUrl);
    }

    public static class LoaderImageOptions {
        public int width;
        public int height;
        public boolean isRoundCorner;
        public int defaultPhoto;// 加载时的默认图片
        public int progressTextColor;
        public int foregroundBitmapColor;
        public boolean isSuitableImage;// 图片是否适合imageView的大小
        public boolean isClickable;
        public OnLoadImageFinishListener mOnLoadImageFinishListener;// 图片加载完成之后的数据回调
    }

    public interface OnLoadImageFinishListener {
        public void setImageBitmap(ImageView imageView, String imageUrl, Bitmap bitmap);
    }

    /**
     * msg.obj must hold a Bitmap; the fade runs only when the view is visible, and the bitmap is
     * set in either case.
     */
    static void handleLoadedMessage(final ImageView imageView, final Message msg, boolean isRoundCorner) {
        if (imageView.getVisibility() == View.VISIBLE) {
            Tools.doAnimationFade(imageView);
        }
        setBitmapToView(imageView, (Bitmap) msg.obj, isRoundCorner);
    }

    /**
     * A null view or bitmap leaves the view unchanged; when rounding is on, the view gets a copy
     * from Utils.toRoundCorner with radius 16, while the cache keeps the bitmap as it was put.
     */
    private static void setBitmapToView(final ImageView imageView, final Bitmap bitmap, boolean isRoundCorner) {
        if (imageView != null && bitmap != null) {
            if (isRoundCorner) {
                imageView.setImageBitmap(Utils.toRoundCorner(bitmap, 16));
            } else {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
