/*
 * Sorts files by lowercase extension and sends each path to a matching action. Package files are
 * copied locally and handed to the system installer, and browser extensions go to the home screen
 * through an event. Pages, audio, video and archives go to their own viewers or choosers. Any
 * other type goes to a viewer whose type is guessed from the title, with a bottom menu of content
 * types as the fallback. Files leave the app as FileProvider content URIs under the package name
 * plus ".fileprovider". Copying runs on a pool thread, and intents for installs and shares start
 * from runnables posted to the application handler.
 */
package unnamed;

import app.web.FileUtils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.v3.BottomMenu;
import com.norvanex.modulebase.R;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.globalvariable.BaseApplication;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

/**
 * Opens, installs and shares files.
 */
public final class FileOpener {

    /**
     * Lowercase extensions grouped by kind; a lookup matches only a lowercase key such as
     * getFileExtension returns, so "PDF" must be lowered first.
     */
    public static final HashSet<String> KNOWN_EXTENSIONS = new HashSet<>(Arrays.asList(
            //document
            "doc", "docx", "xls", "xlsx", "xlsm", "ppt", "pptx", "csv", "tsv",
            "dotm", "xlt", "xltm", "dot", "xlam", "dotx", "xla", "pages", "wps",
            "dps", "et", "ett", "wpt",
            "odt", "ods", "ots", "odp", "otp", "six", "ott", "fodt", "fods",
            "vsd", "vsdx", "wmf", "emf", "psd",
            "eps", "pdf", "ofd", "rtf", "xmind", "bpmn", "eml", "epub",
            //3D MODEL
            "obj", "3ds", "stl", "ply", "gltf", "glb", "off", "3dm", "fbx", "dae",
            "wrl", "3mf", "ifc", "brep", "step", "iges", "fcstd", "bim",
            "dwg", "dxf", "dwf", "igs", "dwt", "dng", "dwfx", "cf2", "plt",
            "txt", "xml", "md", "java", "php", "py", "js", "css",
            // archives
            "zip", "jar", "tar", "gzip", "7z",
            // image
            "jpg", "jpeg", "png", "gif", "bmp", "ico", "jfif", "webp", "tif", "tiff", "tga", "svg",
            // DICOM
            "dcm",
            "drawio"
    ));

    /**
     * Returns the text after the last dot, lowercased. It returns "unknown" when there is no dot
     * or the dot ends the string. "Report.PDF" gives "pdf", "a.tar.gz" gives "gz" and "notes."
     * gives "unknown". A null path throws NullPointerException.
     */
    public static String getFileExtension(String filePath) {
        int i = filePath.lastIndexOf(".");
        if (i != -1 && i != filePath.length() - 1) {
            return filePath.substring(i + 1).toLowerCase();
        } else {
            return "unknown";
        }
    }

    /**
     * This and the checks below compare exactly, so they expect lowercase input such as
     * getFileExtension returns.
     */
    public static boolean isBrowserExtension(String ext) {
        return "crx".equals(ext) || "xpi".equals(ext);
    }

    public static boolean isDocument(String ext) {
        return "doc".equals(ext) || "docx".equals(ext)|| "wps".equals(ext)|| "ppt".equals(ext)|| "pptx".equals(ext)
                || "csv".equals(ext) || "xls".equals(ext)|| "xlsx".equals(ext) || "pdf".equals(ext)|| "epub".equals(ext);
    }

    public static boolean isWebPage(String ext) {
        return "mht".equals(ext) || "html".equals(ext) || "htm".equals(ext);
    }

    public static boolean isAudio(String ext) {
        return "mp3".equals(ext) || "flac".equals(ext)|| "aac".equals(ext)|| "amr".equals(ext)
                || "wav".equals(ext) || "m4a".equals(ext) || "ogg".equals(ext);
    }

    public static boolean isImage(String ext) {
        return "png".equals(ext) || "gif".equals(ext)|| "webp".equals(ext)|| "jpeg".equals(ext)
                || "jpg".equals(ext);
    }

