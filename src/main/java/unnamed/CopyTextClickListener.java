/*
 * When clicked, it calls b() and then a() on the held target. If the target's field e is set, it
 * then reports -2 with an empty string to it; e must be a FreeCopyTextView$SelectionCallback, or
 * the cast throws.
 */
package unnamed;

import android.view.View;

import com.norvanex.modulebase.views.FreeCopyTextView$SelectionCallback;

public final class CopyTextClickListener implements View.OnClickListener {
    public final com.jaeger.library.b target;

    public CopyTextClickListener(final com.jaeger.library.b target) {
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        com.jaeger.library.b copy = target;
        copy.b();
        copy.a();
        SelectListener listener = copy.e;
        if (listener != null) {
            ((FreeCopyTextView$SelectionCallback) listener).onSelection(-2, "");
        }
    }
}
