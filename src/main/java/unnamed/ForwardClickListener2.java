package unnamed;

import android.view.View;

public final class ForwardClickListener2 implements View.OnClickListener {
    public final TogetherShareDialog target;

    public ForwardClickListener2(final TogetherShareDialog target) {
        this.target = target;
    }

    /**
     * A click anywhere on the attached view dismisses the share dialog.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        target.dismiss();
    }
}
