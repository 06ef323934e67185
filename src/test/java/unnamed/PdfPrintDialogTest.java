package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import java.time.Duration;

import browser.ui.activities.settle.SettleScreens;
import browser.ui.activities.settle.WebSettleActivity;

import com.norvanex.modulemain.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PdfPrintDialogTest {
    /** The web settings' PDF row opens the paper and colour panel; confirming stores the choices used for printing. */
    @Test
    public void pdfOutputChoicesAreStoredOnConfirm() {
        // The web settings' font list reads /system/fonts on a pool thread; the JVM host has none.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> e.printStackTrace());
        MmkvPrefs.putBoolean("HIGHLEVEL", true);
        WebSettleActivity activity = Robolectric.buildActivity(WebSettleActivity.class).setup().get();
        SettleScreens.clickRow(activity, 14);
        ShadowWindowManagerImpl windows = (ShadowWindowManagerImpl) shadowOf(activity.getWindowManager());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View panel = null;
        for (View v : windows.getViews()) {
            if (v.findViewById(R.id.sn_zhiz) != null) panel = v;
        }
        assertNotNull(panel);

        ((Spinner) panel.findViewById(R.id.sn_zhiz)).setSelection(5);
        ((Spinner) panel.findViewById(R.id.sn_color)).setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        panel.findViewById(R.id.tv_sure).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(5, MmkvPrefs.getInt(4, "USERPREFERENCE_pdf_zhiv2"));
        assertEquals(0, MmkvPrefs.getInt(1, "USERPREFERENCE_pdf_colorindex"));
        assertFalse(windows.getViews().contains(panel));
    }
}
