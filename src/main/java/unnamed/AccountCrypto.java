package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.moduledatabase.sql.model.AccountBean;

/**
 * The "account" table of saved site logins (BrowserDatabaseHelper creates it). DETAIL holds the
 * login encrypted with a key made from the host.
 */
public final class AccountCrypto {
    public static final String[] columns = {"_id", "DETAIL", "HOST", "MD5", "EXTRA", "DATA"};

    /** The login saved for the host, null when there is none. */
    public static AccountBean getByHost(String host) {
        SQLiteDatabase db = DatabaseHelper.open();
        try (Cursor c = db.query("account", columns, "HOST = ?", new String[]{host}, null, null, "_id DESC", "1")) {
            if (c != null && c.moveToFirst()) {
                return new AccountBean(c.getString(1), c.getString(2), c.getString(4), c.getString(5), c.getString(3), c.getInt(0));
            }
            return null;
        } finally {
            DatabaseHelper.close();
        }
    }

    public static AccountBean getAccount(String host) {
        return getByHost(host);
    }
}
