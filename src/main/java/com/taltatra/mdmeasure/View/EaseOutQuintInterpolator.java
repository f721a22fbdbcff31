package com.taltatra.mdmeasure.View;

import android.view.animation.Interpolator;

final class EaseOutQuintInterpolator implements Interpolator
{

    EaseOutQuintInterpolator()
    {
    }

    public float getInterpolation(float f)
    {
        // Computes 1 + (f-1)^5. This maps 0 to 0 and 1 to 1, and 0.5 gives 0.96875, so motion is
        // fast at first and slows at the end.
        float f1 = f - 1F;
        return 1.0F + f1 * f1 * f1 * f1 * f1;
    }
}
