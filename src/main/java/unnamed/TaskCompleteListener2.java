package unnamed;

public interface TaskCompleteListener2<TResult> {
    /**
     * Receives the finished task's event.
     */
    void onComplete(Event2<TResult> t);
}
