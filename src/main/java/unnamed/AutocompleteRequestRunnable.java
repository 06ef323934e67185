/*
 * Decides whether a login-save request from the page is offered to the user. The request is
 * dismissed when saving is off in MmkvPrefs, when PasswordStore already holds the entry, or when
 * the entry's origin is in the stored block list. Otherwise an empty password may be filled from a
 * stored AutoFillBean, and an AutofillDialogRunnable is posted to the application handler to show
 * the save dialog. The four fields are read again by that runnable and by the dialog's listeners,
 * so they form the shared state of the whole save flow.
 */
package unnamed;

import android.text.TextUtils;

import com.example.moduledatabase.sql.model.AutoFillBean;
import com.google.gson.Gson;
import com.norvanex.modulefunc.activitys.BaseApplication;

import java.lang.reflect.Type;
import java.util.HashSet;

import org.mozilla.geckoview.Autocomplete;
import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoSession;

public final class AutocompleteRequestRunnable implements Runnable {
    /**
     * Supplies the context that the save dialog and its listeners use to build views, dialogs and
     * toasts.
     */
    public final FilePromptHolder holder;
    public final GeckoResult result;
    public final GeckoSession.PromptDelegate.AutocompleteRequest request;
    public final Autocomplete.LoginEntry entry;
    public AutocompleteRequestRunnable(FilePromptHolder holder, GeckoResult result, GeckoSession.PromptDelegate.AutocompleteRequest request, Autocomplete.LoginEntry entry) {
        super();
        this.holder = holder;
        this.result = result;
        this.request = request;
        this.entry = entry;
    }

    @Override
    public final void run() {
        // Each path ends either by completing the result with a dismiss response or by posting the
        // dialog, whose listeners complete it later.
        GeckoResult result=this.result;
        GeckoSession.PromptDelegate.AutocompleteRequest request=this.request;
        Autocomplete.LoginEntry entry=this.entry;
        try {
                   // Saving counts as on when the SAVEPW key has never been written.
                   boolean SAVEPW = MmkvPrefs.getBoolean("SAVEPW", true);
                   if (!SAVEPW) {
                       result.complete(request.dismiss());
                       return;
                   }
                   // An entry that PasswordStore already holds is not offered again.
                   if (PasswordStore.containsEntry(entry)) {
                       //~!有了
                       result.complete(request.dismiss());
                       return;
                   } else {
                       // SAVEPWBLOCK holds the blocked origins as a Gson JSON array of strings. An
                       // empty or absent value means no origin is blocked.
                       String blockOrigin = MmkvPrefs.getString("SAVEPWBLOCK", "");
                       final HashSet<String> ONLINEONLYFOCUS = new HashSet<>();
                       Gson gson = GsonProvider.getInstance().getGson();
                       if (!TextUtils.isEmpty(blockOrigin)) {
                           Type keyType = new BlockedOriginsTypeToken().getType();
                           ONLINEONLYFOCUS.addAll((HashSet<String>) gson.fromJson(blockOrigin, keyType));
                       }
                       // The form action origin is preferred. It falls back to the page origin
                       // when it is empty or the bare "javascript:" scheme, the same rule
                       // SaveBlockedOriginRunnable uses when it adds an origin to the block list.
                       String origin = entry.formActionOrigin;
                       if (TextUtils.isEmpty(origin) || TextUtils.equals(origin, "javascript:")) {
                           origin = entry.origin;
                       }
                       if (ONLINEONLYFOCUS.contains(origin)) {
                           result.complete(request.dismiss());
                           return;
                       }
                       String pw = entry.password;
                       //现在我们只判断是不是HOST/USER 重复了，重复了且密码为空，就用历史数据来代替
                       try {
                           String host = app.web.UrlUtils.getHost2(origin);
                           if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(entry.username)) {
                               // Example: the page submits user "ann" with an empty password, and
                               // a stored row for that host and user holds "x1". pw becomes "x1",
                               // and the dialog shows the stored password.
                               AutoFillBean autoFillBean = AutoFillDao.findByHostAndLogin(host, entry.username);
                               if (autoFillBean != null && TextUtils.isEmpty(pw)) {
                                   String pwdb = autoFillBean.getPassword();
                                   if (!TextUtils.isEmpty(pwdb) && !TextUtils.equals(pwdb, entry.password)) {
                                       pw = pwdb;
                                   }
                               }
                           }
                       } catch (Exception e) {
                           // A failed host lookup or query only loses the stored-password fill;
                           // the dialog is still shown with the entry's own password.
                           e.printStackTrace();
                       }
                       //~!没数据
                       final String pwdd = pw;
                       // The dialog is built on the handler's thread. The request stays open until
                       // one of the dialog's listeners completes it.
                       BaseApplication.getAppContext().getHandler().post(new AutofillDialogRunnable(AutocompleteRequestRunnable.this, pwdd));
                   }
         }  catch (Exception e) {
            // Any exception in the checks dismisses the request, unless it was already answered
            // before the failure.
            if (!request.isComplete()) {
                result.complete(request.dismiss());
            }
        }
    }
}
