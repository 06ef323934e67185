package unnamed;

import android.view.View;

/**
 * The dialog's mode text: switches between the word chips and the plain text, as BigBangActivity's
 * mode toggle does, and keeps the choice under "bigbongmode" (read by TextCopyTask).
 */
public final class ModeToggleClickListener implements View.OnClickListener {
    public final BigBangDialogController owner;

    public ModeToggleClickListener(BigBangDialogController owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        boolean segmentMode = owner.bigBangLayout.getVisibility() != View.VISIBLE;
        BigBangDialogController.updateMode(owner, segmentMode);
        MmkvPrefs.putBoolean("bigbongmode", segmentMode);
    }
}
