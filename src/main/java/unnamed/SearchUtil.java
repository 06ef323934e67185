/*
 * Static search and exception helpers, together with empty playback controls.
 */
package unnamed;

public class SearchUtil implements PlaybackControls {
    /**
     * 二进制搜索
     */
    public static final int binarySearchIndex(long value, long[] array) {
        int low = 0;
        int high = array.length - 1;
        while (low <= high) {
            // The unsigned shift keeps the midpoint non-negative even if low + high overflows int.
            // The array must be sorted in ascending order.
            int index = (low + high) >>> 1;
            long midVal = array[index];
            if (value > midVal) {
                low = index + 1;
            } else if (value < midVal) {
                high = index - 1;
            } else {
                return index;
            }
        }
        // A miss encodes the insertion point. For {10,20,30} and 25, low ends at 2, so the result
        // is -3.
        return -(low + 1);
    }

    /**
     * 获取异常的根异常
     */
    public static Throwable getRootCause(Throwable throwable) throws IllegalArgumentException {
        // A null argument is passed to WebPushErrorConsumer.fail with a message.
        if (throwable == null) {
            WebPushErrorConsumer.fail("Cannot unwrap null throwable");
        }

        Throwable lastThrowable = throwable;
        // Follows getCause until null and returns the last non-null throwable, which is the
        // argument itself when it has no cause.
        while (throwable != null) {
            lastThrowable = throwable;
            throwable = throwable.getCause();
        }
        return lastThrowable;
    }

    /**
     * All three playback methods have empty bodies.
     */
    @Override
    public void pause() {

    }

    @Override
    public void play() {

    }

    @Override
    public void stop() {

    }
}
