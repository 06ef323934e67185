package unnamed;

/** An HTTP authentication request from a web view, as WebBaseClient receives it. */
public interface HttpAuthRequest {
}
