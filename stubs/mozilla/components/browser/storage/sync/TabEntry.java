// Stand-in for Mozilla Android Components' browser.storage.sync.TabEntry (not served): one page of
// a synced tab's history.
package mozilla.components.browser.storage.sync;

public class TabEntry {
    private final String title;
    private final String url;
    private final String iconUrl;

    public TabEntry(String title, String url, String iconUrl) {
        this.title = title;
        this.url = url;
        this.iconUrl = iconUrl;
    }

    public String getTitle() { return title; }
    public String getUrl() { return url; }
    public String getIconUrl() { return iconUrl; }
}
