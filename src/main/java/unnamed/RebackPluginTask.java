/*
 * Performs the same restore as RebackPluginRunnable but is reached after the confirm dialog,
 * reading the menu listener and index through RebackConfirmListener.
 */
package unnamed;

public final class RebackPluginTask implements Runnable {
    public final RebackConfirmListener listener;

    public RebackPluginTask(RebackConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        PluginMenuClickListener menuListener = this.listener.menuListener;
        try {
            String path = menuListener.path.replace("file://", "");
            String error = ExtensionManager.importBackup(this.listener.index, path);
            PlugLocalFragment fragment = menuListener.fragment;
            // Any exception, including one from a fragment whose getActivity() returns null, is
            // only printed.
            fragment.getActivity().runOnUiThread(new ExitConfirmRunnable(fragment, error));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
