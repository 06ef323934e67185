package unnamed;

import android.text.TextUtils;

import com.example.moduledatabase.sql.model.AutoFillBean;

import org.mozilla.geckoview.Autocomplete;

import java.util.ArrayList;

/**
 * Writes the page engine's password store (PasswordStore, the encrypted MMKV entries) as a whole:
 * used when the cloud's list replaces the local one.
 */
public final class PasswordStoreWriter {

    /** Drops every stored login, then stores the given ones. */
    public static synchronized void replaceAll(ArrayList<AutoFillBean> beans) {
        boolean suppressed = PasswordStore.callbackSuppressed;
        PasswordStore.callbackSuppressed = true;
        try {
            for (String key : ExternalLinkHelper.loadSavedSet()) {
                MmkvPrefs.removeKey("MKWVL" + key);
            }
            MmkvPrefs.removeKey("MKWVLIST");
            for (AutoFillBean bean : beans) {
                if (TextUtils.isEmpty(bean.getLoginUrl())) {
                    continue;
                }
                PasswordStore.saveEntry(new Autocomplete.LoginEntry.Builder()
                        .guid(bean.getSId())
                        .origin(bean.getLoginUrl())
                        .formActionOrigin(bean.getLoginUrl())
                        .username(bean.getLoginName())
                        .password(bean.getPassword())
                        .build());
            }
        } finally {
            PasswordStore.callbackSuppressed = suppressed;
        }
        Runnable callback = PasswordStore.onChangeCallback;
        if (callback != null && !suppressed) {
            callback.run();
        }
    }
}
