/*
 * Orders extensions so enabled ones come before disabled ones.
 */
package app.extension.ui;

import com.norvanex.modulewebgecko.beans.LikeWebExtension;

import java.util.Comparator;

class EnabledFirstComparator implements Comparator<LikeWebExtension> {
  final PlugLocalFragment fragment;

  EnabledFirstComparator(final PlugLocalFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public int compare(LikeWebExtension a, LikeWebExtension b) {
    if (a.enabled && !b.enabled) return -1;
    if (!a.enabled && b.enabled) return 1;
    // Two extensions with the same enabled state compare equal, so a stable sort keeps their
    // existing order.
    return 0;
  }
}
