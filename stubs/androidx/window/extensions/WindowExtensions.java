// Stand-in for androidx.window.extensions (the device maker's window extensions; not served): the vendor API.
package androidx.window.extensions;

public interface WindowExtensions {
    int getVendorApiLevel();
}
