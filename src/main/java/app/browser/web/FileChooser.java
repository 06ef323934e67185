package app.browser.web;

import android.net.Uri;
import android.webkit.ValueCallback;

import webclient.FileChooserParams;

/** Handles file upload requests from web pages. */
public interface FileChooser {
    void showFileChooser(FileChooserParams params, ValueCallback<Uri[]> callback);
}
