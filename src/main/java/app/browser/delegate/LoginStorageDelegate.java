/*
 * Supplies GeckoView's autocomplete with saved logins and saves new ones through PasswordStore.
 * Fetches for a domain return nothing when the SAVEPW setting is off. Otherwise entries are read
 * on a pool thread and, when the current tab's URL yields a scheme, their origins are rewritten to
 * that scheme before the pending GeckoResult is completed. Saving first clears PasswordStore's
 * pending entries and keeps a previously stored password when the new entry's password is empty.
 */
package app.browser.delegate;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.browser.web.BrowserTab;
import app.browser.web.BrowserView;

import com.example.moduledatabase.sql.model.AutoFillBean;
import com.pelvivel.thread.GeekThreadPools;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import app.web.UrlUtils;

import settings.SettingsStore;

import app.autofill.PasswordStore;

import unnamed.AutoFillDao;

import org.mozilla.geckoview.Autocomplete;
import org.mozilla.geckoview.GeckoResult;

public class LoginStorageDelegate implements Autocomplete.StorageDelegate {
    private final Context context;
    /**
     * Only read by the domain-less onLoginFetch, which returns its values.
     */
    private Map<String, Autocomplete.LoginEntry> loginCache = new HashMap<>();

    public LoginStorageDelegate(Context context) {
        this.context = context;
    }

    @Nullable
    @Override
    public GeckoResult<Autocomplete.LoginEntry[]> onLoginFetch() {
        // A new array is copied from the map's current values on each call and returned already
        // completed.
        return GeckoResult.fromValue(loginCache.values().toArray(
                new Autocomplete.LoginEntry[0]
        ));
    }

    @Nullable
    @Override
    public GeckoResult<Autocomplete.LoginEntry[]> onLoginFetch(String domain) {
        // SAVEPW defaults to true when unset. When it is false, no lookup is made and an empty
        // array is returned already completed.
        if (!SettingsStore.getBoolean("SAVEPW", true)) {
            final Autocomplete.LoginEntry[] result = new Autocomplete.LoginEntry[0];
            return GeckoResult.fromValue(result);
        }
        String prefix = "";
        try {
            if (context instanceof BrowserView) {
                BrowserTab browserTab2 = ((BrowserView) context).getCurrentTab();
                if (browserTab2 != null) {
                    String url = browserTab2.getUrl();
                    URL aURL = new URL(url);
                    String httpType = aURL.getProtocol();
                    prefix = httpType + "://";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String finalPrefix = prefix;
        // Returned uncompleted and completed later on the pool thread with rewritten, original or
        // empty entries.
        GeckoResult<Autocomplete.LoginEntry[]> result = new GeckoResult<>();
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    Autocomplete.LoginEntry[] loginsForDomain = PasswordStore.getEntries(domain);
                    try {
                        if (!TextUtils.isEmpty(finalPrefix)) {
                            Autocomplete.LoginEntry[] newLoginsForDomain = new Autocomplete.LoginEntry[loginsForDomain.length];
                            for (int i = 0; i < loginsForDomain.length; i++) {
                                Autocomplete.LoginEntry login = loginsForDomain[i];
                                Autocomplete.LoginEntry.Builder builder = new Autocomplete.LoginEntry.Builder();
                                String loginOrigin = login.origin;
                                try {
                                    if (!loginOrigin.startsWith("http")) {
                                        loginOrigin = finalPrefix + loginOrigin;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                loginOrigin = loginOrigin.replace("http://", finalPrefix).replace("https://", finalPrefix);
                                String formActionOrigin = login.formActionOrigin;
                                try {
                                    if (!TextUtils.isEmpty(formActionOrigin) && !formActionOrigin.startsWith("http")) {
                                        formActionOrigin = finalPrefix + formActionOrigin;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // An empty form action origin falls back to the already rewritten
                                // page origin.
                                if (TextUtils.isEmpty(formActionOrigin)) {
                                    formActionOrigin = loginOrigin;
                                } else {
                                    formActionOrigin = formActionOrigin.replace("http://", finalPrefix).replace("https://", finalPrefix);
                                }
                                builder.httpRealm(login.httpRealm)
                                        .guid(login.guid)
                                        .password(login.password)
                                        .username(login.username)
                                        .formActionOrigin(formActionOrigin)
                                        .origin(loginOrigin);
                                Autocomplete.LoginEntry newLoginEntry = builder.build();
                                newLoginsForDomain[i] = newLoginEntry;
                            }
                            result.complete(newLoginsForDomain);
                            return;
                        }

                    } catch (Exception e) {
                        // Any failure while rewriting drops the partial array, and the fetch
                        // completes with the entries as read from the store.
                        e.printStackTrace();
                    }
                    result.complete(loginsForDomain);
                } catch (Exception e) {
                    // If reading the store throws, the fetch completes with an empty array rather
                    // than staying pending.
                    result.complete(new Autocomplete.LoginEntry[0]);
                }
            }
        });
        return result;
    }

    @Override
    public void onLoginSave(@NonNull Autocomplete.LoginEntry loginEntry) {
        // Cleared before anything else, so it is emptied even if later steps throw.
        PasswordStore.pendingEntries.clear();
        try {
            String url = loginEntry.formActionOrigin;
            if (TextUtils.isEmpty(url)) {
                url = loginEntry.origin;
            }
            // The lookup key is the domain of the form action origin, or of the page origin when
            // that is empty.
            url = UrlUtils.getDomain(url);
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(loginEntry.username)) {
                AutoFillBean autoFillBean = AutoFillDao.findByHostAndLogin(url, loginEntry.username);
                if (autoFillBean != null) {
                    String pw = autoFillBean.getPassword();
                    // Only when a stored password exists and the new one is empty is the entry
                    // rebuilt with the old password; a new nonempty password always wins.
                    if (!TextUtils.isEmpty(pw) && TextUtils.isEmpty(loginEntry.password)) {
                        //没有新密码时使用老密码
                        Autocomplete.LoginEntry.Builder builder = new Autocomplete.LoginEntry.Builder();
                        loginEntry = builder
                                .origin(loginEntry.origin)
                                .username(loginEntry.username)
                                .formActionOrigin(loginEntry.formActionOrigin)
                                .password(pw)
                                .guid(loginEntry.guid)
                                .httpRealm(loginEntry.httpRealm)
                                .build();


                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Saved in every case, with the original entry if the lookup or rebuild threw.
        PasswordStore.savePassword(loginEntry);
    }

    @Override
    public void onLoginUsed(@NonNull Autocomplete.LoginEntry loginEntry, int i) {
    }
}
