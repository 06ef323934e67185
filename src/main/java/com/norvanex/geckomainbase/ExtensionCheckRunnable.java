/*
 * Finds the extension with one fixed id in the installed list and moves it toward use one step at
 * a time. A disabled match is handed to EnableExtensionRunnable. An enabled match without
 * private-browsing access, while that mode is on, goes to AllowIncognitoRunnable. Any other match
 * runs ExtensionActionRunnable directly. Every step is posted to the activity's UI thread. If
 * nothing matches, a tab creation is requested with that id.
 */
package com.norvanex.geckomainbase;

import android.text.TextUtils;

import com.norvanex.modulefunc.activitys.BaseApplication;

import java.util.List;

import org.mozilla.geckoview.WebExtension;

import unnamed.ExtensionActionRunnable;

public final class ExtensionCheckRunnable implements Runnable {
   public final ExtensionCheckConsumer owner;
   public final List extensions;
   public ExtensionCheckRunnable(ExtensionCheckConsumer owner, List extensions) {
      this.owner = owner;
      this.extensions = extensions;
   }

   @Override
   public final void run() {
      MainBaseActivity activity = this.owner.activity;
      WebExtension object = null;
      // Stops at the first match, so later entries with the same id are ignored.
      for (WebExtension extension : (List<WebExtension>) this.extensions) {
         if (!TextUtils.equals("{5efceaa7-f3a2-4e59-a54b-85319448e305}", extension.id)) continue;
         object = extension;
         break;
      }
      if (object != null) {
         if (!object.metaData.enabled) {
            // After enabling, the consumer runs the action directly, so the private-browsing check
            // below is not applied on that path.
            activity.runOnUiThread(new EnableExtensionRunnable(this, object, object));
            return;
         }
         // The grant is needed only while isOpenIncognitog is nonzero. When it returns 0, an
         // enabled extension goes straight to the action.
         if (BaseApplication.getAppContext().isOpenIncognitog() != 0 && !object.metaData.allowedInPrivateBrowsing) {
            activity.runOnUiThread(new AllowIncognitoRunnable(this, object, object));
            return;
         }
         activity.runOnUiThread(new ExtensionActionRunnable(activity, object));
         return;
      } else {
         // Arguments are the same fixed id, the string "0" and true.
         activity.requestTabCreate("{5efceaa7-f3a2-4e59-a54b-85319448e305}", "0", true);
      }
   }
}
