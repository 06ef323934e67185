/*
 * Handles the confirm button of the bookmark import dialog. It imports the items parsed into
 * ImportConfirmTask into the store under parent "0", then posts a notice with an open button
 * through the application handler. In old mode the import runs on the thread that delivered the
 * click; otherwise it runs on the GeekThreadPools pool.
 */
package app.bookmark;

import android.view.View;

import app.browse.BookmarkStore;

import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.utils.BadgeManager;
import com.norvanex.moduleuser.R;

import org.greenrobot.eventbus.EventBus;

import app.web.FeatureFlags;
import app.web.ToastUtil;

/**
 * 导入对话框确认点击监听器
 */
class ImportDialogClickListener implements OnDialogButtonClickListener {
    /**
     * Provides the parsed items, the context used for strings and the notice, and the name shown
     * as the notice title.
     */
    final ImportConfirmTask task;
    
    ImportDialogClickListener(ImportConfirmTask task) {
        this.task = task;
    }
    
    @Override
    public boolean onClick(BaseDialog baseDialog, View view) {
        // Old mode: 在当前线程导入
        if (FeatureFlags.isOldMode()) {
            try {
                // Runs on the thread that delivered the click, so that thread stays busy until the
                // import ends; the flag is false and no existing lists are passed.
                BookmarkStore.importBookmarks(this.task.items, "0", false, null, null);
                BaseApplication.getAppContext().getHandler().post(new Runnable() {
                    public void run() {
                        BadgeManager badge = BadgeManager.getInstance();
                        badge.showNotice(task.ctx, task.name, task.ctx.getString(R.string.import_success), task.ctx.getResources().getString(R.string.open), new View.OnClickListener() {
                            public void onClick(View view) {
                                EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.NEWINTENT, "openBooki"));
                            }
                        });
                    }
                });
            } catch (Exception e) {
                ToastUtil.showError(this.task.ctx.getString(R.string.book_error));
                e.printStackTrace();
            }
            // Both modes return false: here after the import has finished, below right after it
            // has been submitted.
            return false;
        }

        // New mode: 在线程池中导入
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            public void run() {
                try {
                    BookmarkStore.importBookmarks(task.items, "0", false, null, null);
                    BaseApplication.getAppContext().getHandler().post(new Runnable() {
                        public void run() {
                            BadgeManager badge = BadgeManager.getInstance();
                            badge.showNotice(task.ctx, task.name, task.ctx.getString(R.string.import_success), task.ctx.getResources().getString(R.string.open), new View.OnClickListener() {
                                public void onClick(View view) {
                                    EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.NEWINTENT, "openBooki"));
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    ToastUtil.showError(task.ctx.getString(R.string.book_error));
                    e.printStackTrace();
                }
            }
        });
        return false;
    }
}
