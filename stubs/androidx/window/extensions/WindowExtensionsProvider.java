// Stand-in for androidx.window.extensions (the device maker's window extensions; not served): this device ships none,
// so asking for them fails as on a phone without them.
package androidx.window.extensions;

public class WindowExtensionsProvider {
    public static WindowExtensions getWindowExtensions() {
        throw new UnsupportedOperationException("Window extensions are not provided on this device");
    }
}
