/*
 * Shows a centered XPopup consent dialog for the agreement entries passed to the constructor.
 * onCreate binds the layout's views, wires the decline and accept buttons, the two link views and
 * the spans inside the content text. Decline and accept each build a list of every entry's
 * agreement id as a string and post an AgreementEvent on the default EventBus, code 2 for decline
 * and 1 for accept. Every link opens WebViewAc with a "title" and a "url" extra. The popup only
 * reports the choice and dismisses itself; EventBus subscribers decide what follows.
 */
package com.s4u.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.s4u.R;
import com.s4u.base.evenbus.AgreementEvent;
import com.s4u.database.databean.agreement.AgreementDetailEntity;
import com.s4u.ui.activity.webview.WebViewAc;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AgreementPopup extends CenterPopupView {

    private SpannableString msp = null;
    private TextView tv_no_agree;
    private TextView tv_agree;
    private TextView tv_agreement_content;
    private TextView tv_agreement_special4u_agreement;
    private TextView tv_privacy_agreement;
    /**
     * Entries the user is asked to accept, stored as the reference the caller passed; may be null
     * or empty, in which case both buttons post an event with an empty id list.
     */
    private List<AgreementDetailEntity> agreementDetailEntities;

    public AgreementPopup(@NonNull Context context, List<AgreementDetailEntity> agreementDetailEntities) {
        super(context);
        this.agreementDetailEntities = agreementDetailEntities;
    }

    @Override
    protected int getImplLayoutId() {
        // The layout must contain all five ids looked up in onCreate, or findViewById returns null
        // and the following setOnClickListener call throws.
        return R.layout.dialog_new_user_agreement;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tv_no_agree = findViewById(R.id.tv_no_agree);
        tv_agree = findViewById(R.id.tv_agree);
        tv_agreement_content = findViewById(R.id.tv_agreement_content);
        tv_agreement_special4u_agreement = findViewById(R.id.tv_agreement_special4u_agreement);
        tv_privacy_agreement = findViewById(R.id.tv_privacy_agreement);

        tv_no_agree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decline closes the popup before posting its event, while accept posts first and
                // then dismisses.
                dismiss();
                List<String> list = new ArrayList<>();
                if (agreementDetailEntities != null && !agreementDetailEntities.isEmpty()) {
                    for (int i = 0; i < agreementDetailEntities.size(); i++) {
                        // Appending "" turns each id, whatever its type, into its string form; the
                        // list keeps the entries' order.
                        list.add(agreementDetailEntities.get(i).getAgreementId() + "");
                    }
                }
                // Code 2 marks a decline; the accept handler posts code 1 with an id list built
                // the same way.
                EventBus.getDefault().post(new AgreementEvent(2, list));
            }
        });
        tv_agree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> list = new ArrayList<>();
                if (agreementDetailEntities != null && !agreementDetailEntities.isEmpty()) {
                    for (int i = 0; i < agreementDetailEntities.size(); i++) {
                        list.add(agreementDetailEntities.get(i).getAgreementId() + "");
                    }
                }
                EventBus.getDefault().post(new AgreementEvent(1, list));
                dismiss();
            }
        });

        // This link view and the first clickable span in the content text build the same intent,
        // so the two must be changed together.
        tv_agreement_special4u_agreement.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getContext(), WebViewAc.class);
                intent.putExtra("title", getResources().getString(R.string.service_agreement));
                intent.putExtra("url", "http://app-docs.example/user_agreement.html");
                getContext().startActivity(intent);
            }
        });

        // Mirrors the second clickable span in the content text: same title resource, same url
        // extra.
        tv_privacy_agreement.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getContext(), WebViewAc.class);
                intent.putExtra("title", getResources().getString(R.string.privacy_policy));
                intent.putExtra("url", "http://www.app-docs.example/Privacy_Policy.html");
                getContext().startActivity(intent);
            }
        });
        tv_agreement_content.setText(getClickableSpan());
        // Without LinkMovementMethod the ClickableSpans would still be drawn but would never
        // receive taps.
        tv_agreement_content.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * 创建可点击的SpannableString
     */
    private SpannableString getClickableSpan() {
        // Spans are placed at fixed character offsets, 33–45 and 51–66, into this string resource,
        // so any change to its wording or a translation must move them; text shorter than 66
        // characters makes setSpan throw IndexOutOfBoundsException.
        SpannableString spanStr = new SpannableString(getContext().getResources().getString(R.string.privacy_protocol_s));
        //设置下划线文字
        spanStr.setSpan(new UnderlineSpan(), 33, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置文字的单击事件
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Tapping the 33–45 range opens WebViewAc with the service agreement title,
                // exactly as the link view set up in onCreate does.
                Intent intent = new Intent();
                intent.setClass(getContext(), WebViewAc.class);
                intent.putExtra("title", getResources().getString(R.string.service_agreement));
                intent.putExtra("url", "http://app-docs.example/user_agreement.html");
                getContext().startActivity(intent);
            }
        }, 33, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Colour and bold go on the same 33–45 range as the underline and click span, so that
        // stretch reads as a link.
        spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_default_color)), 33, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new StyleSpan(Typeface.BOLD), 33, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The second range, 51–66, gets the same four spans; its click opens the privacy policy
        // page.
        spanStr.setSpan(new UnderlineSpan(), 51, 66, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                intent.setClass(getContext(), WebViewAc.class);
                intent.putExtra("title", getResources().getString(R.string.privacy_policy));
                intent.putExtra("url", "http://www.app-docs.example/Privacy_Policy.html");
                getContext().startActivity(intent);
            }
        }, 51, 66, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new StyleSpan(Typeface.BOLD), 51, 66, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_default_color)), 51, 66, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanStr;
    }
}
