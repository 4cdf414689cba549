/*
 * Shows one column article: the column id from the launching intent drives a signed detail
 * request, and the reply fills the header views and loads the article link into an embedded
 * AgentWeb view. Comment and share actions can come from the toolbar menu, the comments text, or a
 * ColumnEvent posted on the EventBus. Share choices arrive through onConfirm, which records the
 * share and then passes the column's PDF path to the Facebook SDK, a send intent or a browser. The
 * loaded columnDetailEntity is the shared state, and every share branch does nothing while it is
 * still null. Each request is bound to the DESTROY lifecycle event.
 */
package com.s4u.ui.activity.message;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.google.gson.GsonBuilder;
import com.just.agentweb.AgentWeb;
import com.s4u.R;
import com.s4u.app.UIHelper;
import com.s4u.base.evenbus.ColumnEvent;
import com.s4u.base.ui.BaseActivity;
import com.s4u.base.utils.LogUtils;
import com.s4u.base.utils.RxUtils;
import com.s4u.base.utils.ToastUtills;
import com.s4u.database.databean.BaseEntity;
import com.s4u.database.databean.message.ColumnCommentEntity;
import com.s4u.database.databean.message.ColumnDetailEntity;
import com.s4u.database.databean.message.ColumnEntity;
import com.s4u.database.databean.message.RequestColumnDetailEntity;
import com.s4u.database.databean.message.RequestRecordingColumnEntity;
import com.s4u.database.databean.message.ResponseColumnEntity;
import com.s4u.database.light.PreferenceHelper;
import com.s4u.http.ApiException;
import com.s4u.http.BaseObserver;
import com.s4u.http.RetrofitApiFactory;
import com.s4u.http.sign.SignUtil;
import com.s4u.ui.activity.MainCommodityInfo;
import com.s4u.ui.activity.test.TestApi;
import com.s4u.ui.activity.webview.WebViewClient;
import com.s4u.widget.AlertDialogBottom;
import com.s4u.widget.dialog.ShareClick;
import com.s4u.widget.dialog.ShareDialog;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 专栏文章详情
 */

