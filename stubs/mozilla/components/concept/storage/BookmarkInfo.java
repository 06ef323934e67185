// Stand-in for Mozilla Android Components' concept.storage.BookmarkInfo (not served): the fields
// of a bookmark update.
package mozilla.components.concept.storage;

public class BookmarkInfo {
    private final String parentGuid;
    private final Integer position;
    private final String title;
    private final String url;

    public BookmarkInfo(String parentGuid, Integer position, String title, String url) {
        this.parentGuid = parentGuid;
        this.position = position;
        this.title = title;
        this.url = url;
    }

    public String getParentGuid() { return parentGuid; }
    public Integer getPosition() { return position; }
    public String getTitle() { return title; }
    public String getUrl() { return url; }
}
