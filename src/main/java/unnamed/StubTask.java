/*
 * Task whose execute always throws a NullPointerException through throw null.
 */
package unnamed;

public final class StubTask extends AbstractTask {

    @Override
    public final void execute() {
        throw null;
    }
}
