/*
 * UI-thread step after the Content-Type lookup. It closes the tip dialog and sets the name field
 * to the dialog's fileName minus its last character, followed by the resolved extension.
 */
package unnamed;

import com.kongzue.dialog.v3.TipDialog;

public final class FileNameUpdater implements Runnable {
        public final UrlContentTypeResolver resolver;
        public final String extension;
        
        public FileNameUpdater(final UrlContentTypeResolver resolver, final String extension) {
            this.resolver = resolver;
            this.extension = extension;
        }

        @Override
        public final void run() {
            TipDialog.dismiss();
            try {
                // If anything throws here, for example because fileName is null, the exception is
                // printed and the field keeps its current text.
                resolver.nameField.setText(resolver.dialog.fileName.substring(0, resolver.dialog.fileName.length() - 1) + extension);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
