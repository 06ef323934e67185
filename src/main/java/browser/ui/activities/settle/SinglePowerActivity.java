/*
 * Keeps the per-site lists behind the site settings screen and opens that screen for one host. The
 * no-refresh list is read through AppSettings and saved back whole as Gson JSON under
 * "NOFRESHLIST". The long-press and no-history sets are parsed from JSON strings. onCreate reads
 * the host and the calling screen from the intent, and onSetupComplete builds the list on a worker
 * pool.
 */
package browser.ui.activities.settle;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import browser.ui.activities.settle.base.SimpleListv2Activity;

import com.pelvivel.thread.GeekThreadPools;
import com.google.gson.reflect.TypeToken;
import com.norvanex.modulefunc.R;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduleuser.ui.activitys.PowerActivity;

import java.util.ArrayList;
import java.util.HashSet;

import unnamed.AppSettings;
import unnamed.GsonProvider;
import unnamed.MmkvPrefs;
import unnamed.SettleListBuilder;
import unnamed.ToastUtils;

public class SinglePowerActivity extends SimpleListv2Activity {
    public String host;
    public String className;
    public boolean justOutHost;

    public static void addNoRefreshItem(String item) {
        // A duplicate is rejected with a toast and nothing is written, so an entry added through
        // here appears at most once.
        if (containsItem(item)) {
            ToastUtils.postToast(BaseApplication.getAppContext().getString(R.string.contain_tip));
            return;
        }
        ArrayList<String> l = AppSettings.getInstance().getNoFreshList();
        l.add(item);
        MmkvPrefs.putString("NOFRESHLIST", GsonProvider.getInstance().getGson().toJson(l));

    }

    public static boolean containsItem(String host) {
        for (String entry : AppSettings.getInstance().getNoFreshList()) {
            if (TextUtils.equals(entry, host)) {
                return true;
            }
        }
        return false;
    }


    public static void removeItem(String key) {
        ArrayList<String> l = AppSettings.getInstance().getNoFreshList();
        // Removes only the first equal entry, and the list is rewritten even when the key was
        // absent.
        l.remove(key);
        MmkvPrefs.putString("NOFRESHLIST", GsonProvider.getInstance().getGson().toJson(l));

    }

    public static HashSet<String> getLongPressMenuSet() {
        String se = MmkvPrefs.getString("LONGPRESSMENU", "");
        // A missing or empty value yields an empty set instead of parsing; the TypeToken keeps the
        // HashSet<String> element type for Gson.
        if(TextUtils.isEmpty(se)){
            return new HashSet<>();
        }
        return GsonProvider.getInstance().getGson().fromJson(se, new TypeToken<HashSet<String>>(){}.getType());
    }

    public static HashSet<String> getNoHistorySet() {
        String se = MmkvPrefs.getString("NOHISTORY", "");
        if(TextUtils.isEmpty(se)){
            return new HashSet<>();
        }
        return GsonProvider.getInstance().getGson().fromJson(se, new TypeToken<HashSet<String>>(){}.getType());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Extras are read before the base onCreate runs; a missing host makes the title end in
        // "(null)".
        final Intent intent = getIntent();
        this.host = intent.getStringExtra("host");
        this.className = intent.getStringExtra("class");
        justOutHost = intent.getBooleanExtra("justOutHost", false);
        super.onCreate(savedInstanceState);
        header.setTitle(getString(com.norvanex.modulemain.R.string.web_settle)+"("+host+")");
        scrollDisabled=true;

        // Opened from PowerActivity itself: no link back to it
        if (TextUtils.equals(this.className, "PowerActivity")) {
            return;
        }
        // The more button opens PowerActivity with an intent that carries no extras.
        header.setMoreListener(v -> {
            Intent jumps = new Intent(swipeActivity, PowerActivity.class);
            startActivity(jumps);
        });


    }


    @Override
    public final void onSetupComplete() {
        GeekThreadPools.executeWithGeekThreadPool(new SettleListBuilder(this));

    }





}
