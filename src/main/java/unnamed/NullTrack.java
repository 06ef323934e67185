/*
 * A BaseSprite that does nothing: each getter returns zero or false, getFrameData returns null and
 * applyState ignores its arguments.
 */
package unnamed;

public final class NullTrack extends BaseSprite {

    @Override
    public final float getOffset() {
        return 0.0F;
    }

    @Override
    public final float getScale() {
        return 0.0F;
    }

    /**
     * Callers get null rather than an empty array, so they must check before reading frame values.
     */
    @Override
    public final float[] getFrameData(DecoderBase decoder, long time) {
        return null;
    }

    @Override
    public final float getPosition() {
        return 0.0F;
    }

    @Override
    public final float getRotation() {
        return 0.0F;
    }

    @Override
    public final int getCount() {
        return 0;
    }

    /**
     * Reports disabled, and getCount reports zero items.
     */
    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final void applyState(DecoderBase decoder, float value) {
    }
}
