/*
 * Turns an IOException from a call into a result span. A failure not caused by ConfigException
 * becomes a NoOpDispatcher carrying the exception. A config failure starts a chain of future
 * transforms built from the stored config and the call's response.
 */
package unnamed;


import com.bumptech.glide.request.ResourceCallback;
import java.io.IOException;

public final class CallExceptionRecoveryHandler extends RecoveryHandler {
    public final ConfigSchema config;

    public CallExceptionRecoveryHandler(ConfigSchemaImpl configSchema) {
        this.config = configSchema;
    }

    @Override
    public final BaseSpan recoverFromError(IOException iOException, CallInfo callInfo) {
        if (!(iOException.getCause() instanceof ConfigException)) {
            NoOpDispatcher noOpDispatcher = new NoOpDispatcher();
            noOpDispatcher.setException(iOException);
            return noOpDispatcher;
        }
        ConfigRef configRef = FutureTransforms.wrap(this.config);
        ClientResponse clientResponse = (ClientResponse) callInfo.response;
        UriUploadHandler uriUploadHandler = new UriUploadHandler(clientResponse);
        ResourceCallback create = ExceptionHandlers.create();
        // The transform runs on the response's executor. If it fails with an IOException,
        // FallbackFunction receives the original exception.
        return FutureTransforms.catching(FutureTransforms.transform(configRef, new FutureFunction(create, uriUploadHandler), clientResponse.executor), IOException.class, new FallbackFunction(iOException), fr9.INSTANCE);
    }
}
