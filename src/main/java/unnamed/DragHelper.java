/*
 * Shared singleton that starts a platform drag-and-drop on the anchor view with the given shadow
 * builder.
 */
package unnamed;

import android.view.View;

public final class DragHelper {

    public static final DragHelper INSTANCE = new DragHelper();

    public final boolean startDrag(View anchorView, View sourceView, View.DragShadowBuilder shadowBuilder) {
        return anchorView.startDragAndDrop(null, shadowBuilder, null, 0);
    }

}
