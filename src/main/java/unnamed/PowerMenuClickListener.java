/*
 * Stores the option picked in a site-permission menu for one column of a host's PowerBean, then
 * reloads the cached beans and rebuilds the SinglePowerActivity list. Columns whose name starts
 * with MMKV_ go into a per-host JSON map in MmkvPrefs; every other column is written to the bean's
 * row in the power table.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import browser.ui.activities.settle.SinglePowerActivity;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.norvanex.modulebase.events.PowerBean;

import java.util.HashMap;

public final class PowerMenuClickListener implements OnMenuItemClickListener {
    public final SettleItemClickListener itemListener;
    public final PowerBean bean;

    public final String column;

    public PowerMenuClickListener(SettleItemClickListener settleItemClickListener, PowerBean powerBean, String column) {
        this.itemListener = settleItemClickListener;
        this.bean = powerBean;
        this.column = column;
    }

    /**
     * which is the picked menu index and is stored unchanged; SettleItemClickListener orders the
     * options so that index 0 matches Status.allow and index 2 Status.ask.
     */
    @Override
    public final void onClick(String text, int which) {
        SettleItemClickListener settleItemClickListener = this.itemListener;
        SettleListSetupRunnable settleListSetupRunnable = settleItemClickListener.setup;
        PowerBean powerBean = this.bean;
        String column = this.column;
        SinglePowerActivity singlePowerActivity = settleListSetupRunnable.builder.activity;
        // An id of -1 means the bean has no stored row yet, so one is saved for the activity's
        // host and its id is kept on the bean for the update below.
        if (powerBean.getId() == -1) {
            String host = singlePowerActivity.host;
            powerBean.setId((int) PowerDao.saveRecord(2, host, host, "APP"));
        }
        int id = powerBean.getId();
        String host = powerBean.getHost();

        if (column.startsWith("MMKV_")) {
            // One JSON map per host, keyed by column: picking index 1 for MMKV_x on an empty store
            // writes {"MMKV_x":1} under POWEREXTRA_ followed by the host.
            String extraString = MmkvPrefs.getString("POWEREXTRA_" + host, "");

            if (!TextUtils.isEmpty(extraString)) {
                // A stored map that fails to parse is left as it is, the pick is dropped and the
                // cache is not reloaded.
                try {
                    HashMap<String, Integer> customDict = GsonProvider.getInstance().getGson().fromJson(extraString, new com.google.gson.reflect.TypeToken<HashMap<String, Integer>>() {}.getType());
                    customDict.put(column, which);
                    MmkvPrefs.putString("POWEREXTRA_" + host, GsonProvider.getInstance().getGson().toJson(customDict));
                    AppSettings.getInstance().loadPowerBeans();
                } catch (Exception ignored) {
                }
            } else {
                HashMap<String, Integer> customDict = new HashMap<>();
                customDict.put(column, which);
                MmkvPrefs.putString("POWEREXTRA_" + host, GsonProvider.getInstance().getGson().toJson(customDict));
                AppSettings.getInstance().loadPowerBeans();
            }
        } else {
            try {
                SQLiteDatabase database = DatabaseHelper.getDatabase();
                String selection = "_id = " + id;
                ContentValues values = new ContentValues();
                values.put(column, which);
                database.update("power", values, selection, null);
                AppSettings.getInstance().loadPowerBeans();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closed in finally, so the database is released whether the update succeeds or
                // throws.
                DatabaseHelper.closeDatabase();
            }
        }

        singlePowerActivity.onSetupComplete();
    }
}
