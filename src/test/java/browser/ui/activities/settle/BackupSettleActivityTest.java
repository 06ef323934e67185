package browser.ui.activities.settle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
