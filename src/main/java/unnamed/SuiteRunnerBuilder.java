/*
 * Builds runners for JUnit 3 style classes that expose a public static suite() method, wrapping
 * the returned Test in a TestSuiteWrapper. SuiteBuilder returns null for the builder's own suite
 * class and for classes without suite().
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import junit.framework.Test;

public final class SuiteRunnerBuilder extends LockedHolder {
    public final Class<?> suiteClass;

    public SuiteRunnerBuilder(Class cls) {
        suiteClass = cls;
    }

    public final class SuiteBuilder extends EmptyBase {
        @Override
        public final RunnerBase createRunner(Class<?> cls) throws Throwable {
            // The builder's own suite class is skipped and yields no runner.
            if (cls == suiteClass) {
                return null;
            }
            try {
                // The first lookup only tests whether suite() exists; a missing method means null.
                cls.getMethod("suite", null);
            } catch (NoSuchMethodException e) {
                return null;
            }
            Test test;
            try {
                Method method = cls.getMethod("suite", null);
                // suite() is invoked with a null target, so an instance method is rejected with a
                // message naming the class.
                if (!Modifier.isStatic(method.getModifiers())) {
                    throw new Exception(cls.getName() + ".suite() must be static");
                }
                test = (Test) method.invoke(null, null);
            } catch (InvocationTargetException e) {
                // Rethrows the exception suite() threw itself, not the reflection wrapper.
                throw e.getCause();
            }
            return new TestSuiteWrapper(test);
        }
    }

    public final class AlternateBuilder extends RunnerBuilderBase {
    }
}
