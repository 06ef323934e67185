/*
 * Calls Application.getProcessName and discards the result; that method needs Android API level 28
 * or higher.
 */
package unnamed;

import android.app.Application;

public final class ProcessUtils2 {  
    public static void logProcessName() {
        Application.getProcessName();
    }
}
