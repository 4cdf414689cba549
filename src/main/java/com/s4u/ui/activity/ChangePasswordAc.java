/*
 * Lets a signed-in user change their password by typing the old password and the new one twice.
 * Three text watchers check each field against a password pattern, grey out or colour the confirm
 * button, and refresh the toolbar menu so its save item is enabled only when all three fields are
 * filled. The confirm button and the save menu item both call startConfirm, which checks that no
 * field is empty and that both new entries match before calling modifyUserPassword.
 * modifyUserPassword encrypts both passwords, signs the JSON request and sends it. On success the
 * screen closes; on failure the server message is shown on the old-password field or as a toast.
 */
package com.s4u.ui.activity;

import android.graphics.Paint;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.GsonBuilder;
import com.rey.material.widget.EditText;
import com.s4u.R;
import com.s4u.base.ui.BaseActivity;
import com.s4u.base.utils.AesCBCUtils;
import com.s4u.base.utils.RxUtils;
import com.s4u.base.utils.ToastUtills;
import com.s4u.database.databean.BaseEntity;
import com.s4u.database.databean.user.RQModifyUserPassword;
import com.s4u.database.light.PreferenceHelper;
import com.s4u.http.ApiException;
import com.s4u.http.BaseObserver;
import com.s4u.http.RetrofitApiFactory;
import com.s4u.http.sign.SignUtil;
import com.s4u.ui.activity.login.MainForgetPasswordAc;
import com.s4u.ui.activity.test.TestApi;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

