/*
 * A nested guard whose volatile mReleased flag, once true, makes ensureNotReleased throw
 * IllegalStateException in any thread.
 */
package unnamed;

public abstract class ReleasableBase {

    public static final class ReleaseGuard extends ReleasableBase {
        public volatile boolean mReleased;

        public final void ensureNotReleased() {
            if (this.mReleased) {
                throw new IllegalStateException("Already released");
            }
        }
    }
}
