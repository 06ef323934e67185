/*
 * Installs an APK from the URI in the launching intent. handleIntent stores the intent's data URI
 * in apkUri and, on a pool thread, passes it to BrowserUtils.installApkFromUri. If that returns
 * true, the activity finishes three seconds later; otherwise a toast is shown. The install button
 * later reuses apkUri, either passing it to installApkFromUri again or copying it to a temporary
 * ".apk" file for FileOpener. onNewIntent routes through handleIntent, so a new launch replaces
 * apkUri before the button is pressed.
 */
package com.norvanex.moduleuser.ui.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.activitys.base.BaseBackActivity;
import com.norvanex.moduleuser.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import unnamed.FileNameUtils;
import unnamed.FileOpener;
import app.web.FileUtils;
import unnamed.MmkvPrefs;
import unnamed.BrowserUtils;
import unnamed.ToastUtils;

public class ApkInstallActivity extends BaseBackActivity {


    public static final int INIT_VALUE = 0;
    public String apkUri;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate; the toasts below use it as their context.
        swipeActivity = this;
        super.onCreate(savedInstanceState);
        MmkvPrefs.migrateFromPrefs(this);
        setContentView(R.layout.activity_apk);
        BaseApplication.getAppContext().getHandler();
        // Runs before the button listener is set, so apkUri is filled from the launch intent. If
        // getData() is null, the exception is caught inside handleIntent and apkUri keeps its old
        // value.
        handleIntent(getIntent());
        findViewById(R.id.tv_install).setOnClickListener(v -> {
            GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (apkUri.endsWith(".1") && apkUri.contains("apk")) {
                            BrowserUtils.installApkFromUri(ApkInstallActivity.this, apkUri);
                        } else {
                            // Content is read through the content resolver and written to a new
                            // file in FileUtils.getClearDir(). The name is "temp" plus a generated
                            // suffix plus ".apk".
                            InputStream inputStream = getContentResolver().openInputStream(Uri.parse(apkUri));
                            String fileName = "temp" + FileNameUtils.generateSuffix() + ".apk";
                            File file = new File(FileUtils.getClearDir() + "/" + fileName);

                            FileOutputStream outputStream = new FileOutputStream(file);
                            FileUtils.copyStream(inputStream, outputStream);

                            String filePath = file.getAbsolutePath();
                            //调用系统安装
                            FileOpener fileOpener = new FileOpener(ApkInstallActivity.this);
                            fileOpener.installApk(file.getAbsolutePath());

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The catch runs on the pool thread, so the toast is posted to the UI
                        // thread.
                        runOnUiThread(() -> ToastUtils.showShortToast(swipeActivity, "安装失败"));
                    }
                }
            });


        });
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    public final void handleIntent(Intent intent) {
        try {
            // A null URI or null intent throws here, and the outer catch skips the install
            // entirely.
            apkUri = intent.getData().toString();
            GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A false result only shows a toast and leaves the activity open for the
                        // install button.
                        boolean ret = BrowserUtils.installApkFromUri(ApkInstallActivity.this, apkUri);
                        if (!ret) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showShortToast(swipeActivity, "不是apk.1文件，无法唤起安装");
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The finish is delayed 3000 ms on the application handler,
                                    // posted from the UI thread.
                                    BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                        }
                                    }, 3000);
                                }
                            });

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
