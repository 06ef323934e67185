// Stand-in for androidx.window.extensions.layout (the device maker's window extensions; not served): the component
// that reports window layouts. Never present here (WindowExtensionsProvider refuses).
package androidx.window.extensions.layout;

public interface WindowLayoutComponent {
}
