/*
 * Click listener that dismisses the given TogetherShareDialog on every click, without looking at
 * the clicked view.
 */
package unnamed;

import android.view.View;

public final class TogetherShareDismissClickListener implements View.OnClickListener {
    public final TogetherShareDialog target;

    public TogetherShareDismissClickListener(final TogetherShareDialog target) {
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        target.dismiss();
    }
}
