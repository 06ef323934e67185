/*
 * Bit flags held in one AtomicFlags word.
 */
package unnamed;

public abstract class FlagHolder3 implements Flagged {
    public final AtomicFlags flags = new AtomicFlags(0);

    public final boolean hasFlag(int flag) {
        return (this.flags.get() & flag) != 0;
    }

    public final void addFlag(int flag) {
        while (true) {
            AtomicFlags atomicFlags = this.flags;
            int i = atomicFlags.get();
            // Ends once any bit of flag is already set or the CAS succeeds. For example, 4 with
            // flag 1 becomes 5. A lost race rereads the value and tries again.
            if ((i & flag) != 0 || atomicFlags.compareAndSet(i, i | flag)) {
                return;
            }
        }
    }
}
