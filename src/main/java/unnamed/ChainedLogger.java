/*
 * Logger contract that can attach or clear a throwable and can log arguments at a level.
 */
package unnamed;

public interface ChainedLogger<API extends ChainedLogger<API>> {

    ChainedLogger withThrowable(Throwable throwable);

    ChainedLogger clearThrowable();

    void logMessage(String level, Object[] args);
}
