/*
 * Defines the tables of one SQLite database and gives out a single shared helper for it.
 * getInstance lazily builds the helper with a fixed file name and version 59. SQLiteOpenHelper
 * then calls onCreate when the file has no schema yet, and onUpgrade when its stored version is
 * lower. Both methods run the same CREATE TABLE IF NOT EXISTS statements, so new and upgraded
 * installs get the same set of tables, but an existing table is never altered. A new table must go
 * into both methods, with the version raised, to reach older files.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norvanex.modulebase.globalvariable.BaseApplication;

/**
 * SQLiteOpenHelper opens the file lazily: the version check and the onCreate or onUpgrade call
 * happen on the first getReadableDatabase or getWritableDatabase call, not when the helper is
 * constructed.
 */
public final class BrowserDatabaseHelper extends SQLiteOpenHelper {

    /**
     * The cached helper, null until the first getInstance call. Being public and non-final, it can
     * also be read or replaced directly, outside the lock that getInstance holds.
     */
    public static BrowserDatabaseHelper instance = null;

    /**
     * Synchronized on the class, so concurrent first calls still create only one helper. Only the
     * first call's context is used; later calls return the same object and ignore their argument.
     */
    public static synchronized BrowserDatabaseHelper getInstance(BaseApplication context) {
        if (instance == null) {
            // A name without a path puts the file in the app's database directory, and the null
            // factory gives default cursors. If the file's stored version is above 59,
            // SQLiteOpenHelper's default onDowngrade throws, since this class does not override
            // it.
            instance = new BrowserDatabaseHelper(context,
                    "yjBrowser.db", null,59);
        }
        return instance;
    }

