/*
 * A full-width bottom dialog offering share targets: Twitter, Facebook, WhatsApp, Messenger, an
 * optional PDF entry, and Cancel. At construction it shows the PDF entry only when pdfState is 1.
 * It also gives Facebook, WhatsApp and Messenger a selected or unselected icon depending on
 * whether their package is installed. Taps go to the ShareClick passed in, as a position from 0 to
 * 4 or as onCancel; the dialog does not dismiss itself on these taps.
 */
package com.s4u.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.s4u.R;

import java.util.List;

/**
 * @descript : ios 分享弹窗
 */

public class ShareDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private TextView Cancel, tv_share_twitter, tv_share_facebook, tv_share_whats, tv_share_messenger, tv_share_pdf;

    private phonedialog.OnItemClickListener mListener;
    /**
     * Receives every button tap; onClick calls it without a null check, so it must be non-null.
     */
    private ShareClick click;

    /**
     * Icons are chosen once here, so installing or removing an app while the dialog exists does
     * not change them.
     */
    public ShareDialog(Context context, ShareClick shareClick, int pdfState) {
        super(context, R.style.IOSDialogStyle);

        mContext = context;
        click = shareClick;
        // 填充对话框的布局
        View inflate = LayoutInflater.from(context).inflate(R.layout.app_share_chack, null);
        // 初始化控件
        setContentView(inflate);
        Cancel = (TextView) inflate.findViewById(R.id.app_main_share_cancel);

        tv_share_twitter = (TextView) inflate.findViewById(R.id.tv_share_twitter);
        tv_share_facebook = (TextView) inflate.findViewById(R.id.tv_share_facebook);
        tv_share_whats = (TextView) inflate.findViewById(R.id.tv_share_whats);
        tv_share_messenger = (TextView) inflate.findViewById(R.id.tv_share_messenger);
        tv_share_pdf = (TextView) inflate.findViewById(R.id.tv_share_pdf);
        // Only pdfState 1 shows the PDF entry; 0 and any other value hide it.
        if (pdfState==0){//pdfState==0
            tv_share_pdf.setVisibility(View.GONE);
        }else if (pdfState==1){//pdfState==1
            tv_share_pdf.setVisibility(View.VISIBLE);
        }else {
            tv_share_pdf.setVisibility(View.GONE);
        }
        // An installed app gets the _s icon and a missing one the _u icon; the drawable padding is
        // 10 px either way.
        if (checkAppInstalled("com.facebook.katana")) {
            tv_share_facebook.setCompoundDrawablesWithIntrinsicBounds(null, getContext().getResources().getDrawable(R.mipmap.share_facebook_s), null, null);
            tv_share_facebook.setCompoundDrawablePadding(10);
        } else {
            tv_share_facebook.setCompoundDrawablesWithIntrinsicBounds(null, getContext().getResources().getDrawable(R.mipmap.share_facebook_u), null, null);
            tv_share_facebook.setCompoundDrawablePadding(10);
        }
        if (checkAppInstalled("com.whatsapp")) {
            tv_share_whats.setCompoundDrawablesWithIntrinsicBounds(null, getContext().getResources().getDrawable(R.mipmap.share_whatsapp_s), null, null);
            tv_share_whats.setCompoundDrawablePadding(10);
        } else {
            tv_share_whats.setCompoundDrawablesWithIntrinsicBounds(null, getContext().getResources().getDrawable(R.mipmap.share_whatsapp_u), null, null);
            tv_share_whats.setCompoundDrawablePadding(10);
        }
        if (checkAppInstalled("com.facebook.orca")) {
            tv_share_messenger.setCompoundDrawablesWithIntrinsicBounds(null, getContext().getResources().getDrawable(R.mipmap.share_messager_s), null, null);
            tv_share_messenger.setCompoundDrawablePadding(10);
        } else {
            tv_share_messenger.setCompoundDrawablesWithIntrinsicBounds(null, getContext().getResources().getDrawable(R.mipmap.share_messager_u), null, null);
            tv_share_messenger.setCompoundDrawablePadding(10);
        }
        Cancel.setOnClickListener(this);
        tv_share_twitter.setOnClickListener(this);
        tv_share_facebook.setOnClickListener(this);
        tv_share_whats.setOnClickListener(this);
        tv_share_messenger.setOnClickListener(this);
        tv_share_pdf.setOnClickListener(this);

        // 自定义Dialog布局大小和位置
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Multiplying by 1.0 keeps the full screen width in pixels, so 1080 stays 1080.
        lp.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 1.0); // 宽度为屏幕宽度
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(true);//设置点击Dialog外部任意区域关闭Dialog
        setCancelable(true);
    }

    /**
     * 检验手机是否安装app
     *
     * @param packageName 包名
     */
    public boolean checkAppInstalled(String packageName) {
        // Scans every installed package and compares names ignoring case, returning true at the
        // first match. On recent Android versions the list may include only packages visible to
        // this app.
        PackageManager pManager = this.getContext().getPackageManager();
        List<PackageInfo> paklist = pManager.getInstalledPackages(0);
        for (int i = 0; i < paklist.size(); i++) {
            PackageInfo pak = (PackageInfo) paklist.get(i);
            if (pak.packageName.equalsIgnoreCase(packageName))
                return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        // Positions map twitter to 0, facebook to 1, whatsapp to 2, messenger to 3 and pdf to 4;
        // closing the dialog is left to the ShareClick.
        switch (view.getId()) {
            case R.id.tv_share_twitter://twitter
                click.onConfirm(0);
                break;
            case R.id.tv_share_facebook://facebook
                click.onConfirm(1);
                break;
            case R.id.tv_share_whats://whatsapp
                click.onConfirm(2);
                break;
            case R.id.tv_share_messenger://messenger
                click.onConfirm(3);
                break;
            case R.id.tv_share_pdf://pdf
                click.onConfirm(4);
                break;
            case R.id.app_main_share_cancel://取消
                click.onCancel();
                break;
        }
    }

    @Override
    public void show() {
        super.show();
    }

    public interface OnItemClickListener {
        public abstract void onClick(int result);
    }

    public void setOnItemClickListener(phonedialog.OnItemClickListener listener) {
        this.mListener = listener;
    }
}
