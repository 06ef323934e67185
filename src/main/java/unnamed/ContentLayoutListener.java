/*
 * Attach listener for ContentFrameLayout that keeps a reference to the AppCompatDelegateImpl
 * passed to its constructor.
 */
package unnamed;

import androidx.appcompat.app.AppCompatDelegateImpl;
import androidx.appcompat.widget.ContentFrameLayout;

public final class ContentLayoutListener implements ContentFrameLayout.OnAttachListener {
    public final AppCompatDelegateImpl delegate;

    public ContentLayoutListener(AppCompatDelegateImpl appCompatDelegateImpl) {
        this.delegate = appCompatDelegateImpl;
    }
}
