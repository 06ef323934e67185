/*
 * Glide target whose size is fixed when it is built and reported synchronously. getSize calls back
 * at once with the stored width and height, or fails with a message when they are invalid. The
 * no-argument constructor uses Integer.MIN_VALUE for both, which is Glide's SIZE_ORIGINAL value.
 */
package unnamed;

public abstract class SizedTarget<Z> extends BaseTarget<Z> {
    private final int height;
    private final int width;

    public SizedTarget() {
        this(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    public SizedTarget(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Nothing needs removing, because getSize answers at once and never keeps the callback.
     */
    @Override
    public final void removeCallback(com.bumptech.glide.request.target.SizeReadyCallback sizeReadyCallback) {
    }

    @Override
    public final void getSize(com.bumptech.glide.request.target.SizeReadyCallback sizeReadyCallback) {
        if (ThreadChecker.isValidDimensions(this.width, this.height)) {
            sizeReadyCallback.onSizeReady(this.width, this.height);
            return;
        }
        // As the message says, both dimensions must be above 0 or equal to SIZE_ORIGINAL.
        StringBuilder message = AccountTags.joinWithNumber(this.width, "Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: ", " and height: ");
        WebPushErrorConsumer.fail(ErrorMessages.appendAndBuild(this.height, ", either provide dimensions in the constructor or call override()", message));
    }
}
