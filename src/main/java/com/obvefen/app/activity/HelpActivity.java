/*
 * Shows one web page, the address from the "url" extra, in a WebView with the prev and next
 * buttons hidden.
 */
package com.obvefen.app.activity;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvefen.app.R;
import com.obvefen.app.activity.base.BaseActivity;

/**
 * Shows the help page of the extra "url".
 */
public class HelpActivity extends BaseActivity {
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ButterKnife.bind(this);
        hidePrevNextBt();
        // loadUrl returns at once; the page then loads inside the WebView.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
