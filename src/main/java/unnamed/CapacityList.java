/*
 * A subclass of ResizableArray that can be created empty or with a starting capacity passed to the
 * superclass.
 */
package unnamed;

public class CapacityList<T> extends ResizableArray<T> {
    public CapacityList() {}

    public CapacityList(int capacity) {
        super(capacity);
    }
}
