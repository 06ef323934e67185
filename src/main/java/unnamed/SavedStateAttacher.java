/*
 * Keeps an attached flag so attach runs only once per lifecycle: the first call sets it, passes
 * itself to lifecycle.a and gives registry.c the registry key with savedStateRegistry.a.e, while a
 * repeat call goes to ErrorReporter.b instead. On ON_DESTROY the flag clears and the source
 * lifecycle's c receives this object, so a later attach can proceed again.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Lifecycle;

public final class SavedStateAttacher implements StateChangeListener2, AutoCloseable {
    public boolean attached;
    public final String registryKey;
    public final SavedStateOwner savedStateRegistry;

    public SavedStateAttacher(String registryKey, SavedStateOwner savedStateRegistry) {
        this.registryKey = registryKey;
        this.savedStateRegistry = savedStateRegistry;
    }

    public final void attach(Lifecycle lifecycle, SavedStateRegistry registry) {
        if (!this.attached) {
            this.attached = true;
            lifecycle.a(this);
            registry.c(this.registryKey, this.savedStateRegistry.a.e);
            return;
        }
        ErrorReporter.b("Already attached to lifecycleOwner");
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            this.attached = false;
            source.getLifecycle().c(this);
        }
    }

    @Override
    public final void close() {
    }
}
