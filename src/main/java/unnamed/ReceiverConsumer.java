/*
 * Stores task arguments, a media period id and a payload; when given a ContentRequestTask, it
 * calls deliver with the arguments' index, the period id and the payload.
 */
package unnamed;

public final class ReceiverConsumer implements ValueConsumer {
   public final ContentRequestTask.TaskArgs callbackKey;
   public final MediaSource.MediaPeriodId eventKey;
   public final Target2 payload;

   public ReceiverConsumer(ContentRequestTask.TaskArgs callbackKey, MediaSource.MediaPeriodId eventKey, Target2 payload) {
      this.callbackKey = callbackKey;
      this.eventKey = eventKey;
      this.payload = payload;
   }

   @Override
   public final void accept(Object target) {
      ((ContentRequestTask)target).deliver(this.callbackKey.index, this.eventKey, this.payload);
   }
}
