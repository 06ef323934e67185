/*
 * Watches a Glide icon load for the bookmark edit dialog. On failure it posts IconErrorRunnable to
 * the application handler, which unchecks and disables the dialog's use-icon checkbox, syncs the
 * icon row with it and shows the no-icon message in red. Both callbacks return false, leaving
 * Glide's own handling of the result in place.
 */
package com.norvanex.moduleuser.ui.view;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.load.engine.GlideException;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduleuser.R;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class IconLoadListener implements RequestListener<Drawable> {
   final BookmarkEditDialog dialog;
   final View iconView;
   final TextView errorView;

   IconLoadListener(BookmarkEditDialog dialog, View iconView, TextView errorView) {
      this.dialog = dialog;
      this.iconView = iconView;
      this.errorView = errorView;
   }

   @Override
   public boolean onLoadFailed(GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
      // The view changes run later through the application handler rather than inside this
      // callback.
      BaseApplication.getAppContext().getHandler().post(new IconErrorRunnable());
      return false;
   }

   @Override
   public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
      return false;
   }

   class IconErrorRunnable implements Runnable {
      IconErrorRunnable() {
      }

      public void run() {
         // Each view is null-checked separately. The box is unchecked before the row sync so
         // syncRowWithCheckBox sees its final state.
         if (IconLoadListener.this.dialog.useIconBox != null) {
            IconLoadListener.this.dialog.useIconBox.setChecked(false);
            IconLoadListener.this.dialog.useIconBox.setEnabled(false);
            IconLoadListener.this.dialog.syncRowWithCheckBox(IconLoadListener.this.iconView, IconLoadListener.this.dialog.useIconBox);
         }
         if (IconLoadListener.this.errorView != null) {
            IconLoadListener.this.errorView.setText(R.string.no_web_icon);
            IconLoadListener.this.errorView.setTextColor(Color.RED);
         }
      }
   }
}