    /**
     * Public, so a helper for another file name or version can also be built, separate from the
     * shared instance.
     */
    public BrowserDatabaseHelper(Context context, String name,
                                 SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Runs only when the file has no version yet, inside a transaction that SQLiteOpenHelper
     * opens. If any statement throws, all tables are rolled back, the version stays unset and
     * onCreate runs again on the next open. Apart from the _id primary keys, no table declares
     * UNIQUE, NOT NULL or foreign keys, so every other column accepts nulls and duplicates.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // list3 has no declared primary key, so its rows are told apart only by SQLite's implicit
        // rowid.
        String CREATE_NOT_MAIIN_TABLE = "create table if not exists list3(math text,url text)";
        db.execSQL(CREATE_NOT_MAIIN_TABLE);

        // A declared type of String contains none of SQLite's affinity keywords (INT, CHAR, CLOB,
        // TEXT, BLOB, REAL, FLOA, DOUB), so those columns get NUMERIC affinity: the text '42'
        // written to _hashid is stored as the integer 42. The int columns get INTEGER affinity.
        String DOWNLOAD_TABLE = "create table if not exists download(_id" +
                " integer primary key autoincrement,_state int,_amount int,_filelength int,_url String," +
                "_filename String,_medianame String,_taskname String,_picture String,_hashid String,_mid String," +
                "_mtype String,_durl String)";
        db.execSQL(DOWNLOAD_TABLE);

        // VARCHAR(20) gives TEXT affinity, but SQLite does not enforce the 20, so longer strings
        // are stored whole.
        String SEARCH_TABLE = "create table if not exists searchs(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "search VARCHAR(20) ," +
                "data TEXT)";
        db.execSQL(SEARCH_TABLE);

        // Same columns as searchs; the two tables differ only by name.
        String HOTSEARCH_TABLE = "create table if not exists homesearchs(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "search VARCHAR(20) ," +
                "data TEXT)";
        db.execSQL(HOTSEARCH_TABLE);

        // AUTOINCREMENT makes _id grow past every value ever used, so ids of deleted rows are
        // never handed out again. DATE is TEXT, so ordering by it compares strings.
        String HISTORY_TABLE = "create table if not exists historys(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "TITLE TEXT ," +
                "URL TEXT," +
                "FAVICON TEXT," +
                "DATE TEXT)";
        db.execSQL(HISTORY_TABLE);

        // Rows inserted without is_deleted or synced get 0 in both through their DEFAULT clauses.
        // The first five columns match historys.
        String SYNC_HISTORY_TABLE = "CREATE TABLE IF NOT EXISTS sync_history (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "TITLE TEXT," +
                "URL TEXT," +
                "FAVICON TEXT," +
                "DATE TEXT," +
                "record_hash TEXT," +
                "is_deleted INTEGER DEFAULT 0," +
                "synced INTEGER DEFAULT 0," +
                "updated_at TEXT)";
        db.execSQL(SYNC_HISTORY_TABLE);

        // DATE comes before FAVICON here, the reverse of historys, which matters to any code that
        // reads columns by index rather than by name.
        String COLLECT_TABLE = "create table if not exists collects(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "TITLE TEXT ," +
                "URL TEXT," +
                "DATE TEXT ," +
                "FAVICON TEXT)";
        db.execSQL(COLLECT_TABLE);

        // Same columns, in the same order, as collects.
        String LC_COLLECT_TABLE = "create table if not exists lc_collects(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "TITLE TEXT ," +
                "URL TEXT," +
                "DATE TEXT ," +
                "FAVICON TEXT)";
        db.execSQL(LC_COLLECT_TABLE);

        String TIPS_TABLE = "create table if not exists reside_tips(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "TITLE TEXT ," +
                "URL TEXT," +
                "DATE TEXT)";
        db.execSQL(TIPS_TABLE);

        // All three data columns have TEXT affinity, so a number written to collect comes back as
        // text.
        String TRANSLATE_HISTORY = "create table if not exists translate_history(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "question TEXT ," +
                "result TEXT," +
                "collect TEXT)";

        db.execSQL(TRANSLATE_HISTORY);
        // Only name and url sit beside _id, and neither is unique, so several rows may share a
        // name.
        String CUSTOM_INTERFACE = "create table if not exists custom_interface(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "name TEXT ," +
                "url TEXT)";

        db.execSQL(CUSTOM_INTERFACE);

        // POSITION has INTEGER affinity, so numeric text written to it is stored as a number and
        // sorts numerically.
        String MINI_VEDIO_HISTORY = "create table if not exists movies_history(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "TITLE TEXT ," +
                "URL TEXT," +
                "DATE TEXT," +
                "FAVICON TEXT," +
                "miyue TEXT," +
                "POSITION INTEGER)";
        db.execSQL(MINI_VEDIO_HISTORY);

        // TYPE has INTEGER affinity while HOST and MD5 are TEXT. With no UNIQUE on RULE or MD5,
        // keeping out repeated rules is left to the code that inserts them.
        String AD_BLOCK_RULE_TABLE = "create table if not exists adblockv2(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "RULE TEXT ," +
                "TYPE INT," +
                "HOST TEXT," +
                "EXTRA TEXT," +
                "DATE TEXT," +
                "MD5 TEXT)";
        db.execSQL(AD_BLOCK_RULE_TABLE);

        // HOST is INT here, though other tables keep it as TEXT. INTEGER affinity turns
        // numeric-looking text into an integer but stores other text unchanged.
        String ACCOUNT_TABLE = "create table if not exists account(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "DETAIL TEXT ," +
                "HOST INT ," +
                "MD5 TEXT," +
                "EXTRA TEXT," +
                "DATA TEXT)";
        db.execSQL(ACCOUNT_TABLE);


        // UID and DETAIL both get INTEGER affinity, whereas account keeps DETAIL as TEXT.
        String MYSPT_TABLE = "create table if not exists myspt(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "UID INT ," +
                "DETAIL INT ," +
                "MD5 TEXT," +
                "EXTRA TEXT," +
                "DATA TEXT)";
        db.execSQL(MYSPT_TABLE);


        String COLLECT_TYPE_TABLE = "create table if not exists collect_type(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "NAME TEXT," +
                "EXTRA TEXT," +
                "DATA TEXT)";
        db.execSQL(COLLECT_TYPE_TABLE);


        String NEW_COLLECT_TABLE = "create table if not exists newcollect(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "EXTRA TEXT," +
                "DATA TEXT)";
        db.execSQL(NEW_COLLECT_TABLE);

        // TYPE is TEXT here but INT in adblockv2, so the same value may be stored as text in one
        // table and as an integer in the other.
        String GREATBLOCK_TABLE = "create table if not exists greatblock(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "URL TEXT," +
                "TYPE TEXT," +
                "DATE TEXT)";
        db.execSQL(GREATBLOCK_TABLE);

        // Only DATE has INTEGER affinity. percent, length and speed are TEXT, so ORDER BY on them
        // compares strings and puts '9' after '10' unless the query casts them.
        String DOWNLOADv4_TABLE = "create table if not exists downloadv4(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "taskid TEXT," +
                "percent TEXT," +
                "DATE INT," +
                "url TEXT," +
                "ua TEXT," +
                "length TEXT," +
                "path TEXT," +
                "status TEXT," +
                "name TEXT," +
                "extra TEXT," +
                "weburl TEXT," +
                "speed TEXT)";
        db.execSQL(DOWNLOADv4_TABLE);


        // Same three data columns as greatblock, in a different order: DATE before TYPE.
        String AD_WHITE_TABLE = "create table if not exists adwhite(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "URL TEXT," +
                "DATE TEXT," +
                "TYPE TEXT)";
        db.execSQL(AD_WHITE_TABLE);


        // Holds rule text and its MD5 only, without the TYPE and HOST columns of adblockv2.
        String ADBLOCK_RULES_Allow = "create table if not exists ruleallow(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "rule_data TEXT," +
                "rule_md5 TEXT," +
                "DATE TEXT)";

        db.execSQL(ADBLOCK_RULES_Allow);

        // Every data column is TEXT, including DATE.
        String MUSIC_TABLE = "create table if not exists musicv3(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "URL TEXT," +
                "DATE TEXT," +
                "COOKIE TEXT," +
                "CLASS TEXT," +
                "NAME TEXT," +
                "LOCALPATH TEXT," +
                "IMG TEXT)";
        db.execSQL(MUSIC_TABLE);


        // PLACE and SERVICEID get INTEGER affinity, so they sort numerically, unlike the TEXT
        // column DATE.
        String mini_table_v3 = "create table if not exists minipv3(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "EXTRA TEXT," +
                "DATE TEXT," +
                "PLACE INTEGER," +
                "SERVICEID INTEGER)";
        db.execSQL(mini_table_v3);

        // The last column is named LEVAL; queries must use exactly that name.
        String adblock_level = "create table if not exists adblockLevel(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "HOST TEXT," +
                "DATE TEXT," +
                "LEVAL TEXT)";
        db.execSQL(adblock_level);

        // The table is named homeappPlcae, and SQL must use that exact spelling; pos has INTEGER
        // affinity.
        String homeapp_place = "create table if not exists homeappPlcae(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "linkid TEXT," +
                "type TEXT," +
                "pos INTEGER)";
        db.execSQL(homeapp_place);

        // The nine flag columns from APP to TWO all default to 2, so a row inserted with only
        // HOST, TITLE and DATE reads back 2 in each of them.
        db.execSQL("create table if not exists power(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "HOST TEXT," +
                "TITLE TEXT," +
                "DATE INT," +
                "APP INT DEFAULT 2," +
                "ALERT INT DEFAULT 2," +
                "VIDEO INT DEFAULT 2," +
                "COPY INT DEFAULT 2," +
                "OUT INT DEFAULT 2," +
                "PACE INT DEFAULT 2 ," +
                "DOWNLOAD INT DEFAULT 2," +
                "FIR INT DEFAULT 2," +
                "TWO INT DEFAULT 2)");

        // JSON is TEXT, so SQLite stores whatever string is given and does no JSON checking.
        String dingyue = "create table if not exists dingyue(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "TITLE TEXT," +
                "JSON TEXT," +
                "DATE INT)";
        db.execSQL(dingyue);

        // POS and DURING are TEXT here, unlike POSITION in movies_history, so numeric ordering on
        // them needs a cast.
        String playerhistorys = "create table if not exists playerhistorys(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "TITLE TEXT ," +
                "ORIGINURL TEXT," +
                "URL TEXT," +
                "FAVICON TEXT," +
                "DATE TEXT," +
                "POS TEXT," +
                "DURING TEXT)";
        db.execSQL(playerhistorys);


        // hit_times is TEXT: an SQL update such as hit_times + 1 turns '3' into 4, and the result
        // is stored back as the text '4'.
        String BLOCK_TABLE = "create table if not exists blockhistorys(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "rule_md5 TEXT ," +
                "rule_data TEXT," +
                "rule_type INT," +
                "hit_times TEXT," +
                "host TEXT," +
                "origin_url TEXT," +
                "block_url TEXT," +
                "last_hit TEXT)";
        db.execSQL(BLOCK_TABLE);

        // parentId is TEXT with no foreign key to _id, so any tree of rows is held together only
        // by the values code writes. sort has INTEGER affinity.
        String newbookmark = "create table if not exists newbookmarkv2(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "title TEXT," +
                "url TEXT," +
                "dateGroupModified TEXT," +
                "sort INT," +
                "parentId TEXT," +
                "dateAdded TEXT," +
                "FAVICON TEXT," +
                "EXTRA TEXT)";
        db.execSQL(newbookmark);

        // update_at is declared LONG, which contains no affinity keyword and so gets NUMERIC
        // affinity; integer values are kept as integers.
        String autofill_table = "create table if not exists autofill(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "auto_fill_type TEXT," +
                "host TEXT," +
                "login_url TEXT," +
                "login_name TEXT," +
                "update_at LONG," +
                "password TEXT," +
                "s_id TEXT, " +
                "EXTRA TEXT," +
                "EXTRA1 TEXT)";
        db.execSQL(autofill_table);

        // createtime long gets NUMERIC affinity for the same reason as update_at in autofill.
        String cloudfare_table = "create table if not exists cloudfare(_id INTEGER PRIMARY KEY AUTOINCREMENT,host TEXT,createtime long)";
        db.execSQL(cloudfare_table);
    }

