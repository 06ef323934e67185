/*
 * A task run for its side effects that may throw IOException, which its callers must handle.
 */
package unnamed;

import java.io.IOException;

public interface IoRunnable {
    void run() throws IOException;
}
