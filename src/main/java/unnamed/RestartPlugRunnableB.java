/*
 * Calls ExtensionManager.disableUnwantedExtensions; onCrash posts it 1500 ms later on every call.
 */
package unnamed;

public final class RestartPlugRunnableB implements Runnable {
    public RestartPlugRunnableB() {
    }

    @Override
    // 重启插件
    public final void run() {
        ExtensionManager.disableUnwantedExtensions();
    }
}
