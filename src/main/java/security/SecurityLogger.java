/*
 * Static logging entry points that share two steps: the tag is prefixed with a fixed compliance
 * name, and the message is normalised by formatMessage. The masked entry point can first star out
 * every second counted character of the message. Null or empty messages return early from each
 * entry point.
 */
package security;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * <p>
 * 敏感信息日志处理工具（当前实现不输出日志）
 */
public class SecurityLogger {
    /**
     * 合规名称
     */
    private static final String COMPLIANCE_NAME = "SecurityComp10300302";

    /**
     * Applied to one character at a time, it matches an ASCII digit, an ASCII letter, the '|'
     * character, or a CJK ideograph in the range U+4E00 to U+9FA5; anything else does not match.
     */
    private static final Pattern CHAR_PATTERN = Pattern.compile("[0-9]*[a-z|A-Z]*[\u4e00-\u9fa5]*");

    /**
     * For tag "net" this yields "SecurityComp10300302: net"; a null tag is concatenated as "null".
     */
    private static String prefixTag(String tag) {
        return COMPLIANCE_NAME
                + ": " + tag;
    }

    /**
     * Only matching characters advance the counter, and each even-numbered one becomes '*':
     * "ab-cd" gives "a*-c*", because the hyphen keeps its place and does not count.
     */
    private static String maskString(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        int length = text.length();
        // A single character is always masked, even one the pattern would not count.
        if (1 == length) {
            return String.valueOf('*');
        }
        StringBuilder newStr = new StringBuilder(length);
        int charIndex = 1;
        for (int i = 0; i < length; i++) {
            char c = text.charAt(i);
            if (CHAR_PATTERN.matcher(String.valueOf(c)).matches()) {
                if (charIndex % 2 == 0) {
                    c = '*';
                }
                ++charIndex;
            }
            newStr.append(c);
        }
        return newStr.toString();
    }


    /**
     * A null or empty message yields an empty string, never null.
     */
    private static String formatMessage(String message, boolean mask) {

        StringBuilder builder = new StringBuilder(512);

        if (!TextUtils.isEmpty(message)) {

            if (mask) {
                message = maskString(message);
            }

            builder.append(message);
        }

        return builder.toString();
    }

    /**
     * INFO级日志入口
     *
     * @param tag Tag标识
     * @param msg Log日志
     */
    public static void logInfo(String tag, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        String finalTag = prefixTag(tag);

        msg = formatMessage(msg, false);
    }

    /**
     * 敏感日志信息入口
     *
     * @param tag  Tag标识
     * @param msg  Log日志
     * @param mask 是否需要对msg进行掩码处理
     */
    public static void logMasked(String tag, String msg,
                                 boolean mask) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        String finalTag = prefixTag(tag);

        msg = formatMessage(msg, mask);

    }

    /**
     * WARNING级日志入口
     *
     * @param tag Tag标识
     * @param msg Log日志
     */
    public static void logWarning(String tag, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        String finalTag = prefixTag(tag);

        msg = formatMessage(msg, false);
    }

    /**
     * ERROR级日志入口
     *
     * @param tag Tag标识
     * @param msg Log日志
     */
    public static void logError(String tag, String msg, Throwable throwable) {
        // The early return covers only the message; a null throwable gives a null trace.
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        String finalTag = prefixTag(tag);

        String trace = throwable == null ? null : throwable.getMessage();
    }
}
