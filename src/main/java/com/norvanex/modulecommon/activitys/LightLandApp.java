/*
 * Shows one fixed web page in a FullScreenController placed in the ll_web layout, with a
 * transparent status bar and close and more buttons. The controller hands itself back through
 * onCreated, which stores it in webManager and opens the page. Until then webManager is null, so
 * the more button does nothing.
 */
package com.norvanex.modulecommon.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.norvanex.modulecommon.R;

import unnamed.StatusBarUtil;
import app.prefs.events.FullScreenController;

public class LightLandApp extends AppCompatActivity {

    public FullScreenController webManager;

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
        if (ivClose != null) {
            // Both buttons may be absent from the layout, so each listener is set only when its
            // view is found.
            ivClose.setOnClickListener(new CloseClickAction(this, 1));
        }
        if (ivMore != null) {
            ivMore.setOnClickListener(new MoreClickAction(this, 1));
        }
        StatusBarUtil.setTransparentStatusBar(this);

        new FullScreenController(this, root, new FullScreenController.PreviewLoadListener() {
            @Override
            public void onCreated(FullScreenController webView) {
                // Stored before the page opens, so the more button can reload from then on.
                webManager = webView;
                webView.openUrl("https://tinypng.com/");
            }
        });
    }


    /** Close button: leaves the screen. */
    static final class CloseClickAction implements View.OnClickListener {
        final LightLandApp activity;
        final int from;

        CloseClickAction(LightLandApp activity, int from) {
            this.activity = activity;
            this.from = from;
        }

        @Override
        public void onClick(View v) {
            // Plain finish; unlike the LightApp screens, it does not remove the task.
            activity.finish();
        }
    }

    /** More button: loads the page again once the page view exists. */
    static final class MoreClickAction implements View.OnClickListener {
        final LightLandApp activity;
        final int from;

        MoreClickAction(LightLandApp activity, int from) {
            this.activity = activity;
            this.from = from;
        }

        @Override
        public void onClick(View v) {
            if (activity.webManager != null) {
                activity.webManager.reload();
            }
        }
    }
}
