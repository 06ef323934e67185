/*
 * Holds the arguments for one dispatch. When handed a ContentRequestTask, it calls that task's
 * dispatch with the pair's first and second values, the handler, the config and the flags. A
 * receiver of any other type fails the cast.
 */
package unnamed;

public final class EventForwarder implements ValueConsumer {
    public final ContentRequestTask.TaskArgs pair;
    public final ResponseSink handler;
    public final Target2 config;
    public final int flags;

    public EventForwarder(ContentRequestTask.TaskArgs pair, ResponseSink handler, Target2 config, int flags) {
        this.pair = pair;
        this.handler = handler;
        this.config = config;
        this.flags = flags;
    }

    @Override
    public final void accept(Object receiver) {
        ContentRequestTask task = (ContentRequestTask) receiver;
        task.dispatch(pair.first, pair.second, handler, config, flags);
    }
}
