/*
 * Click listener shared by two layouts. Type 0 triggers the AI help view's search-back action, and
 * any other type triggers sorting in the desktop bookmark view. Both are given the clicked view.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import com.norvanex.modulerainai.AiHelpView;
import com.norvanex.moduleuser.ui.view.DesktopBookmarkView;

public final class LayoutClickListener implements View.OnClickListener {
    public final int type;
    public final FrameLayout layout;

    public LayoutClickListener(FrameLayout linearLayout, int i) {
        this.type = i;
        this.layout = linearLayout;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The layout is cast according to the type. It must be an AiHelpView for type 0 and a
        // DesktopBookmarkView otherwise, or a ClassCastException follows.
        switch (type) {
            case 0:
                AiHelpView.triggerSearchBack((AiHelpView) layout, view);
                break;
            default:
                DesktopBookmarkView.dispatchSort((DesktopBookmarkView) layout, view);
                break;
        }
    }
}
