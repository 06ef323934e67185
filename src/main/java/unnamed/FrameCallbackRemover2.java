/*
 * One-argument Kotlin lambda that, when called with any Throwable or null, removes the stored
 * frame callback from the owner's Choreographer.
 */
package unnamed;

import android.view.Choreographer;
import kotlin.jvm.internal.Lambda;

public final class FrameCallbackRemover2 extends Lambda implements ls2 {
    final FrameHolder owner;
    final Choreographer.FrameCallback callback;

    @Override
    public Object invoke(Object obj) {
        // The generic entry point casts its argument to Throwable and returns xu7.a.
        invoke((Throwable) obj);
        return xu7.a;
    }

    public FrameCallbackRemover2(FrameHolder owner2, Choreographer.FrameCallback callback) {
        super(1);
        this.owner = owner2;
        this.callback = callback;
    }

    public final void invoke(Throwable th) {
        this.owner.choreographer.removeFrameCallback(this.callback);
    }
}
