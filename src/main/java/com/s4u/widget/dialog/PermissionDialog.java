/*
 * A dialog with a title, a message and two text buttons. Chained setters only store the strings.
 * onCreate, which runs inside the first super.show, inflates the layout and wires both buttons to
 * a single listener. show then copies the stored strings into the views. Neither button dismisses
 * the dialog on its own, so the listener has to close it.
 */
package com.s4u.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.s4u.R;

/**
 * 权限说明弹窗：标题、说明、确定/取消两个按钮，点击结果交给 OnClickBottomListener。
 */
public class PermissionDialog extends Dialog {
    private TextView tv_title;
    private TextView tv_message;
    private TextView tv_positive;
    private TextView tv_negtive;
    private String title;
    private String message;
    private String positive;
    private String negtive;
    private OnClickBottomListener onClickBottomListener;

    public PermissionDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission);
        if (getWindow() != null) {
            // A transparent window background means only the layout's own drawing shows, not the
            // default dialog window background.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Touching outside the dialog does not close it. The back key still can, because
        // cancelable keeps its default.
        setCanceledOnTouchOutside(false);
        tv_title = findViewById(R.id.tv_title);
        tv_message = findViewById(R.id.tv_message);
        tv_positive = findViewById(R.id.tv_positive);
        tv_negtive = findViewById(R.id.tv_negtive);
        tv_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing and the dialog stays open.
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                }
            }
        });
        tv_negtive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                }
            }
        });
    }

    @Override
    public void show() {
        // super.show must come first: on the first show it runs onCreate, which looks up the
        // views, and before that these fields are still null.
        super.show();
        tv_title.setText(title);
        // The title is hidden when it is null or empty. The message and button texts are always
        // visible, and null text simply shows as empty.
        tv_title.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
        tv_message.setText(message);
        tv_positive.setText(positive);
        tv_negtive.setText(negtive);
    }

    /**
     * The setters only store values, which show reads. Changing a value after show has no effect
     * until show is called again.
     */
    public PermissionDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public PermissionDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public PermissionDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public PermissionDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public PermissionDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }
}
