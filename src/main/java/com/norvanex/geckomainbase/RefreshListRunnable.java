/*
 * Builds plug statuses from raw items on the calling thread. It then replaces the adapter's list
 * contents on the UI thread, refreshes the view and hides the loading view.
 */
package com.norvanex.geckomainbase;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

public final class RefreshListRunnable implements Runnable {
   public final PlugPanel host;
   public final ArrayList items;
   public RefreshListRunnable(PlugPanel host, ArrayList items) {
      this.host = host;
      this.items = items;
   }

   @Override
   public final void run() {
      ArrayList items = this.items;
      PlugPanel host = this.host;
      // Built before the adapter check, so the work is done even when there is no adapter to
      // receive it.
      ArrayList statuses = host.buildPlugStatusList(items);
      PlugPanel.PlugAdapter adapter = host.adapter;
      if (adapter != null) {
         // The adapter's list object is captured now and filled in place later; its contents are
         // replaced, but the instance is kept.
         ArrayList plugs = adapter.plugs;
         ((Activity)host.mContext).runOnUiThread(new Runnable() {
            @Override
            public final void run() {
               // Clearing before addAll replaces the list rather than appending to it.
               plugs.clear();
               plugs.addAll(statuses);
               PlugPanel panel = RefreshListRunnable.this.host;
               panel.adapter.notifyDataSetChanged();
               View loadingView = panel.loadingView;
               if (loadingView != null) {
                  loadingView.setVisibility(View.GONE);
               }
            }
         });
      }
   }
}
