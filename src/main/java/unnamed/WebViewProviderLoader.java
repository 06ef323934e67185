/*
 * Loads the WebView support-library glue from the WebView provider's own class loader and exposes
 * its provider factory lazily through nested holder classes. createFactoryHandler finds that class
 * loader and invokes createWebViewProviderFactory in it. On API 28 and later it uses the public
 * method; on earlier releases it calls the hidden getFactory by reflection. FactoryHolder's static
 * initializer runs once on first use, and ConverterHolder builds its converter from that factory.
 */
package unnamed;

import android.os.Build;
import android.webkit.WebView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

public final class WebViewProviderLoader {
    public static InvocationHandler createFactoryHandler() throws IllegalAccessException, InvocationTargetException, ClassNotFoundException, NoSuchMethodException {
        ClassLoader webViewClassLoader;
        // getWebViewClassLoader exists from API 28. Before that, the loader is taken from the
        // class of the factory returned by the private static getFactory.
        if (Build.VERSION.SDK_INT >= 28) {
            webViewClassLoader = WebView.getWebViewClassLoader();
        } else {
            Object factory;
            try {
                Method declaredMethod = WebView.class.getDeclaredMethod("getFactory", new Class[0]);
                declaredMethod.setAccessible(true);
                factory = declaredMethod.invoke(null, new Object[0]);
            } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                StringBuilderUtils.propagate(e);
                return null;
            }
            webViewClassLoader = factory.getClass().getClassLoader();
        }
        // Looked up in the provider's loader because the glue class ships with the WebView
        // package; false defers its static initialization.
        Class<?> cls = Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil", false, webViewClassLoader);
        return (InvocationHandler) cls.getDeclaredMethod("createWebViewProviderFactory", new Class[0]).invoke(null, new Object[0]);
    }

    public static final class FactoryHolder {
        public static final BoundaryInterfaceProvider factory;

        static {
            BoundaryInterfaceProvider provider;
            try {
                InvocationHandler createFactoryHandler = WebViewProviderLoader.createFactoryHandler();
                // castToSuppLibClass wraps the handler as a proxy implementing the boundary
                // interface.
                provider = new ObjectHolder((WebViewProviderFactoryBoundaryInterface) BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebViewProviderFactoryBoundaryInterface.class, createFactoryHandler));
            } catch (ClassNotFoundException e) {
                // A missing glue class means the installed WebView has no support-library glue, so
                // an IncompatibleProviderFactory is used instead.
                provider = new IncompatibleProviderFactory();
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                StringBuilderUtils.propagate(e);
                provider = null;
            }
            factory = provider;
        }
    }

    public static final class ConverterHolder {
        /**
         * Touching FactoryHolder here runs its initializer on first access to ConverterHolder, so
         * the factory exists before the converter is built.
         */
        public static final WebRequestWrapper converter = new WebRequestWrapper(FactoryHolder.factory.getWebkitToCompatConverter());
    }
}
