// Stand-in for Mozilla Android Components' concept.storage.BookmarkNodeType (not served).
package mozilla.components.concept.storage;

public enum BookmarkNodeType {
    ITEM, FOLDER, SEPARATOR
}
