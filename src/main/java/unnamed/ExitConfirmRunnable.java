/*
 * When run, shows a message dialog over the fragment's context, titled with the tip string and
 * carrying the stored message; pressing OK quits the whole app through BaseApplication's app
 * context.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulewebgecko.R;

public final class ExitConfirmRunnable implements Runnable {
      public final PlugLocalFragment fragment;
      public final String message;

      public ExitConfirmRunnable(PlugLocalFragment fragment, String message) {
          this.fragment = fragment;
          this.message = message;
      }

      @Override
      public final void run() {
        Context context = this.fragment.context;
        // The fragment's context must be an AppCompatActivity, otherwise this cast throws
        // ClassCastException before any dialog appears.
        MessageDialog dialog = MessageDialog.show((AppCompatActivity) context, context.getResources().getString(R.string.tip), this.message);
        dialog.setOnOkButtonClickListener(new OnDialogButtonClickListener() {
           @Override
           public boolean onClick(BaseDialog baseDialog, View v) {
              BaseApplication.getAppContext().quit();
              return false;
           }
        });
        // Made non-cancelable, so cancel actions such as a back press do not dismiss it.
        dialog.setCancelable(false);
      }
   }
