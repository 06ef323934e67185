/*
 * Background job that installs an extension file. A name ending in .crx is first unpacked through
 * CrxUnpackTask on the UI thread. Any other file goes straight to installFromFile with an empty
 * unpack directory. A failure shows an error toast.
 */
package app.extension.ui;

import com.norvanex.modulewebgecko.R;

import app.web.ToastUtil;

class CrxInstallTask implements Runnable {
  final PlugLocalFragment fragment;
  final String fileName;
  final String filePath;

  CrxInstallTask(final PlugLocalFragment fragment, final String fileName, final String filePath) {
    this.fragment = fragment;
    this.fileName = fileName;
    this.filePath = filePath;
  }

  @Override
  public void run() {
    try {
      // The check is case-sensitive, so a name ending in .CRX takes the direct path.
      if (fileName.endsWith(".crx")) {
        ((android.app.Activity) fragment.context).runOnUiThread(new CrxUnpackTask(this));
        return;
      }
      fragment.installFromFile(filePath, "");
    } catch (Exception e) {
      ToastUtil.showError(fragment.getString(R.string.crx_error));
      e.printStackTrace();
    }
  }
}
