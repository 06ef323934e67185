/*
 * Calls ExtensionManager.disableUnwantedExtensions; onCrash posts it 1500 ms later when
 * RESTARTPLUG holds.
 */
package unnamed;

public final class RestartPlugRunnableA implements Runnable {
    public RestartPlugRunnableA() {
    }

    @Override
    // 重启插件
    public final void run() {
        ExtensionManager.disableUnwantedExtensions();
    }
}