    public static boolean isVideo(String ext) {
        return "mp4".equals(ext) || "avi".equals(ext) || "mpg".equals(ext) || "m3u8".equals(ext)
                || "3gp".equals(ext) || "ts".equals(ext) || "wmv".equals(ext);
    }

    /**
     * Covers zip, gz and 7z only; rar has its own branch in openFileWithChooser.
     */
    public static boolean isArchive(String ext) {
        return "zip".equals(ext)|| "gz".equals(ext)|| "7z".equals(ext);
    }

    public static boolean isApk(String ext) {
        return "apk".equals(ext);
    }

    public static boolean isZip(String ext) {
        return "zip".equals(ext);
    }

    /**
     * Same result as getFileExtension, including "unknown" for names without a usable dot.
     */
    public static String getExtension(String fileName) {
        return getFileExtension(fileName);
    }

    /**
     * Lowercase extensions that isPreviewable accepts, all of them also listed in
     * KNOWN_EXTENSIONS.
     */
    private static final HashSet<String> PREVIEWABLE = new HashSet<>(Arrays.asList(
            "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt", "jpg", "jpeg", "png", "gif", "webp"));

    /** Extension of the last file offered for download from the web. */
    public static volatile String lastFileType = "";

    /** True for the documents and pictures the download dialog can preview online. */
    public static boolean isPreviewable(String fileName) {
        // Null gives false. Other names go through getFileExtension, so "Scan.JPG" is previewable,
        // while a name without a dot yields "unknown" and is not.
        return fileName != null && PREVIEWABLE.contains(getFileExtension(fileName));
    }

    public static void recordFileType(String fileName) {
        // Stores "" for null, otherwise the lowercase extension or "unknown"; volatile makes the
        // latest write visible to other threads.
        lastFileType = fileName == null ? "" : getFileExtension(fileName);
    }

    /**
     * Used to start activities, show toasts and build content URIs; showOpenWithMenu needs it to
     * be an AppCompatActivity.
     */
    public final Context context;

    public FileOpener(Context context) {
        this.context = context;
    }

    /** Path of a file of that name in the download folder. */
    public String resolvePath(String fileName) {
        // Only builds the path; the file may not exist, which exists() can check.
        return new File(FileUtils.getDownloadDir(), fileName).getPath();
    }

