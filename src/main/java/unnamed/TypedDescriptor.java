/*
 * Descriptor that also carries request options, checked at construction and merged with
 * getParameters() each time options are requested.
 */
package unnamed;

import java.util.UUID;

public abstract class TypedDescriptor extends BaseDescriptor {

    public final RequestOptions descriptor;

    public TypedDescriptor(String str, UUID uuid, String str2, RequestOptions requestOptions, RequestListener requestListener) {
        super(str, uuid, str2, requestListener);
        // Dereferences requestOptions.value, so a null requestOptions throws NullPointerException
        // before Preconditions5 runs.
        Preconditions5.checkNotNull(requestOptions.value);
        this.descriptor = requestOptions;
    }

    public TypedDescriptor(String str, BaseDescriptor baseDescriptor, RequestOptions requestOptions, RequestListener requestListener) {
        super(str, baseDescriptor, requestListener);
        Preconditions5.checkNotNull(requestOptions.value);
        this.descriptor = requestOptions;
    }

    @Override
    public final RequestOptions getRequestOptions() {
        // The result is rebuilt on each call from the stored options and the current parameters.
        return RequestOptions.merge(this.descriptor, getParameters());
    }
}
