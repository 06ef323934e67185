/*
 * Runnable whose f$0 chooses the action: 0 reads a ResultProvider from a ValueHolder's element and
 * invokes it, while any other value asks a FolderBookmarkView to handle its settings dialog
 * request.
 */
package unnamed;


import androidx.compose.runtime.ValueHolder;
import com.norvanex.moduleuser.ui.view.FolderBookmarkView;

public final class FolderRunnable implements Runnable {
    public final int f$0;
    public final Object f$1;

    public FolderRunnable(Object obj, int i) {
        this.f$0 = i;
        this.f$1 = obj;
    }

    @Override
    public final void run() {
        switch (this.f$0) {
            case 0:
                ValueHolder holder = (ValueHolder) this.f$1;
                ResultProvider resultProvider = (ResultProvider) holder.element;
                // A null element is skipped without error.
                if (resultProvider != null) {
                    resultProvider.invoke();
                    return;
                }
                return;
            default:
                FolderBookmarkView.onSettingsDialogRequest((FolderBookmarkView) this.f$1);
                return;
        }
    }
}
