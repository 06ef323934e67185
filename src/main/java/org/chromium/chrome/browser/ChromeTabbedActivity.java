package org.chromium.chrome.browser;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the browser screens. It holds the activity as {@link #activityContext} for the helpers
 * that keep a reference to it, and the main-thread {@link #uiHandler} whose messages go to
 * {@link #handleUiMessage(Message)}.
 */
public class ChromeTabbedActivity extends AppCompatActivity {
    public Context activityContext = this;
    public final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            handleUiMessage(msg);
        }
    };

    /** Messages posted to {@link #uiHandler}; the screens below handle their own codes. */
    public void handleUiMessage(Message msg) {
    }

    @Override
    public void onDestroy() {
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
