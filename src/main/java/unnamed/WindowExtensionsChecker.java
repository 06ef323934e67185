/*
 * Checks by reflection, through the loader's class loader, that WindowExtensionsProvider declares
 * a public getWindowExtensions method returning exactly WindowExtensions, and returns the answer
 * as a Boolean.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class WindowExtensionsChecker implements ResultProvider {
    public final WindowExtensionsLoader loader;

    public WindowExtensionsChecker(WindowExtensionsLoader loader) {
        this.loader = loader;
    }

    @Override
    public final Object invoke() {
        try {
            Class<?> providerClass = loader.classLoader.loadClass("androidx.window.extensions.WindowExtensionsProvider");
            // A null parameter-type array looks up the no-argument method.
            Method getWindowExtensions = providerClass.getDeclaredMethod("getWindowExtensions", (Class<?>[]) null);
            Class<?> extensionsClass = loader.classLoader.loadClass("androidx.window.extensions.WindowExtensions");
            // The return type must equal the loaded class itself; a subclass or other type gives
            // false.
            return getWindowExtensions.getReturnType().equals(extensionsClass) && Modifier.isPublic(getWindowExtensions.getModifiers());
        } catch (Throwable thrown) {
            // A missing class or method escapes as its original exception rather than as false.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions unchanged without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
