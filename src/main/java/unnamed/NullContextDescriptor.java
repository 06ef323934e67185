/*
 * Implements ContextDescriptor with a static helper that walks ForwardingSource wrappers. Any two
 * instances are equal, getSerialName returns null and toString returns a fixed text; the remaining
 * members fail at once.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.util.List;

import okio.ForwardingSource;

/**
 * Placeholder descriptor: apart from equality, serial name and toString, every member throws.
 */
public final class NullContextDescriptor implements ContextDescriptor {
    @Override
    public final boolean isNullable() {
        // throw null raises a NullPointerException, so a caller of this member gets that exception
        // instead of a value; the same holds for each member below that does this.
        throw null;
    }

    @Override
    public final int getElementIndex(String name) {
        throw null;
    }

    @Override
    public final DescriptorKind getKind() {
        throw null;
    }

    @Override
    public final int getElementsCount() {
        throw null;
    }

    @Override
    public final boolean equals(Object o) {
        // True for any NullContextDescriptor, and false for null or any other type, because the
        // conditional cast yields null in those cases.
        return (o instanceof NullContextDescriptor ? (NullContextDescriptor) o : null) != null;
    }

    @Override
    public final String getElementName(int index) {
        throw null;
    }

    @Override
    public final List<Annotation> getElementAnnotations(int index) {
        throw null;
    }

    @Override
    public final List<Annotation> getAnnotations() {
        throw null;
    }

    @Override
    public final ContextDescriptor getElementDescriptor(int index) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }

    @Override
    public final String getSerialName() {
        return null;
    }

    @Override
    public final boolean isInline() {
        throw null;
    }

    @Override
    public final boolean isElementOptional(int index) {
        throw null;
    }

    @Override
    public final String toString() {
        return "ContextDescriptor(kClass: null, original: null)";
    }

    /**
     * Follows a chain of ForwardingSource wrappers recursively through each delegate, one call per
     * wrapper.
     */
    public static final CacheEntry unwrapSource(TypeDescriptor typeDescriptor) {
        // Calling getClass on a null argument throws NullPointerException before any branch runs.
        typeDescriptor.getClass();
        if (typeDescriptor instanceof NullContextDescriptor) {
            NullContextDescriptor descriptor = (NullContextDescriptor) typeDescriptor;
            return null;
        } else if (typeDescriptor instanceof ForwardingSource) {
            return unwrapSource(((ForwardingSource) typeDescriptor).delegate);
        } else {
            return null;
        }
    }
}
