/*
 * Declares receivers for page load results and load errors, each carrying three status codes and
 * the URL.
 */
package app.browser.web;

public interface ReportListener {
    void onLoadStatus(final int status, int urlstatus, int ttitlestatus, final String url, String title);
    void onLoadError(final int status, int urlstatus, int ttitlestatus, final String url);
}
