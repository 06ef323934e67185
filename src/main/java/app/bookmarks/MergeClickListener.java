/*
 * Starts the duplicate-merge chain. It shows a wait dialog, then MergeCountTask counts on the
 * thread pool, followed by MergeExecuteTask and MergeResultTask.
 */
package app.bookmarks;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.WaitDialog;

class MergeClickListener implements OnDialogButtonClickListener {
    final MenuListener menu;

    MergeClickListener(final MenuListener menu) {
        this.menu = menu;
    }

    @Override
    public boolean onClick(final BaseDialog baseDialog, final View view) {
        WaitDialog.show((AppCompatActivity) this.menu.fragment.context, "wait...");
        // The counts taken in MergeCountTask become the "before" values subtracted in the result
        // toast.
        GeekThreadPools.executeWithGeekThreadPool(new MergeCountTask(this));
        return false;
    }
}
