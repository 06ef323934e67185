/*
 * Empty class that implements d.a and adds no members.
 */
package unnamed;

public final class ConstraintListenerStub implements androidx.constraintlayout.widget.d.a {
}
