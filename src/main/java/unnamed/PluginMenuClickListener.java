/*
 * Handles the restore menu for a .back file: choice 1 first asks for confirmation through
 * RebackConfirmListener, while any other choice starts RebackPluginRunnable on the pool at once.
 * Both paths end in ExtensionManager.importBackup with the chosen index.
 */
package unnamed;

import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.norvanex.modulewebgecko.R;

public final class PluginMenuClickListener implements OnMenuItemClickListener {
    public final PlugLocalFragment fragment;
    public final String path;

    public PluginMenuClickListener(PlugLocalFragment plugLocalFragment, String path){
        this.fragment = plugLocalFragment;
        this.path = path;
    }

    @Override
    public final void onClick(String text, int index) {
        try {
            if (index == 1) {
                ClipboardUtil.showConfirmDialog(fragment.context, R.string.tip, R.string.reback_plug_tip, new RebackConfirmListener(this, index));
            } else {
                GeekThreadPools.executeWithGeekThreadPool(new RebackPluginRunnable(this, index));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
