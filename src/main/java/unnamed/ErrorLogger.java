/*
 * Turns a throwable into log text. Any UnknownHostException in the cause chain gives a short fixed
 * message; otherwise the result is the trimmed stack trace with tabs replaced by four spaces.
 * logError indents each continuation line of that text by two spaces.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.net.UnknownHostException;

/**
 * 错误日志工具辅助类
 */
public final class ErrorLogger {

    /**
     * 整理异常信息并按标签长度预估日志缓冲区大小
     */
    public static void logError(String tag, Throwable e) {
        String errorInfo = describeThrowable(e);
        if (!TextUtils.isEmpty(errorInfo)) {
            // 缩进错误信息
            String indented = errorInfo.replace("\n", "\n  ");
            int capacity = tag.length() + 4 + indented.length();
            new StringBuilder(capacity);
        }
    }

    /**
     * 提取异常信息：异常链中有 UnknownHostException 时返回简短说明，否则返回完整堆栈
     */
    public static String describeThrowable(Throwable e) {
        // A null throwable gives null, and logError then skips its work through the isEmpty check.
        if (e == null) {
            return null;
        }

        // 遍历异常链，查找网络不可达异常
        Throwable current = e;
        // Any UnknownHostException in the chain wins, even when it is a deep cause wrapped by a
        // different outer exception.
        while (current != null) {
            if (current instanceof UnknownHostException) {
                return "UnknownHostException (no network)";
            }
            current = current.getCause();
        }

        // 默认：返回完整堆栈
        String stack = Log.getStackTraceString(e);
        return stack.trim().replace("\t", "    ");
    }
}
