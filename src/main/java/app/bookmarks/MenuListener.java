/*
 * Handles bottom menu taps for a BookmarkListFragment. The same index means different actions
 * depending on whether any bookmarks are selected. With a selection, index 0 copies the selected
 * bookmarks to the home grid and index 1 opens the folder picker. Without a selection, indices 0
 * to 6 open sorting, navigation, export, network loading, two confirm dialogs, or an input dialog
 * whose OK leads through InputListener and LookupTask to ResultDialogTask.
 */
package app.bookmarks;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import config.UrlConfig;
import app.web.AppUtils;
import app.web.BrowserUtils;
import app.web.ToastUtil;

import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.v3.InputDialog;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.events.UpdateGridFirstEvent;
import com.norvanex.moduleuser.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

class MenuListener implements OnMenuItemClickListener {
    final BookmarkListFragment fragment;
    MenuListener(final BookmarkListFragment fragment) { this.fragment = fragment; }

    @Override
    public void onClick(String text, int index) {
        if (this.fragment.getSelectedBookmarks().size() > 0) {
            if (index == 0) {
                ArrayList bookmarks = this.fragment.getSelectedBookmarks();
                if (bookmarks.size() == 0) {
                    ToastUtil.showToast(this.fragment.context, this.fragment.getString(R.string.please_select_first));
                } else {
                    // Only entries with a non-empty URL are inserted and counted. For example, 3
                    // selected entries where one has no URL show a count of 2 in the toast.
                    int addCount = 0;
                    try {
                        for(int xx=0; xx<bookmarks.size(); xx++) {
                            String bookmarkUrl = ((NewBookmarkBean)bookmarks.get(xx)).getUrl();
                            if(!TextUtils.isEmpty(bookmarkUrl)) {
                                unnamed.BookmarkStore.insertBookmark(BrowserUtils.stripHtml(((NewBookmarkBean)bookmarks.get(xx)).getTitle()), bookmarkUrl);
                                addCount++;
                            }
                        }
                        // UpdateGridFirstEvent is posted after all inserts, so subscribers refresh
                        // once for the whole batch.
                        EventBus.getDefault().post(new UpdateGridFirstEvent());
                        bookmarks.clear();
                        ToastUtil.showAppToast(this.fragment.context.getResources().getString(R.string.addsuccess) + addCount + this.fragment.getString(R.string.doc_no_home));
                    } catch (Exception e) {
                        // Bookmarks inserted before the failure are still shown, and selection
                        // mode ends as it does on success.
                        if (addCount > 0) {
                            EventBus.getDefault().post(new UpdateGridFirstEvent());
                        }
                        bookmarks.clear();
                        ToastUtil.showAppToast(this.fragment.getString(R.string.fail));
                    }
                }
            } else if (index == 1) {
                this.fragment.showFolderPicker();
            }
        } else {
            switch (index) {
                case 0: this.fragment.showSortMenu(); break;
                // The default URL is posted to the home activity before onDirectLogin runs. The
                // BookmarksListFragment override of onDirectLogin finishes the host activity
                // unless it is a BrowserView.
                case 1: EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, UrlConfig.getDefaultUrl()));
                        this.fragment.onDirectLogin(); break;
                case 2: this.fragment.exportHtml(); break;
                case 3: this.fragment.loadNetBookmarks(); break;
                case 4:
                    // Indices 4 and 5 only show a confirm dialog here. Their listeners receive
                    // this MenuListener, so they can reach the fragment.
                    AppUtils.showConfirmDialog(this.fragment.context, -1, R.string.tip, R.string.db_clear_error, new ChangeConfirmClickListener(this));
                    break;
                case 5:
                    AppUtils.showConfirmDialog(this.fragment.context, -1, R.string.tip, R.string.you_sure, new MergeClickListener(this));
                    break;
                case 6:
                    // The OK button is handled by InputListener, which keeps the dialog open while
                    // the input is empty.
                    InputDialog.build((AppCompatActivity)this.fragment.context)
                               .setTitle(R.string.inpt_line)
                               .setMessage(null)
                               .setOkButton(com.norvanex.modulewebbase.R.string.sure, new InputListener(this))
                               .setCancelButton(com.norvanex.modulewebbase.R.string.cancel)
                               .setHintText(com.norvanex.modulewebbase.R.string.please_input)
                               .setCancelable(true)
                               .setOnShowListener(new InputDialogShowListener(this))
                               .show();
                    break;
                default: break;
            }
        }
    }
}
