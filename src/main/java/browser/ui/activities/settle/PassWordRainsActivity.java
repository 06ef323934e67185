/*
 * Password settings screen that uploads, exports and imports saved autofill passwords and handles
 * back navigation one layer at a time. Export is a two-step chain keyed by request codes. Code
 * 1102 writes every saved password to a CSV under the clear dir and opens a tree picker with
 * 848461; that result copies the file into the chosen folder. Code 32 starts the import chain of
 * IntentImportTask, UriReadTask, ImportResultTask, ConfirmImportListener and ImportRunnable.
 * Uploads, imports and edit saving run on GeekThreadPools.
 */
package browser.ui.activities.settle;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import browser.adapter.PwRainsAdapter;

import com.example.moduledatabase.sql.model.AutoFillBean;
import com.pelvivel.thread.GeekThreadPools;
import com.google.gson.reflect.TypeToken;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulefunc.activitys.BasePasswordBackActivity;
import com.norvanex.modulefunc.activitys.base.BaseBackActivity;
import com.norvanex.modulemain.R;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import unnamed.UserSession;
import unnamed.AutoFillDao;
import unnamed.CsvWriter;
import unnamed.ClipboardUtil;
import app.web.FileUtils;
import unnamed.GsonProvider;
import unnamed.MmkvPrefs;
import unnamed.PasswordSync;
import unnamed.PasswordUploadTask;
import unnamed.SaveEditTask;
import unnamed.CloudClient;
import app.web.StringCipher;
import unnamed.ToastUtils;
import app.web.UrlUtils;

public class PassWordRainsActivity extends BasePasswordBackActivity {

    public PwRainsAdapter adapter;
    /**
     * Written by the 1102 export step and read by the 848461 copy step, so a 848461 result is only
     * meaningful after an export.
     */
    public String outputPath;
    /**
     * Position revealed when a 1101 result is OK; while it is still -1, -1 is what gets added to
     * the adapter's show map.
     */
    public int pendingPosition = -1;
    public static final int DEFAULT_VALUE = 0;
    public boolean mapChanged = false;

    @Override
    public final void onPasswordSelected(BaseBackActivity activity, CloudClient.ResultCallback password) {
        // Without a signed-in user only a toast is posted; no wait dialog opens and no upload
        // starts.
        if (UserSession.getCurrentUser() == null) {
            ToastUtils.postToast(activity.getString(R.string.YunBookmarksListActivity_tip3));
            return;
        }
        WaitDialog.show(activity, R.string.inupload);
        GeekThreadPools.executeWithGeekThreadPool(new PasswordUploadTask(activity, password));
    }

