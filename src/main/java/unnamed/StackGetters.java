/*
 * Chooses a stack trace provider once, at class load. It tries two named implementations in order
 * and falls back to CallerStackTraceProvider if neither can be created.
 */
package unnamed;

public final class StackGetters {
    public static final String[] implementationNames = {"com.google.common.flogger.util.StackWalkerStackGetter", "com.google.common.flogger.util.JavaLangAccessStackGetter"};
    public static final StackTraceProvider stackGetter;

    static {
        // The first implementation that can be loaded wins
        StackTraceProvider stackTraceProvider = null;
        // The bound of 2 matches the length of implementationNames.
        for (int i = 0; i < 2; i++) {
            String name = implementationNames[i];
            try {
                // Any failure to load or construct the class, including a missing class or a
                // linkage error, is swallowed and the next name is tried.
                stackTraceProvider = (StackTraceProvider) Class.forName(name).asSubclass(StackTraceProvider.class).getDeclaredConstructor(null).newInstance(null);
            } catch (Throwable th) {
            }
            if (stackTraceProvider != null) {
                break;
            }
        }
        if (stackTraceProvider == null) {
            stackTraceProvider = new CallerStackTraceProvider();
        }
        stackGetter = stackTraceProvider;
    }
}
