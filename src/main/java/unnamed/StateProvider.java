/*
 * Property type that can also expose the ValueSource holding its state.
 */
package unnamed;

public interface StateProvider<T> extends ObjectProperty<T> {
    ValueSource<T> getStateHolder();
}
