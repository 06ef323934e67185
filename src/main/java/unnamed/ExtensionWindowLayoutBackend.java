/*
 * Window layout backend built on the extensions WindowLayoutComponent. It passes the component and
 * the disposable registry unchanged to its parent.
 */
package unnamed;

import androidx.window.extensions.layout.WindowLayoutComponent;

public final class ExtensionWindowLayoutBackend extends WindowLayoutBackend {

  public ExtensionWindowLayoutBackend(
      WindowLayoutComponent windowLayoutComponent,
      DisposableRegistry disposableRegistry) {
    super(windowLayoutComponent, disposableRegistry);
  }
}
