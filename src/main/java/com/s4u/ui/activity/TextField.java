/*
 * TextView built from XML whose default style comes from the theme's textFieldStyle attribute.
 */
package com.s4u.ui.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.s4u.R;

public class TextField extends TextView {
    public TextField(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.textFieldStyle);
    }
}
