/*
 * Shows the agreement text with two fixed character ranges turned into underlined links. onCreate
 * sets the spanned text on tv_agreement_content, and each link opens WebViewAc with a title and a
 * url extra, one for the service agreement and one for the privacy policy.
 */
package com.s4u.ui.activity.card;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.s4u.R;
import com.s4u.base.ui.BaseActivity;
import com.s4u.ui.activity.webview.WebViewAc;

public class HomeCardAc extends BaseActivity {

    private TextView tv_agreement_content;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_home_card;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_agreement_content = findViewById(R.id.tv_agreement_content);
        tv_agreement_content.setText(getClickableSpan());
        // LinkMovementMethod is what delivers taps to the ClickableSpans; without it the spans
        // would be drawn but never fire.
        tv_agreement_content.setMovementMethod(LinkMovementMethod.getInstance());
    }

    // Turns the two fixed character ranges of the agreement text into links
    private SpannableString getClickableSpan() {

        // The ranges 215 to 232 and 237 to 251 are fixed offsets into agreement_new, so that text
        // must be at least 251 characters long or setSpan throws IndexOutOfBoundsException, and
        // any change to its wording moves which words become links.
        SpannableString mSpanableStr = new SpannableString(getResources().getString(R.string.agreement_new));

        UnderlineSpan underlineSpan = new UnderlineSpan();
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps a span from spreading over text inserted at either edge;
        // each range gets an underline, a click span and a color span over the same offsets.
        mSpanableStr.setSpan(underlineSpan, 215, 232, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View textView) {
                // Opens WebViewAc, which receives the service agreement title and page address
                // through the "title" and "url" extras.
                Intent intent = new Intent();
                intent.setClass(HomeCardAc.this, WebViewAc.class);
                intent.putExtra("title", HomeCardAc.this.getResources().getString(R.string.service_agreement));
                intent.putExtra("url", "http://app.example/user_agreement.html");
                HomeCardAc.this.startActivity(intent);
            }
        };
        mSpanableStr.setSpan(clickableSpan, 215, 232, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Colors the first link range with text_default_color.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.text_default_color));
        mSpanableStr.setSpan(colorSpan, 215, 232, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        underlineSpan = new UnderlineSpan();
        mSpanableStr.setSpan(underlineSpan, 237, 251, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View textView) {
                // Same launch as the first link, but with the privacy policy title and page
                // address.
                Intent intent = new Intent();
                intent.setClass(HomeCardAc.this, WebViewAc.class);
                intent.putExtra("title", HomeCardAc.this.getResources().getString(R.string.privacy_policy));
                intent.putExtra("url", "http://www.app.example/Privacy_Policy.html");
                HomeCardAc.this.startActivity(intent);
            }
        };
        mSpanableStr.setSpan(clickableSpan, 237, 251, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.text_default_color));
        mSpanableStr.setSpan(colorSpan, 237, 251, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return mSpanableStr;
    }
}
