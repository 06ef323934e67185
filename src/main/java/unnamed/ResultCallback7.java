package unnamed;

/**
 * Reports a boolean outcome for the given work id.
 */
public interface ResultCallback7 {
    void onResult(WorkId workId, boolean result);
}
