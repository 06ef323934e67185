/*
 * Gives access to the InputMethodManager for a view. The manager is fetched from the view's
 * context only on the first read of inputMethodLazy and kept after that.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import kotlin.jvm.internal.Lambda;

@InternalMarker
public final class KeyboardHelper {
    public final View view;
    public final Lazy inputMethodLazy;

    /**
     * Loader run once by the Lazy. It reads the view's context at that first read, not at
     * construction.
     */
    final class InputMethodManagerLoader extends Lambda<InputMethodManager> implements ResultProvider<InputMethodManager> {
        InputMethodManagerLoader() {
            super(0);
        }

        @Override
        public final InputMethodManager invoke() {
            Object systemService = KeyboardHelper.this.view.getContext().getSystemService("input_method");
            // getClass acts as a null check: a null system service throws NullPointerException
            // here.
            systemService.getClass();
            return (InputMethodManager) systemService;
        }
    }

    /**
     * Keeps the view and wraps the manager loader in a Lazy created with LazyThreadSafetyMode.NONE.
     */
    public KeyboardHelper(View view) {
        this.view = view;
        // NONE does no locking, so the first read should come from a single thread.
        this.inputMethodLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new InputMethodManagerLoader());
    }
}
