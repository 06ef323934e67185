package unnamed;

import android.content.Intent;

import com.norvanex.moduleuser.ui.view.FolderBookmarkView;

import java.util.ArrayList;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoRuntime;

// One callback class shared by several call sites; the target's type depends on the interface invoked.
public final class CallbackForwarder2 implements u64.b, BookmarkActionMenu.PathSelectListener, GeckoResult.Consumer {
    public final Object target;

    public CallbackForwarder2(Object target) {
        this.target = target;
    }

    @Override
    public void a(Object listener, ImmutableKeySet flags) {
        // Here target must be an AbstractStateHolder. Each call passes a new EventSet of the
        // changed events in flags.
        AbstractStateHolder player = (AbstractStateHolder) this.target;
        ((PlayerApi.EventCallback) listener).onEvents(player, new PlayerApi.EventSet(flags));
    }

    @Override
    public void accept(Object intent) {
        // Here target must be a GeckoResult, or the cast throws.
        GeckoRuntime.d((GeckoResult) this.target, (Intent) intent);
    }

    @Override
    public void onSegmentClick(ArrayList path) {
        ((FolderBookmarkView.ListenerBridge) this.target).folderBookmarkView.navigateToBookmarkFolderPath(path);
    }
}
