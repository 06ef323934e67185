/*
 * Guava async step that, when applied, stores the owner's completed URI together with the incoming
 * value, records the response source under the owner's lock, and passes the value on unchanged as
 * an immediate future.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.AsyncFunction;

public final class ChainedFutureCallback implements AsyncFunction {
    public final ClientResponse owner;
    public final ResponseSource source;

    public ChainedFutureCallback(ClientResponse owner, ResponseSource source) {
       this.owner = owner;
       this.source = source;
    }

    @Override
    public final ListenableFuture apply(Object error) throws IOException, ExecutionException {
       ClientResponse owner = this.owner;
       ResponseSource source = this.source;
       owner.store((Uri) FutureTransforms.getDone(owner.uriFuture), error);
       // Writing source while holding owner.lock lets other code that takes the same lock read a
       // consistent value.
       synchronized (owner.lock) {
          owner.source = source;
       }
       return FutureTransforms.immediateFuture(error);
    }
 }
