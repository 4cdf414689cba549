/*
 * Stand-in for the ShimmerRecyclerView library (com.cooltechworks.views.shimmer) used by this app:
 * a RecyclerView that, until hideShimmerAdapter(), shows dimmed (half transparent) while the first
 * data loads, in place of the shimmering placeholder rows.
 */
package com.cooltechworks.views.shimmer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class ShimmerRecyclerView extends RecyclerView {

    public ShimmerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAlpha(0.5f);
    }

    public void hideShimmerAdapter() {
        setAlpha(1f);
    }
}
