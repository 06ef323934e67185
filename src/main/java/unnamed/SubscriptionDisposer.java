package unnamed;

public final class SubscriptionDisposer implements Disposable {

    public final FoldFunction source;

    public SubscriptionDisposer(FoldFunction foldFunction) {
        this.source = foldFunction;
    }

    @Override
    public final void dispose() {
        // The read and the reassignment of observers both happen under SnapshotKt.lock.
        synchronized (SnapshotKt.lock) {
            SnapshotKt.observers = CollectionJoiner.minus(this.source, SnapshotKt.observers);
            Unit unit = Unit.INSTANCE;
        }
    }
}
