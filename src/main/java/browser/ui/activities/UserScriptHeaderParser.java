/*
 * Parses a user script's comment header for name, version, description, icon and the URL patterns
 * it applies to. After 1000 ms it posts a UserScriptInstallTask with the results on the activity's
 * delayHandler.
 */
package browser.ui.activities;

import android.text.TextUtils;

import app.web.BrowserUtils;

class UserScriptHeaderParser implements Runnable {

    final UserScriptLoadTask loadTask;
    final String scriptText;

    UserScriptHeaderParser(final UserScriptLoadTask task, final String text) {
        this.loadTask = task;
        this.scriptText = text;
    }

    @Override
    public void run() {
        // Lines are split on "\n" or "\r\n", so with CRLF text no line keeps a trailing '\r'.
        String[] lines = scriptText.split("\r?\n");
        StringBuilder includes = new StringBuilder();
        String scriptName = "";
        String iconUrl = "";
        String description = "";
        // No line with index 10 or below stops the scan, so header tags among the first eleven
        // lines are always read.
        for (int i = 0; i < lines.length; i++) {
            // Spaces and slashes are stripped, so "// @name My Script" yields "MyScript"; the
            // trailing space in the test keeps @namespace lines out of this branch.
            if (lines[i].contains("@name ")) {
                scriptName = lines[i].replace("@name", "").replaceAll(" ", "").replaceAll("/", "");
            } else if (lines[i].contains("@description")) {
                description = lines[i].replace("@description", "").replaceAll(" ", "").replaceAll("/", "");
            } else if (lines[i].contains("@version")) {
                // Version text is appended to the name held so far, so @name then "@version 1.0"
                // gives "MyScript1.0", while a @version read before @name is overwritten.
                scriptName = scriptName + lines[i].replace("@version", "").replaceAll(" ", "").replaceAll("/", "");
            } else if (lines[i].contains("@include")) {
                String[] parts = lines[i].split("@include");
                if (parts.length > 1) {
                    if (includes.length() != 0) {
                        includes.append(",");
                    }
                    includes.append(parts[parts.length - 1].trim());
                }
            } else if (lines[i].contains("@match")) {
                String[] parts = lines[i].split("@match");
                if (parts.length > 1) {
                    if (includes.length() != 0) {
                        includes.append(",");
                    }
                    includes.append(parts[parts.length - 1].trim());
                }
            } else if (lines[i].contains("@icon")) {
                iconUrl = BrowserUtils.extractIconUrl(lines[i]);
            } else if (i > 10 && !TextUtils.isEmpty(lines[i]) && !lines[i].contains("//") && !lines[i].contains("/*")) {
                // past the header block: stop at the first real code line
                break;
            }
        }
        loadTask.activity.delayHandler.postDelayed(new UserScriptInstallTask(this, scriptName, iconUrl, description, includes), 1000);
    }
}
