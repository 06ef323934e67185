/*
 * Fills the quick-pick folder row of the bookmark edit dialog. run() loads all folders, collects
 * the ids to exclude under -2, the parent id the add-password tag assigns, and sorts by
 * getDateGroupModified descending. It then posts the view work to the activity's UI thread. There,
 * a new bookmark's parent folder is restored from the LASTBOOKDOC preference. A label tag, at most
 * eight folder tags and, for a logged-in user, an add-password tag are then appended to the
 * container. Tapping a tag sets the dialog's parent label and id and writes them back to
 * LASTBOOKDOC.
 */
package com.norvanex.moduleuser.ui.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.browse.BookmarkStore;

import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.norvanex.moduleuser.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import settings.SettingsStore;

class SortBookmarksRunnable implements Runnable {
   final BookmarkEditDialog dialog;
   final ViewGroup container;

   SortBookmarksRunnable(BookmarkEditDialog dialog, ViewGroup container) {
      this.dialog = dialog;
      this.container = container;
   }

   public void run() {
      ArrayList<NewBookmarkBean> bookmarks = BookmarkStore.getFolders();
      // Sampled before the UI step, so the add-password tag follows login state at load time.
      boolean showAddPassword = unnamed.UserSession.getCurrentUser() != null;
      HashSet excludedIds = this.dialog.collectDescendantIds(bookmarks, "-2");
      // Bubble sort, highest sort value first
      for (int i = 0; i < bookmarks.size() - 1; i++) {
         for (int j = 0; j < (bookmarks.size() - 1) - i; j++) {
            // Swaps only on strictly smaller values, so ties keep load order: 3,5a,5b ends as
            // 5a,5b,3.
            if (bookmarks.get(j).getDateGroupModified() < bookmarks.get(j + 1).getDateGroupModified()) {
               NewBookmarkBean temp = bookmarks.get(j);
               bookmarks.set(j, bookmarks.get(j + 1));
               bookmarks.set(j + 1, temp);
            }
         }
      }
      ((Activity) this.dialog.mContext).runOnUiThread(new PopulateBookmarksRunnable(bookmarks, excludedIds, showAddPassword));
   }

   class PopulateBookmarksRunnable implements Runnable {
      final ArrayList bookmarks;
      final HashSet excludedIds;
      final boolean showAddPassword;

      PopulateBookmarksRunnable(ArrayList bookmarks, HashSet excludedIds, boolean showAddPassword) {
         this.bookmarks = bookmarks;
         this.excludedIds = excludedIds;
         this.showAddPassword = showAddPassword;
      }

      public void run() {
         int tagCount = 0;

         try {
            // Failures in root setup or preference parsing are printed and skipped so the tags are
            // still built.
            SortBookmarksRunnable.this.dialog.ensureRootFolder();
            if (TextUtils.isEmpty(SortBookmarksRunnable.this.dialog.bookmarkId)) {
               // The default is the root label with id 0. Only a value that splits into exactly
               // two parts is applied: Work!#!17 sets the label Work and parentId 17. A title that
               // itself contains !#! gives three parts and is ignored.
               String lastDoc = SettingsStore.getString("LASTBOOKDOC", SortBookmarksRunnable.this.dialog.mContext.getString(R.string.root) + "!#!0");
               if (lastDoc.contains("!#!")) {
                  String[] split = lastDoc.split("!#!");
                  if (split.length == 2) {
                     SortBookmarksRunnable.this.dialog.parentFolderText.setText(split[0]);
                     SortBookmarksRunnable.this.dialog.parentId = split[1];
                  }
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

         TextView customerLikeText = SortBookmarksRunnable.this.dialog.addTagView(SortBookmarksRunnable.this.container, SortBookmarksRunnable.this.dialog.mContext.getString(R.string.customer_like));
         customerLikeText.setTextColor(SortBookmarksRunnable.this.dialog.mContext.getResources().getColor(R.color.dialogButtonIOSNormal));
         // Clears the tag background. This label gets no click listener.
         customerLikeText.setBackgroundResource(0);
         Iterator it = bookmarks.iterator();
         while (it.hasNext()) {
            NewBookmarkBean bookmark = (NewBookmarkBean) it.next();
            if (!this.excludedIds.contains(bookmark.getId())) {
               tagCount++;
               // Incremented before the check, so at most eight folder tags appear and the ninth
               // eligible folder ends the loop.
               if (tagCount > 8) {
                  break;
               }
               SortBookmarksRunnable.this.dialog.addTagView(SortBookmarksRunnable.this.container, bookmark.getTitle()).setOnClickListener(new LastBookmarkClickListener(bookmark));
            }
         }

         if (showAddPassword) {
            TextView addPasswordText = SortBookmarksRunnable.this.dialog.addTagView(SortBookmarksRunnable.this.container, SortBookmarksRunnable.this.dialog.mContext.getString(R.string.add_pw));
            addPasswordText.setOnClickListener(new AddPasswordClickListener());
         }
      }

      /**
       * Persists the choice in the same title!#!id form parsed above, so the next new bookmark
       * starts in this folder.
       */
      class LastBookmarkClickListener implements View.OnClickListener {
         final NewBookmarkBean bookmark;

         LastBookmarkClickListener(NewBookmarkBean bookmark) {
            this.bookmark = bookmark;
         }

         public void onClick(View view) {
            SortBookmarksRunnable.this.dialog.parentFolderText.setText(this.bookmark.getTitle());
            SortBookmarksRunnable.this.dialog.parentId = this.bookmark.getId();
            SettingsStore.putString("LASTBOOKDOC", this.bookmark.getTitle() + "!#!" + SortBookmarksRunnable.this.dialog.parentId);
         }
      }

      class AddPasswordClickListener implements View.OnClickListener {
         AddPasswordClickListener() {
         }

         /**
          * Selects -2 as the parent with the add-password label, stored in LASTBOOKDOC in the same
          * way as a folder tag.
          */
         public void onClick(View view) {
            SortBookmarksRunnable.this.dialog.parentFolderText.setText(R.string.add_pw);
            SortBookmarksRunnable.this.dialog.parentId = "-2";
            SettingsStore.putString("LASTBOOKDOC", SortBookmarksRunnable.this.dialog.mContext.getString(R.string.add_pw) + "!#!" + SortBookmarksRunnable.this.dialog.parentId);
         }
      }
   }
}
