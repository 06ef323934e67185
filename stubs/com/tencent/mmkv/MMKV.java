// Stand-in for MMKV's com.tencent.mmkv.MMKV (served, but its native library can't load on the JVM host that
// Robolectric is): the same key-value API, each store kept in the SharedPreferences file named by its id.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MMKV {
    public interface LibLoader {
        void loadLibrary(String libName);
    }

    private static final String DEFAULT_ID = "mmkv.default";
    private static final Map<String, MMKV> OPEN = new HashMap<>();
    private static Context appContext;
    private static String rootDir;

    private final String id;
    private final SharedPreferences prefs;

    private MMKV(String id, SharedPreferences prefs) {
        this.id = id;
        this.prefs = prefs;
    }

    public static String initialize(Context context, String dir, LibLoader loader, MMKVLogLevel logLevel, MMKVHandler handler) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        rootDir = dir;
        return dir;
    }

    private static Context context() {
        if (appContext == null) {
            // Not initialized yet: fall back to the running application, as the process has one.
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app instanceof Context) {
                    appContext = (Context) app;
                }
            } catch (Exception ignored) {
            }
            if (appContext == null) {
                throw new IllegalStateException("You should Call MMKV.initialize() first.");
            }
        }
        return appContext;
    }

    public static synchronized MMKV mmkvWithID(String mmapID) {
        MMKV kv = OPEN.get(mmapID);
        if (kv == null) {
            kv = new MMKV(mmapID, context().getSharedPreferences(mmapID, Context.MODE_PRIVATE));
            OPEN.put(mmapID, kv);
        }
        return kv;
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID(DEFAULT_ID);
    }

    private static File fileOf(String mmapID) {
        return new File(new File(context().getApplicationInfo().dataDir, "shared_prefs"), mmapID + ".xml");
    }

    public static boolean isFileValid(String mmapID) {
        File f = fileOf(mmapID);
        if (!f.exists()) {
            return true;
        }
        try (InputStream in = new FileInputStream(f)) {
            readXml(in);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Restores every store file ("id.xml", SharedPreferences format) in dir; returns how many were restored. */
    public static long restoreAllFromDirectory(String dir) {
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return 0L;
        }
        long restored = 0L;
        for (File f : files) {
            String name = f.getName();
            if (!f.isFile() || !name.endsWith(".xml")) {
                continue;
            }
            try (InputStream in = new FileInputStream(f)) {
                Map<String, Object> values = readXml(in);
                MMKV kv = mmkvWithID(name.substring(0, name.length() - 4));
                SharedPreferences.Editor editor = kv.prefs.edit().clear();
                putAll(editor, values);
                editor.commit();
                restored++;
            } catch (Exception ignored) {
            }
        }
        return restored;
    }

    private static Map<String, Object> readXml(InputStream in) throws Exception {
        XmlPullParser p = Xml.newPullParser();
        p.setInput(in, "UTF-8");
        Map<String, Object> out = new HashMap<>();
        for (int ev = p.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = p.next()) {
            if (ev != XmlPullParser.START_TAG || p.getDepth() != 2) {
                continue;
            }
            String key = p.getAttributeValue(null, "name");
            String value = p.getAttributeValue(null, "value");
            switch (p.getName()) {
                case "string": out.put(key, p.nextText()); break;
                case "int": out.put(key, Integer.valueOf(value)); break;
                case "long": out.put(key, Long.valueOf(value)); break;
                case "float": out.put(key, Float.valueOf(value)); break;
                case "boolean": out.put(key, Boolean.valueOf(value)); break;
                default: break;
            }
        }
        return out;
    }

    private static int putAll(SharedPreferences.Editor editor, Map<String, ?> values) {
        int n = 0;
        for (Map.Entry<String, ?> e : values.entrySet()) {
            Object v = e.getValue();
            if (v instanceof String) editor.putString(e.getKey(), (String) v);
            else if (v instanceof Integer) editor.putInt(e.getKey(), (Integer) v);
            else if (v instanceof Long) editor.putLong(e.getKey(), (Long) v);
            else if (v instanceof Float) editor.putFloat(e.getKey(), (Float) v);
            else if (v instanceof Boolean) editor.putBoolean(e.getKey(), (Boolean) v);
            else if (v instanceof Set) editor.putStringSet(e.getKey(), (Set<String>) v);
            else continue;
            n++;
        }
        return n;
    }

    public String mmapID() {
        return id;
    }

    public boolean encode(String key, boolean value) {
        return prefs.edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return prefs.edit().putInt(key, value).commit();
    }

    public boolean encode(String key, long value) {
        return prefs.edit().putLong(key, value).commit();
    }

    public boolean encode(String key, float value) {
        return prefs.edit().putFloat(key, value).commit();
    }

    public boolean encode(String key, String value) {
        return value == null ? prefs.edit().remove(key).commit() : prefs.edit().putString(key, value).commit();
    }

    public boolean decodeBool(String key) {
        return decodeBool(key, false);
    }

    public boolean decodeBool(String key, boolean def) {
        Object v = prefs.getAll().get(key);
        return v instanceof Boolean ? (Boolean) v : def;
    }

    public int decodeInt(String key) {
        return decodeInt(key, 0);
    }

    public int decodeInt(String key, int def) {
        Object v = prefs.getAll().get(key);
        return v instanceof Number ? ((Number) v).intValue() : def;
    }

    public long decodeLong(String key) {
        return decodeLong(key, 0L);
    }

    public long decodeLong(String key, long def) {
        Object v = prefs.getAll().get(key);
        return v instanceof Number ? ((Number) v).longValue() : def;
    }

    public float decodeFloat(String key) {
        return decodeFloat(key, 0f);
    }

    public float decodeFloat(String key, float def) {
        Object v = prefs.getAll().get(key);
        return v instanceof Number ? ((Number) v).floatValue() : def;
    }

    public String decodeString(String key) {
        return decodeString(key, null);
    }

    public String decodeString(String key, String def) {
        Object v = prefs.getAll().get(key);
        return v instanceof String ? (String) v : def;
    }

    public boolean containsKey(String key) {
        return prefs.contains(key);
    }

    public String[] allKeys() {
        Set<String> keys = prefs.getAll().keySet();
        return keys.isEmpty() ? null : keys.toArray(new String[0]);
    }

    public long count() {
        return prefs.getAll().size();
    }

    public MMKV remove(String key) {
        prefs.edit().remove(key).commit();
        return this;
    }

    public void removeValueForKey(String key) {
        remove(key);
    }

    public void clearAll() {
        prefs.edit().clear().commit();
    }

    public int importFromSharedPreferences(SharedPreferences from) {
        SharedPreferences.Editor editor = prefs.edit();
        int n = putAll(editor, from.getAll());
        editor.commit();
        return n;
    }

    public void close() {
        synchronized (MMKV.class) {
            OPEN.remove(id);
        }
    }
}
