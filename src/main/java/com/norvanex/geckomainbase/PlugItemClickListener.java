/*
 * Handles a tap on one plug row, screening the tap in a fixed order. A white-mode row shows a tip.
 * A row that needs editing shows another tip. While private mode is on, a row whose status cannot
 * run there offers to open the plug page instead. If the home view is visible and the activity has
 * no tab session, it creates a background session, waits two seconds, and then looks the plug up
 * again by id to click it. Otherwise an enabled plug's action is clicked directly.
 */
package com.norvanex.geckomainbase;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import browser.ui.activities.HomeActivity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulebase.beans.PlugStatusList;
import com.norvanex.modulefunc.activitys.BaseApplication;

import java.util.ArrayList;
import java.util.Iterator;

import org.mozilla.geckoview.GeckoRuntime;

import unnamed.ActivityLauncher2;
import unnamed.AppSettings;
import unnamed.ClipboardUtil;
import app.browser.delegate.ExtensionDelegate;
import unnamed.ToastUtils;

public final class PlugItemClickListener implements View.OnClickListener {
   /**
    * Supplies the context, the list view and the current plug list.
    */
   public final PlugRecycleView.PlugAdapter recycleHolder;
   public final boolean whiteMode;
   public final boolean editRequired;
   public final PlugStatusList plugStatus;
   /**
    * Entry whose action is clicked on the direct path only.
    */
   public final ExtensionDelegate.ExtensionEntry clickTarget;

   public PlugItemClickListener(PlugRecycleView.PlugAdapter recycleHolder, boolean whiteMode, boolean editRequired, PlugStatusList plugStatus, ExtensionDelegate.ExtensionEntry clickTarget, int position) {
      this.recycleHolder = recycleHolder;
      this.whiteMode = whiteMode;
      this.editRequired = editRequired;
      this.plugStatus = plugStatus;
      this.clickTarget = clickTarget;
   }

   @Override
   public final void onClick(View view) {
      PlugRecycleView.PlugAdapter holder = this.recycleHolder;
      PlugRecycleView recycleView = holder.recycleView;
      Context context = holder.context;
      if (this.whiteMode) {
         // The plug list dialog is closed before the white-mode tip is shown.
         PlugRecycleView.dismissDialog(recycleView);
         ClipboardUtil.showTipDialog(context, com.norvanex.modulewebgecko.R.string.tip, com.norvanex.modulewebgecko.R.string.whitetell, new WhiteTipDismissListener());
         return;
      }
      if (this.editRequired) {
         // This tip leaves the plug list dialog open.
         ClipboardUtil.showTipDialog(context, com.norvanex.modulewebgecko.R.string.tip, com.norvanex.modulemain.R.string.please_edit_plug, new EditPlugTipListener());
         return;
      }
      PlugStatusList status = this.plugStatus;
      boolean onHomePage = recycleView.isHomePage;
      boolean clickable = true;
      // The private-mode gate never applies on the home page, and it requires isOpenIncognitog to
      // be above zero.
      if (!onHomePage && !status.isPriviceCan() && BaseApplication.getAppContext().isOpenIncognitog() > 0) {
         PlugRecycleView.dismissDialog(recycleView);
         ClipboardUtil.showTipDialog(context, com.norvanex.modulemain.R.string.tip, com.norvanex.modulemain.R.string.plug_wait_runing, new OnDialogButtonClickListener() {
            @Override
            public final boolean onClick(BaseDialog baseDialog, View button) {
               // The button opens the plug page for this status's id through ActivityLauncher2.
               ActivityLauncher2.openPlugWithUrl(recycleHolder.context, plugStatus.id);
               return false;
            }
         });
         return;
      }
      try {
         // The context must be a MainBaseActivity. If this cast or any call in the block throws,
         // the exception is printed and the tap falls through to the direct click below.
         MainBaseActivity activity = (MainBaseActivity) context;
         View homeView = activity.getHomeView();
         // On the home page without a tab session, open one first and click the plug once it is ready
         if (homeView != null && homeView.getVisibility() == View.VISIBLE && activity.tabSession == null) {
            WaitDialog.show((AppCompatActivity)context, activity.getString(R.string.home_trans_2));
            PlugRecycleView.dismissDialog(recycleView);
            // Session creation is not awaited; the fixed 2000 ms delay below is what gives it time
            // to become ready.
            activity.createBackgroundSession((GeckoRuntime) com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().getCeckoRuntime());
            com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
               @Override
               public final void run() {
                  TipDialog.dismiss();
                  // Reads the adapter's list when the delayed task fires, not the status captured
                  // at tap time.
                  PlugRecycleView.PlugAdapter recycleHolder = PlugItemClickListener.this.recycleHolder;
                  String plugId = PlugItemClickListener.this.plugStatus.id;
                  try {
                     ArrayList<PlugStatusList> plugs = recycleHolder.plugs;
                     if (plugs == null) {
                        return;
                     }
                     Iterator<PlugStatusList> iterator = plugs.iterator();
                     PlugStatusList plug;
                     // Linear search by id. If the list is null or no plug matches, nothing is
                     // clicked and no toast is shown.
                     do {
                        if (!iterator.hasNext()) return;
                        plug = iterator.next();
                     } while (!TextUtils.equals(plug.id, plugId));
                     boolean enabled = plug.isEnable();
                     Context context = recycleHolder.context;
                     try {
                        if (enabled) {
                           // This path clicks through the PlugPanel for the context as a
                           // HomeActivity and its id map, not clickTarget. A context that is not a
                           // HomeActivity, or an id missing from the map, throws, and the
                           // exception is printed.
                           PlugPanel.getInstance((HomeActivity) context).plugInfoById.get(plugId).action.click();
                           // Raises the shared flag, which ClearPlugFlagRunnable lowers 500 ms
                           // later. For example, a click at time t leaves the flag true until
                           // about t+500 ms.
                           AppSettings.getInstance().enabled = true;
                           BaseApplication.getAppContext().getHandler().postDelayed(new ClearPlugFlagRunnable(), 500L);
                           PlugRecycleView.dismissDialog(recycleHolder.recycleView);
                        } else {
                           ToastUtils.postToast(context.getString(com.norvanex.modulemain.R.string.norespond));
                        }
                     } catch (Exception exception) {
                        exception.printStackTrace();
                     }
                  } catch (Exception exception) {
                     exception.printStackTrace();
                  }
               }
            }, 2000L);
            return;
         }
      } catch (Exception exception) {
         exception.printStackTrace();
      }
      // Only the status's enable state decides the direct path: clickable starts true and becomes
      // false for a disabled plug.
      boolean enabled = status.isEnable();
      if (!enabled) {
         clickable = false;
      }
      if (clickable) {
         this.clickTarget.action.click();
         AppSettings.getInstance().enabled = true;
         // ResetPlugFlagRunnable clears the same flag after 500 ms, but without the exception
         // guard that the delayed path's runnable has.
         BaseApplication.getAppContext().getHandler().postDelayed(new ResetPlugFlagRunnable(), 500L);
         PlugRecycleView.dismissDialog(recycleView);
      } else {
         // A disabled plug only gets the norespond toast, and the plug list dialog stays open.
         ToastUtils.postToast(context.getString(com.norvanex.modulemain.R.string.norespond));
      }
   }
}
