/*
 * Draws the largest circle centred in the drawable's bounds with the given paint.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class CircleBoundsPainter extends AlphaPaintDrawable {
   @Override
   public final void drawContent(Canvas canvas, Paint paint) {
      Rect bounds = this.bounds;
      if (bounds != null) {
         // Takes half the shorter side, so bounds of 100x60 give radius 30; integer division
         // rounds odd sizes down.
         int radius = Math.min(bounds.width(), this.bounds.height()) / 2;
         canvas.drawCircle((float)this.bounds.centerX(), (float)this.bounds.centerY(), (float)radius, paint);
      }

   }
}
