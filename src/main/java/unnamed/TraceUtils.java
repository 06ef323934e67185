/*
 * Thin wrappers over the platform's async trace sections; a begin and its matching end must use
 * the same name and id.
 */
package unnamed;

import android.os.Trace;

public final class TraceUtils {
    public static void beginAsyncTrace(int streamId, String sectionName) {
        Trace.beginAsyncSection(sectionName, streamId);
    }

    public static void endAsyncTrace(int streamId, String sectionName) {
        Trace.endAsyncSection(sectionName, streamId);
    }

    public static boolean isTraceEnabled() {
        return Trace.isEnabled();
    }
}
