/*
 * Serves several callback interfaces from one object, casting its target to whatever the called
 * method needs. onResult branches on type: 0 reloads the target's page, and any other value treats
 * the target as a bookmark-layer callback. onSortChanged and invoke ignore type and cast the
 * target to a desktop bookmark view or a metadata listener, so a target of another class throws
 * ClassCastException.
 */
package unnamed;

import android.view.View;

import com.norvanex.modulebase.events.SyncBookmarkEvent;
import com.norvanex.moduleuser.ui.view.DesktopBookmarkView;
import com.norvanex.moduleuser.ui.view.FolderBookmarkView;

import java.util.ArrayList;

public final class CallbackAdapter2 implements Notifier.SyncCallback, ActivityUtil.PrefCallback, Sorting.SortListener, Callbacks.Callback2 {
    public final int type;
    public final Object target;

    public CallbackAdapter2(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onResult(boolean hasChanged) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                ((PageSyncListener) target).page.reload();
                return;
            default:
                BookmarkLayerCallback callback = (BookmarkLayerCallback) target;
                // The sync event is posted before the layer is refreshed; afterwards the view
                // taken from the end of the stack refreshes its sync status only when it is a
                // folder view, and an empty stack skips that step.
                ItemEvent.getDefault().post(new SyncBookmarkEvent());
                BookmarkLayer bookmarkLayer = callback.layer;
                bookmarkLayer.astroidPage();
                ArrayList viewStack = bookmarkLayer.viewStack;
                if (!viewStack.isEmpty()) {
                    View view = (View) CollectionHelper.getFromEnd(1, viewStack);
                    if (view instanceof FolderBookmarkView) {
                        ((FolderBookmarkView) view).refreshSyncStatus();
                    }
                }
                return;
        }
    }

    @Override
    public void onSortChanged(int i) {
        DesktopBookmarkView.dispatchSortBookmarks((DesktopBookmarkView) this.target, i);
    }

    @Override
    public void invoke(Object obj) {
        // Forwards the owning player's current media metadata to the listener passed in.
        ExoPlayerImpl.MetadataListener listener = (ExoPlayerImpl.MetadataListener) this.target;
        ((PlayerEvents.Listener) obj).onMediaMetadataChanged(listener.this$0.mediaMetadata);
    }
}
