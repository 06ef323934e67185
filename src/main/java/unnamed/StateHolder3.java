/*
 * Plain mutable holder that pairs a HeldState with a done flag.
 */
package unnamed;

public final class StateHolder3 {
    public HeldState state;

    public boolean done;

}
