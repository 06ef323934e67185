package unnamed;

public final class MathOps {
    /**
     * Assigned in the static block, so ZERO is not a compile-time constant and reading it runs
     * that block.
     */
    public static final int ZERO;

    static {
        ZERO = 0;
        // forces both function instances to be initialized
        MinFunction min = MinFunction.INSTANCE;
        MaxFunction max = MaxFunction.INSTANCE;
    }
}
