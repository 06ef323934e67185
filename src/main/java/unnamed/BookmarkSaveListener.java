/*
 * Saves the bookmark edit dialog when its save button is clicked. onClick reads the title and URL
 * from the dialog's views, rejects an empty title, and asks a new bookmark marked for the network
 * to have a logged-in user. It may add a launcher icon at once, then hands the database work to a
 * pool thread and closes the dialog without waiting. The pool task writes back to the dialog's
 * shared url and launcherId fields, copies a clear-directory file into the collect directory, then
 * inserts or updates the bookmark and reports the result.
 */
package unnamed;

import app.web.FileUtils;

import org.greenrobot.eventbus.EventBus;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulebase.events.UpdateGridFirstEvent;
import com.norvanex.modulebase.events.UserMsgBean;
import com.norvanex.moduleuser.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public final class BookmarkSaveListener implements View.OnClickListener {

    public final BookmarkEditDialog owner;

    public BookmarkSaveListener(BookmarkEditDialog bookmarkEditDialog) {
        this.owner = bookmarkEditDialog;
    }

    @Override
    public final void onClick(View view) {
        BookmarkEditDialog bookmarkEditDialog = this.owner;
        String title = ((EditText) bookmarkEditDialog.mMDrawercontentView.findViewById(R.id.et_title)).getText().toString();
        EditText editText = (EditText) bookmarkEditDialog.mMDrawercontentView.findViewById(R.id.et_url);
        if (editText != null) {
            bookmarkEditDialog.url = editText.getText().toString();
            // Text that is not already a web URL goes through URLUtil.guessUrl, which adds a
            // scheme.
            if (!TextUtils.isEmpty(bookmarkEditDialog.url) && !UrlUtil.isWebUrl(bookmarkEditDialog.url)) {
                bookmarkEditDialog.url = URLUtil.guessUrl(bookmarkEditDialog.url);
            }
        }
        if (TextUtils.isEmpty(title)) {
            ToastUtils.postToast(bookmarkEditDialog.mContext.getString(R.string.title_cannot_null));
            return;
        }
        // An empty launcherId marks a new bookmark. Only then does a checked send-to-network box
        // need a user with a non-empty key; without one the login prompt appears and nothing is
        // saved.
        if (TextUtils.isEmpty(bookmarkEditDialog.launcherId)) {
            CompoundButton compoundButton = bookmarkEditDialog.sendToNetCheckBox;
            if (compoundButton != null && compoundButton.isChecked()) {
                UserMsgBean userMsgBean = UserSession.getCurrentUser();
                if (userMsgBean == null || TextUtils.isEmpty(userMsgBean.getMkey())) {
                    ClipboardUtil.showDialog(bookmarkEditDialog.mContext, R.string.tip, R.string.need_login_book, new LoginPromptListener());
                    return;
                }
            }
        }
        if (TextUtils.isEmpty(bookmarkEditDialog.launcherId) && MmkvPrefs.getBoolean("UserPreference_cbtolunche", false)) {
            boolean useIcon = bookmarkEditDialog.useIconCheckBox.isChecked();
            String launcherUrl = bookmarkEditDialog.url;
            // The icon is added before the pool task copies the file. So for a file under the
            // clear directory it gets the path the copy will have: the same file name in the
            // collect directory.
            if (launcherUrl.startsWith("file://" + FileUtils.getClearDir())) {
                try {
                    File file = new File(bookmarkEditDialog.url.replace("file://", ""));
                    launcherUrl = "file://" + (FileUtils.getCollectDir() + "/" + file.getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            BookmarkStore.insertLauncherIcon(title, launcherUrl, useIcon);
            EventBus.getDefault().postSticky(new UpdateGridFirstEvent());
        }
        // This runs on a pool thread after dismiss and hideKeyboard below have already run,
        // reading and changing fields of the dismissed dialog.
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {

            @Override
            public final void run() {
                BookmarkEditDialog bookmarkEditDialog2 = BookmarkSaveListener.this.owner;
                // A clear-directory file is copied into the collect directory, replacing any file
                // of that name, and url points to the copy before the bookmark is stored. A
                // failure is only printed and saving continues.
                if (bookmarkEditDialog2.url.startsWith("file://" + FileUtils.getClearDir())) {
                    try {
                        File file2 = new File(bookmarkEditDialog2.url.replace("file://", ""));
                        String collectPath = FileUtils.getCollectDir() + "/" + file2.getName();
                        File file3 = new File(collectPath);
                        if (file3.exists()) {
                            file3.delete();
                        }
                        file3.createNewFile();
                        bookmarkEditDialog2.url = "file://" + collectPath;
                        FileUtils.copyStream(new FileInputStream(file2), new FileOutputStream(file3));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                bookmarkEditDialog2.initRootFolder();
                if (TextUtils.isEmpty(bookmarkEditDialog2.launcherId)) {
                    // For a new bookmark, the id returned by BookmarkDao.insertBookmark is turned
                    // into launcherId by appendLongAndString, so later saves take the update path.
                    bookmarkEditDialog2.launcherId = MessageUtils.appendLongAndString(new StringBuilder(), BookmarkDao.insertBookmark(title, -1, bookmarkEditDialog2.url, bookmarkEditDialog2.folderId, null), "");
                    ToastUtils.postToast(bookmarkEditDialog2.mContext.getString(R.string.add_bookmark_success));
                    if (MmkvPrefs.getBoolean("USERPREFERENCE_CBTOTOP", false)) {
                        GeekThreadPools.executeWithGeekThreadPool(new TopBookmarkTask(bookmarkEditDialog2.launcherId, bookmarkEditDialog2.folderId));
                    }
                    BookmarkEditDialog.Finishable finishable = bookmarkEditDialog2.finishListener;
                    if (finishable != null) {
                        finishable.finish();
                        return;
                    }
                    return;
                }
                // For an existing bookmark the row is updated. When isLauncherEdit is set, an icon
                // is added if launcherChecked is false and the add-to-launcher box is checked, and
                // the bookmark is moved to top if that box is checked.
                BookmarkDao.updateBookmark(bookmarkEditDialog2.launcherId, title, bookmarkEditDialog2.url, bookmarkEditDialog2.folderId);
                String savedUrl = bookmarkEditDialog2.url;
                if (bookmarkEditDialog2.isLauncherEdit) {
                    try {
                        if (!bookmarkEditDialog2.launcherChecked) {
                            CompoundButton compoundButton2 = bookmarkEditDialog2.addToLauncherCheckBox;
                            if (compoundButton2 != null && compoundButton2.isChecked()) {
                                CompoundButton compoundButton3 = bookmarkEditDialog2.useIconCheckBox;
                                BookmarkStore.insertLauncherIcon(title, savedUrl, compoundButton3 != null && compoundButton3.isChecked());
                                EventBus.getDefault().postSticky(new UpdateGridFirstEvent());
                            }
                        }
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                    try {
                        CompoundButton compoundButton4 = bookmarkEditDialog2.setTopCheckBox;
                        if (compoundButton4 != null && compoundButton4.isChecked()) {
                            GeekThreadPools.executeWithGeekThreadPool(new TopBookmarkTask(bookmarkEditDialog2.launcherId, bookmarkEditDialog2.folderId));
                        }
                    } catch (Exception e4) {
                        e4.printStackTrace();
                    }
                }
                // Sync and onSaved run only when the dialog's context is an Activity; onSaved is
                // posted to that Activity's UI thread.
                Context context = bookmarkEditDialog2.mContext;
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    app.bookmark.BookmarkSync.syncBookmarks(activity, false, null, null);
                    activity.runOnUiThread(() -> onSaved(bookmarkEditDialog2));
                }
            }
        });
        bookmarkEditDialog.dismiss();
        ClickTracker.hideKeyboard(view);
    }

    /** On the UI thread once the bookmark is saved: toast, then the dialog's finish listener. */
    private static void onSaved(BookmarkEditDialog b) {
        ToastUtils.postToast(b.mContext.getString(R.string.editsuccess));
        BookmarkEditDialog.Finishable finishable = b.finishListener;
        if (finishable != null) {
            finishable.finish();
        }
    }
}
