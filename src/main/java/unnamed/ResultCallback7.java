/*
 * Callback that receives a WorkManager generational work id with a boolean result.
 */
package unnamed;

public interface ResultCallback7 {
    void onResult(androidx.work.impl.model.WorkGenerationalId workId, boolean result);
}
