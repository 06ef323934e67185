package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * A document inside a tree the user granted (DocumentsContract tree URI).
 */
public final class TreeDocument extends DocumentFileBase {
    public final Context context;
    public final Uri uri;

    public TreeDocument(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    @Override
    public boolean canRead() {
        return context.checkCallingOrSelfUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION) == PackageManager.PERMISSION_GRANTED
                && !TextUtils.isEmpty(DocumentQueryHelper.queryString(context, uri, DocumentsContract.Document.COLUMN_MIME_TYPE));
    }

    @Override
    public boolean canWrite() {
        if (context.checkCallingOrSelfUriPermission(uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        String type = DocumentQueryHelper.queryString(context, uri, DocumentsContract.Document.COLUMN_MIME_TYPE);
        int flags = (int) DocumentQueryHelper.queryLong(context, uri, DocumentsContract.Document.COLUMN_FLAGS, 0L);
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        if ((flags & DocumentsContract.Document.FLAG_SUPPORTS_DELETE) != 0) {
            return true;
        }
        if (DocumentsContract.Document.MIME_TYPE_DIR.equals(type)) {
            return (flags & DocumentsContract.Document.FLAG_DIR_SUPPORTS_CREATE) != 0;
        }
        return (flags & DocumentsContract.Document.FLAG_SUPPORTS_WRITE) != 0;
    }

    @Override
    public String getName() {
        return DocumentQueryHelper.queryString(context, uri, DocumentsContract.Document.COLUMN_DISPLAY_NAME);
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    public boolean exists() {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{DocumentsContract.Document.COLUMN_DOCUMENT_ID}, null, null, null)) {
            return cursor != null && cursor.getCount() > 0;
        } catch (Exception e) {
            return false;
        }
    }

    public long length() {
        return DocumentQueryHelper.queryLong(context, uri, DocumentsContract.Document.COLUMN_SIZE, 0L);
    }

    public boolean delete() {
        try {
            return DocumentsContract.deleteDocument(context.getContentResolver(), uri);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public DocumentFileBase[] listFiles() {
        Uri children = DocumentsContract.buildChildDocumentsUriUsingTree(uri, DocumentsContract.getDocumentId(uri));
        ArrayList<DocumentFileBase> files = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(children, new String[]{DocumentsContract.Document.COLUMN_DOCUMENT_ID}, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                files.add(new TreeDocument(context, DocumentsContract.buildDocumentUriUsingTree(uri, cursor.getString(0))));
            }
        } catch (Exception ignored) {
        }
        return files.toArray(new DocumentFileBase[0]);
    }

    @Override
    public boolean renameTo(String displayName) {
        try {
            return DocumentsContract.renameDocument(context.getContentResolver(), uri, displayName) != null;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public DocumentFileBase createFile(String mimeType, String displayName) {
        try {
            Uri created = DocumentsContract.createDocument(context.getContentResolver(), uri, mimeType, displayName);
            return created == null ? null : new TreeDocument(context, created);
        } catch (Exception e) {
            return null;
        }
    }
}
