/*
 * Click listener that forwards a click to a static handler chosen by kind. Kind 0 goes to
 * AiHelpView.onActionClick, and every other kind goes to DesktopBookmarkView.onActionClick. The
 * FrameLayout target must be an instance of the matching view class, or the cast throws.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import com.norvanex.modulerainai.AiHelpView;
import com.norvanex.moduleuser.ui.view.DesktopBookmarkView;

public final class ViewClickHandler implements View.OnClickListener {

    public final int kind;
    public final FrameLayout target;

    public ViewClickHandler(FrameLayout target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                AiHelpView.onActionClick((AiHelpView) target, view);
                break;
            default:
                DesktopBookmarkView.onActionClick((DesktopBookmarkView) target, view);
                break;
        }
    }
}
