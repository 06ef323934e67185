/*
 * Custom text selection action mode for a TextView. It inflates a menu with search and ask items
 * and passes the selected text to whichever item is tapped.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulechat.R;
import com.norvanex.modulechat.ui.ChatActivity;

public final class SelectionActionCallback extends ActionMode.Callback2 {
   public final TextView textView;
   public final Context context;

   public SelectionActionCallback(TextView textView, Context context) {
      super();
      this.textView = textView;
      this.context = context;
   }

   @Override
   public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
      TextView textView = this.textView;
      String selectedText;
      int itemId;
      try {
         // Start and end can be reversed, so they are ordered first. With no selection (-1),
         // substring throws; the click is then dropped and false is returned.
         int start = textView.getSelectionStart();
         int end = textView.getSelectionEnd();
         selectedText = textView.getText().toString().substring(Math.min(start, end), Math.max(start, end));
         itemId = item.getItemId();
      } catch (Exception e) {
         e.printStackTrace();
         return false;
      }

      Context context = this.context;
      try {
         // Search opens the main screen, then posts one event to load the text as a URL and a
         // second event to show the helper.
         if(itemId == R.id.tv_menu_search) {
            ActivityLauncher2.openMain(context, "");
            EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, selectedText));
            EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.SHOWGPTHELPER));
            mode.finish();
            // Returns false even though the click was handled.
            return false;
         }

         // Ask needs the context to be a ChatActivity; any other context makes the cast throw,
         // which is caught and printed.
         if(itemId == R.id.tv_menu_ask) {
            ((ChatActivity)context).askQuestion(selectedText);
            mode.finish();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      // Each path through this method returns false.
      return false;
   }

   @Override
   public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
      mode.getMenuInflater().inflate(R.menu.selection_action_menu, menu);
      return true;
   }

   @Override
   public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
      // False tells the framework that the menu was not changed.
      return false;
   }

   /**
    * Nothing is held by this callback, so there is nothing to clean up.
    */
   @Override
   public final void onDestroyActionMode(ActionMode mode) {
   }
}
