package com.lanrolix.happyschoolparent.app.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanrolix.happyschoolparent.R;
import com.lanrolix.happyschoolparent.app.widget.TitleBar;
import com.lanrolix.happyschoolparent.utils.CommonUtils;

/**
 * A web page: shows the "url" extra under the "title" extra.
 */
public class AdvertDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertdetail);
        TitleBar titleBar = getView(R.id.titleBar);
        titleBar.setBackBtn2FinishPage(this);
        // Without a client set, the system may hand links to another app.
        WebView webView = getView(R.id.webView);
        // Links open inside the page instead of in another browser.
        webView.setWebViewClient(new WebViewClient());
        // With no extras, the page stays blank and untitled.
        if (!CommonUtils.isIntentAndExtrasEmpty(getIntent())) {
            titleBar.setTitle(getIntent().getStringExtra("title"));
            webView.loadUrl(getIntent().getStringExtra("url"));
        }
    }
}
