package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import androidx.activity.ComponentActivity;

import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.ui.view.DesktopBookmarkView;
import com.norvanex.moduleuser.ui.view.FolderBookmarkView;

import java.util.ArrayList;

/**
 * Runs one of several actions chosen by kind. The type of target depends on kind: 0 BookmarkLayer,
 * 1 ComponentActivity, 2 DesktopBookmarkView, any other value PdfPrinter. A mismatched pair throws
 * ClassCastException in run().
 */
public final class RunnableTask3 implements Runnable {
   public final int kind;
   public final Object target;

   public RunnableTask3(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         final BookmarkLayer layer = (BookmarkLayer)this.target;
            ArrayList<View> currentPageViewCache = layer.viewStack;
            Activity myActivity = layer.activity;
            // With no activity attached, nothing happens at all, not even the toast.
            if (myActivity != null) {
               // Page type 0 reloads the whole list asynchronously. Other page types only reload
               // the folder view that ListUtil.getFromEnd(1, ...) returns.
               if (layer.pageType == 0) {
                  layer.loadBookmarksAsync();
               } else if (!currentPageViewCache.isEmpty()) {
                  // The pattern match is false for null or for any other view type, so those cases
                  // skip the reload.
                  if (ListUtil.getFromEnd(1, currentPageViewCache) instanceof FolderBookmarkView v) {
                     v.reloadCurrentFolder();
                  }
               }

               // UI 反馈
               ToastUtils.showToast(myActivity, myActivity.getString(R.string.delete_success));

               if (myActivity != null) {
                  // The cloud copy is synced after the toast for every page type.
                  SyncLauncher.startSync(myActivity, null, layer.getCurrentFolderView());
               }

            }
         break;
      case 1:
         ((ComponentActivity) this.target).invalidateMenu();
         break;
      case 2:
         ((DesktopBookmarkView) this.target).loadInitialData();
         break;
      default:
         // Every kind other than 0, 1 and 2 lands here.
         Toast.makeText(((PdfPrinter) this.target).context, com.norvanex.modulewebbase.R.string.out_fail, Toast.LENGTH_SHORT).show();
         break;
      }
   }
}
