/*
 * Background job that prepares a content Uri for upload: it sanitizes the display name, copies the
 * content to a cache file and works out a MIME type. It hands all of these to
 * AttachmentUploader.uploadFile under the given callbackId. Failures are reported through
 * reportFailure with the same id.
 */
package unnamed;

import android.net.Uri;

import java.io.File;
import java.net.URLConnection;

public final class FileUploadTask implements Runnable {
    public final String callbackId;
    public final AttachmentUploader uploader;
    public final Uri uri;

    public FileUploadTask(AttachmentUploader uploader, Uri uri, String callbackId) {
        this.uploader = uploader;
        this.uri = uri;
        this.callbackId = callbackId;
    }

    @Override
    public void run() {
        Uri uri = this.uri;
        String callbackId = this.callbackId;
        AttachmentUploader uploader = this.uploader;
        File cache = null;
        try {
            String originalName = uploader.getDisplayName(uri);
            // Every character outside letters, digits, dot, underscore and hyphen becomes an
            // underscore, so "my file(1).pdf" becomes "my_file_1_.pdf". Only an empty original
            // name falls back to "attachment".
            String displayName = originalName.replaceAll("[^A-Za-z0-9._-]", "_");
            if (displayName.isEmpty()) displayName = "attachment";
            cache = uploader.copyToCache(uri, displayName);
            if (!cache.exists()) {
                AttachmentUploader.reportFailure(callbackId, "Failed to prepare upload file");
                return;
            }
            String mimeType = uploader.activity.getContentResolver().getType(uri);
            // The MIME type comes from the ContentResolver first, then from the sanitized file
            // name, and finally defaults to application/octet-stream.
            if (mimeType == null || mimeType.trim().isEmpty()) {
                mimeType = URLConnection.guessContentTypeFromName(displayName);
                if (mimeType == null || mimeType.trim().isEmpty()) {
                    mimeType = "application/octet-stream";
                }
            }
            uploader.uploadFile(callbackId, cache, displayName, mimeType);
            return;
        } catch (Exception ex) {
            // Only the failure path deletes the cache copy.
            if (cache != null && cache.exists()) cache.delete();
            AttachmentUploader.reportFailure(callbackId, ex.getMessage());
        }
    }
}
