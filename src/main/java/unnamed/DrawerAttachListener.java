/*
 * Ties a global layout listener on the dialog's drawer content view to the attach state of a
 * watched view. On attach it registers a single listener, if none is registered and the content
 * view exists, and then recomputes the dialog's maximum height. On detach it unregisters that
 * listener and clears the field, so the next attach registers a fresh one.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public final class DrawerAttachListener implements View.OnAttachStateChangeListener {

    public final BookmarkEditDialog dialog;

    public DrawerAttachListener(BookmarkEditDialog bookmarkEditDialog) {
        this.dialog = bookmarkEditDialog;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        BookmarkEditDialog bookmarkEditDialog = this.dialog;
        // The null check keeps at most one listener registered across repeated attach events.
        if (bookmarkEditDialog.globalLayoutListener == null && bookmarkEditDialog.mMDrawercontentView != null) {
            ViewTreeObserver viewTreeObserver = bookmarkEditDialog.mMDrawercontentView.getViewTreeObserver();
            // Adding a listener to an observer that is no longer alive throws
            // IllegalStateException, so registration is skipped in that case.
            if (viewTreeObserver.isAlive()) {
                bookmarkEditDialog.globalLayoutListener = new GlobalLayoutListener(bookmarkEditDialog);
                viewTreeObserver.addOnGlobalLayoutListener(bookmarkEditDialog.globalLayoutListener);
            }
        }
        // Runs on every attach, whether or not a listener was registered just now.
        bookmarkEditDialog.updateMaxHeight();
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        BookmarkEditDialog bookmarkEditDialog = this.dialog;
        if (bookmarkEditDialog.globalLayoutListener != null && bookmarkEditDialog.mMDrawercontentView != null) {
            ViewTreeObserver viewTreeObserver = bookmarkEditDialog.mMDrawercontentView.getViewTreeObserver();
            if (viewTreeObserver.isAlive()) {
                viewTreeObserver.removeOnGlobalLayoutListener(bookmarkEditDialog.globalLayoutListener);
            }
            // The field is cleared even when the observer is dead and removal was skipped, so a
            // later attach can register again.
            bookmarkEditDialog.globalLayoutListener = null;
        }
    }
}
