package unnamed;

import com.pelvivel.thread.GeekThreadPools;

import java.util.List;

import org.mozilla.geckoview.GeckoResult;

public final class ExtensionListConsumer implements GeckoResult.Consumer {
    public final GeckoExtensionListLoader loader;

    public ExtensionListConsumer(final GeckoExtensionListLoader l) {
        this.loader = l;
    }

    /**
     * Receives the extension list and moves the check from the result callback onto the shared
     * pool.
     */
    @Override
    public final void accept(Object o) {
        List list = (List) o;
        GeekThreadPools.executeWithGeekThreadPool(new ExtensionCheckTask(this, list));
    }
}
