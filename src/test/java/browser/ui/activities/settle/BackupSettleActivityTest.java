package browser.ui.activities.settle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.norvanex.modulemain.R;

@RunWith(RobolectricTestRunner.class)
public class BackupSettleActivityTest {
    /** I.77: "export data", confirmed in the sheet, writes a backup file and asks where to save it. */
    @Test
    public void exportWritesABackupFileAndOpensTheFolderPicker() throws Exception {
        BackupSettleActivity activity = Robolectric.buildActivity(BackupSettleActivity.class).setup().get();
        SettleScreens.clickRow(activity, 330);
        shadowOf(Looper.getMainLooper()).idle();
        TextView confirm = find(activity.getWindow().getDecorView(), activity.getString(R.string.backup_sheet_start_export));
        assertNotNull("export sheet not shown", confirm);
        TextView cancel = ((View) confirm.getParent()).findViewById(R.id.tv_cancel);
        assertEquals("the sheet's cancel is named", activity.getString(R.string.cancel), cancel.getText().toString());
        View title = activity.findViewById(R.id.tv_option_title);
        View box = ((View) title.getParent().getParent()).findViewById(R.id.cb_select);
        assertTrue("an option is one row: its name beside its box", box.getTop() < title.getBottom() && title.getRight() <= box.getLeft());
        confirm.performClick();
        Intent picker = null;
        for (int i = 0; i < 250 && picker == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            picker = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull("no folder picker", picker);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        assertTrue(activity.outputPath, new File(activity.outputPath).isFile());
    }

    /** I.77: the WebDAV row, not set up yet, asks for the address, the user and the password, in that order, each named. */
    @Test
    public void webDavSetupAsksForAddressUserAndPassword() {
        BackupSettleActivity activity = Robolectric.buildActivity(BackupSettleActivity.class).setup().get();
        SettleScreens.clickRow(activity, 451);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText url = dialog.findViewById(R.id.et_webdav_url);
        EditText user = dialog.findViewById(R.id.et_webdav_username);
        EditText password = dialog.findViewById(R.id.et_webdav_password);
        assertTrue("address, user, password from the top", url.getBottom() <= user.getTop() && user.getBottom() <= password.getTop());
        for (EditText field : new EditText[]{url, user, password}) {
            assertFalse("each field has its hint", TextUtils.isEmpty(field.getHint()));
        }
        assertEquals("the password is hidden", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.hasOnClickListeners()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
