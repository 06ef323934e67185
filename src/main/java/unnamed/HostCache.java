/*
 * Keeps host strings in the SQLite table "cloudfare", with the columns _id, host and createtime.
 * isHostCached and getHosts read the table and addHost writes to it. Each method opens the
 * database through DatabaseHelper and closes it in a finally block, so every call has its own open
 * and close. addHost calls isHostCached first and skips the insert when the host is found.
 * Failures are only printed as stack traces: the methods then return false, an empty list or
 * nothing.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.moduledatabase.sql.model.AutoFillBean;

import java.util.ArrayList;

public final class HostCache extends DatabaseHelper {
    /**
     * The column order matters: index 1 is host, and both query methods read it with getString(1).
     */
    public static final String[] columns = new String[] {"_id", "host","createtime"};
    public static boolean isHostCached(String host) {
        boolean exist = false;

        try {
            final String selection = "host = ?";

            SQLiteDatabase db = DatabaseHelper.openDatabase();
            // Returning here still runs the finally block, so closeDatabase is called even when
            // openDatabase gave null.
            if (db == null) return false;

            Cursor cursor = db.query(
                    "cloudfare",
                    columns,
                    selection,
                    new String[] {host},
                    null,
                    null,
                    "_id DESC"
            );
            if(cursor==null) return false;
            // moveToLast succeeds on any non-empty result, so a single row matching the host is
            // enough; the row's value is read but never compared.
            if(!cursor.moveToLast()) { cursor.close(); return false; }
            try {
                AutoFillBean autoFillBean = new AutoFillBean();
                String origurl = cursor.getString(1);
                cursor.close();
                // exist becomes true only after getString succeeds; an exception there leaves it
                // false.
                exist = true;
            }catch (Exception e){

            }

        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }finally {
            DatabaseHelper.closeDatabase();
        }
        return exist;
    }





    public static ArrayList<String> getHosts() {
        ArrayList<String> result = new ArrayList<>();

        try {
            SQLiteDatabase db = DatabaseHelper.openDatabase();
            if(db==null) return result;
            // Rows are ordered by descending _id, so the list starts with the most recently
            // inserted host; an empty table gives an empty, non-null list.
            Cursor cursor = db.query(
                    "cloudfare",
                    columns,
                    null,
                    null,
                    null,
                    null,
                    "_id DESC"
            );

            if (cursor != null && cursor.moveToFirst()) {
                do{
                    // An exception while reading one row skips only that row, and the loop moves
                    // on to the next.
                    try{
                        AutoFillBean model = new AutoFillBean();

                        String username = cursor.getString(1);
                        result.add(username);
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }while(cursor.moveToNext());
            }
            if (cursor != null) cursor.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }finally {
            DatabaseHelper.closeDatabase();
        }
        return result;

    }
    /**
     * Synchronized on the class, so two addHost calls cannot both pass the check before either one
     * inserts.
     */
    public static synchronized void addHost(String host) {
        try {
            // isHostCached opens and closes the database itself, which is why it runs before the
            // open below rather than inside it.
            if(isHostCached(host))return;
            try {
                SQLiteDatabase db = DatabaseHelper.openDatabase();
                ContentValues cv = new ContentValues();
                cv.put("host", host);
                // createtime is the insertion time in epoch milliseconds.
                cv.put("createtime", System.currentTimeMillis());
                db.insert("cloudfare", null, cv);
            }catch (Exception e) {
                e.printStackTrace();
            }finally {
                DatabaseHelper.closeDatabase();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }


}
