package unnamed;

import android.content.DialogInterface;

/**
 * Anti-annoyance options: each tick is stored at once under "cl" plus the option index.
 */
public final class AnnoyClickListener implements DialogInterface.OnMultiChoiceClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
        UserAgentPrefs.preferences.edit().putBoolean("cl" + which, isChecked).apply();
    }
}
