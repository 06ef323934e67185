/*
 * Shared singleton factory that creates a plain thread for each task, all with one fixed name.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class StableThreadFactory implements ThreadFactory {
    public static final StableThreadFactory INSTANCE = new StableThreadFactory();

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "ProcessStablePhenotypeFlag");
    }
}
