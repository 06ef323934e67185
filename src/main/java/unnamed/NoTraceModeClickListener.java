package unnamed;

import android.content.DialogInterface;

/**
 * Traceless mode options: each tick is stored at once under "notress" plus the option index.
 */
public final class NoTraceModeClickListener implements DialogInterface.OnMultiChoiceClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
        MmkvPrefs.putBoolean("notress" + which, isChecked);
    }
}
