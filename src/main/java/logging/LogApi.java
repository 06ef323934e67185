/*
 * Logging contract: formatted info and warn, single-object debug, and error with a Throwable.
 */
package logging;

public interface LogApi {

    void info(String msg, Object... args);

    void debugObject(Object value);

    void warn(String msg, Object... args);

    void error(Throwable t, String msg, Object... args);
}
