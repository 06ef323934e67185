/*
 * Static helpers of several kinds. printLog turns a throwable into indented text under a shared
 * lock, and the log methods call it while holding the same lock. The other methods emit boxing
 * bytecode calls, build getter names, and allocate label arrays.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.net.UnknownHostException;

public final class LogUtil2 {
    /**
     * Java monitors are reentrant, so the log methods can hold LOCK while printLog takes it again
     * without blocking.
     */
    public final static Object LOCK = new Object();

    private static String extractErrorMsg(Throwable tr) {
        if (tr == null) {
            return null;
        }
        return Log.getStackTraceString(tr)
                .trim()
                .replace("\t", "    ");
    }

    public static void printLog(String prefix, Throwable exception) {
        String error = null;
        // A null exception leaves error null, and the isEmpty check later skips the indentation
        // step.
        if (exception != null) {
            synchronized (LOCK) {
                Throwable e = exception;
                boolean errorMsgIsOnlyTheDescription = false;
                while (e != null) {
                    // Any UnknownHostException in the cause chain replaces the full stack trace
                    // with a one-line description.
                    if (e instanceof UnknownHostException) {
                        error = "UnknownHostException (no network)";
                        errorMsgIsOnlyTheDescription = true;
                        break;
                    }
                    e = e.getCause();
                }
                // If no such cause is found, the full stack trace is used: trimmed, with tabs
                // turned into four spaces.
                if (! errorMsgIsOnlyTheDescription) {
                    error = extractErrorMsg(exception);
                }
            }
        }
        // Continuation lines get a two-space indent, so "a\nb" becomes "a\n  b".
        if (!TextUtils.isEmpty(error)) {
            error = error.replace("\n", "\n  ");
        }
    }

    public static void logVerbose(String msg) {
        synchronized (LOCK) {
            printLog(msg, null);
        }
    }
    public static void logInfo(String msg) {
        synchronized (LOCK) {
            printLog(msg, null);
        }
    }
    public static void logDebug(String msg) {
        synchronized (LOCK) {
            printLog(msg, null);
        }
    }
    public static void logWarning(String msg) {
        synchronized (LOCK) {
            printLog(msg, null);
        }
    }
    public static void logError(String msg, Throwable throwable) {
        synchronized (LOCK) {
            printLog(msg, throwable);
        }
    }
    public static void logThrowable(String msg, Throwable throwable) {
        synchronized (LOCK) {
            printLog(msg, throwable);
        }
    }

    // Emits the INVOKESTATIC (184) call that boxes a primitive of the given sort
    public static void emitBoxing(BytecodeWriter mw, TypeInfo type)
    {
        // Sorts not listed here emit no instruction.
        switch (type.sort)
        {
            case 1:
            {
                mw.emitMethodInsn(184, "java/lang/Boolean", "valueOf", "(Z)Ljava/lang/Boolean;", false);
                break;
            }
            case 3:
            {
                mw.emitMethodInsn(184, "java/lang/Byte", "valueOf", "(B)Ljava/lang/Byte;", false);
                break;
            }
            case 2:
            {
                mw.emitMethodInsn(184, "java/lang/Character", "valueOf", "(C)Ljava/lang/Character;", false);
                break;
            }
            case 4:
            {
                mw.emitMethodInsn(184, "java/lang/Short", "valueOf", "(S)Ljava/lang/Short;", false);
                break;
            }
            case 5:
            {
                mw.emitMethodInsn(184, "java/lang/Integer", "valueOf", "(I)Ljava/lang/Integer;", false);
                break;
            }
            case 7:
            {
                mw.emitMethodInsn(184, "java/lang/Long", "valueOf", "(J)Ljava/lang/Long;", false);
                break;
            }
            case 6:
            {
                mw.emitMethodInsn(184, "java/lang/Float", "valueOf", "(F)Ljava/lang/Float;", false);
                break;
            }
            case 8:
            {
                mw.emitMethodInsn(184, "java/lang/Double", "valueOf", "(D)Ljava/lang/Double;", false);
                break;
            }
        }
    }

    /**
     * Builds "get" followed by the name with its first letter upper-cased, so "name" gives
     * "getName". An empty name throws from charAt(0).
     */
    public static String toGetterName(final String name) {
        final int length = name.length();
        final char[] array = new char[length + 3];
        array[0] = 'g';
        array[1] = 'e';
        array[2] = 't';
        char char1 = name.charAt(0);
        if (char1 >= 'a' && char1 <= 'z') {
            // Subtracting 32 maps ASCII a–z to A–Z. Other characters, including non-ASCII lower
            // case, stay as they are.
            char1 = (char)(char1 - ' ');
        }
        array[3] = char1;
        for (int i = 1; i < length; ++i) {
            array[i + 3] = name.charAt(i);
        }
        return new String(array);
    }

    /**
     * Every slot holds its own new CodeLabel. A negative n throws NegativeArraySizeException.
     */
    public static CodeLabel[] createArray(int n) {
        CodeLabel[] objects = new CodeLabel[n];
        for (int i = 0; i < n; i++) {
            objects[i] = new CodeLabel();
        }
        return objects;
    }

}
