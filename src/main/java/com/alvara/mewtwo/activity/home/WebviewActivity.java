package com.alvara.mewtwo.activity.home;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.api.ApiService;
import com.zendanex.blastoise.base.BaseNoModelActivity;

/**
 * Shows the web page of the "page_url" extra under the "page_title" extra, or under the page's
 * own title. Without a URL (home's 活动详情) it shows the app's activity page on its server.
 */
public class WebviewActivity extends BaseNoModelActivity {

    private WebView webView;
    private String pageTitle;

    @Override
    protected int onCreate() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initView() {
        pageTitle = getIntent().getStringExtra("page_title");
        setNavigationTitle(R.id.tv_navigation_title, pageTitle);
        setNavigationBack(R.id.btn_navigation_back, v -> onBackPressed());

        webView = findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Web links stay in this view; other schemes (tel:, mailto:, app links) go to
                // whatever app handles them, if any.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (TextUtils.isEmpty(pageTitle)) {
                    setNavigationTitle(R.id.tv_navigation_title, title);
                }
            }
        });
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("page_url");
        if (TextUtils.isEmpty(url)) {
            url = ApiService.BASE_URL + "page/activity";
        }
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
