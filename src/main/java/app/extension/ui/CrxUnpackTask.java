/*
 * Unpacks the .crx named by CrxInstallTask and passes the result to CrxUnpackCallback.
 */
package app.extension.ui;

import com.norvanex.modulefunc.utils.CrxUnpacker;

import java.io.File;

class CrxUnpackTask implements Runnable {
  final CrxInstallTask installTask;

  CrxUnpackTask(final CrxInstallTask installTask) {
    this.installTask = installTask;
  }

  @Override
  public void run() {
    new CrxUnpacker()
        .unpack(
            installTask.fragment.context,
            new File(installTask.filePath.replace("file://", "")),
            new CrxUnpackCallback(this));
  }
}
