package unnamed;


import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import android.content.Context;
import android.content.Intent;
import android.os.CancellationSignal;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.credentials.playservices.controllers.identitycredentials.IdentityCredentialApiHiddenActivity;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;

import com.google.android.gms.identitycredentials.CreateCredentialHandle;

public final class CredentialCallbackAdapter implements Function1 {
    /**
     * which picks the branch: 0 starts digital credential creation, and any other value updates
     * the result cache. first and second hold different types in each branch.
     */
    public final int which;
    public final Object first;
    public final Object second;

    public CredentialCallbackAdapter(Object obj, Object obj2, int i) {
        this.which = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.which) {
            case 0: {
                CancellationSignal cancellationSignal = (CancellationSignal) this.first;
                CreateDigitalCredentialController createDigitalCredentialController = (CreateDigitalCredentialController) this.second;
                Context context = createDigitalCredentialController.e;
                CreateCredentialHandle createCredentialHandle = (CreateCredentialHandle) obj;
                // When the cancellation check is true, no activity is started and Unit is
                // returned.
                if (CredentialProviderPlayServicesImpl.a.a(cancellationSignal)) {
                    return Unit.a;
                }
                Intent intent = new Intent(context, IdentityCredentialApiHiddenActivity.class);
                intent.setFlags(65536);
                // The receiver is converted with toIpcFriendly before being placed in the Intent
                // extras.
                intent.putExtra("RESULT_RECEIVER", ResultReceiverUtil.toIpcFriendly(createDigitalCredentialController.i));
                intent.putExtra("EXTRA_FLOW_PENDING_INTENT", createCredentialHandle.a);
                intent.putExtra("EXTRA_ERROR_NAME", "CREATE_UNKNOWN");
                context.startActivity(intent);
                return Unit.a;
            }
            default: {
                TvShowDialogClickListener holder = (TvShowDialogClickListener) this.first;
                rs7 request = (rs7) this.second;
                CachedResult result = (CachedResult) obj;
                ReflectionSafeCall reflectionSafeCall = (ReflectionSafeCall) holder.activity;
                // Updates hold the lock of holder.activity, so concurrent callbacks cannot
                // interleave a put and a remove on the cache.
                synchronized (reflectionSafeCall) {
                    boolean cacheable = result.isCacheable();
                    ResultCache cache = (ResultCache) holder.url;
                    if (cacheable) {
                        cache.put(request, result);
                    } else {
                        // A result that is not cacheable also removes any earlier entry for the
                        // same request.
                        cache.remove(request);
                    }
                }
                return Unit.a;
            }
        }
    }
}
