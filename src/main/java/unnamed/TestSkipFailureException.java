package unnamed;

/**
 * Unchecked, so it can be thrown through methods that declare no exceptions.
 */
public class TestSkipFailureException extends RuntimeException {

	/**
	 * Default serial version UID 
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Construct a java.lang.RuntimeException with given cause 
	 * and message "Test could not be skipped due to other failures".
	 * @param cause the cause
	 */
	public TestSkipFailureException(org.junit.AssumptionViolatedException cause) {
		super("Test could not be skipped due to other failures", cause);
	}

}
