package com.norvanex.moduleuser.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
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

import unnamed.BookmarkDao;

/** Adding a bookmark the way the main screen does for a typed address: the dialog saves it locally under the chosen title. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkEditDialogTest {

    /** The app's database handle is static and outlives a test under Robolectric: rows written here are removed. */
    @After
    public void removeRows() {
        BookmarkDao.deleteAll();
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
}
