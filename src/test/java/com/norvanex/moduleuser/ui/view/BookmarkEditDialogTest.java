package com.norvanex.moduleuser.ui.view;

import static cn.vellanex.MainScreen.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.norvanex.moduleuser.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import browser.ui.activities.MenuFunctions;
import browser.utils.LoginScreenUtil;
import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;

import unnamed.BookmarkDao;

/** Adding a bookmark the way the main screen does for a typed address: the dialog saves it locally under the chosen title. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkEditDialogTest {

    /** The app's database handle is static and outlives a test under Robolectric: rows written here are removed. */
    private MainActivity activity;

    @After
    public void removeRows() {
        BookmarkDao.deleteAll();
        if (activity != null) {
            MainScreen.close(activity);
        }
    }

    @Test
    public void savedDialogStoresBookmark() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BookmarkEditDialog dialog = new BookmarkEditDialog(host, "https://gecko.test/docs", "loading", "0");
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        TextView save = dialog.mMDrawercontentView.findViewById(R.id.ml_sure);
        TextView cancel = dialog.mMDrawercontentView.findViewById(R.id.ml_cancel);
        assertEquals(host.getString(R.string.save), save.getText().toString());
        assertEquals(host.getString(R.string.cancel), cancel.getText().toString());
        assertTrue("Save and Cancel side by side on screen", save.isShown() && save.getWidth() > 0 && cancel.getRight() <= save.getLeft());
        ((EditText) dialog.mMDrawercontentView.findViewById(R.id.et_title)).setText("Gecko docs");
        // Not signed in: the "also save to the cloud" box (on by default) is unticked first.
        dialog.mMDrawercontentView.findViewById(R.id.row_sendtonet).performClick();
        dialog.mMDrawercontentView.findViewById(R.id.ml_sure).performClick();
        NewBookmarkBean saved = null;
        for (int i = 0; i < 100 && saved == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            saved = BookmarkDao.findByUrl("https://gecko.test/docs");
            Thread.sleep(50);
        }

        assertNotNull(saved);
        assertEquals("Gecko docs", saved.getTitle());
        assertEquals("0", saved.getParentId());
    }

    /** Signed out, with "also save to the cloud" ticked, the menu's bookmark action (47) on a page asks to sign in first: Cancel stays, OK opens the sign-in. */
    @Test
    public void cloudSaveSignedOutAsksToSignIn() {
        unnamed.MmkvPrefs.removeKey("UserPreference_loginmsg"); // signed out
        settings.SettingsStore.putBoolean("UserPreference_cbtonet", true); // ticked as the dialog opens (an earlier test may have unticked it)
        activity = MainScreen.openPage("https://example.org/collect");
        LoginScreenUtil.resetInstance(); // an earlier test's screen may hold it
        MenuFunctions.post(activity, 47);
        idle();
        View save = activity.getWindow().getDecorView().findViewById(R.id.ml_sure);
        assertTrue(((CheckBox) activity.getWindow().getDecorView().findViewById(R.id.cb_sendtonet)).isChecked());

        save.performClick();
        idle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue("sign-in prompt shown", prompt != null && prompt.isShowing());
        assertEquals(activity.getString(R.string.need_login_book), ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        prompt.findViewById(android.R.id.button2).performClick(); // Cancel
        idle();
        assertFalse(prompt.isShowing());
        assertTrue("edit dialog stays", save.isShown());
        assertEquals(null, BookmarkDao.findByUrl("https://example.org/collect"));

        save.performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick(); // OK
        idle();
        assertTrue(LoginScreenUtil.getLoginLayer(LoginScreenUtil.getInstance(activity)).isShown());
    }
}
