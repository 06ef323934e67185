package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvivel.thread.GeekThreadPools;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.moduleuser.R;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;

/**
 * The store field holds a SignInStorage, an application context or an ItemHolder, depending on the
 * constructor and the caller. Each method casts it to the type it expects.
 */
public final class SignInStore implements OnDialogButtonClickListener {
    public static SignInStore instance;
    public final Object store;

    public SignInStore(Object store) {
        this.store = store;
    }

    /**
     * Mode 3 keeps only the application context. Every other mode loads SignInStorage and reads
     * the saved options for the default account.
     */
    public SignInStore(Context context, int i) {
        switch (i) {
            case 3:
                new ConcurrentHashMap<>();
                CommonUtils.checkArgument(context != null, "Context cannot be null");
                this.store = context.getApplicationContext();
                return;
            default:
                SignInStorage storage = SignInStorage.getInstance(context);
                this.store = storage;
                storage.readDefaultAccount();
                String account = storage.getFromStore("defaultGoogleSignInAccount");
                if (!TextUtils.isEmpty(account)) {
                    String options = storage.getFromStore(SignInStorage.genKey("googleSignInOptions", account));
                    if (options != null) {
                        try {
                            // A parse failure of the stored options is swallowed, so construction
                            // always completes.
                            GoogleSignInOptions.j(options);
                            return;
                        } catch (JSONException unused) {
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
        }
    }

    /**
     * The storage lock is held around the clear so it cannot interleave with other code taking the
     * same lock.
     */
    public synchronized void clearStore() {
        SignInStorage storage = (SignInStorage) this.store;
        ReentrantLock reentrantLock = storage.lock;
        reentrantLock.lock();
        try {
            storage.prefs.edit().clear().apply();
        } finally {
            reentrantLock.unlock();
        }
    }

    @Override
    public boolean onClick(BaseDialog baseDialog, View view) {
        BookmarkDeleteTask source = ((ItemHolder) this.store).source;
        // The wait dialog and the background task start only for an AppCompatActivity context. For
        // any other context the click does nothing.
        if (source.context instanceof AppCompatActivity) {
            WaitDialog.show((AppCompatActivity) source.context, source.context.getString(R.string.please_wait));
            GeekThreadPools.executeWithGeekThreadPool(new BookmarkActionTask(source, 0));
        }
        return false;
    }


    /**
     * Lazily created single instance built from the application context, so a passed-in activity
     * is not kept.
     */
    public static synchronized SignInStore getInstance(Context context) {
        synchronized (SignInStore.class) {
            Context applicationContext = context.getApplicationContext();
            if (instance == null) {
                instance = new SignInStore(applicationContext, 0);
            }
            return instance;
        }
    }
}
