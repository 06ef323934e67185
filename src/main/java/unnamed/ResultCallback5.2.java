package unnamed;

/**
 * Receives a job together with the InstallResult it produced.
 */
public interface ResultCallback5 {
    void onResult(CoroutineJob job, InstallResult result);
}
