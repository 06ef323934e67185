/*
 * Runs on the UI thread after GeckoView reports an extension error, and offers the user two ways
 * out. It takes the last entry of the host-object list held by GlobalConfig and names it in a
 * message dialog. The cancel button uninstalls that extension and the ok button restarts the app.
 * Nothing is shown when the list is null or empty.
 */
package app.extension.ui;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulewebgecko.R;

import java.util.List;

import app.web.GlobalConfig;

import org.mozilla.geckoview.WebExtension;

class ExtensionLoadFailTask implements Runnable {
  final GeckoErrorConsumer consumer;

  ExtensionLoadFailTask(final GeckoErrorConsumer consumer) {
    this.consumer = consumer;
  }

  @Override
  public void run() {
    final List installed =
        (List) GlobalConfig.getInstance().getHostObject();
    if (installed == null || installed.size() <= 0) {
      return;
    }

    // Takes the last element: with three installed extensions, the third one is named.
    final WebExtension lastExtension =
        (WebExtension) installed.get(installed.size() - 1);
    MessageDialog.show(
            (AppCompatActivity) consumer.fragment.context,
            consumer.fragment.context.getResources().getString(R.string.tip),
            consumer.fragment.getString(R.string.plug_run_fail) + lastExtension.metaData.name)
        .setCancelButton(
            consumer.fragment.context.getString(R.string.item_appsettle_text_1)
                + lastExtension.metaData.name,
            new UninstallListener(this, lastExtension))
        .setOkButton(R.string.restart, new RestartAppListener(this))
        .show();
  }
}
