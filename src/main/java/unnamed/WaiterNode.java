package unnamed;

public final class WaiterNode {

    /**
     * A shared node built without a thread, so it never records a caller's thread.
     */
    public static final WaiterNode SENTINEL = new WaiterNode(0);

    public volatile Thread thread;

    public volatile WaiterNode next;

    public WaiterNode() {
        Thread thread2 = Thread.currentThread();
        FutureState.ATOMIC_HELPER.putThread(this, thread2);
    }

    // Creates a node without registering the current thread.
    public WaiterNode(int marker) {
    }
}
