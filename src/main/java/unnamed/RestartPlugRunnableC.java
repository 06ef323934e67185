/*
 * Calls ExtensionManager.disableUnwantedExtensions; onKill posts it 1500 ms later when RESTARTPLUG
 * holds.
 */
package unnamed;

public final class RestartPlugRunnableC implements Runnable {
    public RestartPlugRunnableC() {
    }

    @Override
    // 重启插件
    public final void run() {
        ExtensionManager.disableUnwantedExtensions();
    }
}
