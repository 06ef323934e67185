/*
 * Empty abstract base that makes subclasses serializable and is typed by a comparable parameter.
 */
package unnamed;

import java.io.Serializable;

public abstract class SerializableComparable<C extends Comparable> implements Serializable {
}
