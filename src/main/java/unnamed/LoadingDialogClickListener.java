package unnamed;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.moduleuser.R;

public final class LoadingDialogClickListener implements OnDialogButtonClickListener {
    public final Object owner;

    public LoadingDialogClickListener(Object obj) {
        this.owner = obj;
    }

    @Override // com.kongzue.dialog.interfaces.OnDialogButtonClickListener
    public final boolean onClick(BaseDialog baseDialog, View view) {
        // owner must be an ItemHolder, or the cast fails.
        BookmarkLayer bookmarkLayer = ((ItemHolder) this.owner).source;
        Context context = bookmarkLayer.activity;
        // Without an AppCompatActivity, no wait dialog is shown and no load is started.
        if (!(context instanceof AppCompatActivity)) {
            return false;
        }
        // The wait dialog is shown before the load task is queued.
        WaitDialog.show((AppCompatActivity) context, context.getString(R.string.loading));
        GeekThreadPools.executeWithGeekThreadPool(new HomeBookmarksTask(bookmarkLayer, 0));
        return false;
    }
}
