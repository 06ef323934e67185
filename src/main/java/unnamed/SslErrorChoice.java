package unnamed;

/** The user's answer to a page's SSL error: go on to the page or stop loading it. */
public interface SslErrorChoice {
    void proceed();

    void cancel();
}
