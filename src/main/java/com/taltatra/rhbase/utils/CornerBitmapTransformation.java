package com.taltatra.rhbase.utils;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

final class CornerBitmapTransformation implements Transformation {
    final int radius;
    CornerBitmapTransformation(int cornerRadius){
        radius = cornerRadius;
    }
    @Override public Bitmap transform(Bitmap source) {
        return PicassoUtils.toRoundCorner(source, radius);
    }
    /**
     * The key includes the radius, so Picasso's cache keeps results with different radii apart.
     */
    @Override public String key() { return "getPicassoCornerTransformation" + radius; }
}
