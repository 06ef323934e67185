/*
 * Handles the save button of the bookmark edit dialog. On the click it reads title and URL from
 * the dialog's content view and normalizes the URL. It then rejects an empty title, requires login
 * before a new net-box bookmark, and for a new bookmark may add a launcher grid icon. The store
 * work runs on a pool thread in SaveBookmarkRunnable, which can copy a cached file into the
 * collect directory and rewrite dialog.url before inserting or updating. When
 * FeatureFlags.needsMainThread() is true the insert or update is posted to the UI thread, and
 * finishListener fires after the store call on whichever thread made it.
 */
package com.norvanex.moduleuser.ui.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.EditText;

import unnamed.UserSession;

import app.browse.BookmarkStore;

import ui.browser.BrowserView;

import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.events.UpdateGridFirstEvent;
import com.norvanex.modulebase.events.UserMsgBean;
import com.norvanex.moduleuser.R;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import settings.SettingsStore;

import app.web.AppUtils;
import app.web.FeatureFlags;
import app.web.FileUtils;
import app.web.KeyboardUtils;
import app.web.ToastUtil;
import app.web.UrlUtils;

class SaveButtonClickListener implements View.OnClickListener {
   /**
    * Shared state: url, bookmarkId and parentId live on the dialog and are read and written here.
    * An empty bookmarkId means a new bookmark.
    */
   final BookmarkEditDialog dialog;

   SaveButtonClickListener(BookmarkEditDialog dialog) {
      this.dialog = dialog;
   }

   public void onClick(View view) {
      // et_title must exist. et_url may be absent, and then dialog.url keeps its earlier value.
      String title = ((EditText) this.dialog.mMDrawercontentView.findViewById(R.id.et_title)).getText().toString();
      EditText urlEdit = (EditText) this.dialog.mMDrawercontentView.findViewById(R.id.et_url);
      if (urlEdit != null) {
         this.dialog.url = urlEdit.getText().toString();
         // Only non-empty text that UrlUtils does not support goes through URLUtil.guessUrl, which
         // adds an http scheme to a bare host such as example.com.
         if (!TextUtils.isEmpty(this.dialog.url) && !UrlUtils.isSupportedUrl(this.dialog.url)) {
            this.dialog.url = URLUtil.guessUrl(this.dialog.url);
         }
      }

      // Checked after dialog.url is already overwritten, so an empty title saves nothing but
      // leaves the new URL on the dialog.
      if (TextUtils.isEmpty(title)) {
         ToastUtil.show(this.dialog.mContext.getString(R.string.title_cannot_null));
         return;
      }

      // Check if user is logged in when saving to net bookmark box
      if (TextUtils.isEmpty(this.dialog.bookmarkId)
         && this.dialog.sendToNetBox != null
         && this.dialog.sendToNetBox.isChecked()) {
         UserMsgBean user = UserSession.getUser();
         // A user without an mkey counts as not logged in. The save stops here, and the dialog's
         // button posts a direct-login event.
         if (user == null || TextUtils.isEmpty(user.getMkey())) {
            // User not logged in, show dialog
            AppUtils.showConfirmDialog(this.dialog.mContext,
               -1,
               R.string.tip,
               R.string.need_login_book,
               new LoginDialogButtonListener());
            return;
         }
      }

      // If adding new bookmark and launcher icon is enabled, also add it to the launcher grid
      String webIconUrl;
      // Only for a new bookmark with the cbtolunche preference on, which defaults to off.
      // useIconBox must be non-null on this path.
      if (TextUtils.isEmpty(this.dialog.bookmarkId) && SettingsStore.getBoolean("UserPreference_cbtolunche", false)) {
         boolean useIcon = this.dialog.useIconBox.isChecked();
         webIconUrl = this.dialog.url;
         // If URL points to file cache directory, use its path in the collect directory
         String clearCacheDir = FileUtils.getClearCacheDir();
         if (webIconUrl.startsWith("file://" + clearCacheDir)) {
            try {
               File cacheFile = new File(this.dialog.url.replace("file://",""));
               String collectDirPath = FileUtils.getCollectDir();
               webIconUrl = "file://" + collectDirPath + "/" + cacheFile.getName();
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
         unnamed.BookmarkStore.insertLauncherIcon(title, webIconUrl, useIcon);
         EventBus.getDefault().post(new UpdateGridFirstEvent());
      }

      // The dialog is dismissed without waiting. The result is reported later by toast and
      // finishListener.
      GeekThreadPools.executeWithGeekThreadPool(new SaveBookmarkRunnable(title));
      this.dialog.dismiss();
      KeyboardUtils.hideKeyboard(view);
   }

   class LoginDialogButtonListener implements OnDialogButtonClickListener {
      LoginDialogButtonListener() {
      }

      public boolean onClick(BaseDialog baseDialog, View view) {
         // Posts a DIRECTLOGIN event on the default EventBus for whoever handles home activity
         // events.
         EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.DIRECTLOGIN));
         return false;
      }
   }

   /**
    * The title is captured at click time, while url, bookmarkId and parentId are read from the
    * dialog when the runnable runs.
    */
   class SaveBookmarkRunnable implements Runnable {

      final String title;

      SaveBookmarkRunnable(String name) {
         this.title = name;
      }

