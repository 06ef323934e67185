/*
 * Builds the import prompt and holds the state the whole import chain reads. ImportClickListener,
 * BookImportWorker and ImportSuccessNotifier each reach items, context and filePath back through
 * this object.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.moduleuser.R;

import java.util.ArrayList;

/**
 * Shows a dialog reporting how many items were found. OK imports them through ImportClickListener,
 * and the other button merges them through BookmarkManager.combineBookmarksAsync.
 */
public final class BookImportRunnable implements Runnable {
    public final ArrayList items;
    public final int count;
    /**
     * Must be an AppCompatActivity, because run casts it to one for both MessageDialog and
     * WaitDialog.
     */
    public final Context context;
    public final String filePath;

    /**
     * The arguments are in a different order from the fields: count comes before context, and the
     * list comes last.
     */
    public BookImportRunnable(int count, Context context, String filePath, ArrayList list) {
        this.context = context;
        this.count = count;
        this.items = list;
        this.filePath = filePath;
    }

    @Override
    public final void run() {
        // The message is two string resources with the count between them. For example, a count of
        // 12 gives bky_0 + "12" + bky_1.
        String string = this.context.getResources().getString(R.string.hint);
        MessageDialog.show((AppCompatActivity) this.context, string, this.context.getString(R.string.bky_0) + this.count + this.context.getString(R.string.bky_1)).setOtherButton(this.context.getString(R.string.conbine)).setOnOtherButtonClickListener(new OnDialogButtonClickListener() {
            @Override
            public final boolean onClick(BaseDialog baseDialog, View view) {
                Context context = BookImportRunnable.this.context;
                // The merge path puts up a wait dialog before combineBookmarksAsync starts. The OK
                // path instead hands off to ImportClickListener and shows no wait dialog.
                WaitDialog.show((AppCompatActivity) context, "loading...");
                app.bookmark.BookmarkManager.combineBookmarksAsync(BookImportRunnable.this.items, context, BookImportRunnable.this.filePath);
                return false;
            }
        }).setOnOkButtonClickListener(new ImportClickListener(this)).setCancelButton(R.string.cancel);
    }
}
