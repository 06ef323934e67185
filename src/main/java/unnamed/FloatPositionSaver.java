/*
 * Saves where a dragged floating window was left, as fractions of its allowed travel, once the
 * drag ends.
 */
package unnamed;

import android.view.View;

import per.goweii.anylayer.widget.DragLayout;

public final class FloatPositionSaver implements DragLayout.OnDragListener {
    public final SubscribeManager owner;
    public FloatPositionSaver(SubscribeManager subscribeManager) {
        this.owner = subscribeManager;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
        SubscribeManager subscribeManager = owner;
        try {
             // With no floating window, nothing is saved.
             FloatLayer floatWindow = subscribeManager.floatWindow;
             if (floatWindow != null) {
                 DragLayout dragLayout = floatWindow.getViewHolder().getDragLayout();
                 View contentView = subscribeManager.floatWindow.getViewHolder().getContentView();
                 float minX = dragLayout.getViewLeftMinInside(contentView);

                 float x = minX + contentView.getWidth() / 2f;

                 float maxX = dragLayout.getViewLeftMaxInside(contentView);

                 float x2 = maxX + contentView.getWidth() / 2f;

                 float x3 = contentView.getLeft() + contentView.getWidth() / 2f;

                 // The half widths cancel, so this equals (left - minLeft) / (maxLeft - minLeft).
                 // With min 0, max 800 and left 400 it gives 400 / 800 = 0.5, so 0 is the left
                 // limit and 1 the right.
                 float max = (x3 - x) / (x2 - x);
                 float minY = dragLayout.getViewTopMinInside(contentView) + contentView.getHeight();

                 float maxY = dragLayout.getViewTopMaxInside(contentView) + contentView.getHeight();
                 float top = contentView.getTop() * 1.0f;

                 float maxTopLimit = dragLayout.getViewTopMaxInside(contentView);
                 // The vertical ratio is top over the largest allowed top: top 300 with a limit of
                 // 1200 gives 0.25. This is float division, so a zero limit yields NaN or Infinity
                 // rather than an exception.
                 float m = top / maxTopLimit;
                 MmkvPrefs.getStore().encode("saveFloatPositionx", max);
                 MmkvPrefs.getStore().encode("saveFloatPositiony", m);
             }
         } catch (Exception e) {
             e.printStackTrace();
         }
    }
}
