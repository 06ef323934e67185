package app.browse;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.moduledatabase.sql.model.CollectTypeBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.DatabaseHelper;

/**
 * The bookmark collect types (table collect_type): one row a named group.
 */
public class CollectRepository {

    private static final String TABLE = "collect_type";
    private static final String[] COLUMNS = {"_id", "NAME", "EXTRA", "DATA"};

    public static List<CollectTypeBean> getCollectTypes() {
        List<CollectTypeBean> list = new ArrayList<>();
        try {
            SQLiteDatabase db = DatabaseHelper.openDatabase();
            Cursor cursor = db.query(TABLE, COLUMNS, null, null, null, null, "_id");
            while (cursor.moveToNext()) {
                list.add(new CollectTypeBean(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseHelper.closeDatabase();
        }
        return list;
    }

    /**
     * Returns the id of the type with this name, inserting it first when there is none; -1 when the insert fails.
     */
    public static int insert(CollectTypeBean bean) {
        try {
            SQLiteDatabase db = DatabaseHelper.openDatabase();
            Cursor cursor = db.query(TABLE, COLUMNS, "NAME = ?", new String[]{bean.getName()}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getInt(0);
                }
            } finally {
                cursor.close();
            }
            ContentValues values = new ContentValues();
            values.put("NAME", bean.getName());
            values.put("EXTRA", bean.getExtra());
            values.put("DATA", bean.getData());
            return (int) db.insert(TABLE, null, values);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            DatabaseHelper.closeDatabase();
        }
    }
}
