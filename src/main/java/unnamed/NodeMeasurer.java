/*
 * Contract for reading and replacing a held constraints ValueHolder.
 */
package unnamed;

public interface NodeMeasurer {
    ValueHolder getConstraints();

    void setConstraints(ValueHolder value);
}
