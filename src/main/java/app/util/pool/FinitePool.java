/*
 * Keeps released elements in a last-in-first-out stack linked through each element's own next
 * pointer, holding at most limit of them, and asks the PoolHandler to create an element when the
 * stack is empty. Each acquire and each release of an unpooled element pass through the handler's
 * hooks.
 */
package app.util.pool;

/**
 * A basic pool implementation supporting a maximum number of items as
 * well as creating new items when the pool is empty.
 * <p/>
 * This class is not safe-thread.
 */
class FinitePool<T extends Poolable<T>> implements Pool<T> {
    private final PoolHandler<T> factory;
    private final boolean unbounded;
    private final int limit;
    private T head;
    private int size;

    FinitePool(PoolHandler<T> factory, int limit) {
        if (limit <= 0) {
            throw new IllegalArgumentException("The pool limit must be > 0");
        } else {
            this.factory = factory;
            this.unbounded = false;
            this.limit = limit;
        }
    }

    @Override
    public void release(T e) {
        if (!e.isPooled()) {
            // Beyond limit the element is not kept, yet onReleased still runs: with limit 2,
            // releasing a, b, c stores b over a, drops c, and the next acquire returns b.
            if (this.unbounded || this.size < this.limit) {
                ++this.size;
                e.setNextPooled(this.head);
                e.setPooled(true);
                this.head = e;
            }

            this.factory.onReleased(e);
        } else {
            System.out.print("[FinitePool] Element is already in pool: " + e);
        }

    }

    @Override
    public T acquire() {
        Object element = this.head;
        if (element != null) {
            this.head = (((T) element).getNextPooled());
            --this.size;
        } else {
            element = this.factory.create();
        }

        if (element != null) {
            ((T) element).setNextPooled(null);
            ((T) element).setPooled(false);
            this.factory.onAcquired((T) element);
        }

        return (T) element;
    }
}
