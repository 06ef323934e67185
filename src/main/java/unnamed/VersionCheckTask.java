/*
 * Runnable that saves the installed version code under NEWVERSION when it differs from the saved
 * value, the owner fragment's rootView exists and the THEMEONCE flag holds, which defaults to
 * true.
 */
package unnamed;

import com.norvanex.modulebase.globalvariable.BaseApplication;

public final class VersionCheckTask implements Runnable {
    public final HomeFragment2 owner;

    public VersionCheckTask(final HomeFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        int savedVersion = MmkvPrefs.getInt(-1, "NEWVERSION");
        boolean decodeBool = KeyValueStore.kv.decodeBool("THEMEONCE", true);
        // Any failure, such as the package lookup throwing, is swallowed, and the stored value
        // stays unchanged.
        try {
            int versionCode = BaseApplication.getAppContext().getPackageManager()
                    .getPackageInfo(BaseApplication.getAppContext().getPackageName(), 0).versionCode;
            if (savedVersion != versionCode && this.owner.rootView != null && decodeBool) {
                MmkvPrefs.putInt(versionCode, "NEWVERSION");
            }
        } catch (Exception unused) {
        }
    }
}
