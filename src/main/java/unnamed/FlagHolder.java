package unnamed;

public abstract class FlagHolder {
    public int flags;

    public final boolean hasFlag(int flag) {
        // True only when every bit of flag is set in flags. An flag of 0 always yields true.
        return (flag & this.flags) == flag;
    }
}
