/*
 * Reads and writes mini-program entries in the minipv3 table, storing each event as Gson JSON in
 * EXTRA next to its row id, save time, place and service id. Every method opens the database
 * through the helper, catches and prints any exception, and closes it in finally. A failure
 * therefore yields an empty or partial list, or no change, rather than a thrown error.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.moduledatabase.sql.model.MiniProgramEvent;
import com.example.moduledatabase.sql.model.MiniProgramLists;
import com.google.gson.Gson;

import java.util.ArrayList;

public final class MiniProgramDao extends DatabaseHelper {
    /**
     * Column order matters: getAllEvents reads by index, 0 as the id, 1 as the JSON and 3 as the
     * place.
     */
    public static final String[] COLUMNS = new String[]{"_id", "EXTRA", "DATE", "PLACE", "SERVICEID"};
    public static ArrayList<MiniProgramLists> getAllEvents()
    {
        ArrayList<MiniProgramLists> noteList = new ArrayList<>();
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try
        {
            database = openDatabase();
            if(database != null)
            {
                // Rows are sorted ascending by DATE and then walked from the last row backward, so
                // the list comes out newest first.
                cursor = database.query("minipv3", COLUMNS, null, null, null, null, "DATE ASC");
                if ((cursor!=null)&&(cursor.moveToLast()))
                {
                    Gson gson_1 = new Gson();
                    do
                    {
                        // Gson returns null for a null or empty string, and such rows are skipped,
                        // so the list can be shorter than the row count.
                        MiniProgramEvent appEvent = gson_1.fromJson(cursor.getString(1), MiniProgramEvent.class);
                        if(appEvent!=null){
                            MiniProgramLists    event = new MiniProgramLists();
                            event.setId(cursor.getInt(0));
                            event.setMiniProgramEvent(appEvent);
                            event.setPlace(cursor.getInt(3));
                            noteList.add(event);
                        }
                    }
                    while (cursor.moveToPrevious());

                    cursor.close();
                }
                else if (cursor != null)
                {
                    cursor.close();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Runs after an exception too, and rows collected before a failure are still returned.
            closeDatabase();
        }
        return noteList;
    }

    /**
     * Stores the light app at the given place (0 on the home grid), replacing its earlier row at
     * that place; DATE is the time of saving, so getAllEvents lists it first.
     */
    public static void saveMiniProgram(MiniProgramEvent event, int place) {
        try {
            SQLiteDatabase database = openDatabase();
            if (database == null) {
                return;
            }
            String serviceId = String.valueOf(event.getId());
            // Deleting first keeps one row per service id and place pair; the same event saved at
            // another place keeps its own row.
            database.delete("minipv3", "SERVICEID = ? AND PLACE = ?", new String[]{serviceId, String.valueOf(place)});
            android.content.ContentValues values = new android.content.ContentValues();
            values.put("EXTRA", new Gson().toJson(event));
            values.put("DATE", String.valueOf(System.currentTimeMillis()));
            values.put("PLACE", place);
            values.put("SERVICEID", event.getId());
            database.insert("minipv3", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
    }

    public  static  void deleteByServiceId(int serviceId){
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = openDatabase();
            String selection = "SERVICEID = " + serviceId;
            // The query only checks that a matching row exists; the delete then removes every row
            // with this service id, at every place.
            cursor = database.query("minipv3", COLUMNS, selection, null, null, null, null);
            if (cursor != null){
                if (cursor.moveToFirst()) {
                    database.delete("minipv3", selection, null);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
    }
}
