/*
 * Relays launches to other screens and closes itself. The "screen_backup" action opens
 * BackupSettleActivity directly. Any other action is sent to the main activity by class name with
 * the same action, plus a "query" extra. That extra comes from the processed-text extra or, if
 * that is absent, from the incoming "query" extra.
 */
package com.norvanex.modulemain;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import browser.ui.activities.settle.BackupSettleActivity;

public class TrampolineActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String action = intent.getAction();
        // TextUtils.equals tolerates a null action, which then falls through to the forwarding
        // path.
        if (TextUtils.equals(action, "screen_backup")) {
            startActivity(new Intent(this, BackupSettleActivity.class));
            finish();
            super.onCreate(savedInstanceState);
            return;
        }

        Intent newIntent = new Intent();
        newIntent.setAction(action);
        String url = null;

        try {
            CharSequence text = intent.getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT);
            if (text != null) {
                url = text.toString();
            } else {
                url = intent.getStringExtra("query");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ComponentName componentName = new ComponentName(this.getPackageName(), "cn.vellanex.MainActivity");

        // A null or empty text adds no extra at all.
        if (!TextUtils.isEmpty(url)) {
            newIntent.putExtra("query", url);
        }


        newIntent.setComponent(componentName);
        startActivity(newIntent);

        // Handler() binds to the main thread's looper here, so finish runs there 500 ms after the
        // forward is started.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                finish();
            }
        }, 500);

        super.onCreate(savedInstanceState);
    }

}