public class ChangePasswordAc extends BaseActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private TextView tv_forgot_password;
    //修改完成 按钮
    private Button btn_confirm;
    //输入框 原密码
    private EditText et_old_password;
    //输入框 新密码
    private EditText et_new_password;
    //输入框 再次输入新密码
    private EditText et_new_password_again;

    //文字查看按钮
    private ImageButton ib_show_password;
    private ImageButton ib_show_password_again;
    private ImageButton ib_show_old_password;

    /**
     * Each flag records which input type the next tap on its eye button applies: true means the
     * next tap shows the text and sets eye_b_icon, false means it hides the text and sets
     * eye_c_icon. All three start true and flip after every tap.
     */
    private boolean mPasswordVisible = true;
    private boolean mPasswordVisibleAgain = true;
    private boolean mOldPasswordVisible = true;

    private TextView common_toolbar_title_tv;

    /**
     * 密码去空格  非空  最少6个字符，至多16个字符
     * 至少包含数字 字母 特殊字符中的两项
     */
    private String passwordRules = "^(?![A-Za-z]+$)(?!\\d+$)(?![\\W_]+$)\\S{6,16}$";

    @Override
    protected int getLayoutId() {
        return R.layout.ac_change_password;
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        common_toolbar_title_tv = findViewById(R.id.common_toolbar_title_tv);
        // The toolbar becomes the action bar here, so the getSupportActionBar calls below act on
        // it; its own title is hidden because the centred title TextView shows the text instead.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        common_toolbar_title_tv.setText("CHANGE PASSWORD");

        tv_forgot_password = (TextView) findViewById(R.id.tv_forgot_password);//忘记密码
        // setFlags replaces every paint flag with the underline flag, which clears anti-aliasing,
        // so the next line turns it back on.
        tv_forgot_password.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_forgot_password.getPaint().setAntiAlias(true);//抗锯齿
        tv_forgot_password.setOnClickListener(this);

        // Tapping the save item runs the same startConfirm as the confirm button. Exceptions from
        // encrypting or signing are printed and swallowed, so a failure leaves the screen open
        // with no message.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.save) {
                    try {
                        startConfirm();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                return true;
            }
        });

        et_old_password = (EditText) $findViewById(R.id.et_old_password);
        et_new_password = (EditText) $findViewById(R.id.et_new_password);
        et_new_password_again = (EditText) $findViewById(R.id.et_new_password_again);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);

        ib_show_password = (ImageButton) findViewById(R.id.ib_show_password);
        ib_show_password_again = (ImageButton) findViewById(R.id.ib_show_password_again);
        ib_show_old_password = (ImageButton) findViewById(R.id.ib_show_old_password);
        //监听事件
        ib_show_password.setOnClickListener(this);
        ib_show_password_again.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        ib_show_old_password.setOnClickListener(this);

        // Compiled once and shared by all three watchers. The rule allows 6 to 16 non-whitespace
        // characters that are not all letters, not all digits and not all symbols or underscores.
        // For example "abc123" passes, while "abcdef" and "123456" fail, and "abc 12" fails
        // because of the space.
        final Pattern passwordPattern = Pattern.compile(passwordRules);//检验字符串是否满足规则
        et_old_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is this field's new text, since getText may not be read back for the field
                // being edited here. The button turns clickable only when all three fields hold
                // text; the pattern is not part of this check.
                if (TextUtils.isEmpty(et_new_password.getText().toString()) || TextUtils.isEmpty(et_new_password_again.getText().toString()) ||
                        TextUtils.isEmpty(s)) {
                    //按钮 灰
                    btn_confirm.setBackgroundResource(R.drawable.gray_solid_round);
                    btn_confirm.setClickable(false);
                } else {
                    //按钮 红
                    btn_confirm.setBackgroundResource(R.drawable.red_solid_round);
                    btn_confirm.setClickable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A pattern error is only a hint on the field; it does not block the button, the
                // save item or startConfirm. invalidateOptionsMenu makes onPrepareOptionsMenu run
                // again so the save item follows the current field contents.
                if (!passwordPattern.matcher(s.toString()).matches()) {
                    et_old_password.setError(getString(R.string.edit_password_tips));
                } else {
                    et_old_password.setError(null);
                }
                //更新完成按钮的显示状态
                invalidateOptionsMenu();

            }
        });
        et_new_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the old-password watcher, with this field's text as s and the other
                // two read directly.
                if (TextUtils.isEmpty(et_old_password.getText().toString()) || TextUtils.isEmpty(et_new_password_again.getText().toString()) ||
                        TextUtils.isEmpty(s)) {
                    //按钮 灰
                    btn_confirm.setBackgroundResource(R.drawable.gray_solid_round);
                    btn_confirm.setClickable(false);
                } else {
                    //按钮 红
                    btn_confirm.setBackgroundResource(R.drawable.red_solid_round);
                    btn_confirm.setClickable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (!passwordPattern.matcher(s.toString()).matches()) {
                    et_new_password.setError(getString(R.string.edit_password_tips));
                } else {
                    et_new_password.setError(null);
                }
                //更新完成按钮的显示状态
                invalidateOptionsMenu();
            }
        });
        et_new_password_again.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule again, with the repeated-new-password field as s.
                if (TextUtils.isEmpty(et_new_password.getText().toString()) || TextUtils.isEmpty(et_old_password.getText().toString()) ||
                        TextUtils.isEmpty(s)) {
                    //按钮 灰
                    btn_confirm.setBackgroundResource(R.drawable.gray_solid_round);
                    btn_confirm.setClickable(false);
                } else {
                    //按钮 红
                    btn_confirm.setBackgroundResource(R.drawable.red_solid_round);
                    btn_confirm.setClickable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!passwordPattern.matcher(s.toString()).matches()) {
                    et_new_password_again.setError(getString(R.string.edit_password_tips));
                } else {
                    et_new_password_again.setError(null);
                }
                //更新完成按钮的显示状态
                invalidateOptionsMenu();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow enabled in initView arrives as android.R.id.home and simply closes the
        // screen without saving.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm: {
                try {
                    startConfirm();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case R.id.tv_forgot_password: {
                $startActivity(MainForgetPasswordAc.class);
                break;
            }
            case R.id.ib_show_password: {
                // The same toggle is written out three times, once per field. Each case changes
                // only its own field, icon and flag, so the three fields show or hide
                // independently.
                if (mPasswordVisible) {
                    //可见的
                    et_new_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    ib_show_password.setImageResource(R.mipmap.eye_b_icon);
                } else {
                    //不可见
                    et_new_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    ib_show_password.setImageResource(R.mipmap.eye_c_icon);
                }
                mPasswordVisible = !mPasswordVisible;
                break;
            }
            case R.id.ib_show_password_again: {
                if (mPasswordVisibleAgain) {
                    //可见的
                    et_new_password_again.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    ib_show_password_again.setImageResource(R.mipmap.eye_b_icon);
                } else {
                    //不可见
                    et_new_password_again.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    ib_show_password_again.setImageResource(R.mipmap.eye_c_icon);
                }
                mPasswordVisibleAgain = !mPasswordVisibleAgain;
                break;
            }
            case R.id.ib_show_old_password: {
                if (mOldPasswordVisible) {
                    //可见的
                    et_old_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    ib_show_old_password.setImageResource(R.mipmap.eye_b_icon);
                } else {
                    //不可见
                    et_old_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    ib_show_old_password.setImageResource(R.mipmap.eye_c_icon);
                }
                mOldPasswordVisible = !mOldPasswordVisible;
                break;
            }

        }
    }


    //点击完成 做出检验
    public void startConfirm() throws Exception {
        // Non-short-circuit | evaluates all three checks, but the result is the same as ||: the
        // branch runs if any field is empty. Only emptiness and equality of the two new entries
        // are tested here.
        if (TextUtils.isEmpty(et_new_password.getText().toString()) | //非空
                TextUtils.isEmpty(et_new_password_again.getText().toString()) |
                TextUtils.isEmpty(et_old_password.getText().toString())) {
            ToastUtills.Longs(this.getResources().getString(R.string.main_shop_price_error));

        } else {
            // The comparison is exact and case-sensitive: "Abc123" and "abc123" do not match. On a
            // mismatch the error appears on the first new-password field and no request is sent.
            if (et_new_password.getText().toString().equals(et_new_password_again.getText().toString())) {
                modifyUserPassword(et_old_password.getText().toString(), et_new_password.getText().toString());
            } else {
                et_new_password.setError("Passwords are inconsistent, please check your passwords");
            }
        }

    }

    /*修改密码   更新新密码*/
    private void modifyUserPassword(String oldPassword, String newPassword) throws Exception {
        // The progress shown here is hidden only in onNext or onError. An exception thrown before
        // subscribe leaves it showing.
        showProgress("");
        RQModifyUserPassword login = new RQModifyUserPassword();

        RQModifyUserPassword.DataBean dataBean = new RQModifyUserPassword.DataBean();
        // Both passwords leave the device only in AES-CBC encrypted form, and the user id comes
        // from the "IgnoranceData" preferences under the "UserId" key.
        dataBean.setNewPassWord(AesCBCUtils.encrypt(newPassword));
        dataBean.setPassWord(AesCBCUtils.encrypt(oldPassword));
        dataBean.setUserId(PreferenceHelper.readString(ChangePasswordAc.this, "IgnoranceData", "UserId"));
        login.setData(dataBean);
        // The sign is set to an empty string before serializing, so the JSON includes a sign
        // field; Gson would omit it if it were null.
        login.setSign("");

        String json = new GsonBuilder()
                .disableHtmlEscaping()
                .create()
                .toJson(login);
        try {
            // If signing throws UnsupportedEncodingException, json keeps the unsigned JSON text,
            // and that text is then stored as the sign.
            json = SignUtil.getSignReportURL(json);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The same request object that was serialized is now sent with its sign filled in.
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so these
        // callbacks do not touch views that no longer exist.
        login.setSign(json);
        //发送带SIGN的请求
        RetrofitApiFactory.createApi(TestApi.class).updatePassWord(login)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        hideProgress();
                        ToastUtills.Longs("Hooray! Your password has been changed successfully.");
                        finish();
                    }

                    @Override
                    protected void onError(ApiException s) {
                        // The error is matched against the text of the old_password_incorrect
                        // resource. A match puts the error on the old-password field; any other
                        // message, including one in a different language, is shown as a short
                        // toast.
                        if (s.getMessage().equals(getString(R.string.old_password_incorrect))) {
                            et_old_password.setError(getString(R.string.old_password_incorrect));
                        } else {
                            ToastUtills.Shorts(s.getMessage());
                        }
                        hideProgress();
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Supplies the save item that the toolbar listener reacts to and that onPrepareOptionsMenu
        // enables or disables.
        inflater.inflate(R.menu.menu_change_password, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Runs after every text change through invalidateOptionsMenu. Save is enabled only when
        // all three fields hold text, the same emptiness rule the watchers use for the confirm
        // button.
        if (!TextUtils.isEmpty(et_new_password.getText().toString()) && !TextUtils.isEmpty(et_old_password.getText().toString()) &&
                !TextUtils.isEmpty(et_new_password_again.getText().toString())) {
            menu.findItem(R.id.save).setEnabled(true);
        } else {
            menu.findItem(R.id.save).setEnabled(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }
}
