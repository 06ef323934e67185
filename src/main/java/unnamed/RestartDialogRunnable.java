/*
 * When the extension list held by GsonProvider is non-empty, shows a message dialog naming the
 * extension that ListUtil.getFromEnd(1, ...) returns, after the plug_run_fail text. The cancel
 * button uninstalls that extension through the runtime's WebExtensionController and reloads the
 * fragment's list later. The OK button quits the app through QuitClickListener.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulebase.globalvariable.BaseApplication;
import com.norvanex.modulewebgecko.R;

import java.util.List;

import org.mozilla.geckoview.WebExtension;

public final class RestartDialogRunnable implements Runnable {
   public final ExtensionListErrorConsumer binding;

   public RestartDialogRunnable(ExtensionListErrorConsumer binding) {
      this.binding = binding;
   }

   @Override
   public final void run() {
      PlugLocalFragment fragment = this.binding.fragment;
      List extensions = (List)GsonProvider.getInstance().extensions;
      // A null or empty list shows no dialog.
      if (extensions != null && extensions.size() > 0) {
         WebExtension extension = (WebExtension)ListUtil.getFromEnd(1, extensions);
         MessageDialog.show((AppCompatActivity)fragment.context, fragment.context.getResources().getString(R.string.tip), fragment.getString(R.string.plug_run_fail) + extension.metaData.name).setCancelButton(fragment.context.getString(R.string.item_appsettle_text_1) + extension.metaData.name, new OnDialogButtonClickListener() {
            @Override
            public final boolean onClick(BaseDialog dialog, View view) {
               RestartDialogRunnable.this.binding.runtime.getWebExtensionController().uninstall(extension);
               // The reload runs 1000 ms later on the application handler; the result of uninstall
               // is not awaited.
               BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                  @Override
                  public final void run() {
                     RestartDialogRunnable.this.binding.fragment.loadExtensionList();
                  }
               }, 1000L);
               return false;
            }
         }).setOkButton(R.string.restart, new QuitClickListener()).show();
      }
   }
}
