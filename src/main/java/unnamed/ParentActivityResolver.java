/*
 * Resolves the intent for an activity's parent. It tries the platform's getParentActivityIntent
 * first, then the parent name declared in the activity's manifest entry or in its
 * android.support.PARENT_ACTIVITY meta-data. The parent's own parent is then looked up to choose
 * the intent form: a parent with no parent of its own gets a main-activity intent, and any other
 * parent gets a plain component intent.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;

public final class ParentActivityResolver {

    /**
     * Returns null when the current activity's info cannot be found, when no parent is declared,
     * or when the parent's own info cannot be found.
     */
    public static Intent getParentIntent(AppCompatActivity thisActivity) {
        Intent result = thisActivity.getParentActivityIntent();
        if (result != null) {
            return result;
        } else {
            String parentActivity = null;
            ComponentName componentName;
            try {
                componentName = thisActivity.getComponentName();
                parentActivity = getParentActivityName(thisActivity, componentName);
            } catch (PackageManager.NameNotFoundException e) {
                android.util.Log.e("ParentActivityResolver", "getParentActivityIntent: bad parentActivityName", e);
                return null;
            }
            if (parentActivity != null) {
                componentName = new ComponentName(thisActivity, parentActivity);
                try {
                    if (getParentActivityName(thisActivity, componentName) == null) {
                        result = Intent.makeMainActivity(componentName);
                    } else {
                        return new Intent().setComponent(componentName);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    return null;
                }
            }

            return result;
        }
    }

    /**
     * Works like getParentIntent for any component, keeping that component's package for the
     * parent. NameNotFoundException propagates to the caller, and null is returned when no parent
     * is declared.
     */
    public static Intent makeParentIntent(AppCompatActivity thisActivity, ComponentName component) throws PackageManager.NameNotFoundException {
        Intent result = null;
        String parentActivity = getParentActivityName(thisActivity, component);
        if (parentActivity != null) {
            component = new ComponentName(component.getPackageName(), parentActivity);
            if (getParentActivityName(thisActivity, component) == null) {
                result = Intent.makeMainActivity(component);
            } else {
                result = new Intent().setComponent(component);
            }
        }

        return result;
    }

    public static String getParentActivityName(Context context, ComponentName componentName) throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        ActivityInfo info = pm.getActivityInfo(componentName, Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? 269222528 : 787072);
        if (info.parentActivityName != null) {
            return info.parentActivityName;
        } else if (info.metaData == null) {
            return null;
        } else {
            String parentActivity = info.metaData.getString("android.support.PARENT_ACTIVITY");
            if (parentActivity == null) {
                return null;
            } else {
                // A name starting with '.' is relative to the context's package, so
                // ".MainActivity" in package com.example.app becomes com.example.app.MainActivity.
                if (parentActivity.charAt(0) == '.') {
                    parentActivity = context.getPackageName() + parentActivity;
                }

                return parentActivity;
            }
        }
    }
}
