// Stand-in for Application Services' places.BookmarkRoot (native library, not served): the fixed
// GUIDs of the bookmark tree's roots.
package mozilla.appservices.places;

public enum BookmarkRoot {
    Root("root________"),
    Menu("menu________"),
    Toolbar("toolbar_____"),
    Unfiled("unfiled_____"),
    Mobile("mobile______");

    private final String id;

    BookmarkRoot(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
