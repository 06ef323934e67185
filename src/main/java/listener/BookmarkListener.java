package listener;

/** Progress of a bookmark merge: current items done out of total. */
public interface BookmarkListener {
    void onProgress(int current, int total);
}