    public boolean exists(String path) {
        // Null or empty paths count as missing without touching the file system.
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public void install(String apkPath) {
        installApk(apkPath);
    }

    public void installApk(String apkPath) {
        // A null or empty path returns silently with no toast.
        if (TextUtils.isEmpty(apkPath)) {
            return;
        }
        // The copy runs on a pool thread, and the permission check and installer launch are posted
        // to the application handler, so this method returns before either happens.
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                // The install uses the local copy, not apkPath itself; if the copy is absent, a
                // toast reports it and nothing launches.
                String copyDocumentToLocal = FileUtils.copyDocumentToLocal(apkPath);
                File file = new File(copyDocumentToLocal);
                if (!file.exists()) {
                    ToastUtils.postToast(BaseApplication.getAppContext().getString(R.string.have_delete));
                    return;
                }
                BaseApplication.getAppContext().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Without permission to install packages, this app's settings screen opens
                        // and the installer is still launched right after, without waiting for the
                        // user's choice.
                        if (!context.getPackageManager().canRequestPackageInstalls()) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + context.getPackageName()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            openApkFile(file);
                            return;
                        }
                        openApkFile(file);
                    }
                });
            }
        });
    }

    public void openApkFile(File file) {
        // Returns silently when the file is gone.
        if (!file.exists())
            return;
        // The installer reads the file through a content URI, with read access granted by the flag
        // below.
        Uri contentUri = FileProvider.getUriForFile(context, PackageChecks.getAppPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        try {
            // If no app handles package archives, the open_failed toast is shown instead.
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException err) {
            Toast.makeText(context, R.string.open_failed, Toast.LENGTH_LONG)
                    .show();
        }
    }

    public void addCrxOnHome(String filepath) {
        // When the context is not the main activity, the main screen opens first; the event
        // carrying the path is posted either way.
        if (!BrowserUtils.isMainActivity(context)) {
            ActivityLauncher2.openMain(context, "");
        }
        HomeActivityEvent event = new HomeActivityEvent(HomeActivityEvent.Type.ADDCRXON, filepath);
        EventDispatcher.getDefault().post(event);
    }

    /**
     * Checks run in a fixed order: apk, crx or xpi, web page, audio, video, zip/gz/7z, rar, then a
     * guessed viewer. The context parameter is used only for the video launch; the other starts
     * use the field.
     */
    public void openFileWithChooser(Context context, String title, String filePath) {
        String[] labels = new String[]{
            "文本",
            "音频",
            "视频",
            "图片",
            "应用",
            "压缩包",
            "其他"
        };
        String[] mimeTypes = new String[]{
            "text/*",
            "audio/*",
            "video/*",
            "image/*",
            "apk/*",
            "application/zip",
            "*/*"
        };
        // Parses like getFileExtension, but a path with no dot or a trailing dot skips to the menu
        // instead of becoming "unknown". For example, "song.MP3" becomes "mp3" and takes the audio
        // branch.
        int point = filePath.lastIndexOf(".");
        if (point != -1 && point != filePath.length() - 1) {
            String ext = filePath.substring(point+1).toLowerCase();
            if ("apk".equals(ext)) {
                // The catch covers only what installApk throws before it queues its background
                // work; failures during the copy do not reach it.
                try {
                    installApk(filePath);
                    return;
                } catch (Exception err) {
                    ToastUtils.showShortToast(this.context, "安装失败");
                    err.printStackTrace();
                    return;
                }
            }
            if (isBrowserExtension(ext)) {
                addCrxOnHome(filePath);
                return;
            }
            if (isWebPage(ext)) {
                // HtmlOpenTask receives this opener and the path and runs on the pool thread.
                GeekThreadPools.executeWithGeekThreadPool(new HtmlOpenTask(this, filePath));
                return;
            }
            if (isAudio(ext)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                File file = new File(filePath);
                // Read and write grants let the chosen player open the content URI, and the
                // chooser is shown even when only one app matches.
                Uri contentUri = FileProvider.getUriForFile(BaseApplication.getAppContext(), BaseApplication.getAppContext().getPackageName() + ".fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.setDataAndType(contentUri, "audio/*");
                this.context.startActivity(Intent.createChooser(intent, "audio"));
                return;
            }
            if (isVideo(ext)) {
                ActivityLauncher2.openVideo(context, filePath, filePath);
                return;
            }
            if (isArchive(ext)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                File file = new File(filePath);
                Uri contentUri = FileProvider.getUriForFile(BaseApplication.getAppContext(), BaseApplication.getAppContext().getPackageName() + ".fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.setDataAndType(contentUri, "application/zip");
                this.context.startActivity(Intent.createChooser(intent, "zip"));
                return;
            }
            // rar is not covered by isArchive, so it gets its own intent with the browsable
            // category, a rar MIME type and a new-task flag.
            if ("rar".equals(ext)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                File file = new File(filePath);
                Uri contentUri = FileProvider.getUriForFile(BaseApplication.getAppContext(), BaseApplication.getAppContext().getPackageName() + ".fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.setDataAndType(contentUri, "application/rar");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.context.startActivity(Intent.createChooser(intent, "rar"));
                return;
            }
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//从非Activity上下文打开新页面需要设置此项
                String guess = FileUtils.guessMimeTypeFromText(title);
                if (TextUtils.isEmpty(guess)) {
                    guess = "*/*";
                }
                File file = new File(filePath);
                // A missing file shows have_delete and returns without offering the menu.
                if (!file.exists()) {
                    Toast.makeText(this.context, R.string.have_delete, Toast.LENGTH_LONG).show();
                    return;
                }
                Uri contentUri = FileProvider.getUriForFile(this.context, PackageChecks.getAppPackageName() + ".fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(contentUri, guess);
                // Started without a chooser so that a type no app handles throws here.
                this.context.startActivity(intent);
            } catch (android.content.ActivityNotFoundException err) {
                // Only ActivityNotFoundException falls back to the menu; other exceptions from
                // this block propagate to the caller.
                showOpenWithMenu(filePath, labels, mimeTypes);
            }
            return;
        }
        // Reached when the path has no dot or ends with one, such as "notes".
        showOpenWithMenu(filePath, labels, mimeTypes);
    }



    /**
     * The cast throws ClassCastException unless the context is an AppCompatActivity; the title is
     * set on the menu after show returns.
     */
    public void showOpenWithMenu(String filePath, String[] labels, String[] mimeTypes) {
        BottomMenu bottomMenu = BottomMenu.show((AppCompatActivity)context, labels, new OnMenuItemClickListener() {
            public void onClick(String text, int index) {
                boolean isApk;
                // An index outside mimeTypes is caught here, and the click is ignored.
                try {
                    isApk = mimeTypes[index].equals("apk/*");
                } catch (Exception err) {
                    err.printStackTrace();
                    return;
                }
                // The install entry copies and installs the file instead of opening a chooser.
                if (isApk) {
                    try {
                        installApk(filePath);
                    } catch (Exception err) {
                        err.printStackTrace();
                    }
                    return;
                }
                try {
                    Intent intent = new Intent();
                    File file = new File(filePath);
                    Uri contentUri = FileProvider.getUriForFile(BaseApplication.getAppContext(), BaseApplication.getAppContext().getPackageName() + ".fileprovider", file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent.setDataAndType(contentUri, mimeTypes[index]);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Errors while building the URI or starting the chooser are only printed.
                    context.startActivity(Intent.createChooser(intent, "other"));
                } catch (Exception err) {
                    err.printStackTrace();
                }
            }

        });
        bottomMenu.setTitle(context.getString(R.string.as_other));
    }

    public void shareFile(String title, String filePath) {
        try {
            // The type guess and the local copy happen on a pool thread, and the intent is filled
            // and started on the application handler. The outer catch covers only a failure to
            // queue that work.
            GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                                                          @Override
                                                          public void run() {
                                                              String guess = "";
                                                              if (!TextUtils.isEmpty(title)) {
                                                                  guess = FileUtils.guessMimeTypeFromText(title);
                                                              }
                                                              Intent intent = new Intent(Intent.ACTION_SEND);
                                                              String copyDocumentToLocal = FileUtils.copyDocumentToLocal(filePath);
                                                              // guess is reassigned above, so it is copied into a
                                                              // local that the inner runnable can capture.
                                                              String mime = guess;
                                                              BaseApplication.getAppContext().getHandler().post(new Runnable() {
                                                                  @Override
                                                                  public void run() {
                                                                      File file = new File(copyDocumentToLocal);
                                                                      if (TextUtils.isEmpty(mime)) {
                                                                          intent.setType("application/*");
                                                                      } else {
                                                                          intent.setType(mime);
                                                                      }
                                                                      // A missing local copy shows have_delete and shares
                                                                      // nothing.
                                                                      if (!file.exists()) {
                                                                          Toast.makeText(context, R.string.have_delete, Toast.LENGTH_LONG).show();
                                                                          return;
                                                                      }
                                                                      // The shared file is the local copy, passed as a
                                                                      // content URI that the receiving app may read.
                                                                      intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, PackageChecks.getAppPackageName() + ".fileprovider", file));
                                                                      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                                      intent.putExtra(Intent.EXTRA_SUBJECT, "发送文件...");
                                                                      intent.putExtra(Intent.EXTRA_TEXT, "发送文件...");
                                                                      context.startActivity(Intent.createChooser(intent, "选择分享程序"));
                                                                  }
                                                              });

                                                          }
                                                      }
            );
        } catch (Exception err) {
            Toast.makeText(context, R.string.open_failed, Toast.LENGTH_LONG)
                    .show();
        }
    }
}
