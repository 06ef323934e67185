/*
 * When accepted, treats its argument as a ContentRequestTask and calls handle with the stored
 * TaskArgs first and second values, the ResponseSink and the Target2 config.
 */
package unnamed;

public final class ResultDispatcher2 implements ValueConsumer {
    public final ContentRequestTask.TaskArgs target;
    public final ResponseSink payload;
    public final Target2 config;

    public ResultDispatcher2(ContentRequestTask.TaskArgs target, ResponseSink payload, Target2 config) {
        this.target = target;
        this.payload = payload;
        this.config = config;
    }

    @Override
    public final void accept(Object obj) {
        ContentRequestTask task = (ContentRequestTask) obj;
        ContentRequestTask.TaskArgs args = this.target;
        task.handle(args.first, args.second, this.payload, this.config);
    }
}
