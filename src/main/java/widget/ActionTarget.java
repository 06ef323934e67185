package widget;

import android.view.View;

/**
 * A bottom-bar button (image or text) that a custom function can be bound to: action codes 0 back,
 * 1 menu, 2 centre, 3 multi-window, 4 home.
 */
public interface ActionTarget {

    void setColorFilter(int color);

    void setRotation(int rotation);

    void onSingleTapUp(View.OnClickListener onSingleTapUpListener);

    void setImageResource(int resId);

    void seAction(int action);
}
