/*
 * Text-selection action mode for a Gecko web engine that keeps the session's in-select flag in
 * step with the mode. Opening the mode sets the flag. Hiding it, including through clearSelection,
 * clears the flag, runs a page script that cancels the selection and schedules a selection check
 * half a second later.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Menu;

import com.norvanex.modulefunc.activitys.BaseApplication;

import org.mozilla.geckoview.BasicSelectionActionDelegate;
import org.mozilla.geckoview.GeckoSession;

public final class SelectionActionModeCallback extends SelectionActionHandler {
   public final com.norvanex.modulewebgecko.GeckoWebEngine engine;

   public SelectionActionModeCallback(com.norvanex.modulewebgecko.GeckoWebEngine engine, Activity activity) {
      super(activity);
      this.engine = engine;
   }

   @Override
   public final void clearSelection() {
      super.clearSelection();
      // Reason 0 sends a programmatic clear through the same hide path, so the flag and the page
      // state are reset just as on a normal dismissal.
      this.onHideAction(this.engine.session, 0);
   }

   @Override
   public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
      // The flag is set before the base class builds the menu.
      this.engine.session.setInSelect(true);
      return super.onCreateActionMode(mode, menu);
   }

   @Override
   public final void onHideAction(GeckoSession session, int reason) {
      com.norvanex.modulewebgecko.GeckoWebEngine webEngine = this.engine;
      webEngine.session.setInSelect(false);
      webEngine.evaluateJavascript("javascript:cancel_select();", null);
      BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
         @Override
         public final void run() {
            com.norvanex.modulewebgecko.GeckoWebEngine current = SelectionActionModeCallback.this.engine;
            BasicSelectionActionDelegate helper = current.selectionHelper;
            GeckoSession.SelectionActionDelegate.Selection selection;
            String text;
            // Without a selection helper or an active selection, the text is taken as empty.
            if (helper != null && (selection = helper.getSelection()) != null) {
               text = selection.text;
            } else {
               text = "";
            }
            if (TextUtils.isEmpty(text)) {
               current.getClass();
            }
         }
      }, 500L);
      super.onHideAction(session, reason);
   }
}
