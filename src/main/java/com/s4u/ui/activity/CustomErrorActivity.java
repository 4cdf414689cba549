/*
 * Shows the fixed activity_custom_error layout and nothing else; it holds no state and handles no
 * input.
 */
package com.s4u.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.s4u.R;

public class CustomErrorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_error);
    }
}
