/*
 * Supplies and stores GeckoView autocomplete logins for the browser. The no-argument fetch returns
 * whatever is in the in-memory cache. The query fetch first checks the SAVEPW preference and reads
 * the current tab's URL scheme on the calling thread. It then hands the lookup to a LoginFetchTask
 * on a pool thread, which completes the returned GeckoResult later. A save may first fill in a
 * missing password from the AutoFillBean stored for the same host and username, and then passes
 * the entry to PasswordStore.
 */
package unnamed;

import app.browser.web.BrowserTab;

import android.content.Context;
import android.text.TextUtils;

import browser.ui.activities.CompatStatusBarActivity;

import com.example.moduledatabase.sql.model.AutoFillBean;
import com.pelvivel.thread.GeekThreadPools;

import java.net.URL;
import java.util.HashMap;

import org.mozilla.geckoview.Autocomplete;
import org.mozilla.geckoview.GeckoResult;

public final class AutofillLoginStorage implements Autocomplete.StorageDelegate {

    public final Context context;

    public final HashMap cachedLogins = new HashMap();

    @Override
    public final GeckoResult<Autocomplete.LoginEntry[]> onLoginFetch() {
        // Copies the cache values into a new array, so an empty cache yields an empty array rather
        // than null.
        return GeckoResult.fromValue((Autocomplete.LoginEntry[]) cachedLogins.values().toArray(new Autocomplete.LoginEntry[0]));
    }

    public AutofillLoginStorage(CompatStatusBarActivity compatStatusBarActivity) {
        context = compatStatusBarActivity;
    }

    @Override
    public final GeckoResult<Autocomplete.LoginEntry[]> onLoginFetch(final String query) {
        // SAVEPW defaults to on; when it is off, no logins are offered for any query.
        if (!MmkvPrefs.getBoolean("SAVEPW", true)) {
            return GeckoResult.fromValue(new Autocomplete.LoginEntry[0]);
        }

        // scheme of the page currently shown, e.g. "https://"
        String str = "";
        try {
            // Only a BrowserBridge context can report the current tab; otherwise the scheme stays
            // empty and LoginFetchTask returns the stored entries unchanged.
            if (this.context instanceof BrowserBridge) {

                BrowserTab tab = ((BrowserBridge) context).getCurrentTab();
                if (tab != null) {
                    URL url = new URL(tab.getUrl());
                    StringBuilder sb = new StringBuilder();
                    sb.append(url.getProtocol());
                    sb.append("://");
                    str = sb.toString();
                }
            }
        } catch (Exception e) {
            // A tab URL that cannot be parsed is only logged, and the fetch goes on with an empty
            // scheme.
            e.printStackTrace();
        }


        GeckoResult result = new GeckoResult();
        // The same scheme string is passed as both prefix and replacement. The result is completed
        // on a pool thread, so the caller receives it asynchronously.
        GeekThreadPools.executeWithGeekThreadPool(new LoginFetchTask(query, str, str, result));
        return result;
    }

    @Override
    public final void onLoginSave(Autocomplete.LoginEntry loginEntry) {
        // This clearing happens on every save, before the lookup below and even if that lookup
        // fails.
        PasswordStore.removedEntries.clear();

        try {
            // The host is taken from the form action origin, or from the page origin when the form
            // action origin is empty.
            String str = loginEntry.formActionOrigin;
            if (TextUtils.isEmpty(str)) {
                str = loginEntry.origin;
            }
            String host2 = app.web.UrlUtils.getHost2(str);
            // The stored entry is looked up only when both a host and a username are present;
            // otherwise the entry is saved as given.
            if (!TextUtils.isEmpty(host2) && !TextUtils.isEmpty(loginEntry.username)) {
                AutoFillBean findByHostAndLogin = AutoFillDao.findByHostAndLogin(host2, loginEntry.username);
                if (findByHostAndLogin != null) {
                    String password = findByHostAndLogin.getPassword();
                    // If the submitted entry has no password and one is already stored for this
                    // host and username, the entry is saved with the stored password instead.
                    if (!TextUtils.isEmpty(password) && TextUtils.isEmpty(loginEntry.password)) {
                        // The rebuilt entry copies every other field of the submitted one; only
                        // the password changes.
                        loginEntry = new Autocomplete.LoginEntry.Builder().origin(loginEntry.origin).username(loginEntry.username).formActionOrigin(loginEntry.formActionOrigin).password(password).guid(loginEntry.guid).httpRealm(loginEntry.httpRealm).build();
                    }
                }
            }
        } catch (Exception e2) {
            // Any failure in the lookup is logged, and the entry as it stands is still saved
            // below.
            e2.printStackTrace();
        }

        PasswordStore.saveEntry(loginEntry);
    }


    /**
     * Notifications that a login was used are ignored.
     */
    public final void onLoginUsed(Autocomplete.LoginEntry loginEntry, int i) {
    }

}
