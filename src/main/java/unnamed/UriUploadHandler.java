/*
 * Serves as an async transform step. It waits for the uploader's uri future, ignoring interrupts,
 * then runs the upload synchronously. It returns an already-completed future holding null.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.Uninterruptibles;

/**
 * Waits for the uploader's pending URI, then hands it to the uploader together with the input.
 */
public final class UriUploadHandler implements AsyncFunction {
    public final ClientResponse uploader;

    public UriUploadHandler(ClientResponse uploader) {
        this.uploader = uploader;
    }

    @Override
    public final ListenableFuture apply(Object input) throws IOException, ExecutionException {
        ClientResponse uploader = this.uploader;
        // A failed uri future surfaces as ExecutionException from apply, and the upload is
        // skipped.
        final Uri uri = (Uri) Uninterruptibles.getUninterruptibly(uploader.uri);
        uploader.upload(uri, input);
        return Futures.immediateFuture(null);
    }
}
