package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends the print dialog's opening animation: clears the flag set while it was being shown, so
 * dismiss can run.
 */
public final class PopupAnimatorListener extends AnimatorListenerAdapter {
    public final PdfPrintDialog dialog;

    public PopupAnimatorListener(PdfPrintDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        dialog.dismissing = false;
    }
}
