/*
 * Loads the "url" extra in a full-screen WebView, titled by the "title" extra.
 */
package com.dream.team.xi.maker.expert.Predication.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class TeamPredition_WebPrivacyActivity extends TeamPredition_PageActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // A plain WebViewClient keeps followed links inside this view rather than handing them to
        // a browser app.
        webView.setWebViewClient(new WebViewClient());
        setupPage(getIntent().getStringExtra("title"), webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
