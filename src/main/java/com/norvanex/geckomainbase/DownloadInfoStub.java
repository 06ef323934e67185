/*
 * Download.Info implementation overriding nothing, so every interface default applies.
 */
package com.norvanex.geckomainbase;

import org.mozilla.geckoview.WebExtension;

public final class DownloadInfoStub implements WebExtension.Download.Info {}
