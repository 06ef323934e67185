/*
 * Shared ParcelableWriter whose accept only casts its two arguments to ServiceClient and
 * ResultSink and reads a constant, writing nothing.
 */
package unnamed;

public final class NoOpConsumer implements ParcelableWriter {
    public static final NoOpConsumer INSTANCE = new NoOpConsumer();

    @Override
    public final void accept(Object clientObject, Object sinkObject) {
        ResultSink sink = (ResultSink) sinkObject;
        ServiceClient client = (ServiceClient) clientObject;
        int code = ClientConstants.CODE;
    }
}
