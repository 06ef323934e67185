/*
 * Writes surrounding text and selection bounds into EditorInfo extras under the AndroidX
 * EditorInfoCompat keys. On newer platforms, Api30Impl passes sub text to the framework setter
 * instead.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.inputmethod.EditorInfo;

@SuppressLint({"PrivateConstructorForUtilityClass"})
public final class EditorInfoHelper {
    public static void setSurroundingText(EditorInfo editorInfo, CharSequence text, int selectionHead, int selectionEnd) {
        // The Bundle is created only when missing, so extras already placed by others are kept.
        if (editorInfo.extras == null) {
            editorInfo.extras = new Bundle();
        }
        // The text is copied into a SpannableStringBuilder, so later edits to the caller's text
        // don't change the stored copy. Null is stored as null.
        CharSequence textCopy = text != null ? new SpannableStringBuilder(text) : null;
        editorInfo.extras.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", textCopy);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", selectionHead);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", selectionEnd);
    }

    public static final class Api30Impl {
        public static void setSurroundingSubText(EditorInfo editorInfo, CharSequence charSequence) {
            // A start offset of 0 places the given sub text at the beginning of the editor's full
            // text.
            editorInfo.setInitialSurroundingSubText(charSequence, 0);
        }
    }
}
