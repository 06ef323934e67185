/*
 * Decides whether to offer saving a submitted login and, if so, posts ShowLoginDialogTask with the
 * password to display. It dismisses the request when saving is turned off, when the entry is
 * already stored, or when its origin is on the block list that AddBlockRunnable maintains. An
 * exception anywhere also dismisses the request, so the page is not left waiting after a failure.
 */
package app.browser.delegate;

import android.text.TextUtils;

import com.example.moduledatabase.sql.model.AutoFillBean;
import com.google.gson.Gson;
import com.norvanex.modulefunc.activitys.BaseApplication;

import java.util.HashSet;

import settings.SettingsStore;

import app.autofill.PasswordStore;

import unnamed.AutoFillDao;

import app.web.GlobalConfig;

import app.web.UrlUtils;

import org.mozilla.geckoview.Autocomplete;
import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoSession;

class SavePasswordTask implements Runnable {

    final PromptDelegateImpl owner;
    final GeckoResult result;
    final GeckoSession.PromptDelegate.AutocompleteRequest request;
    final Autocomplete.LoginEntry entry;

    SavePasswordTask(final PromptDelegateImpl owner,
                     final GeckoResult result,
                     final GeckoSession.PromptDelegate.AutocompleteRequest request,
                     final Autocomplete.LoginEntry entry) {
        this.owner = owner;
        this.result = result;
        this.request = request;
        this.entry = entry;
    }

    @Override
    public void run() {
        try {
            // SAVEPW defaults to true, so saving is offered unless the user has turned it off.
            if (!SettingsStore.getBoolean("SAVEPW", true)) {
                result.complete(request.dismiss());
                return;
            }

            if (PasswordStore.containsEntry(entry)) {
                result.complete(request.dismiss());
                return;
            }

            String saved = SettingsStore.getString("SAVEPWBLOCK", "");
            HashSet<String> list = new HashSet<>();
            Gson gson = GlobalConfig.getInstance().getGson();
            if (!TextUtils.isEmpty(saved)) {
                list.addAll(gson.fromJson(saved, new HashSetTypeToken(this).getType()));
            }
            // formActionOrigin is preferred; an empty value or a javascript: form action falls
            // back to the page origin, which is the same rule AddBlockRunnable uses when blocking.
            String orgin = entry.formActionOrigin;
            if (TextUtils.isEmpty(orgin) || TextUtils.equals(orgin, "javascript:")) {
                orgin = entry.origin;
            }
            if (list.contains(orgin)) {
                result.complete(request.dismiss());
                return;
            }

            // pw starts as the submitted password; for example, if the user submits x and the
            // record for the same host and username holds y, the dialog shows y.
            String pw = null;
            try {
                pw = entry.password;
                // Stored records are looked up by host, so an origin whose host can't be extracted
                // skips the lookup.
                String host = UrlUtils.getHost2(orgin);
                // Show the already stored password when it differs from the submitted one
                if (!TextUtils.isEmpty(host)) {
                    if (!TextUtils.isEmpty(entry.username)) {
                        AutoFillBean passwordEntity = AutoFillDao.findByHostAndLogin(host, entry.username);
                        if (passwordEntity != null) {
                            if (!TextUtils.isEmpty(passwordEntity.getPassword())) {
                                if (!TextUtils.equals(passwordEntity.getPassword(), entry.password))
                                    pw = passwordEntity.getPassword();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // A failed lookup is caught here, so the dialog still appears with the submitted
                // password.
                e.printStackTrace();
            }

            // The dialog is built on the thread of the application's handler, so it is posted
            // there rather than built inside this run.
            BaseApplication.getAppContext().getHandler().post(new ShowLoginDialogTask(this, pw));
        } catch (Exception e) {
            // This is guarded because an early branch may have completed the request before the
            // failure happened.
            if (!request.isComplete()) {
                result.complete(request.dismiss());
            }
        }
    }
}
