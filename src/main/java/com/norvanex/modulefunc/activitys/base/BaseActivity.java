/*
 * Shared setup for activities. After the parent's onCreate it migrates old preferences, registers
 * the activity with the application, and applies any stored orientation and app locale; onDestroy
 * unregisters it.
 */
package com.norvanex.modulefunc.activitys.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.norvanex.modulefunc.activitys.BaseApplication;

import unnamed.ActivityOrientationTask;
import unnamed.AppPrefs;
import unnamed.KeyValueStore;
import unnamed.LocaleUtils2;

public class BaseActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppPrefs.migrateLegacyPrefs(this);
        BaseApplication.getAppContext().addActivity(this);
        // A stored value of 0 means no orientation; any other value is applied on the UI thread by
        // ActivityOrientationTask.
        int currentOrientation = KeyValueStore.kv.decodeInt("DEVICEDIRECT", 0);
        if (currentOrientation != 0) {
            runOnUiThread(new ActivityOrientationTask(currentOrientation, this));
        }
        try {
            // The stored index is one-based: 0 keeps the default locale, and 2, for example,
            // selects SUPPORTED_LOCALES[1]. An out-of-range value throws and is only logged.
            int languageIndex = KeyValueStore.kv.decodeInt("LANGUAGEv2", 0);
            if (languageIndex != 0) {
                LocaleUtils2.setAppLocale(this, LocaleUtils2.SUPPORTED_LOCALES[languageIndex - 1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        BaseApplication.getAppContext().removeActivity(this);
        super.onDestroy();
    }
}
