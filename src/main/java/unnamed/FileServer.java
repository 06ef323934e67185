package unnamed;

/** A local file server the app keeps track of, so it can be shut down. */
public interface FileServer {
    void close();
}
