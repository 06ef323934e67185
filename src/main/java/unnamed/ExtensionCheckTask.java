package unnamed;

import com.norvanex.geckomainbase.ExtensionTwoStateRunnable;

import java.util.List;

/**
 * The extension-list entry's check, run on the shared pool for GeckoExtensionListLoader: looks for
 * the extension-list extension and opens it (enabling it or granting private access first), or
 * starts its install when it is missing. The flow is geckomainbase's ExtensionTwoStateRunnable.
 */
public final class ExtensionCheckTask implements Runnable {
    public final ExtensionListConsumer consumer;
    public final List list;

    public ExtensionCheckTask(ExtensionListConsumer consumer, List list) {
        this.consumer = consumer;
        this.list = list;
    }

    @Override
    public void run() {
        GeckoExtensionListLoader loader = consumer.loader;
        new ExtensionTwoStateRunnable(
                new com.norvanex.geckomainbase.ExtensionListConsumer(loader.activity, loader.runtime), list).run();
    }
}
