/*
 * Saves each checkbox toggle of a multi-choice dialog as a boolean in UserAgentPrefs.preferences,
 * keyed by DirNameBuilder.build(which, "cl"), and writes it synchronously with commit().
 */
package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;

public final class MultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
        String key = DirNameBuilder.build(which, "cl");
        SharedPreferences preferences = UserAgentPrefs.preferences;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, isChecked);
        editor.commit();
    }
}
