/*
 * Shows a message dialog whose text embeds count and offers an extra button that merges items
 * under name. The OK button is handled by ImportDialogClickListener. It is a Runnable, so the
 * dialog can be posted to run later.
 */
package app.bookmark;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.web.FeatureFlags;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.moduleuser.R;

import java.util.ArrayList;

class ImportConfirmTask implements Runnable {
    /**
     * Held as package-visible fields so that ImportDialogClickListener, which receives this task,
     * can read the same context, count, list and name.
     */
    final Context ctx;
    final int count;
    final ArrayList items;
    final String name;

    ImportConfirmTask(Context ctx, int count, ArrayList items, String name) {
        this.ctx = ctx;
        this.count = count;
        this.items = items;
        this.name = name;
    }

    @Override
    public void run() {
        // ctx must be an AppCompatActivity because it is cast for the dialog. The message is
        // bky_0, then the count, then bky_1, so a count of 12 puts 12 between the two strings.
        MessageDialog.show((AppCompatActivity) ctx, ctx.getResources().getString(R.string.hint), ctx.getString(R.string.bky_0) + count + ctx.getString(R.string.bky_1)).setOtherButton(ctx.getString(R.string.conbine)).setOnOtherButtonClickListener(new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                WaitDialog.show(
                        (AppCompatActivity) ctx, "loading...");
                // The flag chooses between the async merge and the variant with a tip. Both
                // receive the same list, context and name after the wait dialog is shown.
                if (FeatureFlags.isFlagSet()) {
                    BookmarkManager.combineBookmarksAsync(items, ctx, name);
                } else {
                    BookmarkManager.combineBookmarksWithTip(items, ctx, name);
                }
                return false;
            }
        }).setOnOkButtonClickListener(new ImportDialogClickListener(this)).setCancelButton(R.string.cancel);
    }
}
