/*
 * Declares a reset action and an isActive state query for implementers to supply.
 */
package unnamed;

public interface Resettable
{
    void reset();

    boolean isActive();
}
