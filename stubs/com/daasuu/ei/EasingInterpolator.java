/*
 * Stand-in for EasingInterpolator (com.daasuu:EasingInterpolator is not served), used by the served ShineButton
 * library's animator: quartic ease-out, 1 - (1 - t)^4.
 */
package com.daasuu.ei;

import android.animation.TimeInterpolator;

public class EasingInterpolator implements TimeInterpolator {

    /** QUART_OUT, the one curve there is. */
    public EasingInterpolator(Ease ease) {
    }

    @Override
    public float getInterpolation(float input) {
        float t = 1f - input;
        return 1f - t * t * t * t;
    }
}
