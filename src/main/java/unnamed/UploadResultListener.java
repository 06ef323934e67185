package unnamed;

/** Receives a request's text result (an empty or error marker on failure). */
public interface UploadResultListener {
    void onResult(String result);
}
