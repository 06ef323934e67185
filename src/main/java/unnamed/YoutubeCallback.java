package unnamed;

/**
 * Receives the playable streams of a video page, or a failure.
 */
public interface YoutubeCallback {
    void onSuccess(FileUploadOptions[] options);

    void onFailure();
}
