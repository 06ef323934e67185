/*
 * Once a save directory is known, builds the archive path from the directory, a slash, the file
 * name and ".mht", then has the tab save the page there. For example, "/sdcard/Download" with name
 * "page" gives "/sdcard/Download/page.mht".
 */
package com.norvanex.modulefunc.safe;

import unnamed.DownloadMediaHelper;
import app.browser.web.BrowserTab;

public final class SaveArchiveCallback implements DownloadMediaHelper.PathCallback {
   public final BrowserTab webView;

   public final String fileName;

   public SaveArchiveCallback(BrowserTab webView, String fileName) {
      this.webView = webView;
      this.fileName = fileName;
   }

   @Override
   public final void onPathReady(String path) {
      String archivePath = new StringBuilder().append(path).append("/").append(this.fileName).append(".mht").toString();
      this.webView.saveWebArchive(archivePath);
   }
}
