package unnamed;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.moduleuser.R;

/**
 * The bookmark dialog's confirm click, moved out of SignInStore (whose callers only keep a store
 * object in it). The store field holds an ItemHolder.
 */
public final class BookmarkWaitClickListener implements OnDialogButtonClickListener {
    public final Object store;

    public BookmarkWaitClickListener(Object store) {
        this.store = store;
    }

    @Override
    public boolean onClick(BaseDialog baseDialog, View view) {
        BookmarkDeleteTask source = ((ItemHolder) this.store).source;
        // The wait dialog and the background task start only for an AppCompatActivity context. For
        // any other context the click does nothing.
        if (source.context instanceof AppCompatActivity) {
            WaitDialog.show((AppCompatActivity) source.context, source.context.getString(R.string.please_wait));
            GeekThreadPools.executeWithGeekThreadPool(new BookmarkActionTask(source, 0));
        }
        return false;
    }
}
