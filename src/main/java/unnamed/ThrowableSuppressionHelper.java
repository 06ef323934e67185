/*
 * Reaches Throwable's addSuppressed and getSuppressed through reflection. A nested holder looks up
 * both methods once, in its static initializer, and the helper calls them when found. When a
 * method is missing, adding does nothing and reading gives an empty list. Any failure is rethrown
 * as-is, so an exception from the invoked method arrives wrapped in InvocationTargetException.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

public class ThrowableSuppressionHelper {
    public void addSuppressed(Throwable cause, Throwable exception) {
        try {
            // getClass on each argument throws NullPointerException for a null, which the catch
            // rethrows.
            cause.getClass();
            exception.getClass();
            Method method = SuppressionMethods.addSuppressedMethod;
            if (method != null) {
                method.invoke(cause, exception);
            }
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    public List<Throwable> getSuppressed(Throwable cause) {
        List result;
        try {
            cause.getClass();
            Method method = SuppressionMethods.getSuppressedMethod;
            if (method != null) {
                // Passing null as the varargs array means the call gets no arguments.
                Object invoke = method.invoke(cause, null);
                if (invoke != null) {
                    // The list is backed by the returned array, so it is fixed-size.
                    result = Arrays.asList((Throwable[]) invoke);
                    result.getClass();
                } else {
                    // A null result from the call gives an empty list.
                    result = java.util.Collections.emptyList();
                }
            } else {
                result = java.util.Collections.emptyList();
            }
            return (List<Throwable>) result;
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to a type parameter is erased, so no check happens and any Throwable, checked
        // or not, leaves here; the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

    /**
     * As a nested class, its lookup runs the first time either field is used, not when the helper
     * loads.
     */
    public static final class SuppressionMethods {
        public static final Method addSuppressedMethod;
        public static final Method getSuppressedMethod;

        static {
            // getMethods lists public methods, including inherited ones.
            Method[] declaredMethods = Throwable.class.getMethods();
            declaredMethods.getClass();
            int length = declaredMethods.length;
            Method method = null;
            int i = 0;
            while (true) {
                if (i >= length) {
                    method = null;
                    break;
                }
                Method current = declaredMethods[i];
                // addSuppressed must also take exactly one Throwable parameter; if none matches,
                // the field stays null.
                if (kotlin.jvm.internal.Intrinsics.areEqual(current.getName(), "addSuppressed")) {
                    Class<?>[] types = current.getParameterTypes();
                    types.getClass();
                    if (kotlin.jvm.internal.Intrinsics.areEqual(types.length == 1 ? types[0]: null, Throwable.class)) {
                        method = current;
                        break;
                    }
                }
                i++;
            }
            addSuppressedMethod = method;
            int length2 = declaredMethods.length;
            Method method2 = null;
            int i2 = 0;
            while (true) {
                if (i2 >= length2) {
                    break;
                }
                Method method3 = declaredMethods[i2];
                // getSuppressed is matched by name alone, and the first method with that name
                // wins.
                if (kotlin.jvm.internal.Intrinsics.areEqual(method3.getName(), "getSuppressed")) {
                    method2 = method3;
                    break;
                }
                i2++;
            }
            getSuppressedMethod = method2;
        }
    }
}
