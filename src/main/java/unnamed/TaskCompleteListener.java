package unnamed;

/**
 * The task is passed in as-is; TResult does not appear in the method's signature.
 */
public interface TaskCompleteListener<TResult> {
    void onComplete(Event2 task);
}
