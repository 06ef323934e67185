/*
 * Adapts a ConnectionPair into a task built with code 3 and a CallbackHolder2. Its feature and
 * optional queries read straight from the pair's first element. deliverResult hands the client and
 * this task's callback to that element's acceptor, then records the pair under the element's key
 * in the client callback's result map. onResult is empty.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.Feature;

public final class FeatureCallbackTask extends TaskBase {
    public final ConnectionPair pair;

    public FeatureCallbackTask(final ConnectionPair pair, final CallbackHolder2 holder) {
        super(3, holder);
        this.pair = pair;
    }

    @Override
    public final void onResult(final PendingRegistry registry, final boolean flag) {
    }

    @Override
    public final Feature[] getFeatures(final ClientCallback clientCallback) {
        return this.pair.first.requiredFeatures;
    }

    @Override
    public final boolean isOptional(final ClientCallback clientCallback) {
        return this.pair.first.autoResolve;
    }

    @Override
    public final void deliverResult(final ClientCallback clientCallback) throws RemoteException {
        final ConnectionPair pair = this.pair;

        final FeatureCheckedClient checked = pair.first;
        final Api.Client client = clientCallback.client;
        final CallbackHolder2 callback = this.callbackHolder;

        checked.callback.acceptor.accept(client, callback);

        final ClientSettings.Key key = checked.info.key;

        // Storing comes after accept, so the pair is not recorded if accept throws
        // RemoteException; a null key also skips storing.
        if (key != null) {
            clientCallback.resultMap.put(key, pair);
        }
    }
}
