package unnamed;

public abstract class FlagHolder {
    public int flags;

    public final boolean hasFlag(int i) {
        // True only when every bit of i is set in flags. An i of 0 always yields true.
        return (i & this.flags) == i;
    }
}
