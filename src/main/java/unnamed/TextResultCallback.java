package unnamed;

/** Receives a request's text result (an empty or error marker on failure). */
public interface TextResultCallback {
    void onResult(String result);
}
