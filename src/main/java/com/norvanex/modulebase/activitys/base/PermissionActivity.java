package com.norvanex.modulebase.activitys.base;

import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;

import org.mozilla.geckoview.GeckoSession;

/**
 * Activity holding a possible {@link GeckoSession.PermissionDelegate.Callback} to
 * perform an action after an application permission is granted or denied.
 */
public class PermissionActivity extends AppCompatActivity {
    private PermissionCallback mCallback;


    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           final String[] permissions,
                                           final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        final PermissionCallback callback = mCallback;
        if (callback == null) {
            return;
        }
        mCallback = null;

        if (grantResults.length == 0) {
            callback.reject();
            return;
        }

        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                callback.reject();
                return;
            }
        }

        callback.grant();
    }


    public void setCallback(final PermissionCallback callback) {
        mCallback = callback;
    }

    /**
     * Objects that hold a {@link GeckoSession.PermissionDelegate.Callback}.
     * Objects implementing this can be used in {@link PermissionActivity} to perform
     * an action after receiving a permission response from the system.
     */
    public interface PermissionCallback {
        void grant();

        void reject();
    }


}
