/*
 * Second step of password recovery: takes the address from the "email" extra and enables the
 * continue button only while the typed code is exactly six characters long. On press, it starts
 * ForgetPasswordNewPasswordAc with the code and the address. No request is made here; the code is
 * passed on as typed.
 */
package com.s4u.ui.activity.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.s4u.R;
import com.s4u.base.ui.BaseActivity;
import com.s4u.base.utils.ToastUtills;

public class ForgetPasswordInputVerificationCodeAc extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView common_toolbar_title_tv;
    private EditText et_verification_code;
    private Button btn_send_verify;
    /**
     * Null if the extra is absent; it is forwarded unchanged either way.
     */
    private String email;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_forget_password_input_verification_code;
    }

    @Override
    protected void initView() {
        toolbar = findViewById(R.id.common_toolbar);
        common_toolbar_title_tv = findViewById(R.id.common_toolbar_title_tv);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        common_toolbar_title_tv.setText(getResources().getString(R.string.user_forgot_password_title));
        et_verification_code = findViewById(R.id.et_verification_code);
        btn_send_verify = findViewById(R.id.btn_send_verify);
        btn_send_verify.setOnClickListener(this);
        if (null != getIntent()) {
            email = getIntent().getStringExtra("email");
        }
        et_verification_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A five-character code greys out and disables the button, the sixth character
                // enables it, and a seventh disables it again. The check counts characters of any
                // kind, not just digits.
                if (!TextUtils.isEmpty(s) && s.length() == 6) {
                    btn_send_verify.setBackgroundResource(R.drawable.red_solid_round);
                    btn_send_verify.setEnabled(true);
                } else {
                    btn_send_verify.setBackgroundResource(R.drawable.gray_solid_round);
                    btn_send_verify.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send_verify:
                // Guards against an empty field; a non-empty code is forwarded without checking
                // its length again.
                if (TextUtils.isEmpty(et_verification_code.getText().toString())) {
                    ToastUtills.Shorts("...");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("verification_code", et_verification_code.getText().toString());
                    // Both values go to the next screen together, so it has the code and the
                    // address it was sent to.
                    intent.putExtra("email",email);
                    intent.setClass(ForgetPasswordInputVerificationCodeAc.this, ForgetPasswordNewPasswordAc.class);
                    startActivity(intent);
                }
                break;
            default:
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
