/*
 * Connects back handling to one lazily created ReusableBackCallback, whose BackCallbackStack
 * collects navigation handlers and back-invoked inputs. attachToLifecycle skips owners already
 * destroyed. Otherwise it adds a disabled handler to the stack and lets a
 * LifecycleCallbackObserver toggle that handler with lifecycle events. The observer's removal is
 * handed to the dispatcher as a closeable. registerWith adds two inputs that wrap the same
 * platform dispatcher.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;


import androidx.lifecycle.Lifecycle;
import android.window.OnBackInvokedDispatcher;
import androidx.lifecycle.LifecycleOwner;

public final class BackNavigationHandler {
    public final Runnable onBackPressedCallback;
    /**
     * Holds the ReusableBackCallback built on the first getValue call; getCallback casts its
     * value.
     */
    public final Lazy lazyCallback;

    public BackNavigationHandler() {
        this(null);
    }

    public BackNavigationHandler(Runnable onBackPress) {
        this.onBackPressedCallback = onBackPress;
        Lazy lazy = LazyKt.lazy(new BackCallbackFactory(this, 1));
        this.lazyCallback = lazy;
    }


    public final void attachToLifecycle(LifecycleOwner owner, NavigationEventDispatcher callback) {
        // Both getClass calls throw NullPointerException for a null argument before anything is
        // registered.
        owner.getClass();
        callback.getClass();
        Lifecycle lifecycle = owner.getLifecycle();
        // A destroyed lifecycle sends no further events, so a handler registered now would never
        // be enabled or removed.
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        NavigationEventDispatcher.NavigationEventHandler handler = callback.createNavigationEventHandler$activity(new LifecycleNavigationCallback(owner, callback));
        // Starts disabled; the observer enables it only on the start event.
        handler.setEnabled(false);
        BackCallbackStack.addHandler(this.getCallback().dispatcher2, handler);
        LifecycleCallbackObserver observer = new LifecycleCallbackObserver(handler, this, lifecycle);
        lifecycle.addObserver(observer);
        callback.addCloseable$activity(() -> lifecycle.removeObserver(observer));
    }


    public final ReusableBackCallback getCallback() {
        return (ReusableBackCallback) this.lazyCallback.getValue();
    }


    public final void registerWith(OnBackInvokedDispatcher dispatcher) {
        this.getCallback().dispatcher2.addInvokedInput(new DefaultBackInvokedInput(dispatcher, 0), 1);
        this.getCallback().dispatcher2.addInvokedInput(new OverlayBackInvokedInput(dispatcher, 1000000), 0);
    }

    public final class ReusableBackCallback extends DispatchedInput {
        public final BackCallbackStack dispatcher2;


        public ReusableBackCallback() {
            // The forwarder holds the outer handler, and the stack attaches this callback as its
            // input before the field is assigned.
            BackCallbackStack stack = new BackCallbackStack(new BackInvokedCallbackForwarder(BackNavigationHandler.this));
            stack.attachInput(this);
            this.dispatcher2 = stack;
        }


        /**
         * Changes to the enabled state are ignored here.
         */
        @Override
        public final void onEnabledChanged(boolean enabled) {
        }
    }
}
