package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Reads one column of a document's row from its provider; a missing row or column gives the
 * fallback.
 */
public final class DocumentQueryHelper {
    private DocumentQueryHelper() {
    }

    public static String queryString(Context context, Uri uri, String column) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    public static long queryLong(Context context, Uri uri, String column, long fallback) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getLong(0);
            }
        } catch (Exception ignored) {
        }
        return fallback;
    }
}
