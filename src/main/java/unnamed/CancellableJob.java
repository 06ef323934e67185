/*
 * Adds to ow3 a getter for the CancellationException tied to a job.
 */
package unnamed;

import java.util.concurrent.CancellationException;

@up1
public interface CancellableJob extends ow3 {
    CancellationException getCancellationException();
}
