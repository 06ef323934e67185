/*
 * Bridges a layer's dismiss callbacks to the popup's optional PopupWindow dismiss listener, firing
 * it before the layer dismisses; the post-dismiss callback does nothing.
 */
package unnamed;

import android.widget.PopupWindow;

public final class DismissListenerAdapter2 implements per.goweii.anylayer.Layer.OnDismissListener {
    public final TreeMenuPopup dialog;
    
    public DismissListenerAdapter2(TreeMenuPopup popup) {
        this.dialog = popup;
    }

    @Override
    public final void onPreDismiss(per.goweii.anylayer.Layer layer) {
        // Read at each call, so a listener set after construction still fires.
        PopupWindow.OnDismissListener listener = dialog.dismissListener;
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    public final void onPostDismiss(per.goweii.anylayer.Layer layer) {
    }
}
