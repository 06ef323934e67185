/*
 * Plain mutable state: first and last values, a table for each, and a closed flag.
 */
package unnamed;

public final class SubscriptionState {
    public ValueHolder firstValue;
    public ValueHolder lastValue;
    public HashTable<ValueHolder> firstQueue;
    public HashTable<ValueHolder> lastQueue;
    public boolean isClosed;
}
