/*
 * Lifecycle observer that waits for ON_CREATE. On that event it calls c(this) on the source's
 * lifecycle and then runs the initializer. Any other event is passed to
 * BackgroundAlphaListener.failWithMessage with an explanatory prefix.
 */
package unnamed;


import androidx.lifecycle.viewmodel.ViewModelInitializer;
import androidx.lifecycle.LifecycleOwner;
public final class CreateEventObserver implements i44 {
    public final ViewModelInitializer initializer;

    public CreateEventObserver(ViewModelInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, f44.a event) {
        if (event == f44.a.ON_CREATE) {
            source.getLifecycle().c(this);
            this.initializer.initialize();
            return;
        }
        BackgroundAlphaListener.failWithMessage(event, "Next event must be ON_CREATE, it was ");
    }
}
