// Stand-in for GeckoView's org.mozilla.gecko.util.GeckoBundle (the engine's message bundle, not rebuilt):
// the app's code only passes it on and casts to it.
package org.mozilla.gecko.util;

public final class GeckoBundle {
}
