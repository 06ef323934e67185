package browser.ui.activities.settle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;

import com.norvanex.modulemain.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.MmkvPrefs;
import unnamed.UserAgentManager;

@RunWith(RobolectricTestRunner.class)
public class WebSettleActivityTest {
    private WebSettleActivity activity;
    private ViewGroup uaMenu;

    @Before
    public void openTheUserAgentMenu() {
        // The screen's font list reads /system/fonts and /system/etc/fonts.xml on a pool thread; the JVM host has
        // neither, and the app's crash handler would end the run on that thread's failure.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> e.printStackTrace());
        MmkvPrefs.putBoolean("HIGHLEVEL", true);
        activity = Robolectric.buildActivity(WebSettleActivity.class).setup().get();
        SettleScreens.clickRow(activity, 15);
        uaMenu = ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
    }

    @Test
    public void desktopAgentPickedFromTheMenuBecomesTheCurrentAgent() {
        uaMenu.getChildAt(1).performClick();
        assertTrue(UserAgentManager.isDesktopSelected());
        assertEquals(UserAgentManager.getUserAgentList(activity).get(1).getValue(), UserAgentManager.getCurrentUserAgent());
    }

    /** The menu's last entry opens an input dialog with a name field; what is typed becomes the page's agent. */
    @Test
    public void customAgentTypedInTheInputDialogIsAddedAndSelected() {
        uaMenu.getChildAt(uaMenu.getChildCount() - 1).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        int before = UserAgentManager.getUserAgentList(activity).size();
        assertEquals(activity.getString(R.string.dialog_searchso_text_3), ((EditText) input.findViewById(R.id.et_sub)).getHint().toString());

        // Empty fields: the app's listener keeps the dialog open and adds nothing.
        input.findViewById(android.R.id.button1).performClick();
        assertTrue(input.isShowing());
        assertEquals(before, UserAgentManager.getUserAgentList(activity).size());

        ((EditText) input.findViewById(R.id.et_sub)).setText("Reader");
        ((EditText) input.findViewById(android.R.id.edit)).setText("ReaderAgent/1.0");
        input.findViewById(android.R.id.button1).performClick();
        assertFalse(input.isShowing());
        assertEquals(before + 1, UserAgentManager.getUserAgentList(activity).size());
        assertEquals("Reader", UserAgentManager.getUserAgentList(activity).get(UserAgentManager.getSelectedIndex()).getKey());
        assertEquals("ReaderAgent/1.0", UserAgentManager.getCurrentUserAgent());
    }
}