    @Override
    public final void onSettleReady() {
        // On confirm, PasswordSync.uploadPasswords runs on a pool thread rather than the UI
        // thread.
        ClipboardUtil.showConfirm(swipeActivity,
                R.string.tip,
                R.string.yunduan_no_tip,
                (OnDialogButtonClickListener) (baseDialog, v) -> {
                    GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                        @Override
                        public void run() {
                            PasswordSync.uploadPasswords(swipeActivity);
                        }
                    });
                    return false;
                });
    }

    @Override
    public final void requestDeviceCredential(int requestCode) {
        // KeyguardManager returns null when no secure lock screen is set, so the user is told to
        // set one instead.
        Intent intent = keyguardManager.createConfirmDeviceCredentialIntent(null, null);
        if (intent != null) {
            startActivityForResult(intent, requestCode);
        } else {
            Toast.makeText(this, R.string.please_set_pw, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 848461 && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            File sourceFile = new File(outputPath);
            FileUtils.persistUriAndCopy(uri, sourceFile, swipeActivity);
            // Turns the tree Uri path into a file path. With a path of /tree/primary:Download and
            // a storage path of /storage/emulated/0, this gives /storage/emulated/0/Download/ plus
            // the CSV name.
            String sourceFilePath = uri.getPath().replace("/tree/primary:",
                    FileUtils.getExternalStoragePath() + "/") + "/" + sourceFile.getName();
            // Folders whose Uri path lacks the primary: prefix do not map to /storage/, so no path
            // is saved, no dialog is built and the list is not refreshed.
            if (sourceFilePath.startsWith("/storage/")) {
                MmkvPrefs.putString("LASTSAVEDATA", sourceFilePath);
                MessageDialog.show(swipeActivity, swipeActivity.getString(R.string.tip),
                        getString(R.string.out_put_success) + sourceFilePath).setOnOkButtonClickListener(
                        new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                FileUtils.openFile(PassWordRainsActivity.this.swipeActivity, sourceFilePath);
                                return false;
                            }
                        }).setOkButton(R.string.open).setCancelButton(R.string.cancel);
                refreshSettleList();
            }
        } else if (requestCode == 32) {
            // There is no resultCode check here: a cancelled picker reaches IntentImportTask with
            // a null or Uri-less Intent, which it ignores.
            GeekThreadPools.executeWithGeekThreadPool(new IntentImportTask(this, data));
        } else if (requestCode == 1101) {
            if (resultCode == Activity.RESULT_OK) {
                // Reveals the pending row and marks the show map as changed.
                adapter.getShowMap().add(pendingPosition);
                adapter.notifyDataSetChanged();
                mapChanged = true;
            }
        } else if (requestCode == 1102) {
            if (resultCode == Activity.RESULT_OK) {
                // 导出
                ArrayList<AutoFillBean> historyBeans = AutoFillDao.getAllPasswords();
                String[] csvTitle = {
                        "url", "username", "password", "httpRealm",
                        "formActionOrigin", "guid",
                        "timeCreated", "timeLastUsed", "timePasswordChanged"};
                // One millisecond value is reused for the last four values of every row.
                String guid = System.currentTimeMillis() + "";
                // The file name is yjpassword_ plus month, day, hour and minute. Two exports in
                // the same minute use the same name, and FileWriter replaces the earlier file.
                String timeStamp = new SimpleDateFormat("MMdd_HHmm")
                        .format(new Date(System.currentTimeMillis()));
                String filePath = timeStamp + ".csv";
                filePath = "yjpassword_" + filePath;
                outputPath = FileUtils.getClearDir() + "/" + filePath;
                // The writer closes when this block ends, which is before the picker result can
                // arrive on the UI thread.
                try (CsvWriter csvWriter = new CsvWriter(new FileWriter(outputPath))) {
                    // Write the CSV file header
                    csvWriter.writeRow(csvTitle);

                    // Write each password bookmark to the CSV file
                    for (AutoFillBean bean : historyBeans) {
                        // Catching per row means a bean that throws skips only its own row.
                        try {
                            // url holds only the origin of the login URL; httpRealm and
                            // formActionOrigin stay empty.
                            String[] values = {
                                    UrlUtils.getOrigin(bean.getLoginUrl()),
                                    bean.getLoginName(),
                                    bean.getPassword(),
                                    "",
                                    "",
                                    guid, guid, guid, guid};
                            csvWriter.writeRow(values);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    System.out.println("CSV 文件写入成功！");
                    FileUtils.openDocumentTree(swipeActivity, 848461);
                } catch (IOException e) {
                    e.printStackTrace();
                    // Any IOException, including failing to create the file, is shown as a long
                    // toast, and no picker opens.
                    Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Decrypts content, parses it with Gson as a list of AutoFillBean and saves each with the
     * onSubmitForm tag. Any exception is only printed, and beans saved before it stay saved.
     */
    public static void importPasswords(String content) {
        try {
            String de = new StringCipher("YOUR_CIPHER_KEY").decrypt(content);
            ArrayList<AutoFillBean> beans = GsonProvider.getInstance().getGson().fromJson(de,
                    new TypeToken<ArrayList<AutoFillBean>>() {
                    }.getType());
            for (AutoFillBean bean : beans) {
                AutoFillDao.save(bean, "onSubmitForm");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onSettleItemClick(int position) {
        // Position 1 opens PassWordRainsListActivity; every other position uses the parent's
        // handling.
        if (position == 1) {
            swipeActivity.startActivity(new Intent(swipeActivity, PassWordRainsListActivity.class));
        } else {
            super.onSettleItemClick(position);
        }
    }

    @Override
    public final void onBackPressed() {
        // Back steps out one layer per press. A set pageTitle is cleared first, then edit mode is
        // left, then the visible settle list is closed, and only then does the activity finish.
        if (!TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";
            initViews();
            return;
        }

        if (adapter != null && adapter.inEdit) {
            adapter.inEdit = false;
            editRecycler.setVisibility(View.GONE);
            contentRecycler.setVisibility(View.VISIBLE);

            // 加载 slide_in_right 动画
            Animation slideInAnim = AnimationUtils.loadAnimation(swipeActivity, com.norvanex.modulefunc.R.anim.slide_in_right);
            contentRecycler.startAnimation(slideInAnim);

            // Saving the edits waits 500 ms after the recyclers swap, then runs SaveEditTask on a
            // pool thread.
            contentRecycler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    GeekThreadPools.executeWithGeekThreadPool(new SaveEditTask(PassWordRainsActivity.this));
                }
            }, 500);
            return;
        }
        if (settleList.getVisibility() == View.VISIBLE) {
            initViews();
            return;
        }
        finish();
    }
}
