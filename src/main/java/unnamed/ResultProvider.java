package unnamed;

/**
 * A call with no arguments that returns a value of type R.
 */
public interface ResultProvider<R> extends at2<R> {
	R invoke();
}
