/*
 * Asks the GeckoView runtime for its installed web extensions and, when the list arrives, hands it
 * together with this loader to an ExtensionRegistrar on the shared thread pool.
 */
package unnamed;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.geckomainbase.MainBaseActivity;

import java.util.List;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoRuntime;

public final class GeckoExtensionLoader implements Runnable {
    public final MainBaseActivity activity;
    public final GeckoRuntime runtime;

    public GeckoExtensionLoader(final MainBaseActivity activity, final GeckoRuntime runtime) {
       this.activity = activity;
       this.runtime = runtime;
    }

    @Override
    public final void run() {
       // list() is asynchronous: the consumer runs when the GeckoResult completes, and the
       // registration work is moved off that callback.
       runtime.getWebExtensionController().list().accept(new GeckoResult.Consumer() {
          @Override
          public final void accept(Object result) {
             List list = (List) result;
             GeekThreadPools.executeWithGeekThreadPool(new ExtensionRegistrar(GeckoExtensionLoader.this, list));
          }
       });
    }
 }
