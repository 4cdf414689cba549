/*
 * Shows the terms-of-use dialog with two tappable links inside its text and records the user's
 * answer in preferences. Agreeing stores a privacy_agreement value, posts WelcomeRefreshEvent(1)
 * for a listener to continue, and dismisses; declining resets guide_page and ends the process.
 * getClickableSpan builds the links from hard-coded character ranges over the
 * terms_of_use_privacy_policy string, each link opening WebViewAc with a title and page address.
 */
package com.s4u.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.s4u.R;
import com.s4u.base.evenbus.WelcomeRefreshEvent;
import com.s4u.base.utils.PreferencesUtil;
import com.s4u.ui.activity.webview.WebViewAc;

import org.greenrobot.eventbus.EventBus;

public class TermsUsePopup extends CenterPopupView {

    private TextView tv_no_agree;
    private TextView tv_agree;
    private TextView tv_agreement_content;

    public TermsUsePopup(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tv_agree = (TextView) findViewById(R.id.tv_agree);
        tv_agreement_content = (TextView) findViewById(R.id.tv_agreement_content);
        tv_no_agree = (TextView) findViewById(R.id.tv_no_agree);

        //不同意
        tv_no_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // guide_page is reset to 0 before System.exit(0) because the exit ends the process
                // and nothing after it runs; the dialog is never dismissed on this path.
                PreferencesUtil.setPreferences(getContext(), "guide_page", 0);
                System.exit(0);
            }
        });
        //同意
        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the number 2020 under privacy_agreement; any code that checks this key
                // must compare against the same number.
                PreferencesUtil.setPreferences(getContext(), "privacy_agreement", 2020);
                EventBus.getDefault().post(new WelcomeRefreshEvent(1));
                dismiss();
            }
        });
        tv_agreement_content.setText(getClickableSpan());//为TextView设置该SpannableString
        // LinkMovementMethod routes touches to the ClickableSpans; without it the links would
        // render but not respond.
        tv_agreement_content.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
    }

    /***
     * 拼接超链接和普通文本
     */
    private SpannableString getClickableSpan() {
        // Span offsets are character indexes into this resource with the end excluded: 121..133
        // covers 12 characters and 136..150 covers 14. They must change whenever the string or a
        // translation changes, and a string shorter than 150 characters makes setSpan throw
        // IndexOutOfBoundsException.
        String msg = getContext().getResources().getString(R.string.terms_of_use_privacy_policy);
        SpannableString mss = new SpannableString(msg);

        //设置下划线文字
        mss.setSpan(new UnderlineSpan(), 121, 133, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置文字的单击事件
        mss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getContext(), WebViewAc.class);
                // Each link passes a title from a string resource and a fixed page address under
                // the title and url extras, each starting WebViewAc from the popup's context.
                intent.putExtra("title", getResources().getString(R.string.service_agreement));
                intent.putExtra("url", "http://docs-portal.example/user_agreement.html");
                getContext().startActivity(intent);
            }
        }, 121, 133, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置文字的前景色
        mss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_default_color)), 121, 133, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mss.setSpan(new StyleSpan(Typeface.BOLD), 121, 133, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        mss.setSpan(new UnderlineSpan(), 136, 150, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置文字的单击事件
        mss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getContext(), WebViewAc.class);
                intent.putExtra("title", getResources().getString(R.string.privacy_policy));
                intent.putExtra("url", "http://www.docs-portal.example/Privacy_Policy.html");
                getContext().startActivity(intent);
            }
        }, 136, 150, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mss.setSpan(new StyleSpan(Typeface.BOLD), 136, 150, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置文字的前景色
        mss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_default_color)), 136, 150, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return mss;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_user_agreement;
    }
}
