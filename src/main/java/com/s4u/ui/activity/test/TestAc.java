/*
 * Screen that lets the user pick or capture one image and uploads it. A button click runs
 * getPermissions, which opens the Matisse picker only once camera and storage permissions are all
 * held; otherwise it asks for them through EasyPermissions, which calls getPermissions again once
 * they are granted. The picker returns through onActivityResult, which passes the first chosen
 * file path to upload. upload posts that file as a multipart part through the image API and shows
 * a progress indicator until a reply or error arrives.
 */
package com.s4u.ui.activity.test;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.s4u.R;
import com.s4u.base.ui.BaseActivity;
import com.s4u.base.utils.GifSizeFilter;
import com.s4u.base.utils.LogUtils;
import com.s4u.base.utils.RxUtils;
import com.s4u.base.utils.ToastUtills;
import com.s4u.database.databean.file.RPFileBean;
import com.s4u.http.ApiException;
import com.s4u.http.BaseObserver;
import com.s4u.http.RetrofitApiFactory;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements both EasyPermissions callback interfaces so that grant, deny and rationale outcomes
 * for the permission request are reported back to this activity.
 */
public class TestAc extends BaseActivity implements EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {
    private static final int RC_STORAGE_PERM = 124;
    /**
     * onActivityResult compares against this value to recognise the picker's result among other
     * activity results.
     */
    private static final int REQUEST_CODE_CHOOSE = 3;

    /**
     * Requested and checked as one group: camera for in-picker capture, external storage read and
     * write for browsing and saving images.
     */
    private static final String[] WRITE_STORAGE = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private Button btn_open;

    /**
     * The returned layout must contain the btn_open id that onCreate looks up.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.ac_test;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        btn_open = (Button) findViewById(R.id.btn_open);

        // The click is the only way into the permission check and from there into the picker.
        btn_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPermissions();
            }
        });


    }


    /**
     * True only when every permission in WRITE_STORAGE is granted; a single missing one makes it
     * false.
     */
    private boolean hasLocationPermissions() {
        return EasyPermissions.hasPermissions(this, WRITE_STORAGE);
    }

    /**
     * Runs on the click, and again through EasyPermissions once the RC_STORAGE_PERM request ends
     * with all permissions granted, so the second pass finds them held and opens the picker.
     */
    @AfterPermissionGranted(RC_STORAGE_PERM)
    public void getPermissions() {
        if (hasLocationPermissions()) {
            openCamera();
        } else {
            // May show the rationale text first; the system's answer arrives in
            // onRequestPermissionsResult.
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.rationale_location_contacts), RC_STORAGE_PERM, WRITE_STORAGE);
        }
    }


    /**
     * Launches the picker for a result; the choice comes back in onActivityResult under
     * REQUEST_CODE_CHOOSE.
     */
    private void openCamera() {
        // Images only, one item at most, with camera capture saved through the
        // "com.s4u.FileProvider" authority; the GIF filter's size limit is 5 * Filter.K *
        // Filter.K, which is 5,242,880 bytes when K is 1024.
        Matisse.from(this)
                .choose(MimeType.ofImage(), false)
                .countable(true)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.s4u.FileProvider", "test"))
                .maxSelectable(1)
                .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .setOnSelectedListener((uriList, pathList) -> {
                    // Runs whenever the selection inside the picker changes; the path list can be
                    // null, hence the check.
                    if (pathList != null) {
                        int size = pathList.size();
                    }
                })
                .showSingleMediaType(true)
                .originalEnable(true)
                .maxOriginalSize(10)
                .autoHideToolbarOnSingleTap(true)
                .setOnCheckedListener(isChecked -> {
                    // Logs each change of the picker's original-image toggle.
                    Log.e("isChecked", "onCheck: isChecked=" + isChecked);
                })
                .forResult(REQUEST_CODE_CHOOSE);
    }

    /**
     * Holds the Uris from the latest successful picker result; upload only starts when this list
     * is non-empty.
     */
    List<Uri> mSelected;

    private void upload(String path) {

        showProgress("");

        // A part is built only for an existing regular file; otherwise filePart stays null.
        MultipartBody.Part filePart = null;
        File file = new File(path);
        if (file.exists() && file.isFile()) {

            // The body is built from the File object, so the file's bytes are read when the
            // request is written, not here.
            RequestBody fileRequestBodys = RequestBody.create(MediaType.parse("*/*"), file);
            // Puts the form field name "file" and the file's own name into the part's headers.
            filePart = MultipartBody.Part.createFormData("file", file.getName(), fileRequestBodys);
        }

        // bindUntilEvent(ActivityEvent.DESTROY) ends the stream when the activity is destroyed, so
        // onNext and onError do not run against a destroyed screen.
        RetrofitApiFactory.createImageApi(TestApi.class).fileUpload(filePart)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<RPFileBean>() {
                    @Override
                    public void onNext(RPFileBean data) {

                        // The progress indicator is hidden before the path is inspected, so it
                        // closes even when the reply has an empty path.
                        hideProgress();

                        if (!TextUtils.isEmpty(data.getFilePath())) {

                        }

                    }

                    @Override
                    protected void onError(ApiException e) {
                        // The error is shown as a short toast, and the progress indicator is
                        // hidden so it does not stay on screen after a failure.
                        ToastUtills.Shorts(e.getMessage());

                        hideProgress();

                    }

                });

    }

    /**
     * Passing this as the receiver routes the outcome to onPermissionsGranted or
     * onPermissionsDenied below.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which then runs the @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {


    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent "don't ask again" denial opens the settings dialog; after a plain
        // denial the next click asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // The settings screen returns through onActivityResult with DEFAULT_SETTINGS_REQ_CODE.
            new AppSettingsDialog.Builder(this).build().show();
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from the settings screen is only logged; permissions are checked again on
        // the next button click.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            LogUtils.e("onRationaleDeniedvonActivityResult");

        } else if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            mSelected = Matisse.obtainResult(data);
            if (mSelected != null && !mSelected.isEmpty()) {

                // Paths rather than Uris are taken because upload builds a java.io.File; only the
                // first is used, which matches maxSelectable(1).
                List<String> stringList = Matisse.obtainPathResult(data);
                upload(stringList.get(0));
                showProgress("上传中");

            }
        }
    }

    /**
     * When the rationale is accepted, EasyPermissions goes on to the system request, whose answer
     * arrives through onRequestPermissionsResult, so nothing more is needed here.
     */
    @Override
    public void onRationaleAccepted(int requestCode) {

    }

    /**
     * Declining the rationale takes no action here; the user can start the check again with the
     * button.
     */
    @Override
    public void onRationaleDenied(int requestCode) {

    }

}
