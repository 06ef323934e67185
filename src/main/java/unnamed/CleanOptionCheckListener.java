/*
 * Stores the checkbox state of a clean-data option: it updates the option, saves the state under a
 * key chosen by the option's type, and then tells the owning dialog to refresh.
 */
package unnamed;

import android.widget.CompoundButton;

public final class CleanOptionCheckListener implements CompoundButton.OnCheckedChangeListener {
   public final CleanDataDialog owner;
   public final CleanDataDialog.Option option;

   public CleanOptionCheckListener(CleanDataDialog owner, CleanDataDialog.Option option) {
      this.owner = owner;
      this.option = option;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean checked) {
      CleanDataDialog.Option option = this.option;
      // The option is changed before the key lookup, so the saved value and the refresh both see
      // the new state.
      option.checked = checked;
      String key;
      // Keys come from the enum ordinal, so reordering the enum constants would change which key
      // each option writes; an ordinal above 6 gives null.
      switch (option.type.ordinal()) {
         case 0:
            key = "CLEAN_VIDEO";
            break;
         case 1:
            key = "CLEAN_WEB";
            break;
         case 2:
            key = "CLEAN_COOKIES";
            break;
         case 3:
            key = "CLEAN_HISTORY";
            break;
         case 4:
            key = "CLEAN_SEARCH";
            break;
         case 5:
            key = "CLEAN_READ";
            break;
         case 6:
            key = "CLEAN_DOWNLOAD";
            break;
         default:
            key = null;
      }

      if (key != null) {
         MmkvPrefs.putBoolean(key, option.checked);
      }

      // Runs even when no key matched, so the dialog refreshes for every toggle.
      this.owner.updateState();
   }
}
