/*
 * Abstract document handle whose listing, naming and creation are left to subclasses; findFile
 * searches a directory listing by name, and fromTreeUri turns a tree Uri into a TreeDocument.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;

public abstract class DocumentFileBase {
    public abstract boolean canRead();

    public abstract boolean canWrite();

    public abstract String getName();

    public abstract Uri getUri();

    public abstract DocumentFileBase[] listFiles();

    public abstract boolean renameTo(String displayName);

    public abstract DocumentFileBase createFile(String mimeType, String displayName);

    /**
     * Returns the first child from listFiles whose name equals displayName, or null; displayName
     * must not be null.
     */
    public final DocumentFileBase findFile(String displayName) {
        for (DocumentFileBase file : listFiles()) {
            if (displayName.equals(file.getName())) {
                return file;
            }
        }
        return null;
    }

    public static TreeDocument fromTreeUri(Context context, Uri uri) {
        String treeDocumentId = DocumentsContract.getTreeDocumentId(uri);
        // A Uri that already names a document inside the tree uses its own document id instead of
        // the tree root's.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            treeDocumentId = DocumentsContract.getDocumentId(uri);
        }
        if (treeDocumentId != null) {
            Uri buildDocumentUriUsingTree = DocumentsContract.buildDocumentUriUsingTree(uri, treeDocumentId);
            if (buildDocumentUriUsingTree != null) {
                return new TreeDocument(context, buildDocumentUriUsingTree);
            }
            // Both failure paths hand a message naming the Uri to a helper, then return null.
            SessionValueMapper.throwNullPointer(UriStringUtils.concatUri(uri, "Failed to build documentUri from a tree: "));
            return null;
        }
        WebPushErrorConsumer.fail(UriStringUtils.concatUri(uri, "Could not get document ID from Uri: "));
        return null;
    }
}
