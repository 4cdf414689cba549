/*
 * Builds and shows an alert as soon as it is constructed; the instance keeps no reference to it.
 * The positive button opens the system's details screen for this app, and cancel only closes the
 * alert.
 */
package com.s4u.widget.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.s4u.R;

/**
 * 权限被拒后的提示：创建即显示，可前往应用设置页打开权限。
 */
public class DialogPermission {

    /**
     * Dialogs are shown on the UI thread, so this constructor needs a live activity and must run
     * on that thread.
     */
    public DialogPermission(final Activity activity, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.tips))
                .setMessage(message)
                .setNegativeButton(activity.getString(R.string.commom_cancel), null)
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // A package: URI naming this app tells the settings screen which app's
                        // details to open.
                        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .show();
    }
}
