package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a test method with an expected exception and a timeout.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface TimedTest {
    /**
     * Timeout for the annotated test method.
     */
    long timeout() default 0L;

    /**
     * Default for {@link #expected()} when no exception is expected.
     */
    final class NoException extends Throwable {

        /**
         * Throwable implements Serializable, so this marker class declares a fixed
         * serialVersionUID.
         */
        private static final long serialVersionUID = 1L;
    }

    /**
     * An exception that is expected to be thrown during this test.
     */
    Class<? extends Throwable> expected() default NoException.class;
}
