// Stand-in for Mozilla Android Components' concept.storage.BookmarkNode (not served): one node of
// a bookmark tree.
package mozilla.components.concept.storage;

import java.util.List;

public class BookmarkNode {
    private final BookmarkNodeType type;
    private final String guid;
    private final String parentGuid;
    private final Integer position;
    private final String title;
    private final String url;
    private final long dateAdded;
    private final List<BookmarkNode> children;

    public BookmarkNode(BookmarkNodeType type, String guid, String parentGuid, Integer position, String title,
                        String url, long dateAdded, List<BookmarkNode> children) {
        this.type = type;
        this.guid = guid;
        this.parentGuid = parentGuid;
        this.position = position;
        this.title = title;
        this.url = url;
        this.dateAdded = dateAdded;
        this.children = children;
    }

    public BookmarkNodeType getType() { return type; }
    public String getGuid() { return guid; }
    public String getParentGuid() { return parentGuid; }
    public Integer getPosition() { return position; }
    public String getTitle() { return title; }
    public String getUrl() { return url; }
    public long getDateAdded() { return dateAdded; }
    public List<BookmarkNode> getChildren() { return children; }
}
