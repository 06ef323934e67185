/*
 * Dialog click listener that dismisses the dialog whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

public final class DismissOnClickListener3 implements DialogInterface.OnClickListener {
  @Override
  public void onClick(DialogInterface dialogInterface, int which) {
    dialogInterface.dismiss();
  }
}
