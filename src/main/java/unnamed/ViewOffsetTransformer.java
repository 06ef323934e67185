/*
 * Builds a transform from a view's local coordinates to its window's coordinates: the
 * view-to-screen matrix is shifted by the root view's window position minus its screen position,
 * then passed with the coordinates to uo3.e.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

public final class ViewOffsetTransformer implements ye0 {
   /**
    * The matrix and location buffer are reused on every call.
    */
   public final Matrix a = new Matrix();
   public final int[] b = new int[2];

   @Override
   public void a(View view, float[] coordinates) {
      this.a.reset();
      view.transformMatrixToGlobal(this.a);
      ViewParent parent = view.getParent();

      // Walks up to the topmost View ancestor, whose screen and window positions give the window's
      // offset on screen.
      while(parent instanceof View) {
         view = (View)parent;
         parent = view.getParent();
      }

      view.getLocationOnScreen(this.b);
      int[] location = this.b;
      int x = location[0];
      int y = location[1];
      view.getLocationInWindow(location);
      location = this.b;
      // Example: root at screen (0, 100) and window (0, 0) shifts the matrix by (0, -100).
      this.a.postTranslate((float)(location[0] - x), (float)(location[1] - y));
      uo3.e(coordinates, this.a);
   }
}
