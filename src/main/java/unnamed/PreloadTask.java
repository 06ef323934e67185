package unnamed;

import app.autofill.ExtensionManager;

/**
 * Run on the thread pool when a tab comes to the front: restores the extension states for its URL.
 */
public final class PreloadTask implements Runnable {
    public final String url;

    public PreloadTask(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        try {
            ExtensionManager.restoreExtensionStates(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
