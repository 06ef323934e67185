package unnamed;

import java.lang.annotation.Annotation;

/**
 * Lets callers read an element's annotations, either all of them or the one of a given type.
 */
public interface Annotated {
    Annotation[] getAnnotations();
    <A extends Annotation> A getAnnotation(Class<A> acls);
}