    /**
     * Runs inside SQLiteOpenHelper's transaction when the stored version is below 59. Both version
     * arguments are ignored and the full onCreate list runs again. IF NOT EXISTS skips every
     * existing table, so this only adds tables absent from the old file and never adds columns to
     * existing ones or changes their types. For example, if an older file lacks cloudfare, it is
     * created here, while an existing historys table keeps its old columns.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {

        // The statements below match onCreate's one for one and in the same order; keep the two
        // lists identical.
        String CREATE_NOT_MAIIN_TABLE = "create table if not exists list3(math text,url text)";
        db.execSQL(CREATE_NOT_MAIIN_TABLE);

        String DOWNLOAD_TABLE = "create table if not exists download(_id" +
                " integer primary key autoincrement,_state int,_amount int,_filelength int,_url String," +
                "_filename String,_medianame String,_taskname String,_picture String,_hashid String,_mid String," +
                "_mtype String,_durl String)";
        db.execSQL(DOWNLOAD_TABLE);

        String SEARCH_TABLE = "create table if not exists searchs(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "search VARCHAR(20) ," +
                "data TEXT)";
        db.execSQL(SEARCH_TABLE);

        String HOTSEARCH_TABLE = "create table if not exists homesearchs(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "search VARCHAR(20) ," +
                "data TEXT)";
        db.execSQL(HOTSEARCH_TABLE);

        String HISTORY_TABLE = "create table if not exists historys(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "TITLE TEXT ," +
                "URL TEXT," +
                "FAVICON TEXT," +
                "DATE TEXT)";
        db.execSQL(HISTORY_TABLE);

        // If an older file already holds sync_history with fewer columns, this leaves the table as
        // it is, so the later columns stay missing there.
        String SYNC_HISTORY_TABLE = "CREATE TABLE IF NOT EXISTS sync_history (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "TITLE TEXT," +
                "URL TEXT," +
                "FAVICON TEXT," +
                "DATE TEXT," +
                "record_hash TEXT," +
                "is_deleted INTEGER DEFAULT 0," +
                "synced INTEGER DEFAULT 0," +
                "updated_at TEXT)";
        db.execSQL(SYNC_HISTORY_TABLE);

        String COLLECT_TABLE = "create table if not exists collects(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "TITLE TEXT ," +
                "URL TEXT," +
                "DATE TEXT ," +
                "FAVICON TEXT)";
        db.execSQL(COLLECT_TABLE);

        String LC_COLLECT_TABLE = "create table if not exists lc_collects(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "TITLE TEXT ," +
                "URL TEXT," +
                "DATE TEXT ," +
                "FAVICON TEXT)";
        db.execSQL(LC_COLLECT_TABLE);

        String TIPS_TABLE = "create table if not exists reside_tips(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "TITLE TEXT ," +
                "URL TEXT," +
                "DATE TEXT)";
        db.execSQL(TIPS_TABLE);

        String TRANSLATE_HISTORY = "create table if not exists translate_history(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "question TEXT ," +
                "result TEXT," +
                "collect TEXT)";

        db.execSQL(TRANSLATE_HISTORY);
        String CUSTOM_INTERFACE = "create table if not exists custom_interface(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "name TEXT ," +
                "url TEXT)";
        db.execSQL(CUSTOM_INTERFACE);

        String MINI_VEDIO_HISTORY = "create table if not exists movies_history(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "TITLE TEXT ," +
                "URL TEXT," +
                "DATE TEXT," +
                "FAVICON TEXT," +
                "miyue TEXT," +
                "POSITION INTEGER)";
        db.execSQL(MINI_VEDIO_HISTORY);

        // Same statement as in onCreate; changing a column list here has no effect on a table that
        // already exists.
        String AD_BLOCK_RULE_TABLE = "create table if not exists adblockv2(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "RULE TEXT ," +
                "TYPE INT," +
                "HOST TEXT," +
                "EXTRA TEXT," +
                "DATE TEXT," +
                "MD5 TEXT)";
        db.execSQL(AD_BLOCK_RULE_TABLE);

        String ACCOUNT_TABLE = "create table if not exists account(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "DETAIL TEXT ," +
                "HOST INT ," +
                "MD5 TEXT," +
                "EXTRA TEXT," +
                "DATA TEXT)";
        db.execSQL(ACCOUNT_TABLE);


        String MYSPT_TABLE = "create table if not exists myspt(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "UID INT ," +
                "DETAIL INT ," +
                "MD5 TEXT," +
                "EXTRA TEXT," +
                "DATA TEXT)";
        db.execSQL(MYSPT_TABLE);


        String COLLECT_TYPE_TABLE = "create table if not exists collect_type(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "NAME TEXT," +
                "EXTRA TEXT," +
                "DATA TEXT)";
        db.execSQL(COLLECT_TYPE_TABLE);


        String NEW_COLLECT_TABLE = "create table if not exists newcollect(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "EXTRA TEXT," +
                "DATA TEXT)";
        db.execSQL(NEW_COLLECT_TABLE);

        String GREATBLOCK_TABLE = "create table if not exists greatblock(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "URL TEXT," +
                "TYPE TEXT," +
                "DATE TEXT)";
        db.execSQL(GREATBLOCK_TABLE);

        String DOWNLOADv4_TABLE = "create table if not exists downloadv4(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "taskid TEXT," +
                "percent TEXT," +
                "DATE INT," +
                "url TEXT," +
                "ua TEXT," +
                "length TEXT," +
                "path TEXT," +
                "status TEXT," +
                "name TEXT," +
                "extra TEXT," +
                "weburl TEXT," +
                "speed TEXT)";
        db.execSQL(DOWNLOADv4_TABLE);


        String AD_WHITE_TABLE = "create table if not exists adwhite(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "URL TEXT," +
                "DATE TEXT," +
                "TYPE TEXT)";
        db.execSQL(AD_WHITE_TABLE);


        String ADBLOCK_RULES_Allow = "create table if not exists ruleallow(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "rule_data TEXT," +
                "rule_md5 TEXT," +
                "DATE TEXT)";

        db.execSQL(ADBLOCK_RULES_Allow);

        String MUSIC_TABLE = "create table if not exists musicv3(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "URL TEXT," +
                "DATE TEXT," +
                "COOKIE TEXT," +
                "CLASS TEXT," +
                "NAME TEXT," +
                "LOCALPATH TEXT," +
                "IMG TEXT)";
        db.execSQL(MUSIC_TABLE);


        String mini_table_v3 = "create table if not exists minipv3(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "EXTRA TEXT," +
                "DATE TEXT," +
                "PLACE INTEGER," +
                "SERVICEID INTEGER)";
        db.execSQL(mini_table_v3);

        String adblock_level = "create table if not exists adblockLevel(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "HOST TEXT," +
                "DATE TEXT," +
                "LEVAL TEXT)";
        db.execSQL(adblock_level);

        String homeapp_place = "create table if not exists homeappPlcae(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "linkid TEXT," +
                "type TEXT," +
                "pos INTEGER)";
        db.execSQL(homeapp_place);

        // The DEFAULT 2 values apply only if power is created now; an existing power table keeps
        // the defaults it was made with.
        db.execSQL("create table if not exists power(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "HOST TEXT," +
                "TITLE TEXT," +
                "DATE INT," +
                "APP INT DEFAULT 2," +
                "ALERT INT DEFAULT 2," +
                "VIDEO INT DEFAULT 2," +
                "COPY INT DEFAULT 2," +
                "OUT INT DEFAULT 2," +
                "PACE INT DEFAULT 2 ," +
                "DOWNLOAD INT DEFAULT 2," +
                "FIR INT DEFAULT 2," +
                "TWO INT DEFAULT 2)");

        String dingyue = "create table if not exists dingyue(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "TITLE TEXT," +
                "JSON TEXT," +
                "DATE INT)";
        db.execSQL(dingyue);

        String playerhistorys = "create table if not exists playerhistorys(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "TITLE TEXT ," +
                "ORIGINURL TEXT," +
                "URL TEXT," +
                "FAVICON TEXT," +
                "DATE TEXT," +
                "POS TEXT," +
                "DURING TEXT)";
        db.execSQL(playerhistorys);

        String BLOCK_TABLE = "create table if not exists blockhistorys(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "rule_md5 TEXT ," +
                "rule_data TEXT," +
                "rule_type INT," +
                "hit_times TEXT," +
                "host TEXT," +
                "origin_url TEXT," +
                "block_url TEXT," +
                "last_hit TEXT)";
        db.execSQL(BLOCK_TABLE);

        String newbookmark = "create table if not exists newbookmarkv2(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "title TEXT," +
                "url TEXT," +
                "dateGroupModified TEXT," +
                "sort INT," +
                "parentId TEXT," +
                "dateAdded TEXT," +
                "FAVICON TEXT," +
                "EXTRA TEXT)";
        db.execSQL(newbookmark);

        String autofill_table = "create table if not exists autofill(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "auto_fill_type TEXT," +
                "host TEXT," +
                "login_url TEXT," +
                "login_name TEXT," +
                "update_at LONG," +
                "password TEXT," +
                "s_id TEXT, " +
                "EXTRA TEXT," +
                "EXTRA1 TEXT)";
        db.execSQL(autofill_table);

        // Last statement in both methods; a table appended to onCreate after cloudfare needs the
        // same line here.
        String cloudfare_table = "create table if not exists cloudfare(_id INTEGER PRIMARY KEY AUTOINCREMENT,host TEXT,createtime long)";
        db.execSQL(cloudfare_table);
    }
}
