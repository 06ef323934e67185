package app.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.norvanex.modulemain.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.norvanex.modulefunc.activitys.BaseApplication.class)
public class DeleteConfirmDialogTest {
    @Test
    public void showsOverTheActivityAndDeletesTheRecordOnItsButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        List<String> calls = new ArrayList<>();
        DeleteConfirmDialog dialog = new DeleteConfirmDialog(activity).setListener(new DeleteConfirmDialog.DeleteListener() {
            @Override
            public void onDeleteBoth() {
                calls.add("both");
            }

            @Override
            public void onDeleteRecord() {
                calls.add("record");
            }
        });

        dialog.show();
        assertTrue(dialog.isShown());
        View layer = dialog.getChild();
        // The dialog sits in its level's frame inside the layers' frame over the content.
        assertSame(content, layer.getParent().getParent().getParent());
        View button = layer.findViewById(R.id.tv_delete_record);
        button.performClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);

        assertEquals(List.of("record"), calls);
        assertFalse(dialog.isShown());
        assertNull(layer.getParent());
    }
}
