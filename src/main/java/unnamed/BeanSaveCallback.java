/*
 * Saves a bean from a successful cloud request into the local "myspt" table, updating the row
 * whose UID matches the bean id or inserting one. The constructor flag decides whether the bean is
 * also added to app settings and which default marker it stores, and failures are ignored. Each
 * success opens the shared database, checks for a row, writes it, and then releases the database.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.moduledatabase.sql.model.JSFromNetBean;
import com.google.gson.Gson;

public final class BeanSaveCallback implements CloudClient.ResultCallback {
        public final boolean cacheEnabled;

        public BeanSaveCallback(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
        }

        @Override
        public final void onFailure() {
        }

        @Override
        public final void onSuccess(Object result) {
            JSFromNetBean bean = (JSFromNetBean) result;
            // When caching is on, the bean is added to settings before its marker is set to "0";
            // otherwise the marker is "1", and it is stored in the EXTRA column.
            if (this.cacheEnabled) {
                AppSettings.getInstance().addJsBean(bean);
                bean.setJsdefault("0");
            } else {
                bean.setJsdefault("1");
            }
            SQLiteDatabase database = null;
            try {
                database = DatabaseHelper.getDatabase();
                new Gson().toJson(bean);
                String whereClause = "UID = " + bean.getId();
                Cursor cursor = database.query("myspt", MySptDao.COLUMNS, whereClause, (String[]) null, (String) null, (String) null, (String) null);
                // exists is true only when the query returned at least one row with this UID,
                // which picks update over insert below.
                boolean exists = cursor != null && cursor.moveToFirst();
                cursor.close();
                ContentValues contentValues = new ContentValues();
                contentValues.put("UID", Integer.valueOf(bean.getId()));
                contentValues.put("DETAIL", new Gson().toJson(bean));
                contentValues.put("MD5", bean.getMd5());
                contentValues.put("EXTRA", bean.getJsdefault());
                StringBuilder sb = new StringBuilder();
                contentValues.put("DATA", sb.append(System.currentTimeMillis()).append("").toString());
                if (!exists) {
                    database.insert("myspt", (String) null, contentValues);
                } else {
                    database.update("myspt", contentValues, whereClause, (String[]) null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Release runs even when the query or write throws, because exceptions are only
                // printed and the method returns normally.
                DatabaseHelper.release();
            }
        }
    }
