package com.norvanex.luntan;

import static cn.vellanex.MainScreen.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import settings.SettingsStore;

/** 103: a forum code address typed in the main screen opens the forum, which offers its home icon while none exists. */
@RunWith(RobolectricTestRunner.class)
public class DuoLaActivityTest {
    private MainActivity activity;

    @After
    public void endProcess() {
        MainScreen.close(activity);
        SettingsStore.putString("duolaInfo", "");
    }

    @Test
    public void forumCodeOpensTheForum() {
        activity = MainScreen.open();

        activity.openUrlInTab("yjdl://code123", false);
        idle();
        Intent forum = shadowOf(activity).getNextStartedActivity();
        assertEquals(DuoLaActivity.class.getName(), forum.getComponent().getClassName());
        assertEquals("yjdl://code123", SettingsStore.getString("duolaInfo", ""));

        DuoLaActivity screen = Robolectric.buildActivity(DuoLaActivity.class, forum).setup().get();
        idle();
        assertNotNull(screen.postList);
        assertEquals(View.VISIBLE, screen.findViewById(com.norvanex.modulemain.R.id.tv_addlauncher).getVisibility());
    }
}
