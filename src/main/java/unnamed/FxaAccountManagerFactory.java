/*
 * Builds a Firefox Accounts manager that syncs history, bookmarks, passwords and tabs and
 * advertises the send-tab capability for a mobile device. It first makes sure a device name is
 * stored. It then picks the release or China account server from a stored preference.
 */
package unnamed;

import android.text.TextUtils;

import com.norvanex.modulebase.globalvariable.BaseApplication;

import mozilla.appservices.fxaclient.FxaConfig;
import mozilla.appservices.fxaclient.FxaServer;
import mozilla.components.concept.sync.DeviceCapability;
import mozilla.components.concept.sync.DeviceConfig;
import mozilla.components.concept.sync.DeviceType;
import mozilla.components.service.fxa.PeriodicSyncConfig;
import mozilla.components.service.fxa.SyncConfig;
import mozilla.components.service.fxa.SyncEngine;
import mozilla.components.service.fxa.manager.FxaAccountManager;

public final class FxaAccountManagerFactory implements ResultProvider {
    @Override
    public final Object invoke() {
        // A name saved by an earlier call is reused, so the device keeps one name across launches.
        String string = MmkvPrefs.getString("FIREFOXDEVICENAME", "");
        if (TextUtils.isEmpty(string)) {
            // The first name is the app variant label, a dash and the current time in whole
            // seconds, for example SampleApp-<seconds>.
            string = (PackageChecks.isAlternateBuild(BaseApplication.getAppContext().getApplicationContext()) ? "SampleAppAlt" : "SampleApp") + "-" + (System.currentTimeMillis() / 1000);
            MmkvPrefs.putString("FIREFOXDEVICENAME", string);
        }
        // A value of 0 for FIREFOXLOGINSERVIC selects the release server and its redirect. Any
        // other value falls through to the China server below.
        if (MmkvPrefs.getInt(0, "FIREFOXLOGINSERVIC") == 0) {
            return new FxaAccountManager(BaseApplication.getAppContext().getApplicationContext(), new FxaConfig(FxaServer.Release.INSTANCE, "YOUR_FXA_CLIENT_ID", "https://accounts.firefox.com/oauth/success/YOUR_FXA_CLIENT_ID", null, 8, null), new DeviceConfig(string, DeviceType.MOBILE, SetUtils.setOf(DeviceCapability.SEND_TAB), true), new SyncConfig(ArrayUtils.toSetOf(new SyncEngine[]{SyncEngine.History.INSTANCE, SyncEngine.Bookmarks.INSTANCE, SyncEngine.Passwords.INSTANCE, SyncEngine.Tabs.INSTANCE}), new PeriodicSyncConfig(8, 3)), null, null, null, 112, null);
        }
        // Identical to the release manager except for the server, client id and redirect address.
        return new FxaAccountManager(BaseApplication.getAppContext().getApplicationContext(), new FxaConfig(FxaServer.China.INSTANCE, "YOUR_FXA_CN_CLIENT_ID", "https://accounts.firefox.com.cn/oauth/success/YOUR_FXA_CN_CLIENT_ID", null, 8, null), new DeviceConfig(string, DeviceType.MOBILE, SetUtils.setOf(DeviceCapability.SEND_TAB), true), new SyncConfig(ArrayUtils.toSetOf(new SyncEngine[]{SyncEngine.History.INSTANCE, SyncEngine.Bookmarks.INSTANCE, SyncEngine.Passwords.INSTANCE, SyncEngine.Tabs.INSTANCE}), new PeriodicSyncConfig(8, 3)), null, null, null, 112, null);
    }
}
