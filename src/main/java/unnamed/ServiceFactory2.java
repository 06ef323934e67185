/*
 * On each call to get, fills a new ServiceBuilder with the context and default providers and
 * returns a ServiceImpl made from all five slots. Nothing is cached here, so each call builds a
 * new builder, new providers and a new ServiceImpl.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;

public final class ServiceFactory2 implements LazyProvider {
    private static SignInStore signInInstance;
    public final Context context;

    public ServiceFactory2(Context context) {
        this.context = context;
    }

    @Override
    public final Object get() {
        Object lock = ServiceImpl.LOCK;
        ServiceBuilder serviceBuilder = new ServiceBuilder();
        Context context = this.context;
        // getClass throws NullPointerException when the stored context is null, so a missing
        // context fails before anything else is built.
        context.getClass();
        serviceBuilder.context = context;
        // Each slot gets a default only while it is still null, so any value the builder already
        // holds is kept.
        LazyProvider firstProvider = serviceBuilder.first;
        if (firstProvider == null) {
            firstProvider = ServiceImpl.DEFAULT_FIRST;
        }
        serviceBuilder.first = firstProvider;
        if (serviceBuilder.second == null) {
            Context secondContext = serviceBuilder.context;
            // The second slot is a CodecStringHolder for the builder's context, wrapped by
            // DirectoryUtils.memoize.
            serviceBuilder.second = DirectoryUtils.memoize(new CodecStringHolder(secondContext));
        }
        if (serviceBuilder.third == null) {
            // The third and fifth slots are given the builder itself, the same object whose other
            // slots are being filled here.
            serviceBuilder.third = new StyleMenuListener(serviceBuilder);
        }
        if (serviceBuilder.fourth == null) {
            Context storeContext = serviceBuilder.context;
            ArrayList routes = new ArrayList();
            SignInStore defaultStore = new SignInStore(signInStoreObject(storeContext, 3));
            StoreWrapper wrapper = new StoreWrapper(defaultStore);
            new ConcurrentHashMap();
            // The route list holds the wrapped SignInStore first and then a StubRoute. The list is
            // memoized through an ArrayListSupplier.
            Collections.addAll(routes, wrapper, new StubRoute());
            serviceBuilder.fourth = DirectoryUtils.memoize(new ArrayListSupplier(routes));
        }
        if (serviceBuilder.fifth == null) {
            serviceBuilder.fifth = new NightThemeListener(serviceBuilder);
        }
        // Slots are read back only after every default has been applied, so the constructor sees
        // the final values.
        Context builtContext = serviceBuilder.context;
        LazyProvider first = serviceBuilder.first;
        LazyProvider second = serviceBuilder.second;
        StyleMenuListener third = serviceBuilder.third;
        LazyProvider fourth = serviceBuilder.fourth;
        NightThemeListener fifthFactory = serviceBuilder.fifth;
        return new ServiceImpl(builtContext, first, second, third, fourth, fifthFactory);
    }

    /**
     * The sign-in store's object. Mode 3 keeps only the application context. Every other mode
     * loads SignInStorage and reads the saved options for the default account.
     */
    private static Object signInStoreObject(Context context, int i) {
        switch (i) {
            case 3:
                new ConcurrentHashMap<>();
                CommonUtils.checkArgument(context != null, "Context cannot be null");
                return context.getApplicationContext();
            default:
                SignInStorage storage = SignInStorage.getInstance(context);
                storage.readDefaultAccount();
                String account = storage.getFromStore("defaultGoogleSignInAccount");
                if (!TextUtils.isEmpty(account)) {
                    String options = storage.getFromStore(SignInStorage.genKey("googleSignInOptions", account));
                    if (options != null) {
                        try {
                            // A parse failure of the stored options is swallowed, so construction
                            // always completes.
                            GoogleSignInOptions.j(options);
                            return storage;
                        } catch (JSONException unused) {
                            return storage;
                        }
                    } else {
                        return storage;
                    }
                } else {
                    return storage;
                }
        }
    }

    /**
     * The storage lock is held around the clear so it cannot interleave with other code taking the
     * same lock.
     */
    private static synchronized void clearSignInStore(SignInStore signInStore) {
        SignInStorage storage = (SignInStorage) signInStore.store;
        ReentrantLock reentrantLock = storage.lock;
        reentrantLock.lock();
        try {
            storage.prefs.edit().clear().apply();
        } finally {
            reentrantLock.unlock();
        }
    }

    /**
     * Lazily created single instance built from the application context, so a passed-in activity
     * is not kept.
     */
    private static synchronized SignInStore getSignInStore(Context context) {
        synchronized (SignInStore.class) {
            Context applicationContext = context.getApplicationContext();
            if (signInInstance == null) {
                signInInstance = new SignInStore(signInStoreObject(applicationContext, 0));
            }
            return signInInstance;
        }
    }
}
