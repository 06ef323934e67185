/*
 * Describes a serializable type by name, kind and indexed elements, each with a descriptor,
 * annotations, a name and a nullability flag. The defaults report no annotations and a type that
 * is neither inline nor nullable.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.util.List;

public interface TypeDescriptor {
    String getFqName();

    SimpleNamed getKind();

    int getSize();

    TypeDescriptor getElementDescriptor(int index);

    List<Annotation> getElementAnnotations(int index);

    String getName(int index);

    int getIndexOf(String name);

    boolean isElementNullable(int index);

    default List<Annotation> getAnnotations() {
        // Returns an immutable empty list.
        return java.util.Collections.emptyList();
    }

    default boolean isInline() {
        return false;
    }

    default boolean isNullable() {
        return false;
    }
}
