/*
 * On each call to get, fills a new ServiceBuilder with the context and default providers and
 * returns a ServiceImpl made from all five slots. Nothing is cached here, so each call builds a
 * new builder, new providers and a new ServiceImpl.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;

public final class ServiceFactory2 implements LazyProvider {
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
            SignInStore defaultStore = new SignInStore(storeContext, 3);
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
}
