package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.ServiceConfigurationError;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class ExtensionRegistryLoader {
    public abstract EmptyRegistry create();

    public static EmptyRegistry load() {
        ClassLoader classLoader = ExtensionRegistryLoader.class.getClassLoader();
        // This comparison is always true, so the generated loader class is always tried first.
        if (EmptyRegistry.class.equals(EmptyRegistry.class)) {
            try {
                // A missing class falls through to the list below; a present but unconstructible
                // class throws IllegalStateException.
                Class<?> loaderClass = Class.forName("com.google.protobuf.BlazeGeneratedExtensionRegistryLiteLoader", true, classLoader);
                try {
                    ExtensionRegistryLoader loader = (ExtensionRegistryLoader) loaderClass.getConstructor().newInstance();
                    return EmptyRegistry.class.cast(loader.create());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            } catch (ClassNotFoundException unused) {
            }
        }
        
        Iterator<ExtensionRegistryLoader> iterator;
        try {
            // This iterates an empty array, so the result is null whenever the generated loader
            // class is absent.
            iterator = Arrays.asList(new ExtensionRegistryLoader[0]).iterator();
        } catch (Throwable th) {
            ServiceConfigurationError serviceConfigurationError = new ServiceConfigurationError(th.getMessage());
            serviceConfigurationError.initCause(th);
            throw serviceConfigurationError;
        }
        ArrayList<EmptyRegistry> arrayList = new ArrayList<>();
        while (iterator.hasNext()) {
            try {
                // A provider that fails is logged and skipped, so one bad entry does not stop the
                // others.
                arrayList.add(EmptyRegistry.class.cast(iterator.next().create()));
            } catch (ServiceConfigurationError serviceConfigurationError2) {
                Logger.getLogger(ExtensionRegistryLogger.class.getName()).logp(Level.SEVERE, "com.google.protobuf.GeneratedExtensionRegistryLoader", "load", "Unable to load " + EmptyRegistry.class.getSimpleName(), serviceConfigurationError2);
            }
        }
        // One registry is returned directly, none gives null, and several are merged by the static
        // combine(Collection) called reflectively.
        if (arrayList.size() == 1) {
            return (EmptyRegistry) arrayList.get(0);
        }
        if (arrayList.size() == 0) {
            return null;
        }
        try {
            return (EmptyRegistry) EmptyRegistry.class.getMethod("combine", new Class[]{Collection.class}).invoke(null, new Object[]{arrayList});
        } catch (ReflectiveOperationException e) {
            Preconditions8.throwIllegalState(e);
            return null;
        }
    }
}
