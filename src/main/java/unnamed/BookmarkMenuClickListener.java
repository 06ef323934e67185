/*
 * Handles taps in the bookmark screen's bottom menu, where an index means different things
 * depending on whether any bookmarks are selected. With a selection, index 0 inserts each selected
 * bookmark that has a URL through BookmarkStore, and index 1 opens the edit dialog. Without a
 * selection, indexes 0 to 6 open the sort menu, post an import URL event, export, import with a
 * progress view, delete everything and quit, merge duplicates, or prompt for a link. Slow work
 * goes to GeekThreadPools, and results come back as toasts, EventBus events and chained runnables
 * that keep a reference to this listener's owner fragment.
 */
package unnamed;


import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.interfaces.OnShowListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.InputDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.events.UpdateGridFirstEvent;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduleuser.R;

import java.util.ArrayList;

public final class BookmarkMenuClickListener implements OnMenuItemClickListener {
    public BookmarkMenuClickListener(final BookmarkListFragment2 owner) {
        this.owner = owner;
    }

    public final BookmarkListFragment2 owner;


    @Override
    public final void onClick(String text, int index) {

        // The selection decides which menu the index belongs to. The same index 0 either acts on
        // the selected bookmarks or opens the sort menu.
        if (this.owner.getSelectedBookmarks().size() > 0) {
            if (index == 0) {
                ArrayList<NewBookmarkBean> labls = owner.getSelectedBookmarks();
                if (labls.size() == 0) {
                    ToastUtils.showLongToast(this.owner.context,
                            this.owner.getString(R.string.please_select_first));
                    return;
                }
                int count = 0;
                try {
                    for (int m = 0; m < labls.size(); m++) {
                        String value = labls.get(m).getUrl();
                        // Entries with an empty URL are skipped and not counted, so the toast can
                        // report fewer than were selected. For example, 5 selected with 2 empty
                        // URLs reports 3.
                        if (!TextUtils.isEmpty(value)) {

                            // The title is passed through stripHtml before insertion, while the
                            // URL is stored as read.
                            BookmarkStore.insertBookmark(
                                    BrowserUtils.stripHtml(labls.get(m).getTitle()),
                                    value);
                            count++;
                        }
                    }
                    // The refresh event is posted only after the whole loop finishes, so the grid
                    // is updated once rather than per bookmark.
                    EventBus.getDefault().post(new UpdateGridFirstEvent());
                    labls.clear();
                    // The message is the success text, then the inserted count, then a second
                    // resource string, joined with no separators.
                    ToastUtils.postToast(this.owner.context.getResources().getString(R.string.addsuccess)
                            +
                            count
                            + this.owner.getString(R.string.doc_no_home));
                } catch (Exception e) {
                    // Bookmarks inserted before the failure are still shown, and selection mode
                    // ends as it does on success.
                    if (count > 0) {
                        EventBus.getDefault().post(new UpdateGridFirstEvent());
                    }
                    labls.clear();
                    ToastUtils.postToast(this.owner.getString(R.string.fail));
                }
            } else if (index == 1) {
                new com.norvanex.moduleuser.ui.view.BookmarkEditDialog(owner.context, true, new InputDialogConfirm(owner)).show();
            }
        } else if (index == 0) {
            // The stored sort type, 0 when unset, is handed to markCheckedOption together with the
            // five labels. The order of this array is therefore the order the options appear in.
            int bookMarkSortSyatle = MmkvPrefs.getInt(0, "BOOKMARKSORTTYPE");
            String[] arrs =

                    new String[]{owner.getString(R.string.sort_default),
                            owner.getString(R.string.time_down),
                            owner.getString(R.string.time_up), "0-9-a-z",
                            "z-a-9-0"};
            BottomMenu.show((AppCompatActivity) owner.context,
                    BrowserUtils.markCheckedOption(bookMarkSortSyatle, arrs),
                    new BookmarkSortListener(owner)).setTitle(R.string.sort_type);
        } else if (index == 1) {
            // The import URL event is posted before onLoginRequired is called, so both happen on
            // every tap of this item.
            EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURL,
                    CloudUrls.importBookmarkUrl()));
            owner.onLoginRequired();
        } else if (index == 2) {
            // Export runs on the background pool, so this tap returns immediately.
            GeekThreadPools.executeWithGeekThreadPool(new ExportRunner(owner));
        } else if (index == 3) {
            // The notifier is created only on the first import and kept on the owner, so repeated
            // taps reuse one 1000 ms schedule instead of stacking updaters.
            if (owner.notifier == null) {
                owner.notifier = Notifier2.schedule(new ProgressUpdater(owner), 1000L);
            }
            TextView textView = (TextView) owner.rootView.findViewById(R.id.tv_progree);
            // The ints are ARGB colours: -1 is opaque white for night mode and -16777216
            // (0xFF000000) is opaque black.
            textView.setTextColor(BaseApplication.getAppContext().isNightMode() ? -1 : -16777216);
            textView.setVisibility(View.VISIBLE);
            textView.setOnClickListener(new CheckTestClickListener(owner));
            owner.rootView.findViewById(R.id.loading).setVisibility(View.VISIBLE);
            // The progress text and loading views are made visible before the import task starts,
            // so they are on screen while it runs.
            GeekThreadPools.executeWithGeekThreadPool(new BookmarkImportTask(owner));
        } else if (index == 4) {
            ClipboardUtil.showConfirmDialog(owner.context, R.string.tip,
                    R.string.db_clear_error,
                    new OnDialogButtonClickListener() {
                        @Override
                        public final boolean onClick(BaseDialog baseDialog, View view) {
                            WaitDialog.show((AppCompatActivity) owner.context, "loading...");
                            // deleteAll runs inline inside the button callback, before the delayed
                            // runnable is scheduled.
                            BookmarkDao.deleteAll();
                            // 2000 ms after the deletion, the tip is closed and a non-cancelable
                            // message is shown whose OK button quits the app through
                            // QuitAppOnClick.
                            BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                                @Override
                                public final void run() {
                                    TipDialog.dismiss();
                                    Context context = owner.context;
                                    MessageDialog.show((AppCompatActivity) context,
                                            context.getResources().getString(R.string.tip),
                                            owner.context.getResources().getString(R.string.change_success_app))
                                            .setOnOkButtonClickListener(new QuitAppOnClick()).setCancelable(false);
                                }
                            }, 2000L);
                            return false;
                        }
                    });
        } else if (index == 5) {
            // Confirming starts the merge chain: ConfirmMergeClickListener, then
            // CountBookmarksRunnable, MergeDuplicatesTask and ShowMergeResultRunnable.
            ClipboardUtil.showConfirmDialog(owner.context, R.string.tip,
                    R.string.you_sure, new ConfirmMergeClickListener(this));
        } else if (index == 6) {
            InputDialog.build((AppCompatActivity) owner.context).setTitle(R.string.inpt_line)
                    .setMessage(null)
                    .setOkButton(com.norvanex.modulewebbase.R.string.sure,
                            new InputDialogConfirmListener(this))
                    .setCancelButton(com.norvanex.modulewebbase.R.string.cancel)
                    .setHintText(com.norvanex.modulewebbase.R.string.please_input)
                    .setCancelable(true).setOnShowListener(new OnShowListener() {
                        @Override
                        public final void onShow(BaseDialog baseDialog) {
                            // The instanceof check guards the cast. The keyboard is requested 500
                            // ms after the dialog shows rather than during onShow.
                            if (baseDialog instanceof InputDialog) {
                                InputDialog inputDialog = (InputDialog) baseDialog;
                                BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                                    @Override
                                    public final void run() {
                                        inputDialog.showKeyBord((AppCompatActivity) owner.context);
                                    }
                                }, 500L);
                            }
                        }
                    }).show();
        }
    }
}
