/*
 * Re-enables disabled GeckoView web extensions one at a time, then reports completion. One fixed
 * extension id is instead switched off and back on. Ids in ExtensionManager.builtinAddonIds are
 * left alone, and extensions already enabled or named in the owner's set are skipped; each
 * remaining one is enabled through the owner's controller. Controller calls are posted to the
 * application handler, while the loop sleeps on its own thread. Afterwards it clears TEMPFROZZ
 * and, on the owner's UI thread, dismisses the tip dialog and calls the optional callback.
 */
package unnamed;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.modulebase.globalvariable.BaseApplication;

import java.util.List;

import org.mozilla.geckoview.WebExtension;

public final class ExtensionRefresher implements Runnable {
    public final UnfreezeListConsumer owner;
    public final List extensions;

    public ExtensionRefresher(UnfreezeListConsumer unfreezeListConsumer, List list) {
        this.owner = unfreezeListConsumer;
        this.extensions = list;
    }

    @Override
    public final void run() {
        UnfreezeListConsumer unfreezeListConsumer = owner;
        for (Object item : extensions) {
            final WebExtension extension = (WebExtension) item;
            try {
                String id = extension.id;
                if (TextUtils.equals(id, "openvideo@norvanex.com")) {

                    try {
                        // The toggle happens only when UserPreference_instead is true; a missing
                        // key counts as true.
                        boolean instead = KeyValueStore.kv.decodeBool("UserPreference_instead", true);
                        if (instead) {
                            // Disable is posted at 50 ms and enable at 500 ms, so the extension is
                            // turned off and then back on, in that order.
                            BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        unfreezeListConsumer.controller.disable(extension, 1);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, 50);
                            BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        unfreezeListConsumer.controller.enable(extension, 1);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, 500);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // This extension never reaches the general re-enable step below.
                    continue;

                }

                boolean enabled = extension.metaData.enabled;
                // 跳过内置扩展
                String[] builtinIds = ExtensionManager.builtinAddonIds;
                boolean builtin = false;
                int i = 0;
                while (true) {
                    // The scan compares against the first nine entries of builtinAddonIds, which
                    // must hold at least nine ids.
                    if (i >= 9) {
                        break;
                    } else if (TextUtils.equals(builtinIds[i], id)) {
                        builtin = true;
                        break;
                    } else {
                        i++;
                    }
                }

                if (builtin) {
                    continue;
                } else {
                    // 只重新启用未被冻结的已禁用扩展
                    if (enabled || unfreezeListConsumer.set.contains(id)) {
                        continue;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                //报错跳过此扩展
                continue;
            }

            try {
                // Pauses 333 ms before each enable, so three extensions to re-enable block this
                // thread for about one second; if the sleep is interrupted, the empty catch skips
                // posting that extension's enable.
                Thread.sleep(333);
                BaseApplication.getAppContext().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            long l = System.currentTimeMillis();
                            unfreezeListConsumer.controller.enable(extension, 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
            }
        }
        // The posted enables may not have run yet, and the 500 ms enable of the toggled extension
        // can still be pending when this key is cleared and the callback fires.
        MmkvPrefs.putString("TEMPFROZZ", "");
        ((AppCompatActivity) unfreezeListConsumer.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TipDialog.dismiss();
                ExtensionManager.Callback2 callback2 = unfreezeListConsumer.callback;
                // The callback is optional; with none set, only the dialog is dismissed.
                if (callback2 != null) {
                    callback2.onDone();
                }
            }
        });
    }
}
