/*
 * Loads the image for url through Utils.getImageWithCache and keeps a SoftReference to it in the
 * loader's softBitmapMap. It then sends it to the handler as a BitmapDrawable in message 0.
 * DrawableCallbackWrapper accepts that message because it ignores what, while ViewLoadCallback
 * drops anything but 1.
 */
package com.taltatra.mdmine.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

class LoadImageTask implements Runnable {
    final AsyncImageLoader loader;
    final int size;
    final Handler handler;
    final String url;

    LoadImageTask(AsyncImageLoader loader, String url, int size, Handler handler) {
        this.loader = loader;
        this.url = url;
        this.size = size;
        this.handler = handler;
    }

    @Override
    public void run() {
        Bitmap bitmap = Utils.getImageWithCache(url, size);
        loader.softBitmapMap.put(url, new SoftReference<Bitmap>(bitmap));
        Message message = handler.obtainMessage(0, new BitmapDrawable(bitmap));
        handler.sendMessage(message);
    }
}
