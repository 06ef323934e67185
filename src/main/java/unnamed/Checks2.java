package unnamed;

/**
 * Both methods always throw, so a caller never continues past a call.
 */
public final class Checks2 {
    public static final void illegalArgument(String str) {
        throw new IllegalArgumentException(str);
    }

    public static final void illegalState(String str) {
        throw new IllegalStateException(str);
    }
}
