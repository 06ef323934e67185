/*
 * Reads launcher icon position rows from the homeappPlcae table through DatabaseHelper's database.
 * queryIcons runs an unfiltered query for the four projected columns. queryAll walks that cursor
 * into LauncherIconPosBean objects and closes the cursor and the database afterwards.
 */
package unnamed;

import android.database.Cursor;

import com.example.moduledatabase.sql.model.LauncherIconPosBean;

import java.util.ArrayList;

public final class LauncherIconPosDao extends DatabaseHelper {
    /**
     * Column order matters, because queryAll reads by index: 0 is id, 1 linkid, 2 type and 3 pos.
     */
    public static final String[] projection = {"_id", "linkid", "type", "pos"};

    public static Cursor queryIcons() {
        Cursor cursor = null;
        try {
            cursor = getDatabase().query("homeappPlcae", projection, null, null, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
        // Null when the query throws.
        return cursor;
    }


    public static ArrayList<LauncherIconPosBean> queryAll() {
        ArrayList<LauncherIconPosBean> iconBeans = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = queryIcons();
            // A null cursor or an empty table yields an empty list rather than null.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    LauncherIconPosBean bean = new LauncherIconPosBean();
                    bean.setId(cursor.getInt(0));
                    bean.setLinkid(cursor.getInt(1));
                    bean.setType(cursor.getString(2));
                    bean.setPos(cursor.getInt(3));
                    iconBeans.add(bean);
                } while (cursor.moveToNext());
            }
            return iconBeans;
        } catch (Exception e) {
            // If reading a row throws, the list still holds the rows read so far and is returned
            // below.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase();
        }
        return iconBeans;
    }


}
