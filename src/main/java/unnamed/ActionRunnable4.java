/*
 * Runs one of three deferred actions chosen by kind, casting target to the type that action needs.
 * Kind 0 reports an error result to a callback, kind 1 dismisses a bookmark layer through a folder
 * view's listener, and any other kind refreshes a login countdown.
 */
package unnamed;

import browser.utils.LoginScreenUtil;

import com.norvanex.moduleuser.ui.view.FolderBookmarkView;

public final class ActionRunnable4 implements Runnable {
    public final int kind;
    public final Object target;

    public ActionRunnable4(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // The type of target must match kind; a mismatched pair fails with ClassCastException when
        // run.
        switch (kind) {
            case 0:
                ErrorResult EXTERNAL = new ErrorResult(null, 1, null);
                ((ResultCallback6) target).onError(EXTERNAL);
                return;
            case 1: {
                FolderBookmarkView view = ((FolderBookmarkView.ListenerBridge) target).folderView;
                // With no listener set, kind 1 does nothing.
                if (view.mListener != null) {
                    ((BookmarkLayer.ActionBridge) view.mListener).layer.dismissLayer();
                }
                return;
            }
            default:
                LoginScreenUtil util = (LoginScreenUtil) target;
                util.updateWxCountdown();
                return;
        }
    }
}
