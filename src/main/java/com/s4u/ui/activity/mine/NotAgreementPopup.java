/*
 * Shows a centred dialog from dialog_user_agreement_not asking the user to accept agreements, and
 * reports the answer over the default EventBus as an AgreementEvent. The agreement ids come in
 * through the constructor and are held until the user taps agree, when they are posted as they
 * are; declining posts an empty list instead. onCreate binds the views and fills the content text
 * from the agreement_new_s string resource.
 */
package com.s4u.ui.activity.mine;

import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.s4u.R;
import com.s4u.base.evenbus.AgreementEvent;
import com.s4u.database.databean.agreement.AgreementDetailEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NotAgreementPopup extends CenterPopupView {

    private TextView tv_no_agree;
    private TextView tv_agree;
    private TextView tv_agreement_content;
    private TextView tv_agreement_special4u_agreement;
    private TextView tv_privacy_agreement;
    private SpannableString msp = null;
    private List<String> agreementDetailIds;
    private List<AgreementDetailEntity> agreementDetailEntities;

    public NotAgreementPopup(Context context, List<String> agreementDetailIds) {
        super(context);
        // Only the reference is stored, so the list posted on agree is the same list object the
        // caller passed in.
        this.agreementDetailIds = agreementDetailIds;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tv_no_agree = (TextView) findViewById(R.id.tv_no_agree);
        tv_agree = (TextView) findViewById(R.id.tv_agree);
        tv_agreement_content = (TextView) findViewById(R.id.tv_agreement_content);
        tv_agreement_special4u_agreement = (TextView) findViewById(R.id.tv_agreement_special4u_agreement);
        tv_privacy_agreement = (TextView) findViewById(R.id.tv_privacy_agreement);

        //不同意
        tv_no_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Declining dismisses before posting and sends type 3 with a fresh empty list, so
                // subscribers get none of the ids in this case.
                EventBus.getDefault().post(new AgreementEvent(3, new ArrayList<>()));
            }
        });
        //同意
        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new AgreementEvent(1, agreementDetailIds));
                dismiss();
            }
        });
        tv_agreement_content.setText(getClickableSpan());//为TextView设置该SpannableString
        tv_agreement_content.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
    }

    /**
     * Wraps the agreement_new_s text in a SpannableString without adding any spans, so the text
     * shows with no links.
     */
    private SpannableString getClickableSpan() {
        return  new SpannableString(getContext().getResources().getString(R.string.agreement_new_s));
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_user_agreement_not;
    }
}
