/*
 * Stores saved web login credentials in the autofill table and turns rows back into AutoFillBean
 * objects through fromCursor. save inserts a new row or updates one matched by host and login
 * name, and replaceAll swaps the whole password set in one transaction. Passwords are encrypted
 * with StringCipher before any write and decrypted in fromCursor, so callers only see plain text.
 * Each database access pairs getDatabase with closeDatabase in a finally block, which also runs on
 * early returns. Single-row inserts, updates and deletes call Notifier.scheduleDebouncedSync only
 * while iDataChangeListener is set; replaceAll does not.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.example.moduledatabase.sql.model.AutoFillBean;

import java.util.ArrayList;
import java.util.UUID;

public final class AutoFillDao extends DatabaseHelper {

    /**
     * Used here only as a switch: while it is non-null, successful writes schedule a sync, and
     * this class never runs it. Volatile, so a value set on another thread is seen by the next
     * write.
     */
    public static volatile Runnable iDataChangeListener;

    /**
     * Column projection for every query. fromCursor reads columns by position in this order, so
     * index 0 is _id and index 6 is the encrypted password. Reordering it breaks fromCursor and
     * every PK[n] reference.
     */
    public static final String[] PK = {
            "_id",
            "auto_fill_type",
            "host",
            "login_url",
            "login_name",
            "update_at",
            "password",
            "s_id",
            "EXTRA",
            "EXTRA1"
    };

    /**
     * Changes the login name and the already encrypted password of the row with this _id, and
     * always sets update_at to the current time. An empty or null value leaves its column
     * unchanged, so passing both empty only touches the timestamp. An id with no matching row
     * changes nothing.
     */
    public static void updateCredentials(int id, String loginName, String encryptedPassword) {
        try {
            String selection = PK[0] + " = " + id;
            SQLiteDatabase db = getDatabase();
            Cursor cursor = db.query("autofill", PK, selection, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                ContentValues values = new ContentValues();
                if (!TextUtils.isEmpty(loginName)) values.put(PK[4], loginName);
                if (!TextUtils.isEmpty(encryptedPassword)) values.put(PK[6], encryptedPassword);
                values.put(PK[5], System.currentTimeMillis());

                // A sync is scheduled only when update reports at least one changed row and a
                // listener is registered.
                if (db.update("autofill", values, selection, null) > 0) {
                    if (iDataChangeListener != null) Notifier.scheduleDebouncedSync();
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
    }

    /**
     * Returns the password-type row whose host and login name match the bean. No match or any
     * failure gives null.
     */
    public static AutoFillBean findByAccount(AutoFillBean info) {
        try {
            Cursor cursor;
            try {
                // Limited to auto_fill_passwd rows, unlike findByHostAndLogin. A null host or
                // login becomes the text "null" through String.valueOf and is matched literally.
                String where = PK[2] + " = ? AND " + PK[4] + " = ? AND " + PK[1] + " = 'auto_fill_passwd'";
                String[] whereArgs = {String.valueOf(info.getHost()), String.valueOf(info.getLoginName())};
                SQLiteDatabase db = getDatabase();
                if (db == null) return null;
                cursor = db.query("autofill", PK, where, whereArgs, null, null, PK[0] + " DESC");
                if (cursor == null) return null;
                // Rows come sorted by _id descending, so moving to the last row picks the match
                // with the smallest _id. For matching ids 3, 7 and 9 it returns 3.
                if (!cursor.moveToLast()) return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            try {
                AutoFillBean result = fromCursor(cursor);
                cursor.close();
                return result;
            } catch (Exception ignored) {
                // an unreadable row counts as not found
            }
        } finally {
            closeDatabase();
        }
        return null;
    }

    /**
     * Deletes the row with this _id only after a query shows it exists. A sync is scheduled only
     * when the delete removed a row and a listener is set; a missing id changes nothing.
     */
    public static void deleteById(int id) {
        try {
            SQLiteDatabase db = getDatabase();
            String selection = PK[0] + " = " + id;
            Cursor cursor = db.query("autofill", PK, selection, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int rows = db.delete("autofill", selection, null);
                    if (rows > 0 && iDataChangeListener != null) {
                        Notifier.scheduleDebouncedSync();
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
    }

    /**
     * Returns every auto_fill_passwd row, highest _id first. The list is empty, never null, when
     * the database is unavailable or the query fails.
     */
    public static ArrayList<AutoFillBean> getAllPasswords() {
        ArrayList<AutoFillBean> list = new ArrayList<>();
        try {
            SQLiteDatabase db = getDatabase();
            if (db != null) {
                Cursor cursor = db.query("autofill", PK, PK[1] + " = 'auto_fill_passwd'", null, null, null, PK[0] + " DESC");
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        try {
                            // A row that fails to convert is logged and skipped, so the list can
                            // hold fewer items than there are rows.
                            list.add(fromCursor(cursor));
                        } catch (Exception ignored) {
                            ignored.printStackTrace();
                        }
                    } while (cursor.moveToNext());
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
        return list;
    }

    /**
     * Unlike findByAccount, matches host and login in rows of any auto_fill_type and prefers the
     * highest _id.
     */
    public static AutoFillBean findByHostAndLogin(String host, String login) {
        try {
            String where = PK[2] + " = ? and " + PK[4] + " = ?";
            String[] whereArgs = {String.valueOf(host), String.valueOf(login)};
            SQLiteDatabase db = getDatabase();
            if (db != null) {
                Cursor cursor = db.query("autofill", PK, where, whereArgs, null, null, PK[0] + " DESC");
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        // Returns the first row that converts. A row that throws is logged and the
                        // next one is tried; null results only when no row converts.
                        try {
                            return fromCursor(cursor);
                        } catch (Exception ignored) {
                            ignored.printStackTrace();
                        }
                    } while (cursor.moveToNext());
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
        return null;
    }

    /**
     * Static synchronized, so save and replaceAll run one at a time and two saves cannot
     * interleave between the lookup and the insert.
     */
    public static synchronized void save(AutoFillBean info, String type) {
        // the comparison results are not used
        if (!TextUtils.equals(type, "onSubmitForm")) {
            TextUtils.equals(type, "updateAutoFill");
        }
        try {
            // The existing row is searched only among auto_fill_passwd rows with the same host and
            // login name.
            AutoFillBean existing = findByAccount(info);
            String password = info.getPassword();
            // Encrypted once here, so both the insert and the update path store ciphertext;
            // updateCredentials expects the value already encrypted.
            String encryptedPassword = new app.web.StringCipher("CIPHER_KEY_PLACEHOLDER").encrypt(password);

            if (existing == null) {
                try {
                    SQLiteDatabase db = getDatabase();
                    ContentValues values = new ContentValues();
                    String fillType = info.getAutoFillType();
                    // A missing type defaults to auto_fill_passwd, the type that findByAccount and
                    // getAllPasswords look for.
                    if (TextUtils.isEmpty(fillType)) fillType = "auto_fill_passwd";
                    values.put(PK[1], fillType);
                    values.put(PK[2], info.getHost());
                    values.put(PK[3], info.getLoginUrl());
                    values.put(PK[4], info.getLoginName());
                    long updateAt = info.getUpdateAt();
                    // -1 means no timestamp was set and becomes the current time. Any other value,
                    // including 0, is stored as given.
                    values.put(PK[5], updateAt == -1 ? System.currentTimeMillis() : updateAt);
                    values.put(PK[6], encryptedPassword);
                    String sid = info.getSId();
                    // When the bean has no s_id, a fresh random UUID is used, so every inserted
                    // row gets a non-empty s_id.
                    if (TextUtils.isEmpty(sid)) sid = UUID.randomUUID().toString();
                    values.put(PK[7], sid);
                    values.put(PK[8], "");
                    values.put(PK[9], "");

                    long rowId = db.insert("autofill", null, values);
                    if (rowId >= 0 && iDataChangeListener != null) {
                        Notifier.scheduleDebouncedSync();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    closeDatabase();
                }
            } else {
                // Only the login name and password change. The existing row's host, login URL,
                // type and s_id stay as they were.
                updateCredentials(existing.getId(), info.getLoginName(), encryptedPassword);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces all rows of type auto_fill_passwd or password with the given entries inside one
     * transaction. It returns true only after the transaction is marked successful. If any step
     * throws, endTransaction runs without setTransactionSuccessful, so SQLite rolls back and the
     * old rows survive.
     */
    public static synchronized boolean replaceAll(ArrayList<AutoFillBean> entries) {
        SQLiteDatabase db = null;
        try {
            db = getDatabase();
            if (db != null) {
                db.beginTransaction();
                // Rows of any other type are kept.
                db.delete("autofill", PK[1] + " = ? OR " + PK[1] + " = ?", new String[]{"auto_fill_passwd", "password"});
                for (AutoFillBean entry : entries) {
                    // Null entries and entries without a login URL are skipped without notice.
                    if (entry != null && !TextUtils.isEmpty(entry.getLoginUrl())) {
                        ContentValues values = new ContentValues();
                        values.put(PK[1], "auto_fill_passwd");
                        values.put(PK[2], entry.getHost());
                        values.put(PK[3], entry.getLoginUrl());
                        // Every inserted row is typed auto_fill_passwd and gets a non-null login
                        // name.
                        values.put(PK[4], entry.getLoginName() == null ? "" : entry.getLoginName());
                        long updateAt = entry.getUpdateAt();
                        // Unlike save, any value of 0 or below counts as unset, so both 0 and -1
                        // become the current time.
                        values.put(PK[5], updateAt > 0 ? updateAt : System.currentTimeMillis());
                        values.put(PK[6], new app.web.StringCipher("CIPHER_KEY_PLACEHOLDER").encrypt(entry.getPassword()));
                        String sid = entry.getSId();
                        values.put(PK[7], TextUtils.isEmpty(sid) ? UUID.randomUUID().toString() : sid);
                        values.put(PK[8], "");
                        values.put(PK[9], "");
                        db.insert("autofill", null, values);
                    }
                }
                db.setTransactionSuccessful();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // inTransaction is checked so endTransaction runs only when beginTransaction actually
            // ran, for example not when getDatabase threw.
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
            closeDatabase();
        }
        return false;
    }

    /**
     * Builds a bean from the cursor's current row by column position. This is valid only for
     * cursors that project PK in its order. A failed decrypt is logged and leaves the password
     * unset, while the other fields are still filled.
     */
    public static AutoFillBean fromCursor(Cursor cursor) {
        AutoFillBean bean = new AutoFillBean();
        bean.setId(cursor.getInt(0));
        bean.setAutoFillType(cursor.getString(1));
        bean.setHost(cursor.getString(2));
        bean.setLoginUrl(cursor.getString(3));
        bean.setLoginName(cursor.getString(4));
        bean.setUpdateAt(cursor.getLong(5));

        // Read encrypted password from DB
        String encryptedPassword = cursor.getString(6);
        try {
            bean.setPassword(new app.web.StringCipher("CIPHER_KEY_PLACEHOLDER").decrypt(encryptedPassword));
        } catch (Exception e) {
            e.printStackTrace();
        }

        bean.setSId(cursor.getString(7));
        bean.setExtra(cursor.getString(8));
        bean.setExtra1(cursor.getString(9));
        return bean;
    }
}
