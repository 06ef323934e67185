package app.browser.web;

/** Abstraction for loading URLs. */
public interface UrlLoader {
    void loadUrl(String url);
}
