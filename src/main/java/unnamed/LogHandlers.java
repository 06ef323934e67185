/*
 * Replaces every handler on the root java.util.logging logger with the given ones.
 */
package unnamed;

import java.util.logging.Handler;
import java.util.logging.LogManager;
import java.util.logging.Logger;

public final class LogHandlers {
    public static void setRootHandlers(Handler... handlers) {
        // 获取 root Logger
        Logger rootLogger = LogManager.getLogManager().getLogger("");
        // 先清除所有已有handles
        for (Handler handler : rootLogger.getHandlers()) {
            rootLogger.removeHandler(handler);
        }
        // Null entries are skipped, and an empty argument list leaves the root logger with no
        // handlers at all.
        for (Handler handler : handlers) {
            if (handler != null) {
                LogManager.getLogManager().getLogger("").addHandler(handler);
            }
        }

    }

}
