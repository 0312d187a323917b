/*
 * Activity that shows a web page in a WebView, with title and url filled from intent extras by
 * ARouter injection. Setup sets the toolbar title, wires the WebView and loads the url, closing
 * itself when url is empty; the back key steps back through web history before closing. title must
 * be non-null when setup runs, since both setup steps call methods on it.
 */
package com.zt.station.features.web;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mylibrary.uiframwork.base.mvp.presenter.Presenter;
import com.zt.station.R;
import com.zt.station.base.BaseMvpActivity;

public class WebActivity extends BaseMvpActivity {

    String title;

    String url;

    private WebView webView;

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.web_layout;
    }

    @Override
    protected void initializeViewsAndData(Bundle savedInstanceState) {
        setTitle("站台");
        provideToolbar();
        // initViews must come before loadContent, because loadContent loads only when webView is
        // already non-null.
        initViews();
        loadContent();

    }

    /**
     * 加载web页面内容
     */
    private void loadContent() {
        // Removes every ">" from the title, e.g. "Notices>" becomes "Notices".
        setTitle(title.replace(">", ""));
        if (webView != null && !TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // 重写此方法表明点击网页里面的链接还是在当前的webView里跳转，不跳到浏览器那边
                    view.loadUrl(url);
                    // Returning true marks the click as handled, so links inside the page load in
                    // this same WebView.
                    return true;
                }
            });
            final Uri uri = Uri.parse(url);
            // The share icon appears only when the url has query parameter isSupportShare equal to
            // "1", e.g. "...?isSupportShare=1"; any other value or no parameter shows no icon.
            if (uri != null && "1".equals(uri.getQueryParameter("isSupportShare"))) {
                getToolbarHelper().setRightImage(R.drawable.icon_share, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        share(WebActivity.this, title, url, "http://www.shuttle.example/img/logo.png", "分享");
                    }
                });
            }
        } else {
            Toast.makeText(this, "链接地址为空！", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * 实例化控件等
     */
    private void initViews() {
        webView = (WebView) findViewById(R.id.wv_web);
        webView.getSettings().setJavaScriptEnabled(true);
        final TextView textView = (TextView) findViewById(R.id.toolbar_title);

        // Both branches give the same text, since replace leaves a title without ">" unchanged.
        if(title.contains(">")){
            textView.setText(title.replace(">", ""));
        }else{
            textView.setText(title);
        }

        findViewById(R.id.toolbar_left_text_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    protected void dealClickAction(View view) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键：网页能后退时后退，否则关闭页面
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                // With no page history the activity finishes, and the key still falls through to
                // the superclass.
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public Presenter createPresenter() {
        // Anonymous subclass because BaseWebPresenter is abstract; it adds no behavior.
        return new BaseWebPresenter(){};
    }
}
