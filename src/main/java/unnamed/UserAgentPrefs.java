/*
 * Holds a single SharedPreferences instance named "preference_ua", opened in private mode.
 * preferences stays null until init is called, so init must run before it is read.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class UserAgentPrefs {
    public static SharedPreferences preferences;

    public static void init(Context context) {
        // Only the first call opens the file.
        if (preferences == null) {
            preferences = context.getSharedPreferences("preference_ua", Context.MODE_PRIVATE);
        }
    }
}
