package browser.ui.activities.settle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.norvanex.modulemain.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.MmkvPrefs;
import unnamed.PasskeyStore;

@RunWith(RobolectricTestRunner.class)
public class PasskeyListActivityTest {
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void savedPasskeyIsListedAndDeleteAllRemovesIt() throws Exception {
        MmkvPrefs.putString("WEBAUTHN_PASSKEYS", "{\"c1\":{\"credIdB64u\":\"c1\",\"rpId\":\"example.org\","
                + "\"userName\":\"ann\",\"userDisplayName\":\"Ann\",\"createdAt\":1}}");
        // The password screen opens the list by this class name (BasePasswordBackActivity).
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(),
                "browser.ui.activities.settle.PasskeyListActivity");
        PasskeyListActivity activity = Robolectric.buildActivity(PasskeyListActivity.class, intent).setup().get();
        waitFor(() -> activity.listView2.getAdapter() != null && activity.listView2.getAdapter().getCount() == 1);
        assertEquals(1, activity.listView2.getAdapter().getCount());
        // The shown title, in the bar with the back button, names the passkey list.
        TextView title = ((View) activity.findViewById(R.id.cv_back).getParent()).findViewById(R.id.tv_title);
        assertEquals(activity.getString(R.string.webauthn_passkey_list), title.getText().toString());

        activity.onEditStateChanged(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(android.R.id.button1).performClick();
        waitFor(() -> PasskeyStore.loadPasskeys().length() == 0 && activity.shownEntries.isEmpty());
        assertEquals(0, PasskeyStore.loadPasskeys().length());
        assertTrue(activity.shownEntries.isEmpty());
    }
}
