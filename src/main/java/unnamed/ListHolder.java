package unnamed;

public final class ListHolder {
    /**
     * One ByteReader per holder, created with argument 10 and never replaced.
     */
    public final ByteReader list = new ByteReader(10);
}
