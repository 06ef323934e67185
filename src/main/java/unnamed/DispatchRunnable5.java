/*
 * A Runnable whose type code selects one of two actions on its payload. Code 0 treats the payload
 * as Callbacks and dispatches on it, and code 1 treats it as an upload completion that closes the
 * tip dialog and refreshes a panel. Any other code does nothing, and a payload of the wrong class
 * for its code throws ClassCastException.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.modulerainhome.R;

public final class DispatchRunnable5 implements Runnable {
   public final int type;
   public final Object payload;

   public DispatchRunnable5(Object payload, int type) {
      this.type = type;
      this.payload = payload;
   }

   @Override
   public final void run() {
      int type = this.type;
      Object payload = this.payload;
      switch (type) {
         case 0:
            Callbacks insets = (Callbacks)payload;
            // Dispatches only when run on the thread stored in insets. On any other thread the run
            // does nothing.
            if (Thread.currentThread() == insets.thread) {
               insets.dispatch(-1, new CallbackAdapter4());
            }
            break;
         case 1:
            FileUploader.UploadTask.Completion uploadFiles = (FileUploader.UploadTask.Completion)payload;
            TipDialog.dismiss();
            uploadFiles.this$0.val$b.panel.refresh();
            break;
      }
   }
}
