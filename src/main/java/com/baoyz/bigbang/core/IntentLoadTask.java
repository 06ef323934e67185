package com.baoyz.bigbang.core;

import android.content.Intent;

import com.baoyz.bigbang.segment.NetworkParser;
import com.baoyz.bigbang.segment.SimpleParser;

import app.web.SegmentParsers;
import unnamed.MmkvPrefs;

/**
 * Reads the text handed to the screen ("extra"), then shows it in the mode stored under
 * "bigbongmode" on the main thread.
 */
class IntentLoadTask implements Runnable {

    final BigBangActivity activity;
    final Intent intent;

    IntentLoadTask(final BigBangActivity bigBangActivity, final Intent intent) {
        this.activity = bigBangActivity;
        this.intent = intent;
    }

    @Override
    public void run() {
        final String text = intent == null ? null : intent.getStringExtra("extra");
        activity.url = text;
        if (activity.networkParser == null) {
            SimpleParser parser = SegmentParsers.getNetworkParser();
            activity.networkParser = parser instanceof NetworkParser ? (NetworkParser) parser : new NetworkParser(null);
        }
        final boolean segments = MmkvPrefs.getBoolean("bigbongmode", true);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.normalText.setText(text);
                BigBangActivity.applyMode(activity, segments);
            }
        });
    }
}
