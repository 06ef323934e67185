// Stand-in for Mozilla Android Components' concept.storage.VisitInfo (not served): one history visit.
package mozilla.components.concept.storage;

public class VisitInfo {
    private final String url;
    private final String title;
    private final long visitTime;

    public VisitInfo(String url, String title, long visitTime) {
        this.url = url;
        this.title = title;
        this.visitTime = visitTime;
    }

    public String getUrl() { return url; }
    public String getTitle() { return title; }
    public long getVisitTime() { return visitTime; }
}
