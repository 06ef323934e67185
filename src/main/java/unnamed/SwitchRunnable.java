/*
 * Runnable whose kind chooses what it does with its target, casting the target to the type that
 * action needs.
 */
package unnamed;


import com.norvanex.moduleuser.ui.view.FolderBookmarkView;

import java.util.ArrayList;

public final class SwitchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public SwitchRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // Kind 0 passes the view's root to AndroidComposeView.z.
                AndroidComposeView.z(((AndroidComposeView) this.target).getRoot());
                return;
            case 1:
                // Kind 1 passes 4 and the target list to FragmentTransitionUtil.setVisibilityAll.
                FragmentTransitionUtil.setVisibilityAll(4, (ArrayList) this.target);
                return;
            // Every kind other than 0 and 1 ends edit mode on a FolderBookmarkView target.
            default:
                FolderBookmarkView.onEditModeExit((FolderBookmarkView) this.target);
                return;
        }
    }
}
