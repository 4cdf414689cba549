package com.s4u.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.s4u.R;
import com.s4u.base.utils.AppManager;
import com.s4u.base.utils.ToastUtills;

/**
 * Centered popup that shows the update notes and links to the Play Store listing. The layout must
 * provide btn_close, tv_update_content and iv_version_upgrade_close.
 */
public class UpgradeVersionPopup extends CenterPopupView {

    private boolean IsClosable;
    private Button btn_close;
    private String content;
    private TextView tv_update_content;
    private ImageView iv_version_upgrade_close;

    public UpgradeVersionPopup(Context context, boolean IsClosable, String content) {
        super(context);
        this.IsClosable = IsClosable;
        this.content = content;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_upgrade_version;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        btn_close = (Button) findViewById(R.id.btn_close);
        tv_update_content = (TextView) findViewById(R.id.tv_update_content);
        tv_update_content.setText(content);
        // btn_close does not dismiss the popup. It only opens the store page, so the popup stays
        // up behind the store.
        btn_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                launchAppDetail(getContext(), AppManager.getTopPacakge(getContext()));
            }
        });

        iv_version_upgrade_close = findViewById(R.id.iv_version_upgrade_close);
        iv_version_upgrade_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        if (IsClosable) {
            iv_version_upgrade_close.setVisibility(View.VISIBLE);
        } else {
            iv_version_upgrade_close.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the Play Store details page for pkg. A null or empty pkg returns silently, with no
     * toast. Any failure, such as the Play Store app being absent (ActivityNotFoundException),
     * shows a toast instead of crashing.
     */
    public static void launchAppDetail(Context mContext, String pkg) {
        try {
            if (TextUtils.isEmpty(pkg))
                return;
            Uri uri = Uri.parse("market://details?id=" + pkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.android.vending");
            // Required because mContext may be a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e) {
            ToastUtills.Shorts("Failed to jump to Google App Market");
        }
    }
}
