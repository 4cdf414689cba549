/*
 * Edits a nickname and hands it back to the caller instead of saving it here. initData prefills
 * the field, the clear button empties it, and save rejects blank input before returning the
 * trimmed name with RESULT_OK. Back or home finishes with no data.
 */
package com.s4u.ui.activity.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.s4u.R;
import com.s4u.base.ui.BaseActivity;

/**
 * 修改昵称：extra "nickName" 预填，保存时以 "NickName" 返回 RESULT_OK，由资料页提交修改。
 */
public class EnterNickNameAc extends BaseActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private TextView common_toolbar_title_tv;
    private EditText et_nick_name;
    private ImageButton ib_nick_name_delete;
    private TextView tv_save;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_enter_nick_name;
    }

    @Override
    protected void initView() {
        toolbar = $findViewById(R.id.common_toolbar);
        common_toolbar_title_tv = $findViewById(R.id.common_toolbar_title_tv);
        et_nick_name = $findViewById(R.id.et_nick_name);
        ib_nick_name_delete = $findViewById(R.id.ib_nick_name_delete);
        tv_save = $findViewById(R.id.tv_save);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        common_toolbar_title_tv.setText("Nickname");
        ib_nick_name_delete.setOnClickListener(this);
        tv_save.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        String nickName = getIntent().getStringExtra("nickName");
        if (!TextUtils.isEmpty(nickName)) {
            et_nick_name.setText(nickName);
            // Puts the cursor after the prefilled text, for example at 5 for a five-letter name.
            et_nick_name.setSelection(nickName.length());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_nick_name_delete:
                // Clears the field only; nothing is returned until save.
                et_nick_name.setText(null);
                break;
            case R.id.tv_save:
                // Trimmed first, so a name of only spaces counts as empty and " Bob " is returned
                // as "Bob".
                String nickName = et_nick_name.getText().toString().trim();
                if (TextUtils.isEmpty(nickName)) {
                    et_nick_name.setError("Please enter a nickname");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("NickName", nickName);
                // The caller reads the value under "NickName", a different key from the incoming
                // "nickName" extra.
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
