package unnamed;

import app.web.FileUtils;

import android.view.View;
import android.widget.AdapterView;

import browser.ui.activities.settle.DownloadSettleActivity;
import browser.ui.activities.settle.base.SimpleListv2Activity;

import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.InputDialog;
import com.norvanex.modulebase.beans.SettleActivityBean;
import com.norvanex.modulemain.R;

import java.util.ArrayList;

/**
 * Handles a settings row click according to the pos code of the clicked item.
 */
public final class SettleItemClickListener implements AdapterView.OnItemClickListener {
    public final SettleListSetup setup;

    public SettleItemClickListener(SettleListSetup settleListSetup) {
        this.setup = settleListSetup;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        SettleInitTask settleInitTask = this.setup.task;
        SimpleListv2Activity simpleListv2Activity = settleInitTask.activity;
        int i2 = DownloadSettleActivity.defaultCode;
        ArrayList<SettleActivityBean> arrayList = simpleListv2Activity.items;
        // A position past the end of the list, or a null list, is ignored.
        if (arrayList != null && arrayList.size() > i) {
            int pos = settleInitTask.activity.items.get(i).getPos();
            // Code 16 opens a share sheet with download and dismiss listeners.
            if (pos == 16) {
                DownloadSettleActivity downloadSettleActivity = settleInitTask.activity;
                ShareSheet shareSheet = new ShareSheet(downloadSettleActivity.swipeActivity);
                shareSheet.listener = new DownloadSheetListener(downloadSettleActivity);
                SettleDialogListener settleDialogListener = new SettleDialogListener(downloadSettleActivity);
                shareSheet.layer.addOnDismissListener(settleDialogListener);
                shareSheet.show();
            } else if (pos != 31) {
                if (pos != 98) {
                    // Code 307 opens the path picker, starting from the saved DOWNLOADINDEXv2
                    // (default 0) and the downloads directory.
                    if (pos == 307) {
                        DownloadSettleActivity downloadSettleActivity2 = settleInitTask.activity;
                        int i3 = MmkvPrefs.getInt(0, "DOWNLOADINDEXv2");
                        String downloadsDir = FileUtils.getDownloadsDir();
                        new DownloadPathDialog(downloadSettleActivity2.swipeActivity, i3, downloadsDir, new DownloadSettleCallback(downloadSettleActivity2)).showSheet(false);
                    } else if (pos != 376) {
                        // Code 413 flips DOWNLOADSNACKBAR, default true.
                        if (pos != 413) {
                            // Code 426 opens a club page.
                            if (pos != 426) {
                                // Code 494 shows the preview choices, one label per entry in
                                // previewOptions.
                                if (pos == 494) {
                                    DownloadSettleActivity downloadSettleActivity3 = settleInitTask.activity;
                                    int i4 = MmkvPrefs.getInt(0, "DOWNLOADPREVIEWv2");
                                    int[] iArr = downloadSettleActivity3.previewOptions;
                                    String[] strArr = new String[iArr.length];
                                    int i5 = 0;
                                    while (true) {
                                        int[] iArr2 = downloadSettleActivity3.previewOptions;
                                        if (i5 >= iArr2.length) {
                                            break;
                                        }
                                        strArr[i5] = downloadSettleActivity3.getString(iArr2[i5]);
                                        i5++;
                                    }
                                    boolean[] zArr = new boolean[iArr.length];
                                    // A saved index outside the options leaves nothing checked
                                    // instead of throwing.
                                    if (i4 >= 0 && i4 < zArr.length) {
                                        zArr[i4] = true;
                                    }
                                    BottomMenu.show(downloadSettleActivity3.swipeActivity, strArr, new DownloadMenuListener(downloadSettleActivity3)).setIsCheckeds(zArr).setTitle(downloadSettleActivity3.getString(R.string.doc_pdf_xls));
                                }
                            } else {
                                SimpleListv2Activity simpleListv2Activity2 = settleInitTask.activity;
                                ActivityLauncher2.openLightSysApp(simpleListv2Activity2.swipeActivity, CloudUrls.clubUrl().concat("archives/1742/"));
                            }
                        } else {
                            // The flag defaults to true, so the first click stores false.
                            boolean z = !MmkvPrefs.getBoolean("DOWNLOADSNACKBAR", true);
                            MmkvPrefs.putBoolean("DOWNLOADSNACKBAR", z);
                        }
                    } else {
                        boolean z2 = !MmkvPrefs.getBoolean("AUTOINSTALLAPP", true);
                        MmkvPrefs.putBoolean("AUTOINSTALLAPP", z2);
                    }
                } else {
                    // Code 98 asks for a thread count, prefilled with the saved MUTITHREAD value
                    // (default 80).
                    InputDialog.build(settleInitTask.activity.swipeActivity).setTitle(com.norvanex.moduleuser.R.string.tip).setMessage(settleInitTask.activity.getString(com.norvanex.moduleuser.R.string.dwtp4)).setInputText("" + MmkvPrefs.getInt(80, "MUTITHREAD")).setOkButton(com.norvanex.moduleuser.R.string.sure, new ThreadCountInputListener(this)).setCancelButton(com.norvanex.moduleuser.R.string.cancel).setCancelable(true).show();
                }
            } else {
                boolean z3 = !MmkvPrefs.getBoolean("tuku", true);
                MmkvPrefs.putBoolean("tuku", z3);
            }
            // Refreshes after any handled click, whatever its code, so toggles show their new
            // value. Dialogs refresh again when they complete.
            settleInitTask.activity.onSetupComplete();
        }
    }
}
