/*
 * Holds a lazily created singleton and static helpers. clearBrowserData clears web storage through
 * a posted task and removes all cookies. The two class helpers turn a Kotlin class reference into
 * its Java class, one of them boxing primitive types.
 */
package unnamed;

import android.webkit.CookieManager;

import com.norvanex.modulebase.globalvariable.BaseApplication;

public final class BrowserCacheUtil {

	public static BrowserCacheUtil instance;

	public static BrowserCacheUtil getInstance(){
		if(instance==null){
			instance=new BrowserCacheUtil();
		}
		return instance;
	}

	public static final Class getJavaClass(CacheEntry entry) {
		// The entry must be a ClassBasedDeclarationContainer, or the cast throws
		// ClassCastException.
		Class javaClass = ((kotlin.jvm.internal.ClassBasedDeclarationContainer)entry).getJClass();
		return javaClass;
	}

	/**
	 * Returns the boxed type for a primitive, for example int gives Integer.class; any other class
	 * comes back unchanged.
	 */
	public static final Class getWrapperClass(CacheEntry entry) {
		Class javaClass = ((kotlin.jvm.internal.ClassBasedDeclarationContainer)entry).getJClass();
		if(javaClass.isPrimitive()) {
			switch(javaClass.getName()) {
				case "double":
					return Double.class;
				case "int":
					return Integer.class;
				case "byte":
					return Byte.class;
				case "char":
					return Character.class;
				case "long":
					return Long.class;
				case "void":
					return Void.class;
				case "boolean":
					return Boolean.class;
				case "float":
					return Float.class;
				case "short":
					return Short.class;
				default:
					break;
			}
		}

		return javaClass;
	}


	public static void clearBrowserData(){
		if (BrowserCacheUtil.instance == null) {
			BrowserCacheUtil.instance = new BrowserCacheUtil();
		}
		BrowserCacheUtil.instance.getClass();
		// Storage clearing runs later on the application handler's thread, while cookies are
		// removed right away.
		BaseApplication.getAppContext().getHandler().post(new ClearStorageRunnable());
		// A null callback means no result is reported.
		CookieManager.getInstance().removeAllCookies(null);
	}
}
