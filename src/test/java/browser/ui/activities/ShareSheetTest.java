package browser.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import cn.vellanex.MainActivity;


import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Share a page: the menu's share entry (function 10) opens the share sheet; its first entry shares the page's address. */
@RunWith(RobolectricTestRunner.class)
public class ShareSheetTest {
    private MainActivity activity;

    @After
    public void tearDown() {
        browser.utils.ResideUtil.reset();
        app.jsbridge.PageTransitionHelper.getInstance(activity).release();
        custom.TabSessionManager.tabSessions.clear();
        EventBus.getDefault().unregister(activity);
    }

    @Test
    public void shareEntryOpensTheSheetAndSharesThePageAddress() {
        activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/"))).setup().get();
        for (int i = 0; i < 100 && activity.getTabManager().getCurrentTab() == null; i++) {
            idle();
        }
        idle();

        MenuFunctions.post(activity, 10);
        idle();
        RecyclerView items = activity.getWindow().getDecorView().findViewById(com.norvanex.modulemain.R.id.rv_share_items);
        assertEquals(5, items.getAdapter().getItemCount());
        items.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://example.org/", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static void idle() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
