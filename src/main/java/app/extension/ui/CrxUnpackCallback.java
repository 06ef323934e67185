/*
 * Receives the directory a .crx was unpacked into and passes it, with the original file path, to
 * the fragment's installFromFile. Failures are only logged.
 */
package app.extension.ui;

import com.norvanex.modulefunc.utils.CrxFileInstaller;

class CrxUnpackCallback implements CrxFileInstaller.InstallCallback {
  final CrxUnpackTask unpackTask;

  CrxUnpackCallback(final CrxUnpackTask unpackTask) {
    this.unpackTask = unpackTask;
  }

  @Override
  public void onComplete(String destDir) {
    try {
      unpackTask.installTask.fragment.installFromFile(unpackTask.installTask.filePath, destDir);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
