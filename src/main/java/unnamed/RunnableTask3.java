package unnamed;

import android.widget.Toast;

import androidx.activity.ComponentActivity;

import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.ui.view.DesktopBookmarkView;


/**
 * Runs one of several actions chosen by kind. The type of target depends on kind:
 * 1 ComponentActivity, 2 DesktopBookmarkView, any other value PdfPrinter. A mismatched pair throws
 * ClassCastException in run().
 */
public final class RunnableTask3 implements Runnable {
   public final int kind;
   public final Object target;

   public RunnableTask3(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 1:
         ((ComponentActivity) this.target).invalidateMenu();
         break;
      case 2:
         ((DesktopBookmarkView) this.target).loadInitialData();
         break;
      default:
         // Every kind other than 1 and 2 lands here.
         Toast.makeText(((PdfPrinter) this.target).context, com.norvanex.modulewebbase.R.string.out_fail, Toast.LENGTH_SHORT).show();
         break;
      }
   }
}
