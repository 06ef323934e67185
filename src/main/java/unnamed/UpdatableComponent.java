/*
 * Extends BaseComponent with a single flush operation for implementers to define.
 */
package unnamed;

public interface UpdatableComponent extends BaseComponent {
    void flush();
}
