package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageDialogBuilderTest {
    @Test
    public void showsTheMessageAndHandsEachButtonToTheCallback() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> calls = new ArrayList<>();
        MessageDialogBuilder builder = new MessageDialogBuilder(activity).setTitle("Donate")
                .setMessage("Get the donor list?").setOkText("Get").setCancelText("Later")
                .setListener(new MessageDialogBuilder.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        calls.add("confirm");
                    }

                    @Override
                    public void onCancel() {
                        calls.add("cancel");
                    }
                });

        builder.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Get the donor list?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Get", ((TextView) dialog.findViewById(android.R.id.button1)).getText().toString());
        dialog.findViewById(android.R.id.button1).performClick();
        assertEquals(List.of("confirm"), calls);
        assertFalse(dialog.isShowing());

        builder.show();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(android.R.id.button2).performClick();
        assertEquals(List.of("confirm", "cancel"), calls);
        assertFalse(dialog.isShowing());
    }
}
