/*
 * Runs one client API call against a connected service and routes its outcome into resultSource.
 * execute invokes the registered method with the client and resultSource. A remote failure becomes
 * a Status, which onStatus turns into an exception on resultSource, while a runtime failure is set
 * there directly. onSuccess records resultSource in the registry's pending map and hangs a
 * CallbackRemover on its completion task through the main-thread executor. getFeatures and
 * shouldAutoResolve expose the FeatureRequest to whatever dispatches the call.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Status;

public final class ApiCallTask extends ApiCallBase {
    public final CallbackHolder2 resultSource;
    public final FeatureRequest feature;
    public final ResultCallback callback;

    public ApiCallTask(final int i, final FeatureRequest featureRequest, final CallbackHolder2 callbackHolder2, final ResultCallback resultCallback) {
        super(i);
        this.resultSource = callbackHolder2;
        this.feature = featureRequest;
        this.callback = resultCallback;
        // Mode 2 combined with an auto-resolving request is rejected here, so no instance with
        // that pairing is ever built.
        if (i == 2 && featureRequest.autoResolve) {
            WebPushErrorConsumer.fail("Best-effort write calls cannot pass methods that should auto-resolve missing features.");
            throw null;
        }
    }

    @Override
    public final void onStatus(final Status status) {
        this.callback.getClass();
        ApiFailure apiException = StatusUtils.toApiException(status);
        this.resultSource.setException(apiException);
    }

    @Override
    public final void onException(final Exception exc) {
        this.resultSource.setException(exc);
    }

    @Override
    public final void onSuccess(final PendingRegistry registry, final boolean value) {
        registry.pendingMap.put(this.resultSource, Boolean.valueOf(value));
        PendingTask deferred = this.resultSource.completionSource;
        CallbackRemover callbackRemover = new CallbackRemover(registry, this.resultSource);
        deferred.getClass();
        MainThreadExecutor2 executor = CallbackExecutors.MAIN;
        CompletionRunnable runnable = new CompletionRunnable(executor, callbackRemover);

        deferred.task.addListener(runnable);
        deferred.drain();
    }

    @Override
    public final void execute(ClientCallback clientCallback) throws DeadObjectException {
        try {
            FeatureRequest request = this.feature;
            ServiceApi.Client client = clientCallback.client;
            request.registration.method.accept(client, this.resultSource);
        } catch (DeadObjectException e) {
            throw e;
        } catch (RemoteException e) {
            onStatus(StatusMapper.toStatus(e));
        } catch (RuntimeException e) {
            this.resultSource.setException(e);
        }
    }

    @Override
    public final Feature[] getFeatures(ClientCallback clientCallback) {
        return this.feature.features;
    }

    @Override
    public final boolean shouldAutoResolve(ClientCallback clientCallback) {
        return this.feature.autoResolve;
    }
}
