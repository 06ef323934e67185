/*
 * Installs the carried script through WebMessageHandler once ExtensionManager signals completion
 * via onDone.
 */
package unnamed;

public final class AddonCallback implements ExtensionManager.Callback2 {
    public final String script;

    public AddonCallback(String script) {
        this.script = script;
    }

    @Override
    public final void onDone() {
        WebMessageHandler.installUserScript(script);
    }
}
