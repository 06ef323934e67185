/*
 * Callback that receives a DownloadEvent2 result.
 */
package unnamed;

public interface ResultCallback12 {
    void onResult(DownloadEvent2 event2);
}
