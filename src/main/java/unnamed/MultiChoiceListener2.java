/*
 * Stores each checkbox toggle of a multi-choice dialog in MMKV under a key made from "back" and
 * the item index.
 */
package unnamed;

import android.content.DialogInterface;

public final class MultiChoiceListener2 implements DialogInterface.OnMultiChoiceClickListener {
   @Override
   public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
      StringBuilder key = new StringBuilder();
      key.append("back");
      // For example, checking item 3 stores true under back3.
      key.append(which);
      MmkvPrefs.putBoolean(key.toString(), isChecked);
   }
}
