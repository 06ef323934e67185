/*
 * Finishes a PdfPrintDialog dismissal once its animation ends by removing the dialog view from the
 * window manager.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class RemoveViewOnAnimationEnd extends AnimatorListenerAdapter {
    public final PdfPrintDialog owner;

    public RemoveViewOnAnimationEnd(final PdfPrintDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        PdfPrintDialog dialog = this.owner;
        try {
            dialog.windowManager.removeViewImmediate(dialog.dialogView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared even if removal failed, so the dialog can be dismissed again.
        dialog.dismissing = false;
    }
}
