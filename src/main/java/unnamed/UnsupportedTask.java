package unnamed;

public final class UnsupportedTask extends TimedSource2
{
    /**
     * Any caller of release must expect it to throw.
     */
    @Override
    public final void release() {
        // Always fails with a NullPointerException.
        throw null;
    }
}
