/*
 * Wraps a reflected Field as a JUnit FrameworkMember, so the runner can treat fields like other
 * class members. Name, modifiers, annotations, type, declaring class and string form are all read
 * straight from the wrapped field. Members are compared by field name alone.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import org.junit.runners.model.FrameworkMember;

public final class FrameworkFieldAdapter extends FrameworkMember {
    public final Field field;

    public FrameworkFieldAdapter(Field field) {
        if (field == null) {
            SessionValueMapper.throwNullPointer("FrameworkField cannot be created without an underlying field.");
            throw null;
        }
        this.field = field;
        // Only public fields are made accessible. A SecurityException is swallowed, so
        // construction still succeeds.
        if (Modifier.isPublic(getModifiers())) {
            try {
                field.setAccessible(true);
            } catch (SecurityException e) {
                // Access may be denied; the field is used as it is.
            }
        }
    }

    @Override
    public final int getModifiers() {
        return this.field.getModifiers();
    }

    @Override
    public final String getName() {
        return this.field.getName();
    }

    @Override
    public final boolean isNullable() {
        return false;
    }

    @Override
    public final boolean isSameMember(FrameworkMember annotatedMember) {
        // Casts the argument, so a member that is not a FrameworkFieldAdapter throws
        // ClassCastException. Fields with the same name count as the same member even if they are
        // declared in different classes.
        return ((FrameworkFieldAdapter) annotatedMember).field.getName().equals(this.field.getName());
    }

    @Override
    public final Annotation getAnnotation(Class cls) {
        return this.field.getAnnotation(cls);
    }

    @Override
    public final Annotation[] getAnnotations() {
        return this.field.getAnnotations();
    }

    @Override
    public final Class<?> getDeclaringClass() {
        return this.field.getDeclaringClass();
    }

    @Override
    public final Class<?> getType() {
        return this.field.getType();
    }

    @Override
    public final String toString() {
        return this.field.toString();
    }
}
