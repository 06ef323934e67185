package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class TestMethodWrapper extends ReflectiveMember {
    public final Method method;

    public TestMethodWrapper(Method method) {
        if (method == null) {
            Failures.fail("FrameworkMethod cannot be created without an underlying method.");
            // If fail ever returns, throw null still stops construction with a
            // NullPointerException.
            throw null;
        }
        this.method = method;

        // Public methods are made accessible so that they can be invoked directly.
        if (Modifier.isPublic(getModifiers())) {
            try {
                method.setAccessible(true);
            } catch (SecurityException ignored) {
                // fine, go on
            }
        }
    }

    @Override
    public final Class<?> getDeclaringClass() {
        return method.getDeclaringClass();
    }

    @Override
    public final int getModifiers() {
        return method.getModifiers();
    }

    @Override
    public final String getName() {
        return method.getName();
    }

    @Override
    public final Class<?> getReturnType() {
        return method.getReturnType();
    }

    @Override
    public final boolean isBridge() {
        return method.isBridge();
    }

    /**
     * Returns true only if the supplied object wraps a method equal to this one's.
     */
    @Override
    public final boolean equals(Object obj) {
        // isInstance is false for null, so null is never equal.
        if (!TestMethodWrapper.class.isInstance(obj)) {
            return false;
        }
        TestMethodWrapper other = (TestMethodWrapper) obj;
        return other.method.equals(method);
    }

    /**
     * Answers true if the supplied member's underlying {@link Method} has the same name and
     * parameter types as this wrapper's {@link Method}.
     */
    @Override
    public final boolean isShadowedBy(ReflectiveMember other) {
        // Throws ClassCastException if other is not a TestMethodWrapper.
        TestMethodWrapper otherMethod = (TestMethodWrapper) other;
        if (!otherMethod.getName().equals(method.getName())) {
            return false;
        }

        // Return types and declaring classes are not compared.
        if (!(otherMethod.method.getParameterTypes().length == method.getParameterTypes().length)) {
            return false;
        }

        for (int i = 0; i < otherMethod.method.getParameterTypes().length; i++) {
            if (!otherMethod.method.getParameterTypes()[i].equals(method.getParameterTypes()[i])) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns the result of invoking this method on {@code target} with
     * parameters {@code params}. {@link InvocationTargetException}s thrown are
     * unwrapped, and their causes rethrown.
     */
    public final Object invokeExplosively(final Object target, final Object... params) throws Throwable {
        try {
            return method.invoke(target, params);
        } catch (InvocationTargetException e) {
            // Rethrows the invoked method's own exception. IllegalAccessException and
            // IllegalArgumentException propagate as they are.
            throw e.getTargetException();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Annotation getAnnotation(Class t) {
        return this.method.getAnnotation(t);
    }

    @Override
    public final Annotation[] getAnnotations() {
        return this.method.getAnnotations();
    }

    @Override
    public final int hashCode() {
        // Agrees with equals, which compares the same Method.
        return this.method.hashCode();
    }

    @Override
    public final String toString() {
        return this.method.toString();
    }
}
