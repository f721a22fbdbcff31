package com.taltatra.mdmeasure.View;

import android.view.animation.Interpolator;

final class EaseOutQuintInterpolator implements Interpolator
{

    EaseOutQuintInterpolator()
    {
    }

    public float getInterpolation(float input)
    {
        // Computes 1 + (input-1)^5. This maps 0 to 0 and 1 to 1, and 0.5 gives 0.96875, so motion is
        // fast at first and slows at the end.
        float t = input - 1F;
        return 1.0F + t * t * t * t * t;
    }
}
