package com.norvanex.modulecommon.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.norvanex.modulecommon.R;

import unnamed.CloseClickAction;
import unnamed.MoreClickAction;
import unnamed.StatusBarUtil;
import app.browser.web.WebViewWrapper;

public class LightLandApp extends AppCompatActivity {

    public WebViewWrapper webManager;

    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lightlandapp);
        LinearLayout root = findViewById(R.id.ll_web);

        View ivMore = findViewById(R.id.iv_more);
        View ivClose = findViewById(R.id.iv_close);
        // Both buttons are optional in the layout, and listeners are attached only when the view
        // exists.
        if (ivClose != null) {
            ivClose.setOnClickListener(new CloseClickAction(this, 1));
        }
        if (ivMore != null) {
            ivMore.setOnClickListener(new MoreClickAction(this, 1));
        }
        StatusBarUtil.setTransparentStatusBar(this);

        // webManager stays null until onCreated fires, and only then is the fixed page loaded.
        new WebViewWrapper(this, root, new WebViewWrapper.Callback2() {
            @Override
            public void onCreated(WebViewWrapper webView) {
                webManager = webView;
                webView.loadUrl("https://tinypng.com/");
            }
        });
    }

}
