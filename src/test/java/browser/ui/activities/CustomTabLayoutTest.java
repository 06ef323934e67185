package browser.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.time.Duration;

import com.norvanex.modulemain.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 3: the custom tab shows its toolbar over the page, which fills the rest; "more" opens the popup with its own rows. */
@RunWith(RobolectricTestRunner.class)
public class CustomTabLayoutTest {
    @Test
    public void toolbarAndPageShowAndMoreOpensItsRows() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/page"))
                .setClassName("cn.vellanex", "browser.ui.activities.CustomTabDemoActivity");
        CustomTabDemoActivity activity = Robolectric.buildActivity(CustomTabDemoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertTrue(activity.toolbarView.isShown() && activity.toolbarView.getHeight() > 0);
        assertTrue(activity.webContainer.getHeight() > activity.toolbarView.getHeight());

        activity.findViewById(R.id.btn_more).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View rows = popup.getContentView();
        assertTrue(rows.findViewById(R.id.btn_share).getHeight() > 0);
        assertNotNull(rows.findViewById(R.id.btn_open_in_browser));
        assertEquals(activity.getString(R.string.go_froword), ((TextView) rows.findViewById(R.id.tv_forward_title)).getText().toString());
        assertNull(rows.findViewById(R.id.web_container));
    }
}
