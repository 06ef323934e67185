/*
 * Dialog listener that fades the layer's R.id.view_bg view against the reported value: alpha is 1
 * at 0, 0.75 at 0.25 and 0 at 1.
 */
package unnamed;

import android.view.View;

import com.norvanex.moduleuser.R;

public final class BackgroundAlphaListener
implements per.goweii.anylayer.dialog.DialogLayer.SwipeTransformer {
    public static void preventInstantiation() {
        throw new AssertionError();
    }

    /**
     * Always throws IllegalStateException with the message followed by the object's string form.
     */
    public static void failWithMessage(Object object, String message) {
        String text = new StringBuilder(message).append(object).toString();
        throw new IllegalStateException(text);
    }

    @Override
    public void onSwiping(per.goweii.anylayer.dialog.DialogLayer dialogLayer, int direction, float f2) {
        View view = dialogLayer.getView(R.id.view_bg);
        if (view != null) {
            view.setAlpha(1.0f - f2);
        }
    }
}
