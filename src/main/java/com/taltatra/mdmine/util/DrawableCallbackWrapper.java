/*
 * Handler that passes each message's object, cast to a Drawable, to the callback's imageLoaded
 * with the stored url. It ignores the message's what, and the no-argument constructor ties it to
 * the creating thread's Looper.
 */
package com.taltatra.mdmine.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

class DrawableCallbackWrapper extends Handler {
    final AsyncImageLoader.ImageCallback callback;
    final String imageUrl;
    final AsyncImageLoader loader;

    DrawableCallbackWrapper(AsyncImageLoader loader, AsyncImageLoader.ImageCallback callback, String imageUrl) {
        super();
        this.loader = loader;
        this.callback = callback;
        this.imageUrl = imageUrl;
    }

    @Override
    public void handleMessage(Message message) {
        callback.imageLoaded((Drawable) message.obj, imageUrl);
    }
}
