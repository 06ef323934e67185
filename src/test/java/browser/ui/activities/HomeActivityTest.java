package browser.ui.activities;

import static cn.vellanex.MainScreen.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;

import com.norvanex.modulebase.events.HomeActivityEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Events other screens post to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private MainActivity activity;

    @After
    public void endProcess() {
        MainScreen.close(activity);
    }

    /** I.75: the sync settings' "log in" (SHOWFIREFOXLOGIN) shows the sync service menu on the main screen. */
    @Test
    public void syncLoginEventShowsTheServiceMenu() {
        activity = MainScreen.open();

        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.SHOWFIREFOXLOGIN));
        idle();

        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu != null && menu.isShowing());
        assertTrue(holdsText(menu.getWindow().getDecorView(), activity.getString(com.norvanex.modulemain.R.string.account_0)));
    }

    /** 15: a long press on a picture shows the picture menu; its "open in a new page" opens the picture in a new tab. */
    @Test
    public void pictureLongPressMenuOpensThePictureInANewTab() {
        activity = MainScreen.open();
        int tabs = activity.getTabManager().getTabCount();

        activity.showContextMenu("https://example.org/cat.png", 100, 200, "https://example.org/cats", 8);
        idle();
        View entry = withText(activity.getWindow().getDecorView(), activity.getString(com.norvanex.modulemain.R.string.newpageopen));
        assertTrue(entry != null && entry.isShown());
        entry.performClick();
        idle();

        assertEquals(tabs + 1, activity.getTabManager().getTabCount());
        assertEquals("https://example.org/cat.png", activity.getCurrentTab().getUrl());
    }

    /** 98: the menu's AI assistant entry (function 57) shows the AI panel over the main screen. */
    @Test
    public void aiAssistantEntryShowsTheAiPanel() {
        activity = MainScreen.open();
        com.norvanex.modulefunc.utils.AiHelpWindow.getInstance(activity).release(); // an earlier test's screen may hold it

        MenuFunctions.post(activity, 57);
        idle();

        assertTrue(com.norvanex.modulefunc.utils.AiHelpWindow.getInstance(activity).isShowing());
    }

    /** 98: the AI page's upload-attachment link with its key opens the file picker for the upload. */
    @Test
    public void aiPageUploadLinkOpensTheFilePicker() {
        activity = MainScreen.open();
        com.norvanex.modulefunc.utils.AiHelpWindow.getInstance(activity).release(); // an earlier test's screen may hold it
        MenuFunctions.post(activity, 57);
        idle();
        while (org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity() != null) {
            // what the start and the panel opened
        }

        // The AI page follows its upload link, with the upload's key.
        android.webkit.WebView page = (android.webkit.WebView) activity.aiHelpPanel.mCurrentWebView.getView();
        page.getWebViewClient().shouldOverrideUrlLoading(page, new android.webkit.WebResourceRequest() {
            public android.net.Uri getUrl() { return android.net.Uri.parse("aihelp://uploadAttachment?key=k1"); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        });
        idle();

        android.content.Intent picker = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        while (picker != null && !android.content.Intent.ACTION_CHOOSER.equals(picker.getAction())) {
            picker = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        }
        assertTrue(picker != null);
        android.content.Intent pick = picker.getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        assertEquals(android.content.Intent.ACTION_GET_CONTENT, pick.getAction());
    }

    private static boolean holdsText(View view, String text) {
        return withText(view, text) != null;
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
