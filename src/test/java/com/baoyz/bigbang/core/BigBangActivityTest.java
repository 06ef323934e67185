package com.baoyz.bigbang.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.web.ActivityLauncher;

import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 86: text handed to the split-words screen shows as one token a word. */
@RunWith(RobolectricTestRunner.class)
public class BigBangActivityTest {
    private MainActivity activity;

    @After
    public void endProcess() {
        MainScreen.close(activity);
    }

    @Test
    public void handedTextShowsAsWordTokens() throws Exception {
        activity = MainScreen.open();
        ActivityLauncher.startBigBangActivity(activity, "hello big world");
        Intent started = shadowOf(activity).getNextStartedActivity();

        BigBangActivity screen = Robolectric.buildActivity(BigBangActivity.class, started).setup().get();
        for (int i = 0; i < 100 && screen.layout.tokenViews.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(View.VISIBLE, screen.layout.getVisibility());
        assertEquals(3, screen.layout.tokenViews.size());
        assertEquals("big", screen.layout.tokenViews.get(1).getText().toString());
    }
}
