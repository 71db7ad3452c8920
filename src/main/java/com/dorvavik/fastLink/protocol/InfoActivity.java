/*
 * A page that loads a given URL in a WebView, under a title bar whose left button closes the page.
 */
package com.dorvavik.fastLink.protocol;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.dorvavik.fastLink.R;

/**
 * 协议、说明等网页
 */
public class InfoActivity extends FragmentActivity {
    private static final String KEY_URL = "url";

    /**
     * Stores the URL under KEY_URL, the key onCreate reads back.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, InfoActivity.class);
        intent.putExtra(KEY_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        findViewById(R.id.title_bar).setVisibility(View.VISIBLE);
        View back = findViewById(R.id.title_left);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(v -> finish());

        WebView webView = findViewById(R.id.web_view);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(KEY_URL));
    }
}
