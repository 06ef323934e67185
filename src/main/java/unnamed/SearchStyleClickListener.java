/*
 * Menu click handler that stores the chosen item's index under the key SEARCHSTYLE, then calls the
 * activity's onSetupComplete. The item text is ignored.
 */
package unnamed;

import browser.ui.activities.settle.HomeSettleActivity;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;

public final class SearchStyleClickListener implements OnMenuItemClickListener {
   public final HomeSettleActivity activity;

   public SearchStyleClickListener(final HomeSettleActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(String text, int index) {
      MmkvPrefs.putInt(index, "SEARCHSTYLE");
      activity.onSetupComplete();
   }
}
