/*
 * An activity styled as an input popup. It reads an optional title, hint, preset text, focus flag
 * and type code from the launching intent's extras and fills its title and edit field. It reports
 * Cancel or Confirm to clickListener and then finishes. The confirm callback receives the typed
 * text along with the Type value passed in unchanged. Two private helpers can share a bitmap
 * through the system chooser or save it to the gallery.
 */
package com.s4u.widget.dialog;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.s4u.R;
import com.s4u.base.ui.BaseActivity;
import com.s4u.base.utils.ImageUtil;
import com.s4u.base.utils.ToastUtills;

/**
 * 输入弹窗
 */

public class CommomDialog extends BaseActivity implements View.OnClickListener, TextWatcher {

    public TextView tiltle;
    public EditText EdText;
    public TextView Determine;
    public TextView Cancel;
    public ImageView Qrcode;

    public String Title;
    public String Hint;
    /**
     * Stays null unless the intent supplies "determine"; when non-empty it pre-fills the edit
     * field.
     */
    public String DetermineStr = null;

    public int Statu = 0;//为1时输入框不可获取焦点
    /**
     * Not interpreted here; it is only passed back through onDetermine so the caller can tell
     * which input this was.
     */
    public int Type = 0; //用于判断输入类型


    private Bitmap qrcode_bitmap;
    private String content;
    private int width;
    private int height;
    private View view;

    @Override
    protected int getLayoutId() {
        return R.layout.app_commomdialog_layout;
    }

    @Override
    public void initView() {
        tiltle = $findViewById(R.id.commom_title);
        EdText = $findViewById(R.id.commom_edtext);
        Determine = $findViewById(R.id.commom_determine);
        Cancel = $findViewById(R.id.commom_cancel);
        Qrcode = $findViewById(R.id.commom_qrcode);
        // Defaults come from string resources; each extra below overrides them only when present
        // and non-null.
        Title = getResources().getString(R.string.content_title);
        Hint = getResources().getString(R.string.edit_content);

        if (getIntent() != null) {
            Bundle extras = this.getIntent().getExtras();
            if (extras != null) {
                if (extras.getString("Title") != null) {
                    Title = extras.getString("Title");
                }
                if (extras.getString("Hint") != null) {
                    Hint = extras.getString("Hint");
                }
                if (extras.getString("determine") != null) {
                    DetermineStr = extras.getString("determine");
                }
                // getInt returns 0 for absent keys, so Statu and Type fall back to 0 and the field
                // stays focusable.
                Statu = extras.getInt("Statu");
                Type = extras.getInt("Type");
            }
        }

        Determine.setOnClickListener(this);
        Cancel.setOnClickListener(this);
        EdText.addTextChangedListener(this);

        tiltle.setText(Title);
        EdText.setHint(Hint);
        // The watcher is already attached, so this setText fires onTextChanged, which enables the
        // field, requests focus and changes the soft input mode.
        if (!TextUtils.isEmpty(DetermineStr)) {
            EdText.setText(DetermineStr);
        }
        if (Statu == 1) {
            EdText.setFocusable(false);
        } else {
            EdText.setFocusable(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commom_cancel://取消
                Log.d("TAG", "取消------" + (clickListener == null));
                if (clickListener != null) {
                    clickListener.onCancel();
                }
                // finish runs whether or not a listener is set, so the popup closes on either
                // button.
                finish();
                break;
            case R.id.commom_determine://确定
                Log.d("TAG", "确定------" + (clickListener == null)+"----"+EdText.getText()+"   "+Type);
                if (clickListener != null) {
                    // The text is read at click time; Type is returned exactly as received from
                    // the intent.
                    clickListener.onDetermine(EdText.getText().toString(), Type);
                }
                finish();
                break;
        }
    }


    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Each text change, including the preset text set in initView, re-enables the field, moves
        // focus to it and sets the window's soft input mode.
        if (EdText != null) {
            EdText.setEnabled(true);
            //获取焦点
            EdText.requestFocus();
            getWindow().setSoftInputMode(5);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    private void shareImg(Bitmap bmp) {
        Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bmp, null, null));
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);//设置分享行为
        intent.setType("image/*");//设置分享内容的类型
        intent.putExtra(Intent.EXTRA_STREAM, uri);//添加分享内容
        //创建分享的Dialog
        intent = Intent.createChooser(intent, "分享");
        startActivity(intent);
    }

    private void saveImg(Bitmap bmp) {
        // The file name embeds the current time in milliseconds as qr_<millis>.jpg, so repeated
        // saves get distinct names; the boolean result picks the success or failure toast.
        boolean saveFlas = ImageUtil.saveImageToGallery(this, bmp, "qr_" + System.currentTimeMillis() + ".jpg");
        if (saveFlas) {
            ToastUtills.Init(this);
            ToastUtills.Shorts("图片已保存至本地");
        } else {
            ToastUtills.Init(this);
            ToastUtills.Shorts("保存图片失败，请稍后重试");
        }
    }
}
