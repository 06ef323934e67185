package com.norvanex.geckomainbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.norvanex.modulebase.beans.SettleActivityBean;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.MmkvPrefs;
import unnamed.PasswordStore;

/** Saved passwords: the password settings screen as the settings open it (ActivityLauncher2.openPassword). */
@RunWith(RobolectricTestRunner.class)
public class PassWordActivityTest {

    @After
    public void clearNeverSaveList() {
        MmkvPrefs.putString("SAVEPWBLOCK", ""); // the MMKV stand-in's store outlives the test
    }

    private static PassWordActivity open() {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.norvanex.geckomainbase.PassWordActivity")
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PassWordActivity activity = Robolectric.buildActivity(PassWordActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        for (int i = 0; i < 5; i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
    }

    private static Intent tapRow(PassWordActivity activity, int pos) {
        int row = -1;
        for (int i = 0; i < activity.settleItems.size(); i++) {
            if (((SettleActivityBean) activity.settleItems.get(i)).getPos() == pos) row = i;
        }
        assertTrue("row " + pos + " listed", row >= 0);
        activity.topSettleList.performItemClick(null, row, row);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void savedPasswordsRowOpensTheLoginList() {
        PassWordActivity activity = open();
        Intent started = tapRow(activity, 1);
        assertEquals(PasswordListActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void offlineTheNeverSaveListShowsBlockedSitesAndClearEmptiesIt() {
        MmkvPrefs.putString("SAVEPWBLOCK", "[\"https://blocked.example\"]");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setDefaultNetworkActive(false);
        shadowOf(cm).setActiveNetworkInfo(null);
        Intent started = tapRow(open(), 2);

        PasswordBlockListActivity list = Robolectric.buildActivity(PasswordBlockListActivity.class, started).setup().get();
        idle();
        // The shown title, in the bar with the back button, names the never-save list.
        TextView title = ((View) list.findViewById(com.norvanex.modulemain.R.id.cv_back).getParent()).findViewById(com.norvanex.modulemain.R.id.tv_title);
        assertEquals(list.getString(com.norvanex.modulemain.R.string.password_tip_2), title.getText().toString());
        assertEquals(1, list.listView2.getAdapter().getCount());
        assertEquals("https://blocked.example", list.listView2.getAdapter().getItem(0));
        TextView delete = list.listView2.getChildAt(0).findViewById(com.norvanex.modulemain.R.id.tv_delete);
        assertEquals(list.getString(com.norvanex.modulemain.R.string.delete), delete.getText().toString());
        View emptyText = list.findViewById(com.norvanex.modulemain.R.id.tv_empty_state);
        assertTrue("no empty message beside a listed site", !emptyText.isShown());

        list.clearButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        idle();
        assertTrue(PasswordStore.getBlockList().isEmpty());
        assertEquals(0, list.listView2.getAdapter().getCount());
        assertTrue("the empty message shows once the list is empty", emptyText.isShown());
    }
}
