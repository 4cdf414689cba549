/*
 * Loads the page named by the intent into a WebView with JavaScript and DOM storage enabled, and
 * drives a progress bar from load progress. Links open inside this WebView. The back key steps
 * back through its history before leaving, and the WebView is destroyed with the screen.
 */
package com.s4u.ui.activity.webview;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.s4u.R;
import com.s4u.base.ui.BaseActivity;

/**
 * 网页界面：标题取 extra "title"，地址取 extra "url"（协议、隐私政策、优惠券、专栏）。
 */
public class WebViewAc extends BaseActivity {
    private Toolbar toolbar;
    private TextView common_toolbar_title_tv;
    private WebView web_view;
    private ProgressBar progress_bar;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_web_view;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        toolbar = $findViewById(R.id.common_toolbar);
        common_toolbar_title_tv = $findViewById(R.id.common_toolbar_title_tv);
        web_view = $findViewById(R.id.web_view);
        progress_bar = $findViewById(R.id.progress_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        WebSettings settings = web_view.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport with overview mode scales pages laid out for wider screens down to the
        // screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // 页面内的链接留在本界面打开
        web_view.setWebViewClient(new android.webkit.WebViewClient());
        web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress_bar.setProgress(newProgress);
                // The bar hides at 100 and shows again as soon as a new load reports less, for
                // example after following a link.
                progress_bar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    protected void initData() {
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        // A missing title leaves the toolbar title empty.
        common_toolbar_title_tv.setText(TextUtils.isEmpty(title) ? "" : title);
        // With no url nothing is loaded and the page stays blank.
        if (!TextUtils.isEmpty(url)) {
            web_view.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键先在网页内后退
        if (keyCode == KeyEvent.KEYCODE_BACK && web_view.canGoBack()) {
            web_view.goBack();
            return true;
        }
        // With no history left, the default handling closes the screen.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView as the screen is destroyed; it must not be used after this call.
        web_view.destroy();
        super.onDestroy();
    }
}
