/*
 * Download info that overrides nothing, so all values come from the interface defaults; it holds
 * the delegate that created it.
 */
package com.norvanex.geckomainbase;

import org.mozilla.geckoview.WebExtension;

 class DownloadInfoImpl implements WebExtension.Download.Info {
    final DownloadDelegateImpl delegate;

    DownloadInfoImpl(final DownloadDelegateImpl downloadDelegate) {
        this.delegate = downloadDelegate;
    }
}
