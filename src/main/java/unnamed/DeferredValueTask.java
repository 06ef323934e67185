/*
 * Computes a value on demand, choosing the work by caseId and casting target to match. Case 0
 * builds a RemoteTabsStorage from an AccountManagerUtil's context. Any other case checks
 * reflectively whether the window layout component offers public add and remove listener methods
 * that take a Consumer, and returns the answer as a Boolean. Every Throwable, checked ones
 * included, leaves invoke unchanged through rethrow.
 */
package unnamed;

import custom.AccountManagerUtil;

import android.app.Activity;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import mozilla.components.browser.storage.sync.RemoteTabsStorage;

public final class DeferredValueTask implements ResultProvider {
    public final Object target;
    public final int caseId;

    public DeferredValueTask(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        try {
            int caseId = this.caseId;
            boolean supported = false;
            // Any nonzero caseId, not just 1, takes this branch, and target must then be a
            // WindowLayoutSource or the cast fails.
            if (caseId != 0) {
                // Checks that the window layout listener methods exist and are public
                WindowLayoutSource windowLayoutSource = (WindowLayoutSource) this.target;
                Class consumerClass;
                try {
                    consumerClass = windowLayoutSource.consumerResolver.classLoader.loadClass("java.util.function.Consumer");
                } catch (ClassNotFoundException e) {
                    // If the loader has no Consumer class, supported stays false and the method
                    // returns false instead of failing.
                    consumerClass = null;
                }
                if (consumerClass != null) {
                    Class componentClass = windowLayoutSource.windowLayoutComponentClass();
                    // getMethod throws NoSuchMethodException when either method is absent, and
                    // that reaches the caller through rethrow rather than giving false.
                    Method method = componentClass.getMethod("addWindowLayoutInfoListener", new Class[]{Activity.class, consumerClass});
                    Method method2 = componentClass.getMethod("removeWindowLayoutInfoListener", new Class[]{consumerClass});
                    if (Modifier.isPublic(method.getModifiers())) {
                        if (Modifier.isPublic(method2.getModifiers())) {
                            supported = true;
                        }
                    }
                }
                return Boolean.valueOf(supported);
            }
            // Case 0 only, with target required to be an AccountManagerUtil.
            AccountManagerUtil accountManagerUtil = (AccountManagerUtil) this.target;
            return new RemoteTabsStorage(accountManagerUtil.context, new RemoteTabsReporter());
        } catch (Throwable thrown) {
            // rethrow never returns. Its RuntimeException return type only lets this line be a
            // throw statement, while the original throwable keeps its own type.
            throw rethrow(thrown);
        }
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
