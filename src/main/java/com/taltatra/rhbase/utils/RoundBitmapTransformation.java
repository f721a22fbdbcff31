/*
 * Picasso transformation that rounds each bitmap through PicassoUtils.getRoundBitmap; the fixed
 * key lets Picasso cache the rounded result.
 */
package com.taltatra.rhbase.utils;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

final class RoundBitmapTransformation implements Transformation {
    @Override public Bitmap transform(Bitmap source) {
        return PicassoUtils.getRoundBitmap(source);
    }
    @Override public String key() { return "getPicassoRoundTransformation"; }
}
