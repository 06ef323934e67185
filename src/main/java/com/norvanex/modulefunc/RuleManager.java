package com.norvanex.modulefunc;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.norvanex.modulebase.beans.AdRuleBeans;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import app.web.FileUtils;
import app.web.HashUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import settings.SettingsStore;
import unnamed.AdRuleListToken;
import unnamed.DatabaseHelper;

/**
 * The ad filter's rule subscriptions: rule lists fetched from an address or read from a file. Each
 * list is kept as a local copy under files/adrules, and the lists are named by the "blockrule"
 * setting (AdRuleBeans as JSON without the outer brackets, as AdDingyueFragment writes it too).
 */
public final class RuleManager {

    /** Told how many rules a fetched or read list holds; 0 when it could not be had. */
    public interface ImportCallback {
        void onImportResult(int size);
    }

    private static RuleManager instance;
    private final OkHttpClient client = new OkHttpClient();

    public static synchronized RuleManager getInstance() {
        if (instance == null) {
            instance = new RuleManager();
        }
        return instance;
    }

    /** The subscriptions as saved; empty when there are none. */
    public ArrayList<AdRuleBeans> getRules() {
        String saved = SettingsStore.getString("blockrule", "");
        ArrayList<AdRuleBeans> rules = null;
        if (!TextUtils.isEmpty(saved)) {
            rules = new Gson().fromJson("[" + saved + "]", new AdRuleListToken().getType());
        }
        return rules == null ? new ArrayList<>() : rules;
    }

    /** Fetches the list at this address on OkHttp's thread and subscribes to it (again). */
    public void download(String url, Activity activity, ImportCallback callback) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onImportResult(0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.isSuccessful() ? response.body().string() : "";
                response.close();
                callback.onImportResult(subscribe(activity, url, text));
            }
        });
    }

    /** Reads the list in this file and subscribes to it (again), on the calling thread. */
    public void importFile(String path, Activity activity, ImportCallback callback) {
        String text;
        try {
            text = FileUtils.readFile(new File(path));
        } catch (IOException e) {
            text = "";
        }
        callback.onImportResult(subscribe(activity, path, text));
    }

    /**
     * Makes these the rules the filter keeps from a source for a user: table adblockv2's rows of
     * that source and user key are replaced by them.
     */
    public synchronized void saveRules(ArrayList rules, String userKey, String ruleSource) {
        SQLiteDatabase db = DatabaseHelper.openDatabase();
        try {
            db.beginTransaction();
            db.delete("adblockv2", "EXTRA = ? and HOST = ?", new String[]{ruleSource, userKey});
            String date = String.valueOf(System.currentTimeMillis());
            for (Object rule : rules) {
                ContentValues values = new ContentValues();
                values.put("RULE", rule.toString());
                values.put("TYPE", 1);
                values.put("HOST", userKey);
                values.put("EXTRA", ruleSource);
                values.put("DATE", date);
                values.put("MD5", HashUtils.md5Hex(rule.toString()));
                db.insert("adblockv2", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            DatabaseHelper.closeDatabase();
        }
    }

    /** The rules of a list's text: its lines, less blank ones, comments ("!") and the header ("[...]"). */
    public static ArrayList<String> rulesOf(String text) {
        ArrayList<String> rules = new ArrayList<>();
        for (String line : text.split("\n")) {
            String rule = line.trim();
            if (!rule.isEmpty() && !rule.startsWith("!") && !rule.startsWith("[")) {
                rules.add(rule);
            }
        }
        return rules;
    }

    /**
     * Keeps the list's copy and puts it first among the subscriptions in use, in place of an
     * earlier one of the same source. A list without rules is not kept.
     */
    private synchronized int subscribe(Context context, String source, String text) {
        int count = rulesOf(text).size();
        if (count == 0) {
            return 0;
        }
        File copy = new File(new File(context.getFilesDir(), "adrules"), HashUtils.md5Hex(source) + ".txt");
        FileUtils.writeStringToFile(copy, text);
        ArrayList<AdRuleBeans> rules = getRules();
        for (int i = rules.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(rules.get(i).getSource(), source)) {
                rules.remove(i);
            }
        }
        rules.add(0, new AdRuleBeans(copy.getPath(), titleOf(source, text), source, String.valueOf(System.currentTimeMillis()), 0, count));
        String json = new Gson().toJson(rules);
        SettingsStore.putString("blockrule", json.substring(1, json.length() - 1));
        return count;
    }

    /** The list's "! Title:" line, else the last part of its address or path. */
    private static String titleOf(String source, String text) {
        for (String line : text.split("\n")) {
            if (line.startsWith("! Title:")) {
                return line.substring("! Title:".length()).trim();
            }
        }
        String name = Uri.parse(source).getLastPathSegment();
        return TextUtils.isEmpty(name) ? source : name;
    }
}
