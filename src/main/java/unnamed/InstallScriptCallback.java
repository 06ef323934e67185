package unnamed;

/**
 * Once the user-script manager is ready (ExtensionManager.handleInstallScript), installs the
 * script a page offered.
 */
public final class InstallScriptCallback implements ExtensionManager.Callback2 {
    public final String content;

    public InstallScriptCallback(String content) {
        this.content = content;
    }

    @Override
    public final void onDone() {
        WebMessageHandler.installUserScript(this.content);
    }
}