      public void run() {
         // If the bookmark's URL points to the file cache directory, copy it to the collection directory
         String clearCacheDir = FileUtils.getClearCacheDir();
         if (SaveButtonClickListener.this.dialog.url.startsWith("file://" + clearCacheDir)) {
            try {
               File cacheFile = new File(SaveButtonClickListener.this.dialog.url.replace("file://", ""));
               String collectDirPath = FileUtils.getCollectDir();
               File collectFile = new File(collectDirPath + "/" + cacheFile.getName());
               // A same-named file in the collect directory is replaced, so two cached files with
               // one name end up sharing one path.
               if (collectFile.exists()) {
                  collectFile.delete();
               }
               collectFile.createNewFile();
               // The URL is changed only after the copy, so if the copy fails the bookmark keeps
               // its original path.
               FileUtils.copyStream(new FileInputStream(cacheFile), new FileOutputStream(collectFile));
               SaveButtonClickListener.this.dialog.url = "file://" + collectDirPath + "/" + collectFile.getName();
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
         // Called before any insert or update, on both the add and edit paths.
         SaveButtonClickListener.this.dialog.ensureRootFolder();
         if (TextUtils.isEmpty(SaveButtonClickListener.this.dialog.bookmarkId)) {
            // Add new bookmark
            if (FeatureFlags.needsMainThread()) {
               ((Activity) SaveButtonClickListener.this.dialog.mContext).runOnUiThread(new AddBookmarkSuccessRunnable());
               // AddBookmarkSuccessRunnable does the insert and calls finishListener itself, so
               // the shared finish below is skipped.
               return;
            } else {
               // Insert bookmark and keep its new id
               SaveButtonClickListener.this.dialog.bookmarkId = "" + BookmarkStore.insertBookmark(title, SaveButtonClickListener.this.dialog.url, SaveButtonClickListener.this.dialog.parentId);
               if (FeatureFlags.needsMainThread() && (SaveButtonClickListener.this.dialog.mContext instanceof BrowserView)) {
                  ((BrowserView) SaveButtonClickListener.this.dialog.mContext).reloadPage();
               }
               ToastUtil.show(SaveButtonClickListener.this.dialog.mContext.getString(R.string.add_bookmark_success));
               // On this path the new id was just stored on the dialog as a string. moveToTop uses
               // it when the to-top preference is on.
               if (SettingsStore.getBoolean("USERPREFERENCE_CBTOTOP", false)) {
                  SaveButtonClickListener.this.dialog.moveToTop(SaveButtonClickListener.this.dialog.bookmarkId, SaveButtonClickListener.this.dialog.parentId);
               }
            }
         } else {
            // Edit existing bookmark
            if (FeatureFlags.needsMainThread()) {
               ((Activity) SaveButtonClickListener.this.dialog.mContext).runOnUiThread(new EditBookmarkRunnable());
               // The UI-thread runnable calls finishListener itself after the update has run.
               return;
            }
            // Update bookmark
            BookmarkStore.updateBookmark(SaveButtonClickListener.this.dialog.bookmarkId, title, SaveButtonClickListener.this.dialog.url, SaveButtonClickListener.this.dialog.parentId);
            ToastUtil.show(SaveButtonClickListener.this.dialog.mContext.getString(R.string.editsuccess));
         }
         // Reached only when the store call ran on this pool thread.
         if (SaveButtonClickListener.this.dialog.finishListener != null) {
            SaveButtonClickListener.this.dialog.finishListener.finish();
         }
      }

      /**
       * UI-thread insert for a new bookmark. It stores no id on the dialog and never calls
       * moveToTop. Instead, the to-top preference picks the position value passed to
       * insertBookmarkFull: 0 when on and -1 when off.
       */
      class AddBookmarkSuccessRunnable implements Runnable {
         AddBookmarkSuccessRunnable() {
         }

         public void run() {
            if (SettingsStore.getBoolean("USERPREFERENCE_CBTOTOP", false)) {
               BookmarkStore.insertBookmarkFull(SaveBookmarkRunnable.this.title, SaveButtonClickListener.this.dialog.url, SaveButtonClickListener.this.dialog.parentId, 0, "");
            } else {
               BookmarkStore.insertBookmarkFull(SaveBookmarkRunnable.this.title, SaveButtonClickListener.this.dialog.url, SaveButtonClickListener.this.dialog.parentId, -1, "");
            }

            ToastUtil.show(SaveButtonClickListener.this.dialog.mContext.getString(R.string.add_bookmark_success));
            if (SaveButtonClickListener.this.dialog.finishListener != null) {
               SaveButtonClickListener.this.dialog.finishListener.finish();
            }
         }
      }

      /**
       * UI-thread update using the title captured at click time, followed by the toast and the
       * finish callback.
       */
      class EditBookmarkRunnable implements Runnable {
         EditBookmarkRunnable() {
         }

         public void run() {
            BookmarkStore.updateBookmark(SaveButtonClickListener.this.dialog.bookmarkId, SaveBookmarkRunnable.this.title, SaveButtonClickListener.this.dialog.url, SaveButtonClickListener.this.dialog.parentId);
            ToastUtil.show(SaveButtonClickListener.this.dialog.mContext.getString(R.string.editsuccess));
            if (SaveButtonClickListener.this.dialog.finishListener != null) {
               SaveButtonClickListener.this.dialog.finishListener.finish();
            }
         }
      }
   }
}
