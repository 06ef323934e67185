/*
 * When onDone fires, passes the stored path to WebMessageHandler.installUserScript.
 */
package unnamed;

public final class StoragePathCallback implements ExtensionManager.Callback2 {
    public final String path;

    public StoragePathCallback(String str) {
        this.path = str;
    }

    @Override
    public final void onDone() {
        WebMessageHandler.installUserScript(path);
    }
}