public class SubscriptionMessageDetailAc extends BaseActivity implements ShareClick {
    public static final String TAG = "SubscriptionMessageDetailAc";
    private TextView tv_comments;
    private ImageView iv_subscription_message_detail;
    private TextView tv_subscription_message_detail_time;
    private TextView tv_subscription_message_detail_title;
    private TextView tv_subscription_message_detail_content;
    private FrameLayout mWebContent;
    /**
     * Built only when the detail request succeeds, so it is null until then and the key, pause and
     * destroy handlers check for that before using it.
     */
    private AgentWeb mAgentWeb;
    private TextView common_toolbar_title_tv;
    /**
     * Collects the result callbacks for the Facebook share dialog registered in onCreate.
     */
    private CallbackManager callbackManager;
    /**
     * Share picker whose choices come back to this activity through onConfirm and onCancel.
     */
    private ShareDialog dialog;
    private Toolbar toolbar;
    /**
     * Detail returned by the server, or null until the request succeeds. Share actions in
     * onConfirm read its PDF path and skip their work while it is null.
     */
    private ColumnEntity columnDetailEntity;
    /**
     * Read once from the intent and reused for the comment, share-record and detail requests.
     */
    private String columnId;
    private com.facebook.share.widget.ShareDialog faceBookShareDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_subscription_message_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so registration is guarded. It
        // is undone in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        toolbar = findViewById(R.id.common_toolbar);
        common_toolbar_title_tv = findViewById(R.id.common_toolbar_title_tv);
        mWebContent = (FrameLayout) findViewById(R.id.article_detail_web_view);
        iv_subscription_message_detail = (ImageView) findViewById(R.id.iv_subscription_message_detail);
        tv_subscription_message_detail_time = (TextView) findViewById(R.id.tv_subscription_message_detail_time);
        tv_subscription_message_detail_title = (TextView) findViewById(R.id.tv_subscription_message_detail_title);
        tv_subscription_message_detail_content = (TextView) findViewById(R.id.tv_subscription_message_detail_content);
        // The toolbar becomes the action bar so the options menu and the up arrow appear on it.
        // The title is hidden because common_toolbar_title_tv shows the column title instead.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tv_comments = findViewById(R.id.tv_comments);
        // Tapping the comments text opens the same bottom comment sheet as the comment menu item
        // and event type 2.
        tv_comments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showComment();
            }
        });
        if (getIntent() != null) {
            // The share dialog is created before the request starts, so menu and event handlers
            // can show it even before the detail arrives.
            dialog = new ShareDialog(this, this, 1);
            columnId = getIntent().getStringExtra("columnId");
            // Starts the detail request. Everything that depends on the article (header, web view,
            // share data) is filled in asynchronously in its onNext.
            setColumnDetail(columnId);
        }
        callbackManager = CallbackManager.Factory.create();
        faceBookShareDialog = new com.facebook.share.widget.ShareDialog(this);
        // Results of Facebook shares are only logged. Success, cancel and error all leave the
        // screen unchanged.
        faceBookShareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                LogUtils.e(result.getPostId());
            }

            @Override
            public void onCancel() {
                LogUtils.e("onCancel");
            }

            @Override
            public void onError(FacebookException error) {
                LogUtils.e(error.getMessage());
            }
        });
        // Menu items inflated in onCreateOptionsMenu are dispatched here. Comment opens the sheet
        // and share opens the picker if it is not already showing. Any other id is ignored.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.comment) {
                    showComment();
                } else if (item.getItemId() == R.id.share) {
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                }
                // Returns true for every item, including ones it did not act on, so the click
                // counts as handled.
                return true;
            }
        });

    }

    /**
     * 详情接口
     * Columndetail
     *
     * @param columnId
     */
    private void setColumnDetail(String columnId) {
        // The progress indicator is hidden in both onNext and onError, so a failed request does
        // not leave it spinning.
        showProgress("");
        final ColumnDetailEntity colu = new ColumnDetailEntity();
        ColumnDetailEntity.DataEntity entity = new ColumnDetailEntity.DataEntity();
        entity.setUserId(PreferenceHelper.readString(this, "IgnoranceData", "UserId"));
        entity.setColumnId(columnId);
        colu.setData(entity);
        // Gson leaves out null fields by default, so the sign is set before serializing to make
        // the field part of the JSON that gets signed.
        colu.setSign("");
        String json = new GsonBuilder().disableHtmlEscaping().create().toJson(colu);
        try {
            json = SignUtil.getSignReportURL(json);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The signature string replaces the placeholder, and the same object is sent as the
        // request body.
        colu.setSign(json);
        RetrofitApiFactory.createApi(TestApi.class)
                .setColumnDetail(colu)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(this.<ColumnEntity>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<ColumnEntity>() {
                    @Override
                    public void onNext(ColumnEntity entity) {
                        hideProgress();
                        // Storing the entity here is what makes the share actions in onConfirm
                        // start working.
                        columnDetailEntity = entity;
                        Glide.with(SubscriptionMessageDetailAc.this).load(entity.getColumnCoverPath()).into(iv_subscription_message_detail);
                        tv_subscription_message_detail_title.setText(entity.getColumnTitle());
                        tv_subscription_message_detail_content.setText(entity.getColumnBrief());
                        tv_subscription_message_detail_time.setText(entity.getColumnTime());
                        common_toolbar_title_tv.setText(entity.getColumnTitle());
                        // Each successful reply creates a new AgentWeb inside mWebContent. The -1,
                        // -1 layout params are MATCH_PARENT in both directions, and the page is
                        // the column link path, not the PDF path used for sharing.
                        mAgentWeb = AgentWeb.with(SubscriptionMessageDetailAc.this)//传入Activity or Fragment
                                .setAgentWebParent(mWebContent, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb 的父控件
                                .useDefaultIndicator()// 使用默认进度条
                                .setWebViewClient(mWebViewClient)
                                .createAgentWeb()
                                .ready()
                                .go(entity.getColumnLinkPath());
                    }

                    @Override
                    protected void onError(ApiException e) {
                        ToastUtills.Shorts(e.getMessage());
                        hideProgress();
                    }
                });

    }
    /**
     * Posted ColumnEvents are delivered on the main thread so they can show dialogs. Type 1 opens
     * the share picker, type 2 opens the comment sheet, and any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setColumn(ColumnEvent event) {
        if (event.getType() == 1) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } else if (event.getType() == 2) {
            showComment();
        }
    }
    /**
     * Reports a share action for the column. onConfirm passes "1" for app shares and "2" for
     * opening in a browser. No progress is shown, a success reply is ignored and only errors are
     * toasted.
     */
    private void uploadRecording(String columnId, String type) {
        RequestRecordingColumnEntity colu = new RequestRecordingColumnEntity();
        RequestRecordingColumnEntity.data entity = new RequestRecordingColumnEntity.data();
        entity.setColumnId(columnId);
        entity.setType(type);
        entity.setUserId(PreferenceHelper.readString(this, "IgnoranceData", "UserId"));
        colu.setData(entity);
        String json = new GsonBuilder().disableHtmlEscaping().create().toJson(colu);
        try {
            json = SignUtil.getSignReportURL(json);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Unlike the other requests, the sign is not set before serializing, so the JSON that gets
        // signed is built from whatever the field held then.
        colu.setSign(json);
        RetrofitApiFactory.createApi(TestApi.class)
                .uploadRecording(colu)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(this.<BaseEntity>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity entity) {

                    }

                    @Override
                    protected void onError(ApiException e) {
                        ToastUtills.Shorts(e.getMessage());
                    }
                });
    }

    private void showComment() {
        // A fresh sheet is inflated on every call, so text typed in an earlier sheet is not kept.
        View itemView = LayoutInflater.from(mActivity).inflate(R.layout.popup_comment_bottom, null);
        final AlertDialogBottom alertDialogBottom = new AlertDialogBottom(mActivity, itemView);
        final TextView tv_submit = itemView.findViewById(R.id.tv_submit);
        ImageButton btn_back = itemView.findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogBottom.dismiss();
            }
        });
        final EditText et_submit = itemView.findViewById(R.id.et_submit);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input is rejected here even though the text watcher enables the
                // button for it. For example, "   " trims to empty and shows the toast.
                if (TextUtils.isEmpty(et_submit.getText().toString().trim())) {
                    ToastUtills.Shorts("please write a comment");
                } else {
                    // The untrimmed text is sent. The sheet closes at once, without waiting for
                    // the server reply.
                    setCommentContent(columnId, et_submit.getText().toString());
                    alertDialogBottom.dismiss();
                }
            }
        });
        et_submit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Toggles the submit button and its background on every edit. The button is
                // enabled as soon as the text has any character at all, spaces included.
                if (TextUtils.isEmpty(s.toString())) {
                    tv_submit.setBackgroundResource(R.drawable.gray_solid_round_20);
                    tv_submit.setEnabled(false);
                } else {
                    tv_submit.setBackgroundResource(R.drawable.red_solid_round_1);
                    tv_submit.setEnabled(true);
                }
            }
        });
        alertDialogBottom.show();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb handles the key first, for example to go back in the page history. If it does
        // not consume the key, or the web view is not built yet, the activity's default handling
        // runs.
        return (mAgentWeb != null && mAgentWeb.handleKeyEvent(keyCode, event)) || super.onKeyDown(keyCode, event);
    }

    /**
     * Assigned when the activity is constructed, so it already exists when the detail reply passes
     * it to AgentWeb.
     */
    protected WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
            return super.shouldInterceptRequest(webView, webResourceRequest);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view,
                                                String url) {
            // Links with this scheme open the product screen in the app instead of loading in the
            // page.
            if (url.startsWith("gogoodsinfo://") && url.contains("goods=")) {
                String MainTagId = url.substring(url.indexOf("=") + 1);
                LogUtils.e(MainTagId);
                Intent intent = new Intent(SubscriptionMessageDetailAc.this, MainCommodityInfo.class);
                intent.putExtra(UIHelper.CommoityId, MainTagId);
                startActivity(intent);
                // Returning true tells the WebView not to load the custom-scheme URL itself.
                return true;
            }

            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
        }

        @Override
        public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
            super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // The handler is cancelled before super runs, so a page with a certificate error is
            // not loaded.
            sslErrorHandler.cancel();
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
        }

        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
            super.onReceivedError(webView, i, s, s1);
        }

    };

    @Override
    protected void onPause() {

        // The web view is paused before the activity's own pause.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();

    }

    @Override
    protected void onResume() {

        super.onResume();

    }

    @Override
    public void onDestroy() {

        if (mAgentWeb != null) {
            // The web view is torn down before super.onDestroy, and the EventBus registration from
            // onCreate is removed afterwards.
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * 专栏评论
     * Columncomment
     *
     * @param columnId
     * @param commentsContent
     */
    private void setCommentContent(String columnId, String commentsContent) {
        // Uses the same signing sequence as the detail request: empty sign, unescaped JSON, then
        // the signature written back into the body.
        showProgress("");
        ColumnCommentEntity sub = new ColumnCommentEntity();
        ColumnCommentEntity.DataEntity entity = new ColumnCommentEntity.DataEntity();
        entity.setUserId(PreferenceHelper.readString(this, "IgnoranceData", "UserId"));
        entity.setColumnId(columnId);
        entity.setCommentsContent(commentsContent);
        sub.setData(entity);
        sub.setSign("");
        String json = new GsonBuilder().disableHtmlEscaping().create().toJson(sub);
        try {
            json = SignUtil.getSignReportURL(json);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        sub.setSign(json);
        RetrofitApiFactory.createApi(TestApi.class)
                .columnComment(sub)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(this.<BaseEntity>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        hideProgress();
                        // The thanks message shows only after the server accepts the comment.
                        // Failures show the server error text instead.
                        ToastUtills.Shorts("Thank you for your comments");
                    }

                    @Override
                    protected void onError(ApiException e) {
                        ToastUtills.Shorts(e.getMessage());
                        hideProgress();
                    }
                });
    }

    /**
     * 专栏详情
     * getColumndetail
     *
     * @param columnId
     */
    private void getColumnDetail(String columnId) {
        showProgress("");
        // This request takes a list of column ids. Here it always holds the single id passed in.
        List<String> array = new ArrayList<>();
        array.add(columnId);
        RequestColumnDetailEntity sub = new RequestColumnDetailEntity();
        RequestColumnDetailEntity.DataEntity entity = new RequestColumnDetailEntity.DataEntity();
        entity.setUserId(PreferenceHelper.readString(this, "IgnoranceData", "UserId"));
        entity.setColumnId(array);
        sub.setData(entity);
        sub.setSign("");
        String json = new GsonBuilder().disableHtmlEscaping().create().toJson(sub);
        try {
            json = SignUtil.getSignReportURL(json);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        sub.setSign(json);
        RetrofitApiFactory.createApi(TestApi.class)
                .columnDetail(sub)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(this.<ResponseColumnEntity>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<ResponseColumnEntity>() {
                    @Override
                    public void onNext(ResponseColumnEntity entity) {
                        // The response is not used beyond hiding the progress indicator.
                        hideProgress();
                    }

                    @Override
                    protected void onError(ApiException e) {
                        ToastUtills.Shorts(e.getMessage());
                        hideProgress();
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen with a slide-right transition. Other items go to the
        // default handling.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Provides the comment and share items that the toolbar listener in onCreate handles.
        getMenuInflater().inflate(R.menu.menu_share_column, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onConfirm(int type) {
        // Type 1 shares through the Facebook SDK dialog. It needs the app to be installed and the
        // detail to be loaded, and the share is recorded before the dialog opens.
        if (type == 1) {//分享facebook
            if (checkAppInstalled("com.facebook.katana")) {
                if (null != columnDetailEntity) {
                    uploadRecording(columnId, "1");
                    ShareLinkContent content = new ShareLinkContent.Builder()
                            .setContentUrl(Uri.parse(columnDetailEntity.getColumnPdfPath()))
                            .setContentDescription("Trip from Special4U")
                            .setContentTitle("Share")
                            .build();
                    faceBookShareDialog.show(content);
                }
            } else {
                Toast toastInfo = Toast.makeText(this.getApplicationContext(), "Facebook is not installed", Toast.LENGTH_SHORT);
                toastInfo.setGravity(Gravity.CENTER | Gravity.CENTER, 0, 0);
                toastInfo.show();
            }
        } else if (type == 2) {//分享whatsapp
            // Types 2 and 3 send the PDF path as plain text through ACTION_SEND, limited to the
            // checked package. They run only when that app is installed and the detail is loaded.
            if (checkAppInstalled("com.whatsapp")) {
                if (null != columnDetailEntity) {
                    // The share is recorded before the intent starts, so it is counted even if the
                    // user backs out of the target app.
                    uploadRecording(columnId, "1");
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.putExtra(Intent.EXTRA_SUBJECT, "Trip from Special4U");
                    share.putExtra(Intent.EXTRA_TEXT, columnDetailEntity.getColumnPdfPath());
                    share.setType("text/plain");
                    share.setPackage("com.whatsapp");//确定发送包名
                    startActivity(share);
                }
            } else {
                Toast toastInfo = Toast.makeText(this.getApplicationContext(), getString(R.string.not_installed_whatsapp), Toast.LENGTH_SHORT);
                toastInfo.setGravity(Gravity.CENTER | Gravity.CENTER, 0, 0);
                toastInfo.show();
            }

        } else if (type == 3) {//分享messageneger
            if (checkAppInstalled("com.facebook.orca")) {
                if ((null != columnDetailEntity)) {
                    uploadRecording(columnId, "1");
                    Intent share_intent = new Intent();
                    share_intent.setAction(Intent.ACTION_SEND);
                    share_intent.putExtra(Intent.EXTRA_SUBJECT, "Trip from Special4U");
                    share_intent.putExtra(Intent.EXTRA_TEXT, columnDetailEntity.getColumnPdfPath());
                    share_intent.setType("text/plain");
                    share_intent.setPackage("com.facebook.orca");
                    // If no activity in the package accepts the intent, the exception is caught
                    // and a toast is shown instead.
                    try {
                        startActivity(share_intent);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(this, "Please Install Facebook Messenger", Toast.LENGTH_LONG).show();
                    }

                }
            } else {
                Toast toastInfo = Toast.makeText(this.getApplicationContext(), "Messenger is not installed", Toast.LENGTH_SHORT);
                toastInfo.setGravity(Gravity.CENTER | Gravity.CENTER, 0, 0);
                toastInfo.show();
            }

        } else if (type == 4) {//浏览器打开链接
            // Type 4 opens the PDF path with ACTION_VIEW in whatever app handles the URL. It is
            // recorded with type "2".
            if (null != columnDetailEntity) {
                uploadRecording(columnId, "2");
                String url =  columnDetailEntity.getColumnPdfPath();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }
        }
        // The picker is dismissed after every choice, including unknown types and the cases where
        // nothing was shared.
        dialog.dismiss();
    }

    /**
     * Builds a plain-text send of the PDF path restricted to the named package and wraps it in a
     * chooser titled "Share to". The entity passed in must be non-null.
     */
    public void sharedToIns1(ColumnEntity detailEntity) {
        Intent share = new Intent(Intent.ACTION_SEND);
        // NEW_TASK makes the send intent start the target in its own task.
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        share.putExtra(Intent.EXTRA_TEXT, detailEntity.getColumnPdfPath());
        share.setType("text/plain");//添加分享的类型
        share.setPackage("com.instagram.android");//确定发送包名
        Intent chooserIntent = Intent.createChooser(share, "Share to");
        startActivity(chooserIntent);
    }

    @Override
    public void onCancel() {
        // Dismisses the picker when the user cancels. No share is recorded.
        dialog.dismiss();
    }
}
