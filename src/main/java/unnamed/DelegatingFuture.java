/*
 * Holds a delegate that run passes to h while one is still held; f drops the reference, and g then
 * returns null instead of a delegate=[...] description.
 */
package unnamed;

public final class DelegatingFuture extends dq9 implements Runnable {
    public bs9 delegate;

    @Override
    public final void f() {
        this.delegate = null;
    }

    @Override
    public final String g() {
        bs9 task = this.delegate;
        if (task != null) {
            String description = task.toString();
            // The 11 extra characters size the builder for "delegate=[" (10) plus "]" (1).
            return StringUtils2.concat(new StringBuilder(description.length() + 11), "delegate=[", description, "]");
        }
        return null;
    }

    @Override
    public final void run() {
        bs9 task = this.delegate;
        if (task != null) {
            h(task);
        }
    }
}
