/*
 * Acts on the plug menu choice by finding the chosen string's index in the same list the popup was
 * built from. Index 0 unfreezes extensions behind a wait dialog; index 1 asks for confirmation
 * before freezing.
 */
package com.norvanex.geckomainbase;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulefunc.activitys.BaseApplication;

import java.util.List;

import unnamed.ClipboardUtil;
import unnamed.ExtensionManager;
import unnamed.SearchFilter;

public final class PlugMenuItemSelectListener implements SearchFilter.OnItemClickListener<String> {
   public final PlugMenuClickListener listener;
   public final List items;
   public PlugMenuItemSelectListener(PlugMenuClickListener listener, List items) {
      this.listener = listener;
      this.items = items;
   }

   @Override
   public final void onItemClick(String item) {
      PlugPanel panel = this.listener.host;
      // indexOf compares with equals, so if both labels were the same string, index 0 would always
      // win. A string not in the list gives -1, and nothing happens.
      int i = this.items.indexOf(item);
      if(i==0){
         Context mContext = panel.mContext;
         // The wait dialog can be cancelled. FreezeTipRunnable is posted 1000 ms later and
         // dismisses the tip dialog two seconds after that, about three seconds in all.
         WaitDialog.show((AppCompatActivity)mContext, mContext.getString(com.norvanex.modulemain.R.string.loading)).setCancelable(true);
         ExtensionManager.unfreezeExtensions(panel.mContext, null, false);
         BaseApplication.getAppContext().getHandler().postDelayed(new FreezeTipRunnable(this), 1000);
         return;
      }
      if(i==1){
         // This choice only shows a tip dialog; PlugTypeDialogListener handles its button.
         ClipboardUtil.showTipDialog(panel.mContext, com.norvanex.modulemain.R.string.tip, com.norvanex.modulemain.R.string.tuozhan_froz_tip, new PlugTypeDialogListener(this));
      }
   }
}
