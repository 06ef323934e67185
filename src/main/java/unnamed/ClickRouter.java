package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import browser.ui.activities.Downloadedv2Activity;
import browser.ui.activities.settle.DownloadSettleActivity;

import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.ui.view.SearchViewBar;

/**
 * One listener for three sites. type 0 expects a Downloadedv2Activity, 1 a SearchViewBar and any
 * other value a DialogController; the wrong target fails the cast.
 */
public final class ClickRouter implements View.OnClickListener {

    public final int type;

    public final Object target;

    public ClickRouter(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                Downloadedv2Activity downloadedv2Activity = (Downloadedv2Activity) obj;
                downloadedv2Activity.startActivity(new Intent(downloadedv2Activity.context, DownloadSettleActivity.class));
                return;
            case 1:
                ((SearchViewBar) obj).onSearchClick(view);
                return;
            default:
                DialogController dialogController = (DialogController) obj;
                ItemHolder itemHolder = dialogController.callback;
                if (itemHolder != null) {
                    BookmarkLayer bookmarkLayer = itemHolder.source;
                    Context context = bookmarkLayer.activity;
                    // The bookmark layer's activity must be an AppCompatActivity or this cast
                    // throws.
                    WaitDialog.show((AppCompatActivity) context, context.getString(R.string.bookmark_checking));
                    // The check runs on a pool thread, so the click handler returns at once.
                    GeekThreadPools.executeWithGeekThreadPool(new BookmarkCheckRunnable(bookmarkLayer));
                }
                // The dialog is dismissed whether or not a callback is set.
                dialogController.dismiss();
                return;
        }
    }
}
