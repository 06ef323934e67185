/*
 * Runnable that recreates an activity by reflection, calling RecreateHelper.recreateMethod with
 * the token, false and a reason string, or fallbackMethod with the token and false when the first
 * is null.
 */
package unnamed;

import java.lang.reflect.Method;

public final class RecreateActivityTask implements Runnable {

    public final Object activity;
    public final Object token;

    public RecreateActivityTask(Object activity, Object token) {
        this.activity = activity;
        this.token = token;
    }

    @Override
    public final void run() {
        try {
            Method method = RecreateHelper.recreateMethod;
            Object obj = this.activity;
            if (method != null) {
                // Method.invoke wraps exceptions thrown by the target in
                // InvocationTargetException, which the Throwable clause below swallows.
                method.invoke(obj, this.token, Boolean.FALSE, "AppCompat recreation");
            } else {
                RecreateHelper.fallbackMethod.invoke(obj, this.token, Boolean.FALSE);
            }
        } catch (RuntimeException e) {
            // Only a failure to stop the activity is propagated; other errors are ignored
            if (e.getClass() == RuntimeException.class && e.getMessage() != null && e.getMessage().startsWith("Unable to stop")) {
                throw e;
            }
        } catch (Throwable ignored) {
        }
    }
}
