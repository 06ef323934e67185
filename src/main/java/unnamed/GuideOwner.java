package unnamed;

import browser.ui.activities.GuideDialogSetupTask;

/**
 * The startup task that opened the first-run guide; the guide's finish steps reach the home
 * screen through it (outer.activity).
 */
public final class GuideOwner {
    public final GuideDialogSetupTask outer;

    public GuideOwner(GuideDialogSetupTask outer) {
        this.outer = outer;
    }
}
