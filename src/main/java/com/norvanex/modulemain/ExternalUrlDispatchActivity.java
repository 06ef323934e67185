/*
 * Receives external intents, forwards a copy to one of two activities in this package named by
 * class string, and finishes at once. The custom-tab activity can be chosen only for a VIEW intent
 * with an http or https URI while the CUSTOMTAB preference is on, which it is by default. Every
 * other intent goes to the main activity.
 */
package com.norvanex.modulemain;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.MmkvPrefs;

public class ExternalUrlDispatchActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        boolean customTab = false;
        if (intent != null && "android.intent.action.VIEW".equals(intent.getAction()) && intent.getData() != null) {
            Uri data = intent.getData();
            String scheme = data.getScheme();
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                boolean customTabEnabled = MmkvPrefs.getBoolean("CUSTOMTAB", true);
                if (customTabEnabled) {
                    // A custom-tab session extra is required. The user opt-out extra blocks it
                    // only when the NEW_TASK flag is also set: opt-out with NEW_TASK routes to the
                    // main activity, while opt-out without NEW_TASK can still reach the custom
                    // tab.
                    if (!intent.getBooleanExtra("android.support.customtabs.extra.user_opt_out", false) || (intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) == 0) {
                        customTab = intent.hasExtra("android.support.customtabs.extra.SESSION");
                    }
                }
            }
        }
        Intent newIntent;
        if (intent == null) {
            newIntent = new Intent();
        } else {
            newIntent = new Intent(intent);
        }
        // Clearing the selector lets the explicit component set below decide the target.
        newIntent.setSelector(null);
        newIntent.setComponent(new ComponentName(getPackageName(),
                customTab ? "browser.ui.activities.CustomTabDemoActivity" : "cn.vellanex.MainActivity"));

        if (!customTab) {
            // The main route forces NEW_TASK, keeps the other flags and removes
            // EXCLUDE_FROM_RECENTS; the custom-tab route keeps the incoming flags.
            newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | (newIntent.getFlags() & ~Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS));
        }

        startActivity(newIntent);
        finish();
    }

}
