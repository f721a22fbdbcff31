/*
 * Handler that delivers a loaded image to an ImageView only for messages with what 1, and only
 * while the view's tag under AsyncImageLoader.imageTagKey still equals key, so a result for a key
 * the view no longer carries is dropped. It then uses the listener if one is set, or else
 * AsyncImageLoader.handleLoadedMessage with the round-corner flag.
 */
package com.taltatra.mdmine.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

final class ViewLoadCallback extends Handler {
    final ImageView imageView;
    final String key;
    final AsyncImageLoader.OnLoadImageFinishListener listener;
    final boolean isRoundCorner;

    ViewLoadCallback(String key, ImageView imageView, AsyncImageLoader.OnLoadImageFinishListener listener,
                     boolean isRoundCorner) {
        super();
        this.key = key;
        this.imageView = imageView;
        this.listener = listener;
        this.isRoundCorner = isRoundCorner;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what != 1) {
            return;
        }
        if (!key.equals(String.valueOf(imageView.getTag(AsyncImageLoader.imageTagKey)))) {
            return;
        }
        if (listener == null) {
            AsyncImageLoader.handleLoadedMessage(imageView, message, isRoundCorner);
        } else {
            listener.setImageBitmap(imageView, key, (Bitmap) message.obj);
        }
    }
}
