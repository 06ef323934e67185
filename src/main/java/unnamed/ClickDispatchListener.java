/*
 * Routes a click by the kind fixed at construction: kind 0 goes to AiHelpView's search container
 * action and every other kind to DesktopBookmarkView's link toggle, each given the stored layout
 * and the clicked view.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import com.norvanex.modulerainai.AiHelpView;
import com.norvanex.moduleuser.ui.view.DesktopBookmarkView;

/**
 * 按类型将点击分发给 AiHelpView 或 DesktopBookmarkView
 */
public final class ClickDispatchListener implements View.OnClickListener {

    public final int kind;

    public final FrameLayout target;

    public ClickDispatchListener(FrameLayout frameLayout, int kind) {
        this.kind = kind;
        this.target = frameLayout;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // The cast throws ClassCastException if the stored layout is not the type its kind
                // needs.
                AiHelpView.triggerSearchContainerAction((AiHelpView) target, view);
                break;
            default:
                DesktopBookmarkView.dispatchToggleLinks((DesktopBookmarkView) target, view);
                break;
        }
    }
}
