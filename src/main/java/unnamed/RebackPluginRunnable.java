/*
 * Restores extensions from the backup file with the chosen index on a pool thread, then posts
 * ExitConfirmRunnable to the UI thread with the string importBackup returned.
 */
package unnamed;

public final class RebackPluginRunnable implements Runnable {
    public final PluginMenuClickListener menuListener;
    public final int index;

    public RebackPluginRunnable(PluginMenuClickListener menuListener, int index) {
        this.menuListener = menuListener;
        this.index = index;
    }

    @Override
    public final void run() {
        PluginMenuClickListener menuListener = this.menuListener;
        try {
            String path = menuListener.path.replace("file://", "");
            String error = ExtensionManager.importBackup(this.index, path);
            PlugLocalFragment fragment = menuListener.fragment;
            fragment.getActivity().runOnUiThread(new ExitConfirmRunnable(fragment, error));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
