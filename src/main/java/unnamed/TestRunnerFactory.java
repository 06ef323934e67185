/*
 * Creates test runners for classes and applies any ordering declared through a ProviderBinding
 * annotation on the runner's description. safeCreateRunner lets no failure escape: any Throwable
 * from creation or ordering becomes a FailedRunner holding the class and the cause.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.util.HashSet;

public abstract class TestRunnerFactory {
    public TestRunnerFactory() {
        new HashSet<Class<?>>();
    }

    public abstract TestRunner createRunner(final Class<?> obj) throws Throwable;

    public final TestRunner safeCreateRunner(final Class<?> typeRunner) {
        try {
            final TestRunner r = this.createRunner(typeRunner);
            if (r != null) {
                // A null runner is returned as it is, without ordering.
                applyOrdering(r);
            }
            return r;
        } catch (Throwable t) {
            return new FailedRunner(typeRunner, t);
        }
    }

    public static void applyOrdering(final TestRunner runner) throws OrderingException {
        final TestDescription description = runner.getDescription();
        final ProviderBinding annotation = description.getAnnotation(ProviderBinding.class);
        // Runners without the annotation keep their existing order.
        if (annotation == null) {
            return;
        }
        final Class<? extends TestOrdering.Factory> value = annotation.value();
        if (value == null) {
            SessionValueMapper.throwNullPointer("factoryClass cannot be null");
            return;
        }
        final TestOrdering.Factory create;
        try {
            // getConstructor finds only a public no-argument constructor, so a non-public one
            // counts as missing.
            final Constructor<? extends TestOrdering.Factory> declaredConstructor = (Constructor<? extends TestOrdering.Factory>)value.getConstructor(new Class[0]);
            create = declaredConstructor.newInstance(new Object[0]);
        }
        catch (NoSuchMethodException ex) {
            final String canonicalName = value.getCanonicalName();
            String s;
            // Local and anonymous classes have no canonical name, so the binary name is used
            // instead; a nested class a.B$C shows as a.B.C.
            if (canonicalName == null) {
                s = value.getName();
            }
            else {
                s = canonicalName;
            }
            throw new OrderingException(StringJoiner.join("Ordering class ", s, " should have a public constructor with signature ", value.getSimpleName(), "(Ordering.Context context)"));
        }
        catch (Exception ex2) {
            // Other reflective failures, including an exception thrown by the constructor, are
            // wrapped together with the description.
            throw new OrderingException("Could not create ordering for " + description, ex2);
        }
        if (create != null) {
            create.create().apply(runner);
            return;
        }
        SessionValueMapper.throwNullPointer("factory cannot be null");
    }
}
