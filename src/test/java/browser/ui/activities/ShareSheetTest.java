package browser.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Share a page: the menu's share entry (function 10) opens the share sheet; its first entry shares the page's address. */
@RunWith(RobolectricTestRunner.class)
public class ShareSheetTest {
    private MainActivity activity;

    @After
    public void tearDown() {
        MainScreen.close(activity);
    }

    @Test
    public void shareEntryOpensTheSheetAndSharesThePageAddress() {
        activity = MainScreen.openPage("https://example.org/");

        MenuFunctions.post(activity, 10);
        MainScreen.idle();
        RecyclerView items = activity.getWindow().getDecorView().findViewById(com.norvanex.modulemain.R.id.rv_share_items);
        assertEquals(5, items.getAdapter().getItemCount());
        items.findViewHolderForAdapterPosition(0).itemView.performClick();
        MainScreen.idle();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://example.org/", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
