/*
 * Opens a tapped file with a handler picked from the lowercased text after the last dot in
 * filePath. The extension is tested in a fixed order (APK, web page, audio, video, image, archive,
 * then a literal rar), and the first match acts and returns, so reordering can change which
 * handler an extension reaches. Media, archive and rar files go to a system chooser as
 * FileProvider content URIs with read and write grants. Anything else gets a direct VIEW intent,
 * with FileOpener's open-with menu as the fallback.
 */
package unnamed;

import app.web.FileUtils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulebase.R;
import com.norvanex.modulebase.globalvariable.BaseApplication;

import java.io.File;

public final class FileOpenClickListener implements View.OnClickListener {
   public final Context context;
   public final String fileName;
   public final String filePath;

   public FileOpenClickListener(Context context, String fileName, String filePath) {
      this.context = context;
      this.fileName = fileName;
      this.filePath = filePath;
   }

   @Override
   public final void onClick(View v) {
      Context context = this.context;
      FileOpener fileOpener = new FileOpener(context);
      String fileName = this.fileName;
      // Menu labels paired by index with mimeTypes below, so both arrays must keep the same length
      // and order.
      String[] typeNames = new String[]{"\u6587\u672c", "\u97f3\u9891", "\u89c6\u9891", "\u56fe\u7247", "\u5e94\u7528", "\u538b\u7f29\u5305", "\u5176\u4ed6"};
      String[] mimeTypes = new String[]{"text/*", "audio/*", "video/*", "image/*", "apk/*", "application/zip", "application/*"};
      String filePath = this.filePath;
      // No dot, or a dot as the last character, means no extension, e.g. README or report., and
      // falls through to the open-with menu at the end.
      int dotIndex = filePath.lastIndexOf(".");
      if (dotIndex != -1 && dotIndex != filePath.length() - 1) {
         // Lowercasing lets mixed case match, e.g. /sdcard/Song.MP3 gives mp3, and the literal apk
         // and rar checks depend on it.
         String typeName = filePath.substring(dotIndex + 1).toLowerCase();
         if ("apk".equals(typeName)) {
            fileOpener.installApk(filePath);
            return;
         }
         if (FileOpener.isWebPage(typeName)) {
            // Web pages are not opened here but handed to GeekThreadPools as an OpenFileRunnable.
            GeekThreadPools.executeWithGeekThreadPool(new OpenFileRunnable(fileOpener, filePath));
            return;
         }
         if (FileOpener.isAudio(typeName)) {
            Intent intent = new Intent("android.intent.action.VIEW");
            File lFile = new File(filePath);
            // The authority is the package name plus .fileprovider and must match a declared
            // FileProvider, or getUriForFile throws IllegalArgumentException; the URI is built
            // from the application context.
            Uri uriForFile = FileProvider.getUriForFile(BaseApplication.getAppContext(), BaseApplication.getAppContext().getPackageName() + ".fileprovider", lFile);
            // The grants let whichever app is chosen read and write the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setDataAndType(uriForFile, "audio/*");
            context.startActivity(Intent.createChooser(intent, "audio"));
            return;
         }
         if (FileOpener.isVideo(typeName)) {
            Intent intent = new Intent("android.intent.action.VIEW");
            // Video, image and rar intents also carry the BROWSABLE category; audio and archive
            // intents do not.
            intent.addCategory("android.intent.category.BROWSABLE");
            Uri uri = FileProvider.getUriForFile(BaseApplication.getAppContext(), BaseApplication.getAppContext().getPackageName() + ".fileprovider", new File(filePath));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setDataAndType(uri, "video/*");
            context.startActivity(Intent.createChooser(intent, "video"));
            return;
         }
         if (FileOpener.isImage(typeName)) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.BROWSABLE");
            File lFile = new File(filePath);
            Uri uriForFile = FileProvider.getUriForFile(BaseApplication.getAppContext(), BaseApplication.getAppContext().getPackageName() + ".fileprovider", lFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setDataAndType(uriForFile, "image/*");
            context.startActivity(Intent.createChooser(intent, "image"));
            return;
         }
         if (FileOpener.isArchive(typeName)) {
            Intent intent = new Intent("android.intent.action.VIEW");
            File lFile = new File(filePath);
            Uri uriForFile = FileProvider.getUriForFile(BaseApplication.getAppContext(), BaseApplication.getAppContext().getPackageName() + ".fileprovider", lFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setDataAndType(uriForFile, "application/zip");
            context.startActivity(Intent.createChooser(intent, "zip"));
            return;
         }
         if ("rar".equals(typeName)) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.BROWSABLE");
            File lFile = new File(filePath);
            Uri uriForFile = FileProvider.getUriForFile(BaseApplication.getAppContext(), BaseApplication.getAppContext().getPackageName() + ".fileprovider", lFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setDataAndType(uriForFile, "application/rar");
            // Only the rar branch adds FLAG_ACTIVITY_NEW_TASK to the inner intent before wrapping
            // it in a chooser.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(Intent.createChooser(intent, "rar"));
            return;
         }
         try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The MIME type comes from the stored fileName, not from the extension parsed above.
            String mimeType = FileUtils.guessMimeTypeFromText(fileName);
            File lFile = new File(filePath);
            // Only this branch checks that the file exists; a missing file shows the have_delete
            // toast and opens nothing.
            if (!lFile.exists()) {
               Toast.makeText(context, R.string.have_delete, Toast.LENGTH_LONG).show();
               return;
            }

            // Here the authority comes from PackageChecks.getAppPackageName() and the URI from
            // this listener's context rather than the application context.
            Uri uriForFile = FileProvider.getUriForFile(context, PackageChecks.getAppPackageName() + ".fileprovider", lFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uriForFile, mimeType);
            // No chooser here: with no app for the MIME type, startActivity throws
            // ActivityNotFoundException, which is caught below.
            context.startActivity(intent);
            return;
         } catch (ActivityNotFoundException e) {
            fileOpener.showOpenWithMenu(filePath, typeNames, mimeTypes);
            return;
         }
      }

      fileOpener.showOpenWithMenu(filePath, typeNames, mimeTypes);
   }
}
