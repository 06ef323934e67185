/*
 * Hands an accepted task the captured index, key, sink and target.
 */
package unnamed;

public final class ResultConsumer implements ValueConsumer {
  public final ContentRequestTask.TaskArgs args;
  public final ResponseSink handler;
  public final Target2 context;

  public ResultConsumer(
      ContentRequestTask.TaskArgs args,
      ResponseSink handler,
      Target2 context) {
    this.args = args;
    this.handler = handler;
    this.context = context;
  }

  /**
   * The argument is cast to ContentRequestTask, so any other type throws ClassCastException.
   */
  @Override
  public final void accept(Object task) {
    ((ContentRequestTask) task).handle(args.index, args.key, handler, context);
  }
}
